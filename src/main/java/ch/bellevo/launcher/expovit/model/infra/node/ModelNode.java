/*
 * Serves as the base for composite model nodes whose persistable fields are found by reflection
 * per concrete class. One field list drives XML output, deep copying, applying values, equality,
 * traversal, cumulation and injection. Node-typed fields are handed to the child node's own
 * method, and other fields are read or written directly. Path lookup splits a slash-separated
 * string and walks field by field. In find, a segment such as "entries[2]" picks one list element,
 * while findAll fans out over every entry of a list.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import ch.bellevo.launcher.expovit.model.infra.ITraversal;
import ch.bellevo.launcher.expovit.model.infra.IXMLWriter;
import ch.bellevo.launcher.expovit.model.infra.InjectionSpec;
import ch.bellevo.launcher.expovit.model.infra.node.list.ListNode;
import ch.bellevo.launcher.expovit.util.Check;
import ch.bellevo.launcher.expovit.util.ReflectionUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * T is the concrete subclass, so getCopy, apply and isEqual work on two instances of the same
 * class.
 */
@SuppressWarnings("unchecked")
public abstract class ModelNode<T extends ModelNode<T>> extends NodeBase<T> {

	// path segment addressing a list element, e.g. "entries[2]"
	private static final Pattern LIST_QUALIFIER = Pattern.compile("(.*)\\[(\\d*)\\]");

	/**
	 * Writes this node as one element named tagName, then writes its persistable fields as
	 * children of that element.
	 */
	@Override
	public void printField(final Node node, final IXMLWriter writer, final String tagName) throws Exception {
		final Element element = printModelNode(node, writer, tagName);
		printFields(element, writer);
	}

	protected Element printModelNode(final Node node, final IXMLWriter writer, final String tagName) {
		final Element element = writer.createElement(node, tagName);
		writer.setEnabled(element, this);
		return element;
	}

	/**
	 * The primitive types are tested first, then enums, then references, so each value reaches the
	 * matching printPrimitive overload. Fields are written in the order the reflective field list
	 * returns them.
	 */
	protected void printFields(final Node parent, final IXMLWriter writer) throws Exception {
		final List<Field> persistableFieldList = ReflectionUtil.getPersistableFieldListForClass(getClass());
		for (final Field field: persistableFieldList) {
			final String fieldName = field.getName();
			final Class<?> fieldType = field.getType();
			if (fieldType == boolean.class)      writer.printPrimitive(parent, field.getBoolean(this), fieldName);
			else if (fieldType == byte.class)    writer.printPrimitive(parent, field.getByte(this), fieldName);
			else if (fieldType == char.class)    writer.printPrimitive(parent, field.getChar(this), fieldName);
			else if (fieldType == int.class)     writer.printPrimitive(parent, field.getInt(this), fieldName);
			else if (fieldType == long.class)    writer.printPrimitive(parent, field.getLong(this), fieldName);
			else if (fieldType == float.class)   writer.printPrimitive(parent, field.getFloat(this), fieldName);
			else if (fieldType == double.class)  writer.printPrimitive(parent, field.getDouble(this), fieldName);
			else if (Enum.class.isAssignableFrom(fieldType)) writer.printPrimitive(parent, (Enum<?>)field.get(this), fieldName);
			else {
				final Object obj = field.get(this);
				// Null references are skipped, so an absent sub-node or value leaves no trace in
				// the XML.
				if (obj == null) {
					continue;
				}
				// Child nodes print themselves, using the field name as their tag.
				if (obj instanceof INode<?>) {
					final INode<?> node = (INode<?>) obj;
					node.printField(parent, writer, fieldName);
					continue;
				}
				writer.printNonNodeField(parent, obj, fieldName);
			}
		}
	}

	/**
	 * The node found at the path is cast to IntegralNode. A node of another type throws
	 * ClassCastException, and a null result passes through.
	 */
	public IntegralNode findIntegral(final String xpath) {
		return (IntegralNode) find(xpath);
	}

	public StringNodeBase<?> findString(final String xpath) {
		return (StringNodeBase<?>) find(xpath);
	}

	/**
	 * Unlike findAll, find rejects an empty path. For example, "address/street" is split into
	 * ["address", "street"] and resolved from segment 0.
	 */
	public INode<?> find(final String xpath) {
		Check.assertNotNull(xpath);
		Check.assertFalse(xpath.isEmpty(), "empty path");
		final String[] path = xpath.split("/");
		return find(path, 0);
	}

