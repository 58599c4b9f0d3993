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
            val d = JDialog(parent, "Einstellungen")
            d.size = Dimension(430, 430)
            // Called after the size is set, so the placement uses the final 430x430 size.
            d.setLocationRelativeTo(parent)
            GuiUtil.addEscapeAction(d.rootPane)
            val mainPanel = d.contentPane
            mainPanel.layout = MigLayout()
            val proxyPanel = OptionProxyPanel(pm.proxyPm)
            mainPanel.add(proxyPanel, "wrap")
            val bo = JButton(pm.saveAction)
            // The ok and cancel tags let MigLayout order the two buttons by platform convention.
            mainPanel.add(bo, "split, alignx right, tag ok")
            val bc = JButton(pm.closeAction)
            mainPanel.add(bc, "tag cancel")
            // The dialog is modeless, so show returns at once instead of waiting for it to close.
            d.isVisible = true
        }
    }
}
