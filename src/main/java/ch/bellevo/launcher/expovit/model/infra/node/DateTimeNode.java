/*
 * Model node for a java.util.Date, with null meaning uninitialized; it mirrors DateNode but uses
 * DateUtil's date-time formats. parseValue converts only text matching datePattern, through
 * DateUtil.getDateTime, and logs the rest. All setters end in setValue(Date, boolean), which
 * returns early for an unchanged value and otherwise calls fireEvent with the given dirty flag.
 * XML output uses DateUtil.formatDateTime; getStringValue and string input use getDateTimeFormat.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import ch.bellevo.launcher.expovit.model.infra.ITraversal;
import ch.bellevo.launcher.expovit.model.infra.LoggingContext;
import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.util.Check;
import ch.bellevo.launcher.expovit.util.DateUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.regex.Pattern;

import javax.xml.datatype.XMLGregorianCalendar;

public final class DateTimeNode extends PrimitiveBase<DateTimeNode> {
	
	private Date value;
	
	public DateTimeNode() {
		this(null);
	}

	public DateTimeNode(Date value) {
		this.value = value;
	}

	@Override
	String getXmlValueString() {
		return DateUtil.formatDateTime(value);
	}
	
	public void setValue(Date newValue) {
		setValue(newValue, true);
	}
	
	public void setValue(Date newValue, boolean dirty) {
		if (isSameValue(this.value, newValue)) {
			return;
		}
		this.value = newValue;
		fireEvent(dirty);
	}

	@Override
	public boolean isInitialized() {
		return value != null;
	}
	
	@Override
	public Date getValue() {
		return value;
	}

	@Override
	public DateTimeNode getCopy(ModelNode<?> newParent) {
		// The copy references the same Date object as this node.
		DateTimeNode result = new DateTimeNode(value);
		super.completeCopy(result, newParent);
		return result;
	}

	@Override
	public boolean isEqual(DateTimeNode other) {
		return isSameValue(this.value, other.value);
	}

	@Override
	public String getStringValue() {
		if (!isInitialized()) {
			return "";
		}
		return DateUtil.getDateTimeFormat().format(value);
	}
	
    @Override
	public void parseValue(LoggingContext lctx, String str) {
		// An empty string keeps the current value; str must not be null.
		if (str.isEmpty()) {
			return;
		}
		// Non-matching text is logged with the node path and the previous value is kept.
		if (!datePattern.matcher(str).matches()) {
			lctx.log(getPath() + Services.getText("606") + " " + str);
			return;
		}
		setValue(DateUtil.getDateTime(str), true);
	}
	/**
	 * Checks only the positions of the digits, not their ranges: 9999.99.99_99:99:99 matches, so
	 * DateUtil.getDateTime still receives out-of-range fields.
	 */
	private static final Pattern datePattern = Pattern.compile("\\d\\d\\d\\d\\.\\d\\d\\.\\d\\d_\\d\\d:\\d\\d:\\d\\d");

	@Override
	public void setValue(Object newValue, boolean dirty) {
		// Null clears the value, a Date is stored as it is, and anything else must be a String, or
		// a ClassCastException follows.
		if (newValue == null) {
			setValue((Date)null, dirty);
			return;
		}
		if (newValue instanceof Date) {
			setValue((Date) newValue, dirty);
			return;
		}
		String strValue = (String)newValue;
		try {
			// Text that getDateTimeFormat cannot parse stores null instead of keeping the old
			// value.
			setValue((Date) DateUtil.getDateTimeFormat().parseObject(strValue), dirty);
		} catch (ParseException e) {
			setValue((Date)null, dirty);
		}
	}
	
	@Override
	public String toString() {
		return getStringValue();
	}

	@Override
	public void traverse(ITraversal t) {
		t.visit(this);
	}

	@Override
	public void clear() {
		setValue((Date)null, true);
	}

	@Override
	public void cumulate(DateTimeNode summand) {
		// Dates do not cumulate
	}

	public XMLGregorianCalendar asXmlGregorianCalendar() {
		// Requires an initialized node.
		Check.assertTrue(isInitialized(), "dateTime not initialized");
		return DateUtil.toXmlGregorianCalendar(value);
	}
	
}
