/*
 * Drives the launcher window: it picks the JNLP URL, downloads resources in a background
 * coroutine, reports progress and errors through Swing models, and starts ExpoVit. The window
 * binds to progressModel, errorLabelModel and the three actions, and uiInstantiated starts the
 * first run once the UI exists. On success the window is hidden, the launcher waits for the
 * started process and then exits the JVM. On failure the error is logged and shown in red, and
 * retry, proxy settings and launching the local configuration become available. Background work
 * runs on Dispatchers.Default, and every UI change is switched to Dispatchers.Swing.
 */
package ch.bellevo.launcher.ui

import ch.bellevo.launcher.MemorySettings
import ch.bellevo.launcher.configuration.LaunchConfiguration
import ch.bellevo.launcher.download.JnlpDownloadFailed
import ch.bellevo.launcher.download.downloadResources
import ch.bellevo.launcher.download.getContentLength
import ch.bellevo.launcher.expovit.service.Services
import ch.bellevo.launcher.expovit.service.config.IConfigService
import ch.bellevo.launcher.expovit.service.logging.ILoggingService
import ch.bellevo.launcher.expovit.service.proxy.IConnectionService
import ch.bellevo.launcher.expovit.util.GuiUtil
import ch.bellevo.launcher.expovit.util.SystemUtil
import ch.bellevo.launcher.launchExpoVit
import ch.bellevo.launcher.ui.label.LabelModel
import ch.bellevo.launcher.util.getCauses

import java.awt.event.ActionEvent
import java.io.File
import javax.swing.AbstractAction
import javax.swing.DefaultBoundedRangeModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.swing.Swing

const val BASE_URL = "https://launcher.vendor.example"

private const val PRODUCTION_JNLP = "${BASE_URL}/run.jnlp"
/**
 * File name, looked up in the working directory, whose first usable line replaces the production
 * JNLP URL.
 */
private const val JNLP_OVERRIDE = "jnlp.override"

