/*
 * Holds one calendar date as separate year, month and day ints, with Integer.MIN_VALUE meaning no
 * date is set. Text comes in through parseValue or setValue, is checked with DateUtil.isEdecDate
 * and split into the three fields, and goes back out through DateUtil.asEdecDate. parseValue also
 * accepts a millisecond count. The setValue overloads fire a model event only when the formatted
 * value actually changes.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import ch.bellevo.launcher.expovit.model.infra.ITraversal;
import ch.bellevo.launcher.expovit.model.infra.LoggingContext;
import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.util.Check;
import ch.bellevo.launcher.expovit.util.DateUtil;

import java.util.Calendar;

public final class EdecDateNode extends PrimitiveBase<EdecDateNode> {

	/**
	 * Used as the empty marker for all three fields, but isInitialized tests only year, so code
	 * that sets or resets the fields keeps the three together.
	 */
	private static final int UNINITIALIZED_VALUE = Integer.MIN_VALUE;

	private int year = UNINITIALIZED_VALUE;
	private int month = UNINITIALIZED_VALUE;
	private int day = UNINITIALIZED_VALUE;

	public EdecDateNode() {
		// Uninitialized if created by default contructor
	}

	public EdecDateNode(String date) {
		// Messages for input that is neither a number nor a valid date go into a LoggingContext
		// made just for this call, and the node stays empty.
		parseValue(new LoggingContext(), date);
	}

	public EdecDateNode(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	String getXmlValueString() {
		return getStringValue();
	}

	private void setValue(String value) {
		if (value == null) {
			day = year = month = UNINITIALIZED_VALUE;
			return;
		}
		Check.assertTrue(DateUtil.isEdecDate(value), "Invalid date: " + value);
		// Reads at fixed offsets: characters 0-3 are the year, 5-6 the month and 8-9 the day, and
		// the characters at 4 and 7 are skipped.
		year = Integer.parseInt(value.substring(0, 4));
		month = Integer.parseInt(value.substring(5, 7));
		day = Integer.parseInt(value.substring(8, 10));
	}

	public void setValue(String value, boolean dirty) {
		// Compares against the formatted current value, which is null when the node is empty, so
		// clearing an empty node or setting the same date again fires no event.
		if (isSameValue(getValue(), value)) {
			return;
		}
		setValue(value);
		fireEvent(dirty);
	}

	@Override
	public boolean isInitialized() {
		return year != UNINITIALIZED_VALUE;
	}

	@Override
	public String getValue() {
		if (!isInitialized()) {
			return null;
		}
		return DateUtil.asEdecDate(year, month, day);
	}

	@Override
	public String getStringValue() {
		if (!isInitialized()) {
			// Unlike getValue, an empty node gives an empty string rather than null, and
			// getXmlValueString passes this on to the XML output.
			return "";
		}
		return getValue();
	}

	@Override
	public EdecDateNode getCopy(ModelNode<?> parent) {
		EdecDateNode result = new EdecDateNode(getYear(), getMonth(), getDay());
		super.completeCopy(result, parent);
		return result;
	}

	public int getDay() {
		return day;
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	@Override
	public boolean isEqual(EdecDateNode other) {
		return isSameValue(getValue(), other.getValue());
	}

	@Override
	public void parseValue(LoggingContext context, String str) {
		// Empty input leaves the current value untouched and logs nothing.
		if (str.isEmpty()) {
			return;
		}
		if (isLong(str)) {
			Calendar cal = DateUtil.createGregorianCalendar();
			// A string that Long.parseLong accepts, including one with a sign, is read as
			// milliseconds since the epoch.
			cal.setTimeInMillis(Long.parseLong(str));
			if (cal.get(Calendar.HOUR_OF_DAY) < 12) { // a time before noon counts as the previous day
				cal.add(Calendar.DAY_OF_MONTH, -1);
			}
			year = cal.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so January arrives as 0 and is stored as 1.
			month = cal.get(Calendar.MONTH) + 1;
			day = cal.get(Calendar.DAY_OF_MONTH);
			// The fields are assigned directly here, so the event fires even when the date did not
			// change.
			fireEvent();
		} else if (DateUtil.isEdecDate(str)) {
			setValue(str, true);
		} else {
			context.log(getPath() + Services.getText("606") + " " + str);
		}
	}

	private boolean isLong(String date) {
		try {
			Long.parseLong(date);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	public void setValue(Object value, boolean dirty) {
		if (value == null) {
			// The null literal binds to the String overload because it is more specific than
			// Object, so this calls setValue(String, boolean) and does not recurse.
			setValue(null, dirty);
		} else if (value instanceof String) {
			setValue((String) value, dirty);
		} else {
			Check.fail("Unexpected type for EdecDate: " + value.getClass().getName());
		}
	}

	@Override
	public String toString() {
		if (!isInitialized()) {
			return "";
		}
		return DateUtil.asEdecDate(year, month, day);
	}

	@Override
	public void traverse(ITraversal traversal) {
		traversal.visit(this);
	}

	@Override
	public void clear() {
		// Resets all three fields to the empty marker and fires a dirty event, unless the node was
		// already empty.
		setValue(null, true);
	}

	@Override
	public void cumulate(EdecDateNode other) {
	}

	/**
	 * Compares year, then month, then day, and returns false for equal dates. An empty node
	 * carries Integer.MIN_VALUE in its fields and therefore sorts before any set date.
	 */
	public boolean before(EdecDateNode date) {
		if (getYear() < date.getYear()) {
			return true;
		}
		if (getYear() > date.getYear()) {
			return false;
		}
		if (getMonth() < date.getMonth()) {
			return true;
		}
		if (getMonth() > date.getMonth()) {
			return false;
		}
		return getDay() < date.getDay();
	}

	public boolean isSame(EdecDateNode d2) {
		return getYear() == d2.getYear() && getMonth() == d2.getMonth() && getDay() == d2.getDay();
	}

	/**
	 * Compares the raw fields, as isSame does, whereas isEqual compares formatted strings.
	 * hashCode mixes the same three fields, so nodes that are equal here also hash alike.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		EdecDateNode that = (EdecDateNode) o;

		if (year != that.year) return false;
		if (month != that.month) return false;
		return day == that.day;
	}

	@Override
	public int hashCode() {
		int result = year;
		result = 31 * result + month;
		result = 31 * result + day;
		return result;
	}
}
