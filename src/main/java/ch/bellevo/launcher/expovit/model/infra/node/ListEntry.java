/*
 * A model node that, when its parent is a ListNode, asks that list to build its path. Otherwise it
 * uses the ModelNode path.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import ch.bellevo.launcher.expovit.model.infra.node.list.ListNode;

public abstract class ListEntry<T extends ListEntry<T>> extends ModelNode<T> {

	@SuppressWarnings("rawtypes")
	@Override
	public String getPath() {
		if (getParent() instanceof ListNode) {
			return ((ListNode) getParent()).getPath(this);
		}
		return super.getPath();
	}
}
