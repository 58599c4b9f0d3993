/*
 * Model node that carries one string node, maxHeap, read through its getter; no value format is
 * enforced in this class.
 */
package ch.bellevo.launcher.expovit.model.config.conf.options;

import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;
import ch.bellevo.launcher.expovit.model.infra.node.StringNode;

public final class VmInfo extends ModelNode<VmInfo> {

    private StringNode maxHeap;

    public StringNode getMaxHeap() {
        return maxHeap;
    }
    
}
