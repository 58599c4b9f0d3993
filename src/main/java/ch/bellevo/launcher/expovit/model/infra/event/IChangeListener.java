/*
 * Change callbacks that receive the changed node and its IChangeInfo; the nested Typed variant
 * takes a specific node type.
 */
package ch.bellevo.launcher.expovit.model.infra.event;

import ch.bellevo.launcher.expovit.model.infra.node.INode;

public interface IChangeListener {

    public void changed(INode<?> node, IChangeInfo changeInfo);
    
    public interface Typed<T extends INode<T>> {
        public void changed(T node, IChangeInfo changeInfo);
    }

}
