/*
 * Backs the proxy settings dialog with a copy of the stored proxy configuration, so edits in the
 * panel reach the configuration service only on save.
 */
package ch.bellevo.launcher.ui

import ch.bellevo.launcher.expovit.model.config.conf.ProxyConfiguration
import ch.bellevo.launcher.expovit.service.Services
import ch.bellevo.launcher.expovit.service.config.IConfigService
import ch.bellevo.launcher.expovit.service.proxy.IConnectionService
import ch.bellevo.launcher.expovit.ui.dialog.option.pm.OptionDialogProxyPm
import ch.bellevo.launcher.expovit.util.GuiUtil
import java.awt.event.ActionEvent
import javax.swing.AbstractAction

internal class ProxySettingsDialogPm {

    /**
     * The copy is taken at construction, so each new dialog starts from the values stored at that
     * moment.
     */
    val proxyConfig: ProxyConfiguration = Services.get(IConfigService::class.java).proxyConfiguration.getCopy(null)

    val proxyPm: OptionDialogProxyPm = OptionDialogProxyPm(proxyConfig.proxyInfo, proxyConfig.vmInfo)

    val saveAction: AbstractAction = object : AbstractAction() {
        init {
            name = Services.getText("201")
        }

        // Stores the edited copy, re-initialises the connection service as uiInstantiated does
        // before the first download, then closes the dialog; the close action instead just drops
        // the copy.
        override fun actionPerformed(e: ActionEvent?) {
            val configService = Services.get(IConfigService::class.java)
            configService.saveProxyConfiguration(proxyConfig)
            Services.get(IConnectionService::class.java).init()
            GuiUtil.closeDialog(e)
        }
    }

    val closeAction: AbstractAction = object : AbstractAction() {
        init {
            name = Services.getText("208")
        }

        override fun actionPerformed(e: ActionEvent?) {
            GuiUtil.closeDialog(e)
        }
    }
}
