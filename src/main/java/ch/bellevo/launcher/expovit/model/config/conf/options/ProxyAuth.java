/*
 * Model node that pairs a user string node with a password string node. The getters return the
 * nodes themselves, so callers read and change values through them.
 */
package ch.bellevo.launcher.expovit.model.config.conf.options;

import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;
import ch.bellevo.launcher.expovit.model.infra.node.StringNode;

public final class ProxyAuth extends ModelNode<ProxyAuth> {

    private StringNode user;
    
    private StringNode password;

    public StringNode getUser() {
        return user;
    }

    public StringNode getPassword() {
        return password;
    }
    
}
