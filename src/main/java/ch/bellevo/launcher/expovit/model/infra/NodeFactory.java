/*
 * Builds model trees by reflection: create instantiates a ModelNode subclass, marks it mandatory
 * and fills its persistable fields through addFields. For each field, NodeTypes picks a handler by
 * the field's declared type, and that handler calls back into this factory's create or
 * createDefault methods. Those methods read the field's annotations to configure the node, then
 * complete attaches it to its parent with the field name and mandatory flag. Value variants parse
 * a string through the node's parseValue with a LoggingContext; default variants either leave the
 * node empty or send the annotated default through the same parse path.
 */
package ch.bellevo.launcher.expovit.model.infra;

import ch.bellevo.launcher.expovit.model.infra.annotation.decimalSpec;
import ch.bellevo.launcher.expovit.model.infra.annotation.defaultValue;
import ch.bellevo.launcher.expovit.model.infra.annotation.enumType;
import ch.bellevo.launcher.expovit.model.infra.annotation.integralSpec;
import ch.bellevo.launcher.expovit.model.infra.annotation.listType;
import ch.bellevo.launcher.expovit.model.infra.annotation.mandatory;
import ch.bellevo.launcher.expovit.model.infra.annotation.maxlen;
import ch.bellevo.launcher.expovit.model.infra.annotation.trimmed;
import ch.bellevo.launcher.expovit.model.infra.annotation.validator;
import ch.bellevo.launcher.expovit.model.infra.node.BinaryNode;
import ch.bellevo.launcher.expovit.model.infra.node.BooleanNode;
import ch.bellevo.launcher.expovit.model.infra.node.DateNode;
import ch.bellevo.launcher.expovit.model.infra.node.DateTimeNode;
import ch.bellevo.launcher.expovit.model.infra.node.DecimalNode;
import ch.bellevo.launcher.expovit.model.infra.node.EdecDateNode;
import ch.bellevo.launcher.expovit.model.infra.node.EnumNode;
import ch.bellevo.launcher.expovit.model.infra.node.FileNode;
import ch.bellevo.launcher.expovit.model.infra.node.IStringNodeValidator;
import ch.bellevo.launcher.expovit.model.infra.node.IntegralNode;
import ch.bellevo.launcher.expovit.model.infra.node.ListEntry;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;
import ch.bellevo.launcher.expovit.model.infra.node.NodeBase;
import ch.bellevo.launcher.expovit.model.infra.node.StringNode;
import ch.bellevo.launcher.expovit.model.infra.node.TimestampNode;
import ch.bellevo.launcher.expovit.model.infra.node.list.ListNode;
import ch.bellevo.launcher.expovit.model.infra.nodetypes.NodeTypes;
import ch.bellevo.launcher.expovit.util.Check;
import ch.bellevo.launcher.expovit.util.Const;
import ch.bellevo.launcher.expovit.util.DateUtil;
import ch.bellevo.launcher.expovit.util.ReflectionUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Date;

public class NodeFactory implements INodeFactory {

    /**
     * Uses a fresh factory on each call and rethrows any checked reflection or construction
     * exception through Check.fail, so callers need not declare Exception.
     */
    public static <T extends ModelNode<T>> T create(Class<T> type) {
        try {
            return new NodeFactory().createNode(type);
        } catch (Exception e) {
            throw Check.fail(e);
        }
    }

    /**
     * The type needs a declared no-arg constructor. The root is always mandatory, while children
     * get their flag from the mandatory annotation in complete.
     */
    public <T extends ModelNode<T>> T createNode(Class<T> type) throws Exception{
        T result = type.getDeclaredConstructor().newInstance();
        result.setMandatory(true);
        addFields(result);
        return result;
    }

    /**
     * postConstructionNotification runs only after every persistable field has been assigned, so
     * the node sees all its children at that point.
     */
    public void addFields(ModelNode<?> parent) throws Exception {
        for (Field field : ReflectionUtil.getPersistableFieldListForClass(parent.getClass())) {
            addField(parent, field);
        }
        parent.postConstructionNotification();
    }

    /**
     * The handler receives this factory so it can call the matching create method; any exception
     * from creation or from Field.set propagates unchanged.
     */
    public void addField(ModelNode<?> node, Field f) throws Exception{
        Object obj = NodeTypes.getNodeType(f.getType()).createDefault(node, this, f);
        if (obj instanceof NodeBase) {
            // if node was created as default, it does not count as read value.
            ((NodeBase<?>)obj).setReadValue(false);
        }
        // Values that are not a NodeBase skip the read flag and are assigned as they are.
        f.set(node, obj);
    }

