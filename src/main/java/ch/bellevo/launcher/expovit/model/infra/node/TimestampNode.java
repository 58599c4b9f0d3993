/*
 * Holds an optional Date as a model node, stored in XML as decimal milliseconds since the epoch
 * and shown through DateUtil formats. Values arrive through parseValue, setValue or clear, and
 * every change ends in setValue(Date, boolean). That method skips values isSameValue reports as
 * unchanged and otherwise stores the value and fires a change event. A null value counts as
 * uninitialized and renders as an empty string.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import ch.bellevo.launcher.expovit.model.infra.ITraversal;
import ch.bellevo.launcher.expovit.model.infra.LoggingContext;
import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.util.DateUtil;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class TimestampNode extends PrimitiveBase<TimestampNode> implements Comparable<TimestampNode> {

    /**
     * Null until a value is set; isInitialized, getStringValue and compareTo treat null as the
     * empty state.
     */
    private Date value;

    public TimestampNode() {
        this(null);
    }

    public TimestampNode(Date value) {
        this.value = value;
    }

    @Override
    String getXmlValueString() {
        return Long.toString(getValue().getTime());
    }

    @Override
    public void parseValue(LoggingContext context, String value) {
        try {
            // Text is read as epoch milliseconds, e.g. "1000" becomes a Date one second after the
            // epoch.
            setValue(new Date(Long.parseLong(value)), true);
        }
        catch (NumberFormatException nfe) {
            // Unparsable text clears the value instead of throwing, then logs the node path, a
            // localized text and the raw input.
            setValue(null, true);
            context.log(getPath() + Services.getText("612") + value);
        }
    }

    public void setValue(Date value, boolean fireEvent) {
        // Returning early means listeners get no event when the new value matches the stored one.
        if (isSameValue(this.value, value)) {
            return;
        }
        this.value = value;
        fireEvent(fireEvent);
    }

    @Override
    public boolean isInitialized() {
        return value != null;
    }

    @Override
    public Date getValue() {
        return value;
    }

    public String getEzvDate() {
        return DateUtil.formatEzvDate(value);
    }

    public String getDate() {
        return DateUtil.formatDate(value);
    }

    @Override
    public void cumulate(TimestampNode other) {
    }

    @Override
    public TimestampNode getCopy(ModelNode<?> parent) {
        // The copy gets this same Date instance, not a clone, and completeCopy then attaches it to
        // the given parent.
        TimestampNode result = new TimestampNode(value);
        super.completeCopy(result, parent);
        return result;
    }

    @Override
    public boolean isEqual(TimestampNode other) {
        return isSameValue(value, other.value);
    }

    @Override
    public String getStringValue() {
        if (!isInitialized()) {
            return "";
        }
        return DateUtil.getDateFormat().format(value);
    }

    @Override
    public void setValue(Object value, boolean fireEvent) {
        setValue((Date) value, fireEvent);
    }

    @Override
    public String toString() {
        return getStringValue();
    }

    @Override
    public void traverse(ITraversal traversal) {
        traversal.visit(this);
    }

    @Override
    public void clear() {
        setValue(null, true);
    }

    @Override
    public int compareTo(@NotNull TimestampNode o) {
        // Uninitialized timestamps equal each other and sort before any set one; two set values
        // compare chronologically.
        if (!isInitialized() && !o.isInitialized()) {
            return 0;
        }
        else if (isInitialized() && !o.isInitialized()) {
            return 1;
        }
        else if (!isInitialized() && o.isInitialized()) {
            return -1;
        }
		return value.compareTo(o.getValue());
    }

}
