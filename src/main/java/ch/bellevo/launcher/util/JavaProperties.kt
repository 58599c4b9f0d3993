/*
 * Reads the running JVM's version and installation folder from system properties.
 */
package ch.bellevo.launcher.util

object JavaProperties {

    fun getJavaVersion(): String = System.getProperty("java.version")

    fun getJavaHome(): String = System.getProperty("java.home")
}