    /**
     * Only the presence of the annotation counts; it has no value to read.
     */
    static boolean isMandatory(Field f) {
        return f.getAnnotation(mandatory.class) != null;
    }

    /**
     * The concrete class comes from the field's generic type. A default value only matters when it
     * equals Const.ENABLED, which switches the object on; any other default is ignored. This
     * method does not call addFields on the new object.
     */
    public <T extends ModelNode<T>> T createObject(ModelNode<?> parent, Field f) throws Exception{
        T result = createObject(
            ReflectionUtil.getTypedFieldTypeBestEffort(f));
        String defaultValue = getDefaultValue(f);
        if (defaultValue != null && defaultValue.equals(Const.ENABLED)) {
            result.setEnabled(true);
        }
        return complete(parent, result, f);
    }

    public <T extends ModelNode<T>> T createObject(Class<T> clazz) throws Exception{
        return clazz.getDeclaredConstructor().newInstance();
    }

    /**
     * A missing listType annotation fails through Check.assertNotNull; a missing maxlen passes
     * null to ListNode instead of a limit.
     */
    public <T extends ListEntry<T>> ListNode<T> createList(ModelNode<?> node, Field f) {
        listType type = f.getAnnotation(listType.class);
        Check.assertNotNull(type, "missing listType-annotation:", f);
        maxlen annotationMaxlen = f.getAnnotation(maxlen.class);
        Integer maxlenInt = annotationMaxlen == null ? null : annotationMaxlen.value();
        Class<T> clazz = ReflectionUtil.getTypedClassBestEffort(type.value());
        return complete(node, new ListNode<T>(clazz, maxlenInt), f);
    }

    /**
     * The node is completed before parsing, so parseValue runs on a node that already has its
     * parent, field name and mandatory flag.
     */
    public BooleanNode createBoolean(LoggingContext context, ModelNode<?> parent, String value, Field f) {
        BooleanNode bn = new BooleanNode();
        complete(parent, bn, f);
        bn.parseValue(context, value);
        return bn;
    }

    /**
     * Without a default the node stays unparsed; with one, the default string goes through
     * createBoolean with a fresh LoggingContext, just like read data.
     */
    public BooleanNode createDefaultBoolean(ModelNode<?> node, Field f) {
        String defaultValue = getDefaultValue(f);
        if (defaultValue == null) {
            return complete(node, new BooleanNode(), f);
        } else {
            return createBoolean(new LoggingContext(), node, defaultValue, f);
        }
    }

    /**
     * Both paths go through completeInteger, so the digit limit from integralSpec is set before
     * any default is parsed.
     */
    public IntegralNode createDefaultInteger(ModelNode<?> node, Field f) {
        String defaultValue = getDefaultValue(f);
        if (defaultValue == null) {
            return completeInteger(node, new IntegralNode(null), f);
        } else {
            return createInteger(new LoggingContext(), node, defaultValue, f);
        }
    }

    public IntegralNode createInteger(LoggingContext context, ModelNode<?> parent, String value, Field f) {
        IntegralNode result = new IntegralNode();
        completeInteger(parent, result, f);
        result.parseValue(context, value);
        return result;
    }

    /**
     * The primitive creators ignore the field, take no LoggingContext and let
     * NumberFormatException escape on malformed input.
     */
    public Integer createIntegerPrimitive(String value, Field f) {
        return Integer.parseInt(value);
    }

    public Long createLongPrimitive(String value, Field f) {
        return Long.parseLong(value);
    }

    public Double createDoublePrimitive(String value, Field f) {
        return Double.parseDouble(value);
    }

    /**
     * The string is read as epoch milliseconds, so "0" gives 1970-01-01T00:00:00 UTC.
     */
    public Date createTimestampPrimitive(String value, Field f) {
        return new Date(Long.parseLong(value));
    }