	/**
	 * An empty path yields an empty list instead of failing.
	 */
	public List<INode<?>> findAll(final String xpath) {
		Check.assertNotNull(xpath);
		if (xpath.isEmpty()) {
			return new ArrayList<>();
		}
		final String[] path = xpath.split("/");
		final ArrayList<INode<?>> result = new ArrayList<>();
		findAll(path, 0, result);
		return result;
	}

	/**
	 * Resolves path[index] as a field of this node and continues from the match. Bracket
	 * qualifiers are not interpreted here.
	 */
	public void findAll(final String[] path, final int index, final ArrayList<INode<?>> result) {
		final INode<?> match = ReflectionUtil.getField(this, path[index]);
		findNextAll(path, index, match, result);
	}

	private void findNextAll(final String[] path, final int index, final INode<?> match, final ArrayList<INode<?>> result) {
		// At the last segment the match is collected, even when it is null.
		if (index == path.length - 1) {
			result.add(match);
			return;
		}
		// For a list, the remaining segments are resolved on each entry. For example, "items/name"
		// over a list of 3 entries collects 3 results.
		if (match instanceof ListNode) {
			for (final ListEntry<?> current: (Iterable<ListEntry<?>>) (ListNode) match) {
				current.findAll(path, index + 1, result);
			}
			return;
		}
		((ModelNode<?>) match).findAll(path, index + 1, result);
	}

	/**
	 * The whole segment must match the pattern. For "entries[2]", group 1 is "entries" and group 2
	 * is "2". Empty brackets give an empty group 2, and parseInt then throws
	 * NumberFormatException.
	 */
	private INode<?> find(final String[] path, final int index) {
		final Matcher matcher = LIST_QUALIFIER.matcher(path[index]);
		if (matcher.matches()) {
			return findListElement(path, index, matcher.group(1), Integer.parseInt(matcher.group(2)));
		}
		final INode<?> match = ReflectionUtil.getField(this, path[index]);
		return findNext(path, index, match);
	}

	/**
	 * Any segment before the last one must resolve to a ModelNode, because the lookup descends
	 * into it with index + 1.
	 */
	private INode<?> findNext(final String[] path, final int index, final INode<?> match) {
		if (index == path.length - 1) {
			return match;
		}
		return ((ModelNode<?>) match).find(path, index + 1);
	}

	/**
	 * The list field is read by its bare name. A position at or past the size returns null instead
	 * of throwing. For example, "entries[2]" on a list of size 2 gives null. The \d* group cannot
	 * produce a negative position.
	 */
	private INode<?> findListElement(final String[] path, final int index, final String fieldName, final int pos) {
		final ListNode<?> list = (ListNode<?>) ReflectionUtil.getField(this, fieldName);
		if (pos >= list.size()) {
			return null;
		}
		if (index == path.length - 1) {
			return list.get(pos);
		}
		return findNext(path, index, list.get(pos));
	}

	private boolean isFieldOfNodeType(final Field field) {
		return INode.class.isAssignableFrom(field.getType());
	}

	/**
	 * Builds a new instance through the no-argument constructor and deep-copies node fields with
	 * the new instance as their parent. Non-node fields are shared by reference. NodeBase metadata
	 * is then copied. postConstructionNotification runs last, so it sees a fully populated copy.
	 */
	@Override
	public T getCopy(final ModelNode<?> parent) {
		final T result = createInstance();
		for (final Field field: getPersistableFieldList()) {
			if (isFieldOfNodeType(field)) {
				setCopyOfField(result, field);
				continue;
			}
			setCopyOfNonNodeField(result, field);
		}
		completeCopy(result, parent);
		result.postConstructionNotification();
		return result;
	}

	private void setCopyOfField(final T obj, final Field field) {
		try {
			field.set(obj, getNode(field, this).getCopy(obj));
		} catch (final Exception e) {
			Check.fail(e, "Failed to copy field " + field);
		}
	}

	private void setCopyOfNonNodeField(final T obj, final Field field) {
		try {
			// Field.set stores the same reference, so a mutable value is shared between the
			// original and the copy.
			field.set(obj, field.get(this));
		} catch (final Exception e) {
			Check.fail(e, "Failed to copy primitive field " + field);
		}
	}

