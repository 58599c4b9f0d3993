/*
 * Builds and shows the launcher window and wires its widgets to a LauncherPm. The error label,
 * progress bar and three buttons share that model's label model, range model and actions. show()
 * logs the start, lays out the frame, makes it visible and queues the first download run on the
 * event thread. The presentation model hides the frame once ExpoVit has started.
 */
package ch.bellevo.launcher.ui

import ch.bellevo.launcher.expovit.service.Services
import ch.bellevo.launcher.expovit.service.gui.GuiService
import ch.bellevo.launcher.expovit.service.gui.IGuiService
import ch.bellevo.launcher.expovit.service.logging.ILoggingService
import ch.bellevo.launcher.expovit.ui.img.IconLoader
import ch.bellevo.launcher.expovit.util.SystemUtil
import java.awt.Color
import javax.swing.JButton
import javax.swing.JFrame
import javax.swing.JLabel
import javax.swing.JProgressBar
import javax.swing.SwingConstants
import javax.swing.SwingUtilities
import javax.swing.WindowConstants
import net.miginfocom.swing.MigLayout

class LauncherUI {

    /**
     * The lambda reads frame only when it is called, which happens long after construction, so
     * frame being initialised after pm does no harm.
     */
    private val pm = LauncherPm {
        frame.isVisible = false
    }

    private val frame = JFrame("ExpoVit Launcher ${VersionProvider.version}").apply {
        // Closing the window by hand ends the JVM; the presentation model only hides it.
        defaultCloseOperation = WindowConstants.EXIT_ON_CLOSE
        setSize(800, 275)
        contentPane.background = Color.WHITE
    }

    private fun initComponents() {
        GuiService.addIcons(frame)
        Services.get(IGuiService::class.java).setMainFrame(frame)
        frame.setLocationRelativeTo(null)

        // One growing row holds the error label and logo, then comes the progress bar and, 15
        // pixels lower, the button row.
        frame.contentPane.layout = MigLayout("", "[100::][]", "[grow][]15[]")

        frame.contentPane.add(JLabel().apply {
            verticalAlignment = SwingConstants.TOP
            verticalTextPosition = SwingConstants.TOP
            pm.errorLabelModel.setLabel(this)
        }, "grow")

        frame.contentPane.add(JLabel().apply {
            icon = IconLoader.getIcon("/ch/bellevo/launcher/icons/BelleVo Logo.png")
        }, "wrap, alignx, right")

        frame.contentPane.add(JProgressBar(pm.progressModel).apply {
            isStringPainted = true
        }, "growx, pushx, spanx, wrap")

        frame.contentPane.add(JButton(pm.configureAction).apply {
            icon = IconLoader.getIcon("/ch/bellevo/launcher/icons/gear.png")
        }, "spanx, split 3, alignx right")

        frame.contentPane.add(JButton(pm.retryAction).apply {
            icon = IconLoader.getIcon("/ch/bellevo/launcher/icons/refresh.png")
        }, "")

        frame.contentPane.add(JButton(pm.launchLastValidConfigurationAction).apply {
            icon = IconLoader.getIcon("/ch/bellevo/launcher/icons/play.png")
        }, "pad 0 10 0 0")

        // Queued on the event thread rather than called now, so the first download starts after
        // initComponents returns.
        SwingUtilities.invokeLater {
            pm.uiInstantiated()
        }
    }

    companion object {
        fun show() {
            logStartUp()
            LauncherUI().apply {
                initComponents()
            }.also {
                it.frame.isVisible = true
            }
        }

        private fun logStartUp() {
            val loggingService = Services.get(ILoggingService::class.java)
            loggingService.logSilent("ExpoVit launcher started. " +
                    " OS: ${SystemUtil.getOsNameAndVersion()}" +
                    " runtime: ${SystemUtil.getRuntimeVersion()}")
        }
    }
}
