/*
 * Starts the ExpoVit application in a separate JVM, using the executable found under the running
 * launcher's java.home. The command line is built in a fixed order: executable, memory arguments,
 * launcher version, optional proxy flag, configured JRE arguments, native library path, classpath
 * and main class.
 */
package ch.bellevo.launcher

import ch.bellevo.launcher.configuration.LaunchConfiguration
import ch.bellevo.launcher.expovit.service.Services
import ch.bellevo.launcher.expovit.service.logging.ILoggingService
import ch.bellevo.launcher.expovit.util.SystemUtil
import ch.bellevo.launcher.ui.VersionProvider
import ch.bellevo.launcher.util.JavaProperties
import java.io.File

fun launchExpoVit(
    launchConfiguration: LaunchConfiguration,
    memorySettings: MemorySettings,
    useSystemProxy: Boolean
): Process {
    val mainClass = "ch.bellevo.edec.ui.gui.ExpoVit"

    //Start a new JVM with the configured classpath
    val javaHome = getJavaHomeDirectory()

    // The configuration's version check runs before the executable is resolved.
    launchConfiguration.checkJavaVersion()

    val javaFile = javaHome.resolve("bin/" + (if (SystemUtil.isOsWindows()) "java.exe" else "java"))
    val args = mutableListOf<String>()
    if (javaFile.exists()) {
        args.add(javaFile.absolutePath)

        memorySettings.addCommandLineArgs(args)

        args.add("-Dlauncher.version=" + VersionProvider.version)
        if (useSystemProxy) {
            args.add("-Djava.net.useSystemProxies=true")
        }

        val jreCommandLineArgs = launchConfiguration.jreCommandLineArgs
        if (jreCommandLineArgs.isNotEmpty()) {
            args.addAll(jreCommandLineArgs)
        }

        // When this is empty, no -Djava.library.path is passed, so the JVM keeps its default.
        val nativeLibs = launchConfiguration.nativeLibArgument
        if (nativeLibs.isNotEmpty()) {
            args.add("-Djava.library.path=$nativeLibs")
        }

        // JVM options must come before the main class, because any argument after it goes to the
        // application.
        args.add("-classpath")
        args.add(launchConfiguration.classpath)
        args.add(mainClass)

        Services.get(ILoggingService::class.java).logSilent("launch arguments: ${args.joinToString(" ")}")

        // The child shares this process's console streams, and the caller gets back the running
        // Process.
        return ProcessBuilder().command(*args.toTypedArray()).inheritIO().start()
    } else {
        // Thrown when bin/java, or java.exe on Windows, is missing under java.home.
        throw RuntimeException("java.home does not exist")
    }

}

private fun getJavaHomeDirectory(): File {
    val jdkFile = File(JavaProperties.getJavaHome())

    Services.get(ILoggingService::class.java).logSilent("Using Java from: $jdkFile")
    return jdkFile
}