@Suppress("OPT_IN_USAGE")
class LauncherPm (
    private val closeWindowListener: () -> Unit
) {

    /**
     * Shared with the progress bar and written only from the Swing thread, by resetUiState and the
     * download callback.
     */
    val progressModel = DefaultBoundedRangeModel(0, 100, 0, 100)

    /**
     * All three actions start disabled and are enabled together only by activateUtilityActions
     * after a failure.
     */
    val retryAction =
        object : AbstractAction () {
            init {
                isEnabled = false
                toolTip = "Erneut versuchen"
            }

            override fun actionPerformed(e: ActionEvent?) {
                // Restarts the whole sequence of choosing the URL, downloading and launching.
                downloadResources()
            }
        }

    val configureAction =
        object : AbstractAction () {
            init {
                isEnabled = false
                toolTip = "Proxy Einstellungen"
            }

            override fun actionPerformed(e: ActionEvent) {
                val window = GuiUtil.getWindowAncestor (e)
                ProxySettingsDialog.show(window)
            }
        }

    val launchLastValidConfigurationAction =
        object : AbstractAction () {
            init {
                isEnabled = false
                toolTip = "ExpoVit starten"
            }

            override fun actionPerformed(e: ActionEvent?) {
                // Disables itself and the other actions first so a second click cannot start
                // another launch; a failure enables them again.
                isEnabled = false
                configureAction.isEnabled = false
                retryAction.isEnabled = false
                GlobalScope.launch {
                    try {
                        // Skips the download and builds the configuration from files already in
                        // the working directory, then takes the same validation and start path.
                        val configuration = LaunchConfiguration.compileLocalConfiguration(getWorkingDirectory())
                        startExpoVit(configuration)
                    } catch (e: Exception) {
                        reportErrorAndActivateUtilityActions(e)
                    }
                }
            }
        }

    val errorLabelModel = LabelModel()

    /**
     * Called by the UI once its components exist; the connection service is initialised before the
     * first download begins.
     */
    fun uiInstantiated() {
        Services.get (IConnectionService::class.java).init()
        downloadResources()
    }

    // the first non-comment, non-blank line of the override file replaces the default url
    private fun getJnlpUrl(): Pair<String, Boolean> {
        val jnlpOverrideFile = getWorkingDirectory().resolve(JNLP_OVERRIDE)
        if (!jnlpOverrideFile.exists()) return Pair(PRODUCTION_JNLP, false)

        // Only lines whose first character is '#' are skipped, and that check runs before
        // trimming; for example, a file with a comment, a blank line and '  url  ' yields 'url'.
        // With no usable line, the production URL is used and the flag is false.
        val jnlpUrl = jnlpOverrideFile.bufferedReader().readLines().stream()
                .filter { !it.startsWith("#") }
                .map { it.trim() }
                .filter(String::isNotEmpty)
                .findFirst()
                .orElseGet { PRODUCTION_JNLP }
        Services.get(ILoggingService::class.java).logSilent("Using jnlp url: '$jnlpUrl'")
        return Pair (jnlpUrl, jnlpUrl != PRODUCTION_JNLP)
    }

    private suspend fun downloadAndLaunch(jnlpUrl: String) {
        try {
            val launchConfiguration =
                downloadResources(
                    jnlpUrl,
                    getWorkingDirectory())
                {
                    // The callback is not on the Swing thread, so each progress value is posted
                    // there before it touches the Swing model.
                    GlobalScope.launch(Dispatchers.Swing) {
                        progressModel.value = it
                    }
                }
            startExpoVit(launchConfiguration)
        } catch (e: Exception) {
            if (e is JnlpDownloadFailed) {
                reportErrorAndActivateUtilityActions(e)
            } else {
                reportErrorAndActivateUtilityActions (
                    RuntimeException("Could not update ExpoVit.", e))
            }
        }
    }

    private fun downloadResources() {
        resetUiState()

        // Moves URL selection, the reachability check and the download off the Swing thread.
        GlobalScope.launch(Dispatchers.Default) {
            val jnlpIn = getJnlpUrl()
            var jnlpUrl = jnlpIn.first
            // if an override url is used,
            // check if it is reachable and fall back to the default url otherwise
            if (jnlpIn.second) {
                if (!isJnlpAccessible(jnlpUrl)) {
                    jnlpUrl = PRODUCTION_JNLP
                }
            }
            downloadAndLaunch(jnlpUrl)
        }
    }

    /**
     * Treats a content length of zero or less, or any exception, as unreachable, which sends the
     * caller back to the production URL.
     */
    private fun isJnlpAccessible(jnlpUrl: String) =
        try {
            getContentLength(jnlpUrl) > 0
        } catch (e: Exception) {
            false
        }

    private suspend fun startExpoVit(launchConfiguration: LaunchConfiguration) {
        // Validation runs before the process starts, so missing files throw into the caller's
        // error handling and nothing is launched.
        assertConfigurationIsValid(launchConfiguration)
        val process =
            launchExpoVit (
                launchConfiguration,
                getMemorySettings(),
                useSystemProxy())

        // give the started process some time before the launcher window is closed
        delay(5000)

        // Because this block runs on the Swing thread, waitFor holds the event thread until
        // ExpoVit ends.
        withContext (Dispatchers.Swing) {
            // closes installer window
            closeWindow()
            // waits for process to finish,
            // exit code ignored
            process.waitFor()
            // terminates whole JVM / the java process with code 0
            System.exit(0)
            throw RuntimeException ("System.exit returned normally, while it was supposed to halt JVM.")
        }
    }

    private fun assertConfigurationIsValid (launchConfiguration: LaunchConfiguration) {
        val missingFiles = launchConfiguration.missingFiles
        if (missingFiles.isEmpty()) {
            return
        }
        // Example: with a.jar and b.jar missing, the message reads 'Missing Resources:  a.jar,
        // b.jar'.
        val message = missingFiles.joinToString (", ") { it.name }
        throw RuntimeException("Missing Resources:  $message")
    }

    /**
     * The launcher.workingDirectory system property wins; otherwise <user home>/.bellevo/expovit
     * is used. The process's current directory is only logged. Each call resolves and logs again.
     */
    private fun getWorkingDirectory(): File {
        val systemWorkingDir = File("./").absoluteFile
        Services.get(ILoggingService::class.java).logSilent("Current System working Directory: "
                + systemWorkingDir.absoluteFile)
        val systemOptionWorkingDir = System.getProperty("launcher.workingDirectory")
        if (systemOptionWorkingDir != null) {
            val file = File(systemOptionWorkingDir)
            Services.get(ILoggingService::class.java).logSilent("Using system property $systemOptionWorkingDir as working dir: "
                    + file.absoluteFile)
            return file
        } else {
            val result = File(File(SystemUtil.getUserHomeDir(), ".bellevo"), "expovit")
            Services.get(ILoggingService::class.java).logSilent("Using user.home/.bellevo as working directory: "
                    + result.absoluteFile)
            return result
        }
    }

    /**
     * Logs on the calling thread, then sets the label and enables the actions on the Swing thread;
     * both the download path and the local launch action use it.
     */
    private suspend fun reportErrorAndActivateUtilityActions (exception: Throwable) {
        Services.get(ILoggingService::class.java).logSilent(exception)
        withContext (Dispatchers.Swing) {
            setErrorText(errorLabelModel, exception.getCauses())
            activateUtilityActions()
        }
    }

    private fun activateUtilityActions() {
        retryAction.isEnabled = true
        configureAction.isEnabled = true
        launchLastValidConfigurationAction.isEnabled = true
    }

    /**
     * Takes the max heap from the stored configuration and passes it on as a string.
     */
    private fun getMemorySettings(): MemorySettings {
        return MemorySettings (
            Services.get(IConfigService::class.java).proxyConfiguration.vmInfo.maxHeap.toString()
        )
    }

    private fun useSystemProxy() = Services.get(IConfigService::class.java).proxyConfiguration.proxyInfo.proxyHost.isSystemProxySet

    /**
     * Runs on the caller's thread before background work starts. configureAction is not disabled,
     * so once a failure has enabled it, it stays usable during retries.
     */
    private fun resetUiState() {
        errorLabelModel.setText("")
        progressModel.value = 0
        retryAction.isEnabled = false
        launchLastValidConfigurationAction.isEnabled = false
    }

    private fun closeWindow() {
        closeWindowListener()
    }

    /**
     * The HTML wrapper makes the JLabel render the message in red.
     */
    private fun setErrorText (labelModel: LabelModel, message: String) {
        labelModel.setText("<html><font color=\"red\">$message</font></html>")
    }
}
