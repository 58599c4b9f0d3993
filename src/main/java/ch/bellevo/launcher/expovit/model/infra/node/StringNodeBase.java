/*
 * Implements string leaves whose value is never null. An empty string means uninitialized, so
 * clearing and never setting look the same. setValue turns null into an empty string, skips
 * unchanged input, then trims if enabled, passes the text to an optional validator, stores the
 * result and fires an event. parseValue cuts input to maxLength and logs the cut.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import ch.bellevo.launcher.expovit.model.infra.ITraversal;
import ch.bellevo.launcher.expovit.model.infra.LoggingContext;
import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.util.Check;

@SuppressWarnings("unchecked")
public abstract class StringNodeBase<T extends StringNodeBase<T>> extends PrimitiveBase<StringNodeBase<T>> {

	private String value = "";
	private int maxLength;
	private boolean trimmed = false;
	protected IStringNodeValidator validator;

	public StringNodeBase(final String value) {
		this(value, Integer.MAX_VALUE);
	}

	/**
	 * The initial value is neither trimmed, validated nor checked against maxLength. maxLength
	 * must be positive.
	 */
	public StringNodeBase(String value, final int maxLength) {
		if (value == null) {
			value = "";
		}
		Check.assertTrue(maxLength > 0, "invalid length:", maxLength);
		this.value = value;
		this.maxLength = maxLength;
	}

	@Override
	public String getStringValue() {
		return getValue();
	}

	@Override
	public void parseValue(final LoggingContext context, String str) {
		Check.assertNotNull(str);
		// For example, with a maximum of 5, "abcdefg" is logged as "abcde|fg" and stored as
		// "abcde".
		if (str.length() > getMaxLength()) {
			final String logStr = str.substring(0, getMaxLength()) +
				"|" +
				str.substring(getMaxLength(), str.length());
			context.log(getPath()
				+ String.format(Services.getText("611"), getMaxLength())
				+ logStr);
			str = str.substring(0, getMaxLength());
		}
		setValue(str, true);
		// A second message is logged when non-empty input ends up stored as empty, for example
		// when trimming or the validator removes it.
		if (!str.isEmpty() && getValue().isEmpty()) {
			context.log(getPath() + Services.getText("610") + str);
		}
	}

	public void setValue(final String value) {
		setValue(value, true);
	}

	public void setValue(final String value, final boolean dirty) {
		String actualValue = value;
		if (actualValue == null) {
			actualValue = "";
		}
		// Equality is checked on the raw input. With trimming on, setting "a " over "a" still
		// assigns the value and fires an event.
		if (isSameValue(this.value, actualValue)) {
			return;
		}
		if (trimmed) {
			actualValue = actualValue.trim();
		}
		if (validator != null) {
			// The validator receives both the new and the previous value, and its return value is
			// what gets stored.
			actualValue = validator.validate(actualValue, this.value);
		}
		this.value = actualValue;
		fireEvent(dirty);
	}

	public int getMaxLength() {
		return maxLength;
	}

	/**
	 * The existing value is not truncated to the new length.
	 */
	public void setMaxLength(final int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public boolean isInitialized() {
		return !value.isEmpty();
	}

	@Override
	String getXmlValueString() {
		return getStringValue();
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return getValue();
	}

	@Override
	public void setValue(final Object value, final boolean dirty) {
		setValue((String) value, dirty);
	}

	public IStringNodeValidator getValidator() {
		return validator;
	}

	public void setValidator(final IStringNodeValidator validator) {
		this.validator = validator;
	}

	public void setTrimmed(final boolean trimmed) {
		this.trimmed = trimmed;
	}

	/**
	 * createInstance supplies the subclass state. The validator is shared by reference, and the
	 * trimmed flag is not carried over.
	 */
	@Override
	public T getCopy(final ModelNode<?> parent) {
		final T result = createInstance();
		result.validator = validator;
		super.completeCopy(result, parent);
		return result;
	}

	protected abstract T createInstance();

	/**
	 * Only the values are compared. The enabled flags are ignored.
	 */
	@Override
	public boolean isEqual(final StringNodeBase<T> other) {
		return isSameValue(value, other.value);
	}

	@Override
	public void traverse(final ITraversal traversal) {
		traversal.visit(this);
	}

	@Override
	public void clear() {
		setValue("", true);
	}

	/**
	 * Only an empty value gets filled. For example, "" with "x" becomes "x", while "a" with "x"
	 * stays "a".
	 */
	@Override
	public void cumulate(final StringNodeBase<T> other) {
		if (isInitialized()) {
			return;
		}
		apply(other);
	}

	/**
	 * Gives the same answer as !isInitialized().
	 */
	public boolean isEmpty() {
		return "".equals(value);
	}

	public void applyStringNode(final StringNodeBase<?> other) {
		setValue(other.getValue(), true);
	}
}