    public String createStringPrimitive(String value, Field f) {
        return value;
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case; every other string,
     * including null, gives false.
     */
    public Boolean createBooleanPrimitive(String value, Field f) {
        return Boolean.parseBoolean(value);
    }

    /**
     * Both paths require a decimalSpec annotation, because internalCreateDecimal reads it through
     * getAnnotation, which fails when it is absent.
     */
    public DecimalNode createDefaultDecimal(ModelNode<?> node, Field f) {
        String defaultValue = getDefaultValue(f);
        if (defaultValue == null) {
            return internalCreateDecimal(node, f);
        } else {
            return createDecimal(new LoggingContext(), node, defaultValue, f);
        }
    }

    public DecimalNode createDecimal(LoggingContext context, ModelNode<?> parent, String value, Field f) {
        DecimalNode result = internalCreateDecimal(parent, f);
        result.parseValue(context, value);
        return result;
    }

    /**
     * totalDigits and fractionDigits from the annotation become the node's precision before it is
     * attached.
     */
    private DecimalNode internalCreateDecimal(ModelNode<?> parent, Field f) {
        decimalSpec decimalSpec = getAnnotation(f, decimalSpec.class);
        DecimalNode n = new DecimalNode(decimalSpec.totalDigits(), decimalSpec.fractionDigits());
        return complete(parent, n, f);
    }

    /**
     * Unlike the boolean and integer defaults, a string field is always parsed: a missing default
     * becomes the empty string.
     */
    public StringNode createDefaultString(ModelNode<?> node, Field f) {
        String defaultValue = getDefaultValue(f);
        defaultValue = defaultValue == null ? "" : defaultValue;
        return createString(new LoggingContext(), node, defaultValue, f);
    }

    /**
     * Validator and trim flag are set before parseValue so both apply to the first value. Without
     * a maxlen annotation the limit is Integer.MAX_VALUE.
     */
    public StringNode createString(LoggingContext context, ModelNode<?> node, String value, Field f) {
        Check.assertNotNull(value);
        int maxlen = getMaxLen(f);
        StringNode result = new StringNode(maxlen);
        result.setValidator(getValidation(f));
        result.setTrimmed(getTrimmed(f));
        complete(node, result, f);
        result.parseValue(context, value);
        return result;
    }

    /**
     * The string goes straight into the constructor; there is no parseValue call and the context
     * is unused.
     */
    public BinaryNode createBinary(LoggingContext context, ModelNode<?> node, String string, Field f) {
        Check.assertNotNull(string);
        BinaryNode result = new BinaryNode(string);
        complete(node, result, f);
        return result;
    }

    private int getMaxLen(Field f) {
        maxlen anno = f.getAnnotation(maxlen.class);
        if (anno == null) {
            return Integer.MAX_VALUE;
        } else {
            return anno.value();
        }
    }

    /**
     * A new validator instance is built per field from the annotation's class with its no-arg
     * constructor; a failure is rethrown with the field in the message.
     */
    private IStringNodeValidator getValidation(Field f) {
        validator anno = f.getAnnotation(validator.class);
        try {
            return anno == null ? null : anno.value().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw Check.fail(e, "validation could not be loaded for field", f);
        }
    }

    private boolean getTrimmed(Field f) {
        return f.getAnnotation(trimmed.class) != null;
    }

    private static <T extends Enum<T>> Class<T> getEnumType(Field f) {
        enumType anno = getAnnotation(f, enumType.class);
        return ReflectionUtil.getTypedClassBestEffort(anno.value());
    }

    /**
     * Enum.valueOf matches the constant name exactly and is case-sensitive; an unknown name
     * becomes a Check.fail naming the value and field.
     */
    public <T extends Enum<T>> EnumNode<T> createEnum(String value, Field f, ModelNode<?> node) {
        try {
            T e = Enum.valueOf(NodeFactory.<T>getEnumType(f), value);
            return complete(node, new EnumNode<>(e), f);
        }
        catch (IllegalArgumentException e) {
            throw Check.fail(e, "enum constant", value, "not found on field", f);
        }
    }

    /**
     * Uses the field's own declared type instead of the enumType annotation. A field whose type is
     * not an enum throws ClassCastException from asSubclass, which is not caught here.
     */
    public Enum<?> createEnumPrimitive(String value, Field f, ModelNode<?> node) {
        try {
            Class<Enum> subClass = (Class<Enum>) f.getType().asSubclass(Enum.class);
            return Enum.valueOf(subClass, value);
        }
        catch (IllegalArgumentException e) {
            throw Check.fail(e, "enum constant", value, "not found on field", f);
        }
    }

    private String getDefaultValue(Field f) {
        defaultValue anno = f.getAnnotation(defaultValue.class);
        return anno == null ? null : anno.value();
    }

    public DateNode createDate(LoggingContext context, ModelNode<?> parent, String value, Field f) {
        DateNode result = new DateNode();
        complete(parent, result, f);
        result.parseValue(context, value);
        return result;
    }

    public DateTimeNode createDateTime(LoggingContext context, ModelNode<?> parent, String value, Field f) {
        DateTimeNode result = new DateTimeNode();
        complete(parent, result, f);
        result.parseValue(context, value);
        return result;
    }

    public EdecDateNode createEdecDate(LoggingContext context, ModelNode<?> parent, String value, Field f) {
        EdecDateNode result = new EdecDateNode();
        complete(parent, result, f);
        result.parseValue(context, value);
        return result;
    }

    /**
     * Const.NOW yields the time at node creation; other defaults go through DateUtil.getDate
     * rather than parseValue, so no LoggingContext is involved.
     */
    public DateNode createDefaultDate(ModelNode<?> node, Field f) {
        String dateStr = getDefaultValue(f);
        if (dateStr == null) {
            return complete(node, new DateNode(), f);
        } else {
            Date value = dateStr.equals(Const.NOW) ? new Date() : DateUtil.getDate(dateStr);
            return complete(node, new DateNode(value), f);
        }
    }

    public DateTimeNode createDefaultDateTime(ModelNode<?> node, Field f) {
        String dateStr = getDefaultValue(f);
        if (dateStr == null) {
            return complete(node, new DateTimeNode(), f);
        } else {
            Date value = dateStr.equals(Const.NOW) ? new Date() : DateUtil.getDateTime(dateStr);
            return complete(node, new DateTimeNode(value), f);
        }
    }

    /**
     * The default is checked with DateUtil.isEdecDate and then handed to the node as the raw
     * string, without conversion to Date.
     */
    public EdecDateNode createDefaultEdecDate(ModelNode<?> node, Field f) {
        String dateStr = getDefaultValue(f);
        if (dateStr == null) {
            return complete(node, new EdecDateNode(), f);
        } else {
            Check.assertTrue(DateUtil.isEdecDate(dateStr), "Wrong date format (yyyy-MM-dd expected): " + dateStr);
            return complete(node, new EdecDateNode(dateStr), f);
        }
    }

    public TimestampNode createTimestamp(LoggingContext context, ModelNode<?> parent, String value, Field f) {
        TimestampNode result = new TimestampNode();
        complete(parent, result, f);
        result.parseValue(context, value);
        return result;
    }

    /**
     * Only a missing default or Const.NOW is accepted; any other default string fails at
     * construction.
     */
    public TimestampNode createDefaultTimestamp(ModelNode<?> node, Field f) {
        String dateStr = getDefaultValue(f);
        if (dateStr == null) {
            return complete(node, new TimestampNode(null), f);
        }
        else
        if (dateStr.equals(Const.NOW)) {
            return complete(node, new TimestampNode(new Date()), f);
        }
        else {
            throw Check.fail("unexpected default value for timestamp:", dateStr);
        }
    }

    public FileNode createFile(LoggingContext context, ModelNode<?> parent, String value, Field f) {
        FileNode result = new FileNode();
        complete(parent, result, f);
        result.parseValue(context, value);
        return result;
    }

    /**
     * Without integralSpec the digit limit is Integer.MAX_VALUE. For example, digits set to 5
     * passes 5 to setMaxNumberOfDigits.
     */
    private IntegralNode completeInteger(ModelNode<?> parent, IntegralNode n, Field f) {
        integralSpec spec = f.getAnnotation(integralSpec.class);
        if (spec != null) {
            n.setMaxNumberOfDigits(spec.digits());
        } else {
            n.setMaxNumberOfDigits(Integer.MAX_VALUE);
        }
        return complete(parent, n, f);
    }


    /**
     * Unlike the direct f.getAnnotation calls elsewhere, this fails with the annotation and field
     * named instead of returning null.
     */
    private static <T extends Annotation>T getAnnotation(Field f, Class<T> anno) {
        T result = f.getAnnotation(anno);
        Check.assertNotNull(result, "missing annotation", anno, "on field", f);
        return result;
    }

    /**
     * Every node built here passes through this step. The parent must be non-null, and a child
     * without the mandatory annotation becomes optional. The same node is returned so callers can
     * chain it.
     */
    private <T extends NodeBase<T>> T complete(ModelNode<?> parent, T node, Field f) {
        Check.assertNotNull(parent);
        node.setMandatory(isMandatory(f));
        node.setFieldName(f.getName());
        node.setParent(parent);
        return node;
    }
}
