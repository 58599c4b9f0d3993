/*
 * Holds the state shared by every node: the parent link, the field name, the mandatory, enabled
 * and readValue flags, the error bookkeeping, and listener lists created on first use. A change
 * event starts at its source node and walks up the parent chain. At each level it notifies general
 * listeners, plus field listeners keyed by the source's field name. An own error adds one to the
 * count of the node and of every ancestor, and removing it subtracts along the same path. So a
 * node's count is the number of own errors in its subtree.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import ch.bellevo.launcher.expovit.model.infra.IErrorListener;
import ch.bellevo.launcher.expovit.model.infra.event.DataChanged;
import ch.bellevo.launcher.expovit.model.infra.event.IChangeInfo;
import ch.bellevo.launcher.expovit.model.infra.event.IChangeListener;
import ch.bellevo.launcher.expovit.service.validate.ErrorInfo;
import ch.bellevo.launcher.expovit.service.validate.ErrorMarker;
import ch.bellevo.launcher.expovit.util.Check;
import ch.bellevo.launcher.expovit.util.disposable.IDisposable;
import ch.bellevo.launcher.expovit.util.disposable.ListenerList;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class NodeBase<T extends NodeBase<T>> implements INode<T> {

	/**
	 * Holds this node's own marker, or otherwise the first marker reported from the subtree. It is
	 * cleared when errorCount drops to zero.
	 */
	private ErrorMarker errorMarker;
	private boolean ownError = false;
	private int errorCount = 0;
	private String fieldName;
	/**
	 * A null value means the flag was never set, which is why the type is Boolean rather than
	 * boolean.
	 */
	private Boolean mandatory;
	private ModelNode<?> parent;
	private boolean enabled = false;
	private boolean readValue = true;
	private ListenerList<IErrorListener> errorListeners;
	private Map<String, ListenerList<IChangeListener>> fieldListenerMap;
	private ListenerList<IChangeListener> listeners;

	public void setMandatory(final Boolean mandatory) {
		// The value may only be assigned while it is still null, so a second call fails even with
		// the same value.
		Check.assertNull(this.mandatory);
		this.mandatory = mandatory;
	}

	@Override
	public boolean isMandatory() {
		// Unlike getMandatory, this method requires the flag to have been set.
		Check.assertNotNull(mandatory, "field mandatory is null: " + getClass().getSimpleName());
		return mandatory;
	}

	@Override
	public ModelNode<?> getParent() {
		return parent;
	}

	public void setParent(final ModelNode<?> parent) {
		this.parent = parent;
	}

	public Boolean getMandatory() {
		return mandatory;
	}

	@Override
	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(final String fieldName) {
		this.fieldName = fieldName;
	}

	/**
	 * The dirty argument selects DIRTY_CHANGE or NON_DIRTY_CHANGE. The no-argument overload counts
	 * as dirty.
	 */
	public void fireEvent(final boolean dirty) {
		fireEvent(dirty ? DataChanged.DIRTY_CHANGE : DataChanged.NON_DIRTY_CHANGE);
	}

	public void fireEvent() {
		fireEvent(true);
	}

	public void fireEvent(final IChangeInfo info) {
		fireEvent(this, info);
	}

	/**
	 * The original source is passed up unchanged, so a listener on the root hears every change in
	 * the tree together with the node that changed.
	 */
	private void fireEvent(final INode<?> source, final IChangeInfo info) {
		notifyListeners(source, info);
		final NodeBase<?> parent = getParent();
		if (parent != null) {
			parent.fireEvent(source, info);
		}
	}

	private void notifyListeners(final INode<?> source, final IChangeInfo info) {
		notifyChangeListeners(source, info);
		notifyFieldListeners(source, info);
	}

	private void notifyFieldListeners(final INode<?> source, final IChangeInfo info) {
		if (fieldListenerMap == null) {
			return;
		}
		// The lookup uses the source's field name, not this node's. A "street" listener on an
		// ancestor therefore fires for any descendant whose field name is "street".
		final ListenerList<IChangeListener> fieldListeners = fieldListenerMap.get(source.getFieldName());
		if (fieldListeners == null) {
			return;
		}
		for (final IChangeListener listener: fieldListeners) {
			listener.changed(source, info);
		}
	}

	private void notifyChangeListeners(final INode<?> source, final IChangeInfo info) {
		if (listeners == null) {
			return;
		}
		for (final IChangeListener listener: listeners) {
			listener.changed(source, info);
		}
	}

	public IDisposable addChangeListener(final IChangeListener listener) {
		return getListeners().add(listener);
	}

	private ListenerList<IChangeListener> getListeners() {
		if (listeners == null) {
			listeners = new ListenerList<>();
		}
		return listeners;
	}

	/**
	 * The node's field name must already be set when this is called, because it becomes the map
	 * key. The cast only adapts the listener's type.
	 */
	public <E extends INode<E>> IDisposable addFieldListener(final E node,
			final IChangeListener.Typed<E> listener) {
		return addFieldListener(node.getFieldName(),
				(source, info) -> listener.changed((E) source, info));
	}

	public IDisposable addFieldListener(final String source, final IChangeListener listener) {
		ListenerList<IChangeListener> listeners = getFieldListenerMap().get(source);
		if (listeners == null) {
			listeners = new ListenerList<>();
			getFieldListenerMap().put(source, listeners);
		}
		return listeners.add(listener);
	}

	private Map<String, ListenerList<IChangeListener>> getFieldListenerMap() {
		if (fieldListenerMap == null) {
			fieldListenerMap = new HashMap<>();
		}
		return fieldListenerMap;
	}

	protected boolean isSameValue(final Object o1, final Object o2) {
		if (o1 == null && o2 == null) {
			return true;
		}
		if (o1 == null || o2 == null) {
			return false;
		}
		return o1.equals(o2);
	}

	/**
	 * Copies only metadata onto result. Listeners and error state are not copied, so a copy starts
	 * with a count of zero and no listeners.
	 */
	public void completeCopy(final NodeBase<?> result, final ModelNode<?> parent) {
		result.parent = parent;
		result.mandatory = mandatory;
		result.fieldName = fieldName;
		result.enabled = enabled;
		result.readValue = readValue;
	}

	/**
	 * Joins field names from the top down. For example, with a root whose field name is null, a
	 * child "address" and a grandchild "street", the paths are "address" and "address/street".
	 */
	@Override
	public String getPath() {
		if (isRoot()) {
			return getFieldName();
		}
		final String parentPath = getParent().getPath();
		if (parentPath == null) {
			return getFieldName();
		} else {
			return getParent().getPath() + "/" + getFieldName();
		}
	}

	/**
	 * Only the first own marker is kept. A second setError without removeError is ignored and
	 * leaves the count unchanged; a marker taken over from a descendant does not count as own.
	 */
	@Override
	public void setError(final ErrorMarker errorMarker) {
		if (ownError) {
			return;
		}
		ownError = true;
		this.errorMarker = errorMarker;
		// Listeners first see the new marker with the old count, and then get a second
		// notification after the increment.
		notifyErrorChanged();
		incrementErrorCount(errorMarker);
	}

	private boolean isRoot() {
		return getParent() == null;
	}

	/**
	 * Removes only this node's own error. If descendants still hold errors, the count stays above
	 * zero, and getErrorInfo reports no message until another error is added below.
	 */
	@Override
	public void removeError() {
		if (!ownError) {
			return;
		}
		ownError = false;
		errorMarker = null;
		notifyErrorChanged();
		decrementErrorCount();
	}

	public void decrementErrorCount() {
		decrementErrorCount(1);
	}

	/**
	 * The same amount is subtracted at every ancestor. For example, 3 taken from a count of 5
	 * leaves 2 here. The count must never go below zero.
	 */
	public void decrementErrorCount(final int amount) {
		errorCount -= amount;
		Check.assertTrue(errorCount >= 0, "invalid errorCount", errorCount, ". Decremented by ", amount);
		if (errorCount == 0) {
			errorMarker = null;
		}
		notifyErrorChanged();
		final NodeBase<?> parent = getParent();
		if (parent != null) {
			parent.decrementErrorCount(amount);
		}
	}

	/**
	 * Each ancestor keeps the earliest marker it received while it had none, so later errors do
	 * not replace the message.
	 */
	private void incrementErrorCount(final ErrorMarker errorMarker) {
		if (this.errorMarker == null) {
			this.errorMarker = errorMarker;
		}
		errorCount++;
		notifyErrorChanged();
		final NodeBase<?> parent = getParent();
		if (parent != null) {
			parent.incrementErrorCount(errorMarker);
		}
	}

	public IDisposable addErrorListener(final IErrorListener errorListener) {
		return getErrorListeners().add(errorListener);
	}

	private ListenerList<IErrorListener> getErrorListeners() {
		if (errorListeners == null) {
			errorListeners = new ListenerList<>();
		}
		return errorListeners;
	}

	private void notifyErrorChanged() {
		if (errorListeners == null) {
			return;
		}
		// One ErrorInfo snapshot is built per notification and shared by all listeners.
		final ErrorInfo info = getErrorInfo();
		for (final IErrorListener listener: errorListeners) {
			listener.change(info);
		}
	}

	@Override
	public ErrorInfo getErrorInfo() {
		return new ErrorInfo(errorCount,
				errorMarker == null ? null : errorMarker.getMessage());
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * An event fires only when the flag actually changes, and it is always a dirty change.
	 */
	public void setEnabled(final boolean enabled) {
		if (this.enabled == enabled) {
			return;
		}
		this.enabled = enabled;
		fireEvent(DataChanged.DIRTY_CHANGE);
	}

	@Override
	public boolean isReadValue() {
		return readValue;
	}

	/**
	 * Unlike setEnabled, this setter fires no event.
	 */
	public void setReadValue(final boolean readValue) {
		this.readValue = readValue;
	}

	/**
	 * An empty hook that ModelNode.getCopy calls after a copy is complete.
	 */
	public void postConstructionNotification() {}

	/**
	 * A null field name never matches anything, not even a null argument.
	 */
	@Override
	public boolean isFieldName(final String fieldName) {
		if (getFieldName() == null) {
			return false;
		}
		return getFieldName().equals(fieldName);
	}
}
