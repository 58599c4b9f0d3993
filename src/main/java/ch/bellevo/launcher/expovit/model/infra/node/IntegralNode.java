/*
 * Holds a whole number as a nullable Long, with null meaning unset, and parses or prints it
 * through an optional NumberFormat that setMaxNumberOfDigits creates. Setters compare with the
 * current value and fire an event only on a change. add and cumulate sum another node into this
 * one, and setValueSilent writes without firing any event.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import ch.bellevo.launcher.expovit.model.infra.ITraversal;
import ch.bellevo.launcher.expovit.model.infra.LoggingContext;
import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.util.Check;
import ch.bellevo.launcher.expovit.util.NumberUtil;

import java.math.BigInteger;
import java.text.NumberFormat;
import java.text.ParseException;

public final class IntegralNode extends PrimitiveBase<IntegralNode> implements INumberNode<IntegralNode> {

	private Long value;

	/**
	 * Integer.MAX_VALUE means no limit has been set, and getCopy passes the value on even in that
	 * case.
	 */
	private int maxNumberOfDigits = Integer.MAX_VALUE;

	private NumberFormat format;

	public IntegralNode() {
	}

	public IntegralNode(Long value) {
		this.value = value;
	}

	@Override
	public String getStringValue() {
		if (!isInitialized()) {
			return "";
		}
		return value.toString();
	}

	public void setValue(Long value) {
		setValue(value, true);
	}

	public void setValue(Long value, boolean dirty) {
		if (isSameValue(this.value, value)) {
			return;
		}
		this.value = value;
		fireEvent(dirty);
	}

	public void add(IntegralNode summand) {
		if (summand == null) {
			return;
		}
		if (!summand.isInitialized()) {
			return;
		}

		if (!isInitialized()) {
			setValue(summand.value, false);
			return;
		}

		setValue((getValue().longValue() + summand.getValue().longValue()), false);
	}

	@Override
	public boolean isInitialized() {
		return value != null;
	}

	@Override
	String getXmlValueString() {
		return getStringValue();
	}

	@Override
	public String toString() {
		// Without a format this prints plain digits, the same text that goes to XML.
		if (value == null || format == null) {
			return getStringValue();
		}
		return format.format(value);
	}

	@Override
	public Long getValue() {
		return value;
	}

	public int getIntValue() {
		Check.assertTrue(isInitialized(), "Integral not initialized");
		// intValue keeps only the low 32 bits, so a value outside the int range comes back
		// changed.
		return getValue().intValue();
	}

	@Override
	public void parseValue(LoggingContext context, String str) {
        String trimmed = str.trim();
        // Example: " 12’345 " becomes "12345" after trimming and removing the apostrophe. Commas
        // are dropped the same way, so grouping marks never reach the parser.
        trimmed = trimmed.replace("\u2019", "");  // Swiss apostrophe
        trimmed = trimmed.replace(",", "");
        if (trimmed.isEmpty()) {
            // Blank input leaves the value as it is.
            return;
        }
		try {
			// Uses the format created by setMaxNumberOfDigits, or a plain integer format before that.
			// On a parse error the old value stays.
			setValue((Long)(format != null ? format : NumberUtil.createIntegerFormat()).parse(trimmed), true);
		} catch (ParseException e) {
			context.log(this.getPath() + Services.getText("608") + str);
		}
	}

	@Override
	public void setValue(Object value, boolean dirty) {
		setValue((Long) value, dirty);
	}

	public int getMaxDigits() {
		return maxNumberOfDigits;
	}

	public void setMaxNumberOfDigits(int digits) {
		maxNumberOfDigits = digits;
		format = NumberUtil.createIntegerFormat();
		format.setMaximumIntegerDigits(digits);
	}

	@Override
	public IntegralNode getCopy(ModelNode<?> parent) {
		IntegralNode result = new IntegralNode(value);
		// setMaxNumberOfDigits always builds a format, so the copy has one even when the source
		// had none, and the copy's toString and parseValue then go through that format.
		result.setMaxNumberOfDigits(maxNumberOfDigits);
		super.completeCopy(result, parent);
		return result;
	}

	@Override
	public boolean isEqual(IntegralNode other) {
		return isSameValue(value, other.value);
	}

	public BigInteger asBigInt() {
		return BigInteger.valueOf(getValue());
	}

	public NumberFormat getFormat() {
		return format;
	}

	@Override
	public void traverse(ITraversal traversal) {
		traversal.visit(this);
	}

	@Override
	public void clear() {
		setValue(null, true);
	}

	public void setValueSilent(Long l) {
		// Bypasses both the change check and fireEvent, so listeners are not told about the new
		// value.
		value = l;
	}

	@Override
	public void cumulate(IntegralNode summand) {
		if (summand == null) {
			return;
		}
		if (!summand.isInitialized()) {
			return;
		}

		// Unlike add, copying the first summand into an empty node is marked dirty, while a later
		// sum is not.
		if (!isInitialized()) {
			setValue(summand.value, true);
			return;
		}

		// This is plain long addition, so a sum past Long.MAX_VALUE wraps around to a negative
		// number.
		setValue((getValue().longValue() + summand.getValue().longValue()), false);
	}

	@Override
	public Long getAsNumber() {
		return value;
	}
}
