/*
 * Drives downloading and launching end to end against a local TestServer. serve publishes a JNLP,
 * an application jar holding the test's compiled ExpoVit class, and a native-library archive.
 * update runs downloadResources into the work folder and collects its progress values. The tests
 * check the downloaded layout, that a repeat update fetches only the JNLP, that the launched JVM
 * receives the expected arguments through the record file ExpoVit writes, and that a Java
 * requirement the running JVM cannot meet stops the launch.
 */
package ch.bellevo.launcher

import ch.bellevo.edec.ui.gui.ExpoVit
import ch.bellevo.launcher.configuration.LaunchConfiguration
import ch.bellevo.launcher.download.downloadResources
import ch.bellevo.launcher.ui.VersionProvider
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class UpdateAndLaunchTest {

    @TempDir
    lateinit var dir: File

    private lateinit var server: TestServer

    /**
     * This is the target folder of downloadResources; it ends up holding run.jnlp and the jars
     * folder.
     */
    private val work get() = dir.resolve("work")

    /**
     * It is passed to the launched JVM as -Dexpovit.record, so the started ExpoVit writes its
     * arguments here.
     */
    private val record get() = dir.resolve("record.txt")

    /**
     * Serves run.jnlp with a jar holding the test's ExpoVit and a native lib holding libdemo.so.
     */
    private fun serve(jreVersion: String) {
        val www = dir.resolve("www").apply { mkdirs() }
        server = TestServer(www)
        // The codebase is the server's url, so the jar and nativelib hrefs are fetched from this
        // server. The j2se version is what the launch checks against the running Java; the third
        // test passes 99+ to have it refused.
        www.resolve("run.jnlp").writeText("""
            <jnlp codebase="${server.url}"><resources>
              <j2se version="$jreVersion" java-vm-args="-Dstub.flag=on  -Dexpovit.record=$record"/>
              <jar href="expovit.jar" version="1.0"/>
              <nativelib href="natives.jar" version="1.0"/>
            </resources></jnlp>""")
        // Files are stored as name__Vversion.jar because that is the name the download requests
        // for a versioned href, as the local path asserted below shows.
        JarOutputStream(www.resolve("expovit__V1.0.jar").outputStream()).use {
            it.putNextEntry(JarEntry("ch/bellevo/edec/ui/gui/ExpoVit.class"))
            // This copies the compiled test class from the test classpath, so the launched JVM
            // runs it under the main application's class name.
            it.write(ExpoVit::class.java.getResourceAsStream("ExpoVit.class")!!.readBytes())
        }
        ZipOutputStream(www.resolve("natives__V1.0.jar").outputStream()).use {
            it.putNextEntry(ZipEntry("libdemo.so"))
            it.write("native".toByteArray())
        }
    }

    /**
     * runBlocking returns only once downloadResources has finished; each progress value is
     * appended to the list.
     */
    private fun update(progress: MutableList<Int> = mutableListOf()): LaunchConfiguration =
        runBlocking { downloadResources("${server.url}/run.jnlp", work) { progress.add(it) } }

    @AfterEach
    fun stopServer() = server.close()

    @Test
    fun `an update fetches and extracts the resources, and a second one fetches only run jnlp`() {
        serve("21+")
        val progress = CopyOnWriteArrayList<Int>()
        val configuration = update(progress)

        // The final progress report must be 100.
        assertEquals(100, progress.last())
        assertTrue(work.resolve("run.jnlp").isFile)
        assertEquals(work.resolve("jars/expovit__V1.0.jar").absolutePath, configuration.classpath)
        // The native archive is unpacked into a folder named after the file without .jar, and that
        // folder becomes the library path argument.
        assertEquals(work.resolve("jars/natives__V1.0").absolutePath, configuration.nativeLibArgument)
        assertEquals("native", File(configuration.nativeLibArgument, "libdemo.so").readText())

        // Clearing the log first limits the check to the second update; filtering on GET ignores
        // any HEAD requests, so only the JNLP may be downloaded again.
        server.requests.clear()
        update()
        assertEquals(listOf("GET /run.jnlp"), server.requests.filter { it.startsWith("GET") })
    }

    @Test
    fun `the launched JVM gets the memory setting, the JNLP's arguments, the library path and the class path`() {
        serve("1.8+")
        val configuration = update()

        val process = launchExpoVit(configuration, MemorySettings("64m"), true)

        // Exit code 0 shows that ExpoVit ran and wrote the record file before the lines are read.
        assertEquals(0, process.waitFor())
        val received = record.readLines()
        assertTrue(received.containsAll(listOf("-Xmx64m", "-Dlauncher.version=${VersionProvider.version}",
            "-Djava.net.useSystemProxies=true", "-Dstub.flag=on",
            "java.library.path=${configuration.nativeLibArgument}", "java.class.path=${configuration.classpath}")), "$received")
    }

    @Test
    fun `a JNLP asking for a newer Java than the running one is refused`() {
        serve("99+")
        val configuration = update()

        // The 99+ requirement fails before any process starts, which is why no record file may
        // exist afterwards.
        assertThrows(RuntimeException::class.java) { launchExpoVit(configuration, MemorySettings(""), false) }
        assertTrue(!record.exists())
    }
}
