/*
 * Wraps the user name and password of the ProxyInfo's ProxyAuth in StringPms, which ProxyAuthItem
 * binds to its user and password fields.
 */
package ch.bellevo.launcher.expovit.ui.dialog.option.pm;

import ch.bellevo.launcher.expovit.model.config.conf.options.ProxyInfo;
import ch.bellevo.launcher.expovit.ui.pm.model.StringPm;

public class OptionProxyAuthPm {

    private StringPm user;
    private StringPm password;

    public OptionProxyAuthPm(final ProxyInfo proxyInfo) {
        user = new StringPm(proxyInfo.getProxyAuth().getUser());
        password = new StringPm(proxyInfo.getProxyAuth().getPassword());
    }

    public StringPm getUser() {
        return user;
    }

    public StringPm getPassword() {
        return password;
    }

}
