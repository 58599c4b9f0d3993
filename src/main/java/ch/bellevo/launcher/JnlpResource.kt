/*
 * Common contract for downloadable resources, stored by default under targetDir/jars/fileName.
 */
package ch.bellevo.launcher

import java.io.File

interface JnlpResource {

    val url: String

    val fileName: String

    val unzipRequired: Boolean

    fun toLocalFilePath(targetDir: File): File {
        return targetDir.resolve("jars").resolve(fileName)
    }
}
