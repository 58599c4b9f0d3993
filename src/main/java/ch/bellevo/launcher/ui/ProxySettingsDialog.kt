/*
 * Opens a 430 by 430 dialog centred on the given window that edits proxy settings through a fresh
 * ProxySettingsDialogPm. Its panel and its save and close buttons all share that model. The ok and
 * cancel tags let MigLayout order the two buttons by platform convention.
 */
package ch.bellevo.launcher.ui

import ch.bellevo.launcher.expovit.ui.dialog.option.gui.OptionProxyPanel
import ch.bellevo.launcher.expovit.util.GuiUtil
import java.awt.Dimension
import java.awt.Window
import javax.swing.JButton
import javax.swing.JDialog
import net.miginfocom.swing.MigLayout

class ProxySettingsDialog {
    companion object {
        fun show(parent: Window) {
            val pm = ProxySettingsDialogPm()
            val dialog = JDialog(parent, "Einstellungen")
            dialog.size = Dimension(430, 430)
            dialog.setLocationRelativeTo(parent)
            GuiUtil.addEscapeAction(dialog.rootPane)
            val mainPanel = dialog.contentPane
            mainPanel.layout = MigLayout()
            mainPanel.add(OptionProxyPanel(pm.proxyPm), "wrap")
            mainPanel.add(JButton(pm.saveAction), "split, alignx right, tag ok")
            mainPanel.add(JButton(pm.closeAction), "tag cancel")
            dialog.isVisible = true
        }
    }
}
