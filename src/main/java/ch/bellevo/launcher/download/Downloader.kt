/*
 * Downloads a JNLP launch file and the resources it lists into a target directory, extracts the
 * resources marked for unzipping, and reports the combined progress as a percentage.
 * downloadResources sets the order of work. First the JNLP file goes to its temp file and is
 * parsed, and HEAD requests fetch each resource's size. Downloads then run in parallel into temp
 * files, which are renamed only after their length checks out. Extraction runs into an
 * underscore-prefixed directory that is renamed when complete. Producers send byte counts over
 * channels, and the caller adds them to one shared AtomicLong.
 */
package ch.bellevo.launcher.download

import ch.bellevo.launcher.JnlpFile
import ch.bellevo.launcher.JnlpResource
import ch.bellevo.launcher.configuration.LaunchConfiguration
import ch.bellevo.launcher.expovit.service.Services
import ch.bellevo.launcher.expovit.service.logging.ILoggingService
import ch.bellevo.launcher.expovit.util.FileUtil
import ch.bellevo.launcher.expovit.util.SystemUtil
import ch.bellevo.launcher.util.ObservableCountingInputStream
import ch.bellevo.launcher.util.parallelForEach
import ch.bellevo.launcher.util.parallelMap

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.produce

const val LOCAL_CONFIGURATION_FILE = "run.jnlp"

/**
 * Runs every producer as a child of this scope, so a failure in any download or extraction ends
 * the call before run.jnlp is moved into place.
 */
suspend fun downloadResources(jnlpFileUrl: String, targetDirectory: File, listener: (Int) -> Unit): LaunchConfiguration = coroutineScope {
    targetDirectory.mkdirs()
    val launchConfigurationFile = downloadJnlpFile(jnlpFileUrl, targetDirectory)
    val launchConfigurationTemp = JnlpFile.readJnlpFile(launchConfigurationFile.tempFile)
    val fileList = createDownloadList(targetDirectory, launchConfigurationTemp)
    val filesToDownload = fileList.values.filter(DownloadResource::needsDownload)
    // This is a lazy Sequence, so the zipDirectory check runs once when summing sizes and again
    // when unzipFiles walks it.
    val filesToUnzip = fileList.values.asSequence()
            .filter(DownloadResource::unzipRequired)
            .filter { !it.zipDirectory.exists() }

    // Sizes are summed as Double so that the percentage uses floating division. For example, 50
    // bytes processed of 200 gives 0.25 * 100 = 25.
    val bytesToProcess = (filesToDownload.sumOf { it.fileSize.toDouble() } + filesToUnzip.sumOf { it.fileSize.toDouble() })
    val bytesProcessed = AtomicLong()
    // reports the overall progress of downloading and unzipping in percent
    val observer: (Long) -> Unit = {
        val processed = bytesProcessed.addAndGet(it)
        listener((processed / bytesToProcess * 100).toInt())
    }

    // All downloads are consumed before extraction starts, because unzipFiles reads resource.file,
    // which the download producer renames into place only at its end.
    downloadFiles(filesToDownload).consumeEach(observer)
    unzipFiles(filesToUnzip).consumeEach(observer)
    renameFile(launchConfigurationFile.tempFile, launchConfigurationFile.file)
    listener(100)

    LaunchConfiguration(launchConfigurationTemp, fileList)
}

private fun downloadJnlpFile(url: String, targetDirectory: File): DownloadResource = try {
    val launchConfigurationFile = DownloadResource(targetDirectory.resolve(LOCAL_CONFIGURATION_FILE), url, 1, false)
    Services.get(ILoggingService::class.java).logSilent("Downloading File: $LOCAL_CONFIGURATION_FILE from url '$url'")
    // The file is written to tempFile, not file, so an existing run.jnlp stays untouched until the
    // rename in downloadResources.
    URI(url).toURL().openStream().use { jnlpStream ->
        launchConfigurationFile.tempFile.outputStream().use { jnlpStream.copyTo(it) }
    }
    launchConfigurationFile
} catch (e: Exception) {
    throw JnlpDownloadFailed(url, e)
}

private suspend fun createDownloadList(directory: File, jnlpFile: JnlpFile): Map<JnlpResource, DownloadResource> {
    val fileSizes = fetchFileSizes(jnlpFile)
    return jnlpFile.getDownloadableResources().map {
        // getValue throws if a resource has no entry in the fetched size map.
        it to DownloadResource(it.toLocalFilePath(directory), it.url, fileSizes.getValue(it), it.unzipRequired)
    }.toMap()
}

/**
 * Sends one HEAD request per resource, in parallel on Dispatchers.IO.
 */
private suspend fun fetchFileSizes(file: JnlpFile): Map<JnlpResource, Long> =
    file.getDownloadableResources().toList().parallelMap(Dispatchers.IO) {
        it to getContentLength(it.url)
    }.toMap()


