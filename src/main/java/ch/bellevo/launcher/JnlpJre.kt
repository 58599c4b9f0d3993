/*
 * Describes the JRE requirement, taking its version and extra JVM arguments from the given
 * attributes, and has no download URL of its own.
 */
package ch.bellevo.launcher

import ch.bellevo.launcher.util.JavaProperties
import java.io.File

data class JnlpJre(
    private val basePath: String,
    private val jreAttributes: Map<JreAttribute, String>
) : JnlpResource {

    override val unzipRequired: Boolean = false

    /**
     * Because fileName is empty, toLocalFilePath yields the jre directory itself.
     */
    override val fileName: String get() = ""

    /**
     * Falls back to the version of the JVM that is running now.
     */
    val versionString = jreAttributes[JreAttribute.LAUNCHER_JRE_VERSION] ?: JavaProperties.getJavaVersion()

    override val url: String get() = ""

    val commandLineArgs: String get() = jreAttributes[JreAttribute.COMMAND_LINE_ARGS] ?: ""

    override fun toLocalFilePath(targetDir: File): File {
        return targetDir.resolve("jre").resolve(fileName)
    }

    companion object {
        /**
         * Builds a placeholder JRE whose version is "0" and which has no base path.
         */
        fun createEmpty(): JnlpJre {
            return JnlpJre(
                "",
                mapOf(JreAttribute.LAUNCHER_JRE_VERSION to "0")
            )
        }

    }
}
