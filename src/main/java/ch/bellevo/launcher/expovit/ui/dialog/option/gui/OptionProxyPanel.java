/*
 * Lays out the proxy tab as a single growing column: an on/off section for the proxy host, a
 * separator, then the VM settings panel, all fed from one OptionDialogProxyPm.
 */
package ch.bellevo.launcher.expovit.ui.dialog.option.gui;

import ch.bellevo.launcher.expovit.model.config.conf.options.ProxyHost;
import ch.bellevo.launcher.expovit.ui.dialog.option.pm.OptionDialogProxyPm;
import ch.bellevo.launcher.expovit.ui.gui.control.DefaultPanel;
import ch.bellevo.launcher.expovit.util.ui.enablement.ResponsiveEnablement;

import javax.swing.JSeparator;

import net.miginfocom.swing.MigLayout;

public class OptionProxyPanel extends DefaultPanel {

    private final OptionDialogProxyPm   pm;

    public OptionProxyPanel(final OptionDialogProxyPm pm) {
        this.pm = pm;
        setLayout(new MigLayout("wrap 1", "grow", ""));
        add(createProxyResponsiveItem() );
        add(new JSeparator(), "grow");
        add(new OptionVmPanel(pm.getVmPm()));
    }



    private ResponsiveEnablement createProxyResponsiveItem() {
        final ProxyHost proxyHost = pm.getProxyInfo().getProxyHost();

        // ProxyHostItem here is this package's item, which nests OptionProxyHostPanel. Toggling
        // writes the enabled flag directly into the model's ProxyHost.
        final ResponsiveEnablement responsiveEnablement = new ResponsiveEnablement(new ProxyHostItem(this.pm), proxyHost.isEnabled());
        responsiveEnablement.addListener(proxyHost::setEnabled);

        return responsiveEnablement;
    }
}
