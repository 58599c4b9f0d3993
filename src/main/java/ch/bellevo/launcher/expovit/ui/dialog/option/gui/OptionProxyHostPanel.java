/*
 * Builds the proxy settings body from two stacked parts: a disclosure that chooses between the
 * system proxy and a user-entered host, and an on/off section holding the authentication fields.
 * Both parts read their start state from the shared OptionDialogProxyPm. User changes go straight
 * back into that PM's ProxyInfo, so the model stays current without a separate save step.
 */
package ch.bellevo.launcher.expovit.ui.dialog.option.gui;

import ch.bellevo.launcher.expovit.model.config.conf.options.ProxyAuth;
import ch.bellevo.launcher.expovit.model.config.conf.options.ProxyType;
import ch.bellevo.launcher.expovit.ui.dialog.option.pm.IProxyResponsiveItem;
import ch.bellevo.launcher.expovit.ui.dialog.option.pm.OptionDialogProxyPm;
import ch.bellevo.launcher.expovit.ui.dialog.option.pm.SystemProxyItem;
import ch.bellevo.launcher.expovit.ui.gui.control.DefaultPanel;
import ch.bellevo.launcher.expovit.util.ui.disclosure.ResponsiveDisclosure;
import ch.bellevo.launcher.expovit.util.ui.enablement.ResponsiveEnablement;

import net.miginfocom.swing.MigLayout;

/**
 * The panel to define the proxy host / port and authentication
 *
 */
public final class OptionProxyHostPanel extends DefaultPanel {

    private final OptionDialogProxyPm   pm;

    public OptionProxyHostPanel(final OptionDialogProxyPm pm) {
        this.pm = pm;

        setLayout(new MigLayout("", "[]", "[][]"));
        add(createProxySelection(), "wrap");
        add(createProxyAuthentication());
    }


    /**
     * The two items are added in a fixed order, system first, then host.
     */
    private ResponsiveDisclosure createProxySelection() {

        final ResponsiveDisclosure responsiveDisclosure = new ResponsiveDisclosure();

        final SystemProxyItem systemProxyItem = new SystemProxyItem();
        responsiveDisclosure.addItem(systemProxyItem);

        // the pm variant, not the same-named item of this package
        final ch.bellevo.launcher.expovit.ui.dialog.option.pm.ProxyHostItem proxyHostItem =
                new ch.bellevo.launcher.expovit.ui.dialog.option.pm.ProxyHostItem(pm);
        responsiveDisclosure.addItem(proxyHostItem);

        // A stored type of systemProxy opens the system item; any other value, including null,
        // opens the host item.
        responsiveDisclosure.setSelectedItem(
                pm.getSelectedProxyType() == ProxyType.systemProxy ? systemProxyItem : proxyHostItem);

        // Registered only after the initial selection is set. Both items added above implement
        // IProxyResponsiveItem, so the cast holds for every selectable value.
        responsiveDisclosure.addListener( selectedValue -> {
            pm.setSelectedProxyType( ((IProxyResponsiveItem) selectedValue).getProxyType() );
        });

        return responsiveDisclosure;
    }


    private ResponsiveEnablement createProxyAuthentication() {

        final ProxyAuth proxyAuth = pm.getProxyInfo().getProxyAuth();

        // Starts in the model's current enabled state. The method reference writes each toggle
        // onto the same ProxyAuth object read above.
        final ResponsiveEnablement responsiveEnablement = new ResponsiveEnablement(new ProxyAuthItem(pm.getAuthPm()), proxyAuth.isEnabled());
        responsiveEnablement.addListener(proxyAuth::setEnabled);
        return responsiveEnablement;
    }
}
