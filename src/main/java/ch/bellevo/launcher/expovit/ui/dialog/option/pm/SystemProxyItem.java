/*
 * Disclosure entry for using the system proxy settings; it has no fields and only reports
 * systemProxy as its type.
 */
package ch.bellevo.launcher.expovit.ui.dialog.option.pm;

import ch.bellevo.launcher.expovit.model.config.conf.options.ProxyType;
import ch.bellevo.launcher.expovit.service.Services;

import java.nio.file.Path;

import javax.swing.JPanel;

public final class SystemProxyItem implements IProxyResponsiveItem {

    /**
     * Left empty: choosing this entry only records systemProxy through getProxyType.
     */
    @Override
    public void createContent(final JPanel panel) {
    }

    @Override
    public Path getIconPath() {
        return null;
    }

    @Override
    public String getLabel() {
        return Services.getText("4446");
    }

    @Override
    public ProxyType getProxyType() {
        return ProxyType.systemProxy;
    }
}
