package ch.bellevo.launcher.download

import java.io.File

/**
 * Defines a [java.io.File] and the information if this file has to be unzipped.
 */
open class FileResource(val file: File, val unzipRequired: Boolean) {

    /**
     * The extracted directory.  (In name of the file, without extension and inside the same directory).
     *
     * Example: "C:/temp/tsc.zip" -> "C:/temp/tsc"
     */
    val zipDirectory: File
        get() = file.parentFile.resolve(file.nameWithoutExtension)
}
