/*
 * Adds to ResponsiveItem the ProxyType that a selectable proxy choice stands for.
 */
package ch.bellevo.launcher.expovit.ui.dialog.option.pm;

import ch.bellevo.launcher.expovit.model.config.conf.options.ProxyType;
import ch.bellevo.launcher.expovit.util.ui.ResponsiveItem;

public interface IProxyResponsiveItem extends ResponsiveItem {

    public ProxyType getProxyType();
}
