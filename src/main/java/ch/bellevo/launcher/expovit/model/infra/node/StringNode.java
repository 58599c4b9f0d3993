/*
 * Provides a concrete string node. The constructors without a value start empty, and the default
 * maximum length is Integer.MAX_VALUE. createInstance carries both value and maximum length into
 * copies.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

public final class StringNode extends StringNodeBase<StringNode> {

	public StringNode() {
		super("", Integer.MAX_VALUE);
	}

	public StringNode(final int maxLength) {
		super("", maxLength);
	}

	public StringNode(final String value) {
		super(value);
	}

	public StringNode(final String value, final int maxLength) {
		super(value, maxLength);
	}

	@Override
	protected StringNode createInstance() {
		return new StringNode(getValue(), getMaxLength());
	}
}
