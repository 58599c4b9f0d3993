/*
 * Holds bytes as a model node value, converting to and from text with UTF-8 and treating a null
 * array as uninitialized. Setters end in setValue(byte[], boolean), which returns early for
 * unchanged values and otherwise stores the array and calls fireEvent, while parseValue assigns
 * without an event. XML output writes the decoded text as a CDATA child named after the field.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import ch.bellevo.launcher.expovit.model.infra.ITraversal;
import ch.bellevo.launcher.expovit.model.infra.IXMLWriter;
import ch.bellevo.launcher.expovit.model.infra.LoggingContext;
import ch.bellevo.launcher.expovit.util.Check;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class BinaryNode extends PrimitiveBase<BinaryNode> {
    
    public static interface Listener {
        public void changed(BinaryNode node);
    }

    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private byte[] value;

    public BinaryNode() {
    }

    /**
     * str must not be null.
     */
    public BinaryNode(String str) {
        this.value = str.getBytes(DEFAULT_CHARSET);
    }

    /**
     * Keeps the caller's array itself, not a duplicate; getCopy, getByteArray and asInputStream
     * share that same array.
     */
    public BinaryNode(byte[] content) {
        this.value = content;
    }

    @Override
    public String getStringValue() {
        if (!isInitialized()) {
            return "";
        }
        // Decoding and then re-encoding must give back the same bytes, which invalid UTF-8 does
        // not; the check message shows at most the first 20 bytes.
        String result = new String(value, DEFAULT_CHARSET);
        Check.assertTrue(Arrays.equals(value, result.getBytes(DEFAULT_CHARSET)),
                "Binary conversion error: " + Arrays.toString(Arrays.copyOf(value, Math.min(value.length, 20))));
        return result;
    }

    public void setStringValue(String value) {
        setValue(value.getBytes(DEFAULT_CHARSET));
    }

    @Override
    public void parseValue(LoggingContext lctx, String value) {
        Check.assertNotNull(value);
        // Skips isSameValue and fireEvent, so parsing raises no change event.
        this.value = value.getBytes(DEFAULT_CHARSET);
    }

    public void setValue(byte[] newValue) {
        setValue(newValue, true);
    }

    public void setValue(byte[] newValue, boolean dirty) {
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
    protected void printInitializedField(
            Node parent, IXMLWriter xmlWriter, String fieldName) {
        Element ezvSubElement = xmlWriter.createElement(parent, fieldName);
        xmlWriter.createCDATAChild(ezvSubElement, getStringValue());
    }

    @Override
    String getXmlValueString() {
        // Always empty; the bytes reach XML as CDATA in printInitializedField.
        return "";
    }

    @Override
    public String getValue() {
        return getStringValue();
    }

    @Override
    public String toString() {
        return getStringValue();
    }

    @Override
    public void setValue(Object newValue, boolean dirty) {
        // newValue must be null or a byte array, otherwise a ClassCastException follows.
        setValue((byte[]) newValue, dirty);
    }

    @Override
    public BinaryNode getCopy(ModelNode<?> newParent) {
        BinaryNode result = new BinaryNode(value);
        super.completeCopy(result, newParent);
        return result;
    }

    @Override
    public boolean isEqual(BinaryNode other) {
        return isSameValue(this.value, other.value);
    }

    @Override
    public void traverse(ITraversal t) {
        t.visit(this);
    }

    @Override
    public void clear() {
        // The null literal binds to the byte-array overload, clearing the value as a dirty change.
        setValue(null, true);
    }

    @Override
    public void cumulate(BinaryNode summand) {
        // Nothing to cumulate
    }

    public InputStream asInputStream() {
        // Requires an initialized node.
        Check.assertTrue(isInitialized());
        return new ByteArrayInputStream(value);
    }

    public byte[] getByteArray() {
        // Null when uninitialized.
        return value;
    }

}
