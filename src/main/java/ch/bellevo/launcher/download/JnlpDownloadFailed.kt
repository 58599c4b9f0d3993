/*
 * Signals a failed JNLP download, keeping the URL in the message and the cause.
 */
package ch.bellevo.launcher.download

class JnlpDownloadFailed(url: String, cause: Exception) : RuntimeException("Could not download JNLP. URL: '$url'", cause)
