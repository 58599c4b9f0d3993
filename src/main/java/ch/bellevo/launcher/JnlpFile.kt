/*
 * Parses a JNLP file as DOM and turns it into the JRE settings and the list of resources to
 * download. The root element's codebase attribute is handed to every JRE and resource object as
 * its base path. The JRE comes from the first j2se or java element, or is empty when there is
 * neither. Jar elements become jar resources and nativelib elements native libs, with all jars
 * listed before the native libs.
 */
package ch.bellevo.launcher

import java.io.File
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.Element

/**
 * The resources of a JNLP file. The codebase attribute is the base path of every resource.
 */
class JnlpFile(val jre: JnlpJre, private val resources: List<JnlpResource>) {

    /**
     * The jars and native libs; the JRE has no url and is not downloaded.
     */
    fun getDownloadableResources(): List<JnlpResource> = resources

    companion object {
        fun readJnlpFile(file: File): JnlpFile {
            val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
            val basePath = document.documentElement.getAttribute("codebase")
            // All j2se elements come before the java ones, so a j2se element wins even if a java
            // element comes first. Only the attributes the element actually has become map keys.
            val jre = (document.elements("j2se") + document.elements("java")).firstOrNull()?.let { element ->
                JnlpJre(basePath, JreAttribute.values()
                    .filter { element.hasAttribute(it.attributeName) }
                    .associateWith { element.getAttribute(it.attributeName) })
            } ?: JnlpJre.createEmpty()
            val jars = document.elements("jar").map {
                // A missing href or version attribute reads as an empty string, as DOM's
                // getAttribute returns.
                JnlpJarResource(basePath, it.getAttribute("href"), it.getAttribute("version"))
            }
            val nativeLibs = document.elements("nativelib").map {
                JnlpJarNativeLib(basePath, it.getAttribute("href"), it.getAttribute("version"))
            }
            return JnlpFile(jre, jars + nativeLibs)
        }

        private fun Document.elements(tagName: String): List<Element> {
            val nodes = getElementsByTagName(tagName)
            // The cast holds because getElementsByTagName only returns elements, in document order
            // and at any depth.
            return (0 until nodes.length).map { nodes.item(it) as Element }
        }
    }
}
