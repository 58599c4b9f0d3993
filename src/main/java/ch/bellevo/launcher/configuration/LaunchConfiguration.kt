package ch.bellevo.launcher.configuration

import ch.bellevo.launcher.JnlpFile
import ch.bellevo.launcher.JnlpJarNativeLib
import ch.bellevo.launcher.JnlpJarResource
import ch.bellevo.launcher.JnlpResource
import ch.bellevo.launcher.download.DownloadResource
import ch.bellevo.launcher.download.LOCAL_CONFIGURATION_FILE
import ch.bellevo.launcher.util.JavaProperties
import java.io.File

/**
 * What a launch needs: the local files of the JNLP's resources and the JRE's version and arguments.
 */
class LaunchConfiguration(private val jnlpFile: JnlpFile, private val fileList: Map<JnlpResource, DownloadResource>) {

    val classpath: String
        get() = fileList.filterKeys { it is JnlpJarResource }.values.joinToString(File.pathSeparator) { it.file.absolutePath }

    /**
     * The extracted folders of the native libs; "" when there are none.
     */
    val nativeLibArgument: String
        get() = fileList.filterKeys { it is JnlpJarNativeLib }.values.joinToString(File.pathSeparator) { it.zipDirectory.absolutePath }

    val jreCommandLineArgs: List<String>
        get() = jnlpFile.jre.commandLineArgs.split(Regex("\\s+")).filter(String::isNotEmpty)

    val missingFiles: List<File>
        get() = fileList.values.map { it.file }.filter { !it.exists() }

    /**
     * Accepts JNLP forms such as "21", "21+" or "1.8+"; "1.x" counts as x.
     */
    fun checkJavaVersion() {
        val required = jnlpFile.jre.versionString
        val running = JavaProperties.getJavaVersion()
        if (compareVersions(versionNumbers(running), versionNumbers(required)) < 0) {
            throw RuntimeException("Java $required is required, but the running Java is $running.")
        }
    }

    private fun versionNumbers(version: String): List<Int> {
        val numbers = version.split('.', '_', '-', '+', '*').mapNotNull(String::toIntOrNull)
        return if (numbers.size > 1 && numbers[0] == 1) numbers.drop(1) else numbers
    }

    private fun compareVersions(a: List<Int>, b: List<Int>): Int {
        for (i in 0 until maxOf(a.size, b.size)) {
            val difference = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (difference != 0) {
                return difference
            }
        }
        return 0
    }

    companion object {
        /**
         * Built from the local run.jnlp and the files already in workingDir, without network access.
         */
        fun compileLocalConfiguration(workingDir: File): LaunchConfiguration {
            val jnlpFile = JnlpFile.readJnlpFile(workingDir.resolve(LOCAL_CONFIGURATION_FILE))
            val fileList = jnlpFile.getDownloadableResources().associateWith {
                val file = it.toLocalFilePath(workingDir)
                DownloadResource(file, it.url, file.length(), it.unzipRequired)
            }
            return LaunchConfiguration(jnlpFile, fileList)
        }
    }
}
