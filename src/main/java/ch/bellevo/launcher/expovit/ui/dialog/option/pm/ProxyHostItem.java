/*
 * Disclosure entry for a user-entered proxy. It draws a host field and a port field bound to the
 * pm's StringPms, and reports userProxy, which OptionProxyHostPanel stores in the model when this
 * entry is chosen.
 */
package ch.bellevo.launcher.expovit.ui.dialog.option.pm;

import ch.bellevo.launcher.expovit.model.config.conf.options.ProxyType;
import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.ui.gui.control.Label;
import ch.bellevo.launcher.expovit.ui.gui.control.StringField;

import java.nio.file.Path;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public final class ProxyHostItem implements IProxyResponsiveItem {

    private final OptionDialogProxyPm pm;

    public ProxyHostItem(final OptionDialogProxyPm pm) {
        this.pm = pm;
    }

    @Override
    public void createContent(final JPanel panel) {
        panel.setLayout(new MigLayout("", "[]", "[]"));

        // Proxy host panel
        final JPanel hostPanel = new JPanel();
        // Host label, a host field 200 wide, a 10-pixel gap, then the port label and a 50-wide
        // port field, all on one row.
        hostPanel.setLayout(new MigLayout("", "[][200, fill]10[][50, fill]", "[]"));
        // Transparent so the surrounding panel's background shows through.
        hostPanel.setOpaque(false);
        hostPanel.add(new Label(Services.getText("4422")));
        hostPanel.add(new StringField(pm.getHttpHost()));
        hostPanel.add(new Label(Services.getText("4423")));
        hostPanel.add(new StringField(pm.getHttpPort()));

        panel.add(hostPanel, "wrap");
    }

    @Override
    public Path getIconPath() {
        return null;
    }

    @Override
    public String getLabel() {
        return Services.getText("4445");
    }

    @Override
    public ProxyType getProxyType() {
        // Always userProxy; the disclosure listener in OptionProxyHostPanel writes it to the model
        // when this item is selected.
        return  ProxyType.userProxy;
    }

}
