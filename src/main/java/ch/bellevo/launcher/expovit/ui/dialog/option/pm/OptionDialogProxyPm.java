/*
 * Holds the presentation state for the proxy tab around one ProxyInfo: StringPms for host and
 * port, the authentication and VM sub-PMs, and the proxy type choice. The selected type is not
 * cached here. Its getter and setter go straight to the ProxyHost inside ProxyInfo, so every view
 * reading it sees the latest choice. Disposables registered through add are released together when
 * dispose is called.
 */
package ch.bellevo.launcher.expovit.ui.dialog.option.pm;

import ch.bellevo.launcher.expovit.model.config.conf.options.ProxyInfo;
import ch.bellevo.launcher.expovit.model.config.conf.options.ProxyType;
import ch.bellevo.launcher.expovit.model.config.conf.options.VmInfo;
import ch.bellevo.launcher.expovit.ui.pm.model.EnabledPm;
import ch.bellevo.launcher.expovit.ui.pm.model.IPm;
import ch.bellevo.launcher.expovit.ui.pm.model.StringPm;
import ch.bellevo.launcher.expovit.util.disposable.Disposables;
import ch.bellevo.launcher.expovit.util.disposable.IDisposable;

/**
 * The PM to define the proxy host / port and authentication
 */
public final class OptionDialogProxyPm implements IPm, IDisposable {

    /**
     * Collects disposables registered from outside, released as a group in dispose.
     */
    private final Disposables disposables = new Disposables();
    private final ProxyInfo proxyInfo;
    private final StringPm httpHost;
    private final StringPm httpPort;

    private final EnabledPm useAuthPm;
    private final OptionProxyAuthPm authPm;

    private final OptionVmPanelPm vmPm;

    public OptionDialogProxyPm(final ProxyInfo proxyInfo, final VmInfo vmInfo) {
        this.proxyInfo = proxyInfo;

        // The field PMs are built once, from the model values present at construction.
        httpHost          = new StringPm  (proxyInfo.getProxyHost ().getHttpHost());
        httpPort          = new StringPm  (proxyInfo.getProxyHost ().getHttpPort());

        useAuthPm         = new EnabledPm (proxyInfo.getProxyAuth ());
        authPm            = new OptionProxyAuthPm(proxyInfo);

        vmPm               = new OptionVmPanelPm(vmInfo);
    }

    public StringPm getHttpHost() { return httpHost; }
    public StringPm getHttpPort() { return httpPort; }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    public void add(final IDisposable disposable) {
        disposables.add(disposable);
    }

    /**
     * @return the proxyInfo
     */
    public ProxyInfo getProxyInfo() {
        return proxyInfo;
    }

    public EnabledPm getUseAuthPm() {
        return useAuthPm;
    }

    public OptionProxyAuthPm getAuthPm() {
        return authPm;
    }

    public OptionVmPanelPm getVmPm() {
        return vmPm;
    }

    /**
     * Writes into the model at once; the disclosure listener in OptionProxyHostPanel calls it on
     * each selection.
     */
    public void setSelectedProxyType(ProxyType proxyType) {
        proxyInfo.getProxyHost().setProxyType(proxyType);
    }


    public ProxyType getSelectedProxyType() {
        return proxyInfo.getProxyHost().getProxyType();
    }

}
