/*
 * Ties a download URL and expected size to a target file; the file and its underscore-prefixed
 * temp file are judged valid once, at construction, by exact size.
 */
package ch.bellevo.launcher.download

import java.io.File

class DownloadResource(file: File, val url: String, val fileSize: Long, unzipRequired: Boolean): FileResource(file, unzipRequired) {

    val tempFile = File(file.parent, "_${file.name}")

    val fileValid = file.exists() && file.length() == fileSize
    val needsDownload = !fileValid
    val tempFileValid = tempFile.exists() && tempFile.length() == fileSize

}
