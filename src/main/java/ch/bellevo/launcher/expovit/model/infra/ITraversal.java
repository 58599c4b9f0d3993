/*
 * Visitor over a model tree with separate callbacks for primitives, list nodes and enum nodes.
 * visitChildren is the only callback that returns a value, a boolean given for each ModelNode.
 */
package ch.bellevo.launcher.expovit.model.infra;

import ch.bellevo.launcher.expovit.model.infra.node.EnumNode;
import ch.bellevo.launcher.expovit.model.infra.node.IPrimitive;
import ch.bellevo.launcher.expovit.model.infra.node.ListEntry;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;
import ch.bellevo.launcher.expovit.model.infra.node.list.ListNode;

public interface ITraversal {

    public void visit(IPrimitive<?> primitive);
    
    public boolean visitChildren(ModelNode<?> node);
    
    public <T extends ListEntry<T>> void visit(ListNode<T> list);
    
    public void visit(EnumNode<?> _enum);
    
}
