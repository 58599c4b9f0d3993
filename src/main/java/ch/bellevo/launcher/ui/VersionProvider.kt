package ch.bellevo.launcher.ui

import java.util.Properties

object VersionProvider {

    /**
     * Reread on every access. A missing resource or key yields "<version>".
     */
    val version: String? get() = try {
        val props = Properties()
        props.load(this.javaClass.getResourceAsStream("/version.properties"))
        props.getProperty("version") ?: "<version>"
    } catch (e: Exception) {
        "<version>"
    }
}
