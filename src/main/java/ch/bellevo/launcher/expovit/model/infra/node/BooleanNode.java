/*
 * Model node for a primitive boolean that is always initialized and starts as false. Every setter
 * ends in setBooleanValue, which returns early for an unchanged value and otherwise stores it and
 * calls fireEvent with the given dirty flag. Cumulating works as a logical OR over summands.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import ch.bellevo.launcher.expovit.model.infra.ITraversal;
import ch.bellevo.launcher.expovit.model.infra.LoggingContext;
import ch.bellevo.launcher.expovit.service.Services;

import java.math.BigInteger;

public class BooleanNode extends PrimitiveBase<BooleanNode> {

    private boolean value;

    public BooleanNode() {
        this(false);
    }

    public BooleanNode(boolean value) {
        this.value = value;
    }

    @Override
    public String getStringValue() {
        return Boolean.toString(value);
    }

    public void setBooleanValue(boolean newValue, boolean dirty) {
        if (isSameValue(this.value, newValue)) {
            return;
        }
        this.value = newValue;
        fireEvent(dirty);
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    String getXmlValueString() {
        return getStringValue();
    }

    @Override
    public String toString() {
        return getStringValue();
    }

    @Override
    public Boolean getValue() {
        return value;
    }

    public boolean getPrimitiveValue() {
        return value;
    }

    @Override
    public void parseValue(LoggingContext lctx, String value) {
        // Text other than true or false in any letter case is logged yet still applied, since
        // Boolean.parseBoolean turns "yes" into false; value must not be null.
        if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
            lctx.log(getPath() + Services.getText("605") + value);
        }
        setValue(Boolean.parseBoolean(value), true);
    }

    public void setValue(Object value) {
        setValue(value, true);
    }

    @Override
    public void setValue(Object newValue, boolean dirty) {
        // newValue must be a Boolean: null throws on unboxing and other types throw
        // ClassCastException.
        setBooleanValue((Boolean) newValue, dirty);
    }

    @Override
    public BooleanNode getCopy(ModelNode<?> newParent) {
        BooleanNode result = new BooleanNode(value);
        super.completeCopy(result, newParent);
        return result;
    }

    @Override
    public boolean isEqual(BooleanNode other) {
        return isSameValue(this.value, other.value);
    }

    @Override
    public void traverse(ITraversal t) {
        t.visit(this);
    }

    @Override
    public void clear() {
        // Boxes false through setValue(Object, boolean), resetting as a dirty change.
        setValue(false, true);
    }

    public BigInteger asBigInt() {
        // Maps true to 1 and false to 0.
        return getValue() ? BigInteger.ONE : BigInteger.ZERO;
    }

    @Override
    public void cumulate(BooleanNode summand) {
        if (summand == null) {
            return;
        }
        if (!summand.isInitialized()) {
            return;
        }
        // A false summand leaves this value as it is, and one true summand sets it true, so false,
        // false, true cumulates to true.
        if (summand.getValue()) {
            // If some of the summands is true, also the result becomes true
            setValue(true, true);
        }
    }
    
}
