/*
 * Wraps OptionProxyHostPanel as a ResponsiveItem so it can sit inside the proxy host on/off
 * section of OptionProxyPanel; its label is looked up by text key.
 */
package ch.bellevo.launcher.expovit.ui.dialog.option.gui;

import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.ui.dialog.option.pm.OptionDialogProxyPm;
import ch.bellevo.launcher.expovit.util.ui.ResponsiveItem;

import java.nio.file.Path;

import javax.swing.JPanel;

public final class ProxyHostItem implements ResponsiveItem {

    private final OptionDialogProxyPm pm;

    public ProxyHostItem(OptionDialogProxyPm pm) {
        this.pm = pm;
    }


    @Override
    public void createContent(final JPanel panel) {
        // A new panel is built on each call, taking its start state from the shared pm at that
        // moment.
        panel.add(new OptionProxyHostPanel(this.pm));
    }


    @Override
    public Path getIconPath() {
        return null;
    }


    @Override
    public String getLabel() {
        return Services.getText("4420");
    }
}
