/*
 * Supplies the content of the authentication section: a user field and a password field bound to
 * the StringPms of OptionProxyAuthPm. The labels and the section title are looked up by text key
 * through Services.
 */
package ch.bellevo.launcher.expovit.ui.dialog.option.gui;

import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.ui.dialog.option.pm.OptionProxyAuthPm;
import ch.bellevo.launcher.expovit.ui.gui.control.Label;
import ch.bellevo.launcher.expovit.ui.gui.control.PasswordField;
import ch.bellevo.launcher.expovit.ui.gui.control.StringField;
import ch.bellevo.launcher.expovit.util.ui.ResponsiveItem;

import java.nio.file.Path;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public final class ProxyAuthItem implements ResponsiveItem {

    private final OptionProxyAuthPm pm;

    public ProxyAuthItem(final OptionProxyAuthPm pm) {
        this.pm = pm;
    }


    @Override
    public void createContent(final JPanel panel) {
        // The first column is at least 92 wide so both labels share one edge; the second fills at
        // size 200.
        panel.setLayout(new MigLayout("fill", "[92::][200, fill]", "[][]"));

        panel.add(new Label(Services.getText("4425") ));
        // wrap ends the user row, so the password label and field form the second row.
        panel.add(new StringField(pm.getUser()), "wrap");
        panel.add(new Label(Services.getText("4426") ));
        panel.add(new PasswordField(pm.getPassword()));
    }


    @Override
    public Path getIconPath() {
        return null;
    }


    @Override
    public String getLabel() {
        return Services.getText("4424");
    }

}
