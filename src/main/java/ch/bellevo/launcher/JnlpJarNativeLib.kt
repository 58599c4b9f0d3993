/*
 * Describes a native-library JAR that must be unzipped, with a versioned file name.
 */
package ch.bellevo.launcher

data class JnlpJarNativeLib(private val basePath: String,
    val href: String,
    private val version: String) : JnlpResource {

    override val unzipRequired: Boolean = true

    /**
     * For example, href "lib.jar" with version "2" gives "lib__V2.jar".
     */
    override val fileName: String = href.replace(".jar", "") + "__V" + version + ".jar"

    override val url: String get() = "$basePath/$fileName"

}