	/**
	 * The concrete class needs a no-argument constructor that this call can reach, or the copy
	 * fails.
	 */
	private T createInstance() {
		try {
			final Class<T> aClass = (Class<T>) getClass();
			return aClass.getDeclaredConstructor().newInstance();
		} catch (final Exception e) {
			throw Check.fail(e);
		}
	}

	/**
	 * Node fields apply their counterpart recursively, and other fields are assigned directly. The
	 * enabled flag is not taken from other here.
	 */
	@Override
	public void apply(final T other) {
		for (final Field field: getPersistableFieldList()) {
			if (isFieldOfNodeType(field)) {
				getNode(field, this).apply(	getNode(field, other));
				continue;
			}
			try {
				field.set(this, field.get(other));
			} catch (final Exception e) {
				Check.fail(e, "Failed to apply primitive field " + field);
			}
		}
	}

	/**
	 * Stops at the first field that differs. After all fields match, it also requires the enabled
	 * flags to be equal.
	 */
	@Override
	public boolean isEqual(final T other) {
		for (final Field field: getPersistableFieldList()) {
			if (isFieldOfNodeType(field)) {
				if (!getNode(field, other).isEqual(getNode(field, this))) {
					return false;
				}
				continue;
			}
			try {
				if (!primitiveEquals(field.get(this), field.get(other))) {
					return false;
				}
			} catch (final Exception e) {
				Check.fail(e, "Failed to check equality for field " + field);
			}
		}
		return isEnabled() == other.isEnabled();
	}

	/**
	 * Two nulls or the same reference count as equal, and a null against a non-null value does
	 * not. Boxed values from Field.get compare with equals, so two separate Integer 5 values are
	 * equal.
	 */
	private <E> boolean primitiveEquals(final E fieldA, final E fieldB) {
		if (fieldA == fieldB) {
			return true;
		}
		if (fieldA == null) {
			return false;
		}
		return fieldA.equals(fieldB);
	}

	/**
	 * If visitChildren returns false, this whole subtree is pruned. Only node-typed fields are
	 * traversed, in field-list order.
	 */
	@Override
	public void traverse(final ITraversal traversal) {
		if (!traversal.visitChildren(this)) {
			return;
		}
		for (final Field field: getPersistableFieldList()) {
			if (!isFieldOfNodeType(field)) {
				continue;
			}
			getNode(field, this).traverse(traversal);
		}
	}

	/**
	 * The field is read from the given node, not necessarily from this one, so the same field can
	 * be taken from this and from other.
	 */
	private <E extends INode<E>> E getNode(final Field field, final ModelNode<?> parent) {
		if (!isFieldOfNodeType(field)) {
			throw new IllegalArgumentException("Field must be of type INode: " + field);
		}
		try {
			return (E) field.get(parent);
		} catch (final Exception e) {
			throw Check.fail(e);
		}
	}

	/**
	 * Enabled is only ever switched on. For example, disabled plus enabled gives enabled, and
	 * enabled plus disabled stays enabled. Non-node fields are ignored.
	 */
	@Override
	public void cumulate(final T other) {
		if (other.isEnabled()) {
			setEnabled(other.isEnabled());
		}
		for (final Field field: getPersistableFieldList()) {
			if (!isFieldOfNodeType(field)) {
				continue;
			}
			getNode(field, this).cumulate(
					getNode(field, other));
		}
	}

	/**
	 * The enabled flag is copied from other whenever other is enabled. It is turned off only when
	 * spec.useUninitialized() is true. Non-node fields are ignored, and each child node gets the
	 * same spec.
	 */
	@Override
	public void inject(final T other, final InjectionSpec spec) {
		if (spec.useUninitialized() || other.isEnabled()) {
			setEnabled(other.isEnabled());
		}
		for (final Field field: getPersistableFieldList()) {
			if (!isFieldOfNodeType(field)) {
				continue;
			}
			getNode(field, this).inject(
					getNode(field, other), spec);
		}
	}

	/**
	 * Returns the same per-class list that printFields uses, so copying, comparing and printing
	 * all see the same fields.
	 */
	private List<Field> getPersistableFieldList() {
		return ReflectionUtil.getPersistableFieldListForClass(getClass());
	}
}
