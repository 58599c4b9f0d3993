/*
 * Describes a plain JAR that is downloaded as is, without unzipping.
 */
package ch.bellevo.launcher

data class JnlpJarResource(private val basePath: String,
    val href: String,
    private val version: String) : JnlpResource {

    /**
     * Every ".jar" in href is removed before the suffix is added, so "a.jar" with version "1"
     * gives "a__V1.jar".
     */
    override val fileName: String = href.replace(".jar", "") + "__V" + version + ".jar"

    override val url: String get() = "$basePath/$fileName"

    override val unzipRequired: Boolean = false
}
