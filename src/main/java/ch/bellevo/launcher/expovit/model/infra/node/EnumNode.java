/*
 * Wraps one enum constant as a model node. It is written to XML by the constant's name and
 * replaced through setValue, which rejects null and fires an event only on a real change. apply
 * and inject both take over the other node's constant through setValue.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import ch.bellevo.launcher.expovit.model.infra.ITraversal;
import ch.bellevo.launcher.expovit.model.infra.IXMLWriter;
import ch.bellevo.launcher.expovit.model.infra.InjectionSpec;
import ch.bellevo.launcher.expovit.util.Check;

import org.w3c.dom.Node;

public final class EnumNode<T extends Enum<T>> extends NodeBase<EnumNode<T>> {

	private T value;

	public EnumNode(T value) {
		this.value = value;
	}

	@Override
	public void printField(Node node, IXMLWriter writer, String fieldName) throws Exception {
		// Uses name(), not toString(), so the text always matches the constant's declared name.
		writer.appendTextNode(node, fieldName, value.name());
	}

	public void setValue(T value) {
		Check.assertNotNull(value, "Enum value must not be null");
		// Passing the same constant again returns early, so listeners see only real changes.
		if (this.value.equals(value)) {
			return;
		}
		this.value = value;
		fireEvent();
	}

	public T getValue() {
		return value;
	}

	@Override
	public EnumNode<T> getCopy(ModelNode<?> parent) {
		EnumNode<T> result = new EnumNode<T>(value);
		super.completeCopy(result, parent);
		return result;
	}

	@Override
	public void apply(EnumNode<T> other) {
		setValue(other.getValue());
	}

	@Override
	public boolean isEqual(EnumNode<T> other) {
		return isSameValue(value, other.value);
	}

	@Override
	public void traverse(ITraversal traversal) {
		traversal.visit(this);
	}

	@Override
	public void inject(EnumNode<T> other, InjectionSpec spec) {
		apply(other);
	}

	@Override
	public void cumulate(EnumNode<T> other) {
	}

}
