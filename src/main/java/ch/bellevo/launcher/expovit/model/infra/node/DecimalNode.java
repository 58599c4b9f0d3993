/*
 * Model node for a nullable Double kept rounded to a fixed count of fraction digits. setDigits
 * builds the format, and setValue(Number, boolean), where every setter ends, formats each non-null
 * value and parses it back before storing it and calling fireEvent. Text arrives through
 * parseValue, which strips separator characters and logs input it cannot parse, or through
 * setValue(Object, boolean). add and cumulate sum nodes as non-dirty changes and ignore
 * uninitialized summands.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import ch.bellevo.launcher.expovit.model.infra.ITraversal;
import ch.bellevo.launcher.expovit.model.infra.LoggingContext;
import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.util.Check;
import ch.bellevo.launcher.expovit.util.NumberUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

public class DecimalNode extends PrimitiveBase<DecimalNode> implements INumberNode<DecimalNode> {
    
    private Double value;
    /**
     * Only stored, returned and copied here; the format is built from fractionDigits alone.
     */
    private int totalDigits;
    private int fractionDigits;
    private DecimalFormat format;

    public DecimalNode(int totalDigits, int fractionDigits) {
        this(null, totalDigits, fractionDigits);
    }

    public DecimalNode(Double value, int totalDigits, int fractionDigits) {
        // setDigits must run first, because setValue rounds through getFormat, which needs the
        // format to exist.
        setDigits(totalDigits, fractionDigits);
        setValue(value, true);
    }

    @Override
    public String getStringValue() {
        if (!isInitialized()) {
            return "";
        }
        return getFormat().format(getValue());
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
        if (format == null || !isInitialized()) {
            return getStringValue();
        }
        return format.format(getValue());
    }

    @Override
    public Double getValue() {
        return value;
    }

    public void setValue(Number newValue) {
        setValue(newValue, true);
    }

    public void setValue(Number newValue, boolean dirty) {
        if (isSameValue(newValue)) {
            return;
        }
        if (newValue == null) {
            value = null;
        } else {
            try {
                // Rounds by formatting to fractionDigits places and parsing back, so with two
                // fraction digits 3.14159 is stored as 3.14; a ParseException leaves the node
                // uninitialized.
                this.value = getFormat().parse(getFormat().format(newValue)).doubleValue();
            } catch (ParseException e) {
                this.value = null;
            }
        }
        fireEvent(dirty);
    }
    
    /**
     * Compares as doubles, so an Integer 3 and a stored 3.0 count as the same; two nulls also
     * match, while one null does not.
     */
    private boolean isSameValue(Number newValue) {
        if (this.value == null && newValue == null) {
            return true;
        }
        if (this.value != null && newValue != null) {
            return this.value.doubleValue() == newValue.doubleValue();
        }
        return false;
    }
    @Override
    public void parseValue(LoggingContext lctx, String str) {
        String trimmed = str.trim();
        trimmed = trimmed.replace("\u2019", "");  // Strip typographic apostrophe
        trimmed = trimmed.replace(",", "");  // Strip ","
        // After stripping, " 1’234 " has become "1234"; text that is empty at this point leaves
        // the value unchanged.
        if (trimmed.isEmpty()) {
            return;
        }
        try {
            // NumberFormat.parse reads a leading number and ignores the rest, so "12abc" yields
            // 12; only text with no leading number is logged, together with the original string.
            setValue(getFormat().parse(trimmed), true);
        } catch (ParseException e) {
            lctx.log(getPath() + Services.getText("607") + str);
        }
    }
    @Override
    public void setValue(Object newValue, boolean dirty) {
        // Strings are parsed without parseValue's stripping and any failure stores null; other
        // non-null types must be a Number.
        if (newValue instanceof String) {
            try {
                setValue(getFormat().parse((String) newValue), dirty);
            } catch (Exception e) {
                setValue((Number)null, dirty);
            }
            return;
        }
        setValue((Number) newValue, dirty);
    }

    public int getTotalDigits() {
        return totalDigits;
    }

    public int getFractionDigits() {
        return fractionDigits;
    }

    /**
     * Equal minimum and maximum fraction digits fix the scale: with two fraction digits, 5 prints
     * with two zero decimals.
     */
    private void setDigits(int totalDigits, int fractionDigits) {
        this.fractionDigits = fractionDigits;
        this.totalDigits = totalDigits;
        format = NumberUtil.createNumberFormat();
        format.setMaximumFractionDigits(fractionDigits);
        format.setMinimumFractionDigits(fractionDigits);
    }

    @Override
    public DecimalNode getCopy(ModelNode<?> newParent) {
        DecimalNode result = new DecimalNode(value, totalDigits, fractionDigits);
        super.completeCopy(result, newParent);
        return result;
    }

    @Override
    public boolean isEqual(DecimalNode other) {
        return isSameValue(this.value, other.value);
    }

    public BigDecimal asBigDecimal() {
        // Requires an initialized node; BigDecimal.valueOf goes through Double.toString, so 3.14
        // becomes exactly 3.14 rather than its binary expansion.
        return BigDecimal.valueOf(value.doubleValue());
    }

    public NumberFormat getFormat() {
        Check.assertNotNull(format);
        return format;
    }
    
    public void add(DecimalNode summand) {
        if (summand == null) {
            return;
        }
        if (!summand.isInitialized()) {
            return;
        }
        // An uninitialized node takes the summand's value; otherwise the two are added, so 1.25
        // plus 2.5 gives 3.75, rounded again by setValue, with dirty false on both paths.
        if (!isInitialized()) {
            setValue(summand.value, false);
            return;
        }
        setValue(getValue().doubleValue() + summand.getValue().doubleValue(), false);
    }

    @Override
    public void cumulate(DecimalNode summand) {
        if (summand == null) {
            return;
        }
        add(summand);
    }

    @Override
    public void traverse(ITraversal t) {
        t.visit(this);
    }

    @Override
    public void clear() {
        setValue((Number)null, true);
    }

    @Override
    public Double getAsNumber() {
        return value;
    }

}
