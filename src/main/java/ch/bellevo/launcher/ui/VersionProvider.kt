/*
 * Reads the version from the version.properties classpath resource on every access; any failure or
 * a missing key yields the placeholder.
 */
package ch.bellevo.launcher.ui

import java.util.Properties

object VersionProvider {

    val version: String? get() = try {
        val props = Properties()
        this.javaClass.getResourceAsStream("/version.properties").use { props.load(it) }
        props.getProperty("version") ?: "<version>"
    } catch (e: Exception) {
        "<version>"
    }
}
