/*
 * Model node holding a java.util.Date, with null meaning uninitialized. Values arrive through
 * parseValue, which applies only strings that DateUtil.isEdecDate accepts and logs the rest, or
 * through setters that all end in setValue(Date, boolean) and call fireEvent with the given dirty
 * flag. XML output and getDateAsString use DateUtil.formatEzvDate, while getStringValue and string
 * input to setValue(Object, boolean) use DateUtil.getDateFormat.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import ch.bellevo.launcher.expovit.model.infra.ITraversal;
import ch.bellevo.launcher.expovit.model.infra.LoggingContext;
import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.util.Check;
import ch.bellevo.launcher.expovit.util.DateUtil;

import java.text.ParseException;
import java.util.Date;

import javax.xml.datatype.XMLGregorianCalendar;

public final class DateNode extends PrimitiveBase<DateNode> {

    private Date value;

    public DateNode() {
        this(null);
    }

    public DateNode(Date value) {
        this.value = value;
    }

    @Override
    String getXmlValueString() {
        return DateUtil.formatEzvDate(getValue());
    }

    public void setValue(Date newValue) {
        setValue(newValue, true);
    }

    // If the new value equals the current one, no event is sent.
    public void setValue(Date newValue, boolean dirty) {
        if (isSameValue(this.value, newValue)) {
            return;
        }
        this.value = newValue;
        // parseValue and clear pass true for dirty.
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

    public String getDateAsString() {
        return DateUtil.formatEzvDate(value);
    }

    @Override
    public DateNode getCopy(ModelNode<?> newParent) {
        // The copy references the same Date object, so mutating the Date from one node's getValue
        // affects both.
        DateNode result = new DateNode(value);
        super.completeCopy(result, newParent);
        return result;
    }

    @Override
    public boolean isEqual(DateNode other) {
        return isSameValue(this.value, other.value);
    }

    @Override
    public String getStringValue() {
        if (!isInitialized()) {
            return "";
        }
        return DateUtil.getDateFormat().format(value);
    }

    @Override
    public void parseValue(LoggingContext lctx, String str) {
        // An empty string keeps the current value rather than clearing it; str must not be null.
        if (str.isEmpty()) {
            return;
        }
        // A rejected string is logged with the node path and leaves the value as it was.
        if (!DateUtil.isEdecDate(str)) {
            lctx.log(getPath() + Services.getText("606") + " " + str);
            return;
        }
        setValue(DateUtil.getDate(str), true);
    }

    @Override
    public void setValue(Object newValue, boolean dirty) {
        // Null clears the value and a Date is stored as it is; anything else must be a String, or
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
            // Text that getDateFormat cannot parse stores null instead of keeping the old value.
            setValue((Date) DateUtil.getDateFormat().parseObject(strValue), dirty);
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
    public void cumulate(DateNode summand) {
        // Dates do not cumulate
    }

    public XMLGregorianCalendar asXmlGregorianCalendar() {
        // Requires an initialized node.
        Check.assertTrue(isInitialized(), "date not initialized");
        return DateUtil.toXmlGregorianCalendar(value);
    }

}
