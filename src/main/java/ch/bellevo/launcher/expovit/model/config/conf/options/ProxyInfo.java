/*
 * Model node that groups the proxy host description with its authentication details, each returned
 * as the stored child node.
 */
package ch.bellevo.launcher.expovit.model.config.conf.options;

import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;

public final class ProxyInfo extends ModelNode<ProxyInfo> {

    private ProxyHost proxyHost;
    
    private ProxyAuth proxyAuth;

    public ProxyHost getProxyHost() {
        return proxyHost;
    }

    public ProxyAuth getProxyAuth() {
        return proxyAuth;
    }

}
