/*
 * Model node that wraps a single string node, guid, exposed through a getter and with no setter.
 */
package ch.bellevo.launcher.expovit.model.config.conf.license;

import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;
import ch.bellevo.launcher.expovit.model.infra.node.StringNode;

public final class LicenseInfo extends ModelNode<LicenseInfo> {

    private StringNode guid;

    public StringNode getGuid() {
        return guid;
    }

}
