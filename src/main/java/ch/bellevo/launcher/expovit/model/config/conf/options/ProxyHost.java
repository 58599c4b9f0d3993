/*
 * Model node for the proxy endpoint: a proxy-type enum node plus host and port string nodes. Both
 * proxy checks combine the node's own enabled state with the stored type, so a host that is not
 * enabled reports neither mode.
 */
package ch.bellevo.launcher.expovit.model.config.conf.options;

import ch.bellevo.launcher.expovit.model.infra.annotation.defaultValue;
import ch.bellevo.launcher.expovit.model.infra.annotation.enumType;
import ch.bellevo.launcher.expovit.model.infra.annotation.maxlen;
import ch.bellevo.launcher.expovit.model.infra.annotation.validator;
import ch.bellevo.launcher.expovit.model.infra.node.EnumNode;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;
import ch.bellevo.launcher.expovit.model.infra.node.StringNode;

public final class ProxyHost extends ModelNode<ProxyHost> {

    @defaultValue("userProxy")
    @enumType(ProxyType.class)
    private EnumNode<ProxyType> proxyType;
    
    private StringNode httpHost;
    
    /**
     * Port text is capped at five characters and defaults to 8080. The annotation names
     * ProxyHttpPortValidator, which strips non-digits, so "80a80" becomes "8080" and "70000" falls
     * back to the default.
     */
    @maxlen(value = 5)
    @defaultValue(ProxyHttpPortValidator.defaultProxyPort)
    @validator(ProxyHttpPortValidator.class)
    private StringNode httpPort;

    public StringNode getHttpHost() {
        return httpHost;
    }

    public StringNode getHttpPort() {
        return httpPort;
    }
    
    /**
     * Writes into the existing enum node, whose value getProxyType and both checks read back.
     */
    public void setProxyType(ProxyType proxyType) {
        this.proxyType.setValue(proxyType);
    }
    
    public boolean isSystemProxySet() {
        return isEnabled() && proxyType.getValue() == ProxyType.systemProxy;
    }
    
    public boolean isUserProxySet() {
        return isEnabled() && proxyType.getValue() == ProxyType.userProxy;
    }
    
    public ProxyType getProxyType() {
        return proxyType.getValue();
    }
    
}