fun getContentLength(url: String): Long {
    val urlConnection = URI(url).toURL().openConnection() as HttpURLConnection
    urlConnection.requestMethod = "HEAD"
    // Opening the input stream sends the request. Closing it releases the connection, and the
    // Content-Length header can still be read afterwards. contentLengthLong is -1 when that header
    // is absent.
    urlConnection.inputStream.close()
    return urlConnection.contentLengthLong
}

private fun CoroutineScope.downloadFiles(fileList: List<DownloadResource>)= produce<Long> {
    // Resources whose tempFileValid holds skip the network. The rest download concurrently, and
    // each await rethrows that task's failure.
    fileList.asSequence().filter { !it.tempFileValid }.toList().map { resource ->
        async(Dispatchers.IO) {
            downloadFile(resource.tempFile, resource.url).consumeEach(this@produce::offer)
            // A body that is shorter or longer than the size from the HEAD request counts as a
            // failed download.
            if (!resource.tempFile.exists() || resource.tempFile.length() != resource.fileSize) {
                throw IOException("File was not downloaded '${resource.file}' url: '${resource.url}'")
            }
        }
    }.forEach { it.await() }
    // Renames every existing temp file, including the ones skipped above as already valid.
    fileList.asSequence().filter { it.tempFile.exists() }.forEach { renameFile(it.tempFile, it.file)}
}

/**
 * Emits the counts of bytes read while copying. Any existing file at dest is overwritten.
 */
internal fun CoroutineScope.downloadFile(dest: File, url: String) = produce<Long> {
    Services.get(ILoggingService::class.java).logSilent("Downloading File: ${dest} from url '$url'")
    dest.parentFile.mkdirs()
    dest.outputStream().use { fos ->
        URI(url).toURL().openConnection()
            .getInputStream()
            .use { uis ->
                BufferedInputStream(ObservableCountingInputStream(uis, this@produce::offer)).copyTo(fos)
            }
    }
    Services.get(ILoggingService::class.java).logSilent("File downloaded: ${dest} from url '$url'")
}

/**
 * With unlimited capacity, offer calls from the parallel workers are not dropped while the
 * consumer lags behind.
 */
private fun CoroutineScope.unzipFiles(fileList: Sequence<DownloadResource>) = produce<Long>(capacity = Channel.UNLIMITED) {
    fileList.map { it.file to it.zipDirectory }.toList()
            .filter { it.first.exists() }
            .parallelForEach(Dispatchers.IO, this) { (zipFile, dest) ->
        try {
            // Extracted beside dest and renamed when complete, so an interrupted extraction leaves
            // no dest behind that would be taken as done.
            val tempDir = File(dest.parent, "_${dest.name}")
            unzipFile(zipFile, tempDir, this@produce::offer)
            renameFile(tempDir, dest)
        } catch (e: Exception) {
            throw IOException("Could not extract file: '${zipFile}' to '$dest'", e)
        }
    }
}

internal fun unzipFile(zipFile: File, outputDir: File, observer: (Long) -> Unit) {
    ZipInputStream(ObservableCountingInputStream(zipFile.inputStream(), observer)).use { zis ->
        if (!outputDir.exists()) {
            outputDir.mkdir()
        }
        val canonicalOutputDir = outputDir.canonicalFile.toPath()
        var ze: ZipEntry?
        while (zis.nextEntry.apply { ze = this } != null) {
            val fileName = ze!!.name
            val newFile = outputDir.resolve(fileName)
            // Canonical paths resolve ".." and links, so an entry such as "../x" ends up outside
            // canonicalOutputDir and aborts the extraction.
            if (!newFile.canonicalFile.toPath().startsWith(canonicalOutputDir)) {
                throw IOException("Zip entry '$fileName' is outside of the target directory '$outputDir'")
            }
            // Creates the parent even when an entry appears before its directory entry.
            File(newFile.parent).mkdirs()
            if (ze!!.isDirectory) {
                newFile.mkdirs()
            } else {
                FileOutputStream(newFile).use { fos ->
                    FileUtil.copyWithBuffer(zis, fos)
                    // ZipInputStream does not restore permissions, so outside Windows, files
                    // starting with "java" in a bin directory get the execute bit set.
                    if (!SystemUtil.isOsWindows() && newFile.parent.endsWith("bin") && newFile.name.startsWith("java")) {
                        newFile.setExecutable(true)
                        Services.get(ILoggingService::class.java).logSilent("setting execution bit for $newFile")
                    }
                }
            }
        }

        zis.closeEntry()
    }
}

/**
 * Deletes an existing target first, then checks renameTo's boolean result, since renameTo reports
 * failure by returning false rather than throwing.
 */
private fun renameFile(source: File, dest: File) {
    if (dest.exists()) {
        dest.delete()
    }
    val succeeded = source.renameTo(dest)
    if (!succeeded) {
        throw IOException("Could not rename file: src: '$source' to: '$dest'")
    }
}
