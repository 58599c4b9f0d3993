/*
 * Contract for building a model tree from reflected fields. addFields and addField fill a
 * ModelNode field by field, createObject instantiates nested model nodes either for an owner's
 * field or from a bare class, and createList builds list nodes. The typed creators mostly come in
 * pairs: a createDefault variant that takes only the parent and field, and a create variant that
 * also takes an explicit default string and a LoggingContext for collecting messages. The
 * primitive creators return plain Java values instead of nodes.
 */
package ch.bellevo.launcher.expovit.model.infra;

import ch.bellevo.launcher.expovit.model.infra.node.BinaryNode;
import ch.bellevo.launcher.expovit.model.infra.node.BooleanNode;
import ch.bellevo.launcher.expovit.model.infra.node.DateNode;
import ch.bellevo.launcher.expovit.model.infra.node.DateTimeNode;
import ch.bellevo.launcher.expovit.model.infra.node.DecimalNode;
import ch.bellevo.launcher.expovit.model.infra.node.EdecDateNode;
import ch.bellevo.launcher.expovit.model.infra.node.EnumNode;
import ch.bellevo.launcher.expovit.model.infra.node.FileNode;
import ch.bellevo.launcher.expovit.model.infra.node.IntegralNode;
import ch.bellevo.launcher.expovit.model.infra.node.ListEntry;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;
import ch.bellevo.launcher.expovit.model.infra.node.StringNode;
import ch.bellevo.launcher.expovit.model.infra.node.TimestampNode;
import ch.bellevo.launcher.expovit.model.infra.node.list.ListNode;

import java.lang.reflect.Field;
import java.util.Date;

public interface INodeFactory {

    /**
     * Declared to throw Exception, as are both createObject forms and addField. createList and the
     * typed creators below declare no checked exceptions.
     */
    void addFields(ModelNode<?> node) throws Exception;
    
    <T extends ModelNode<T>> T createObject(ModelNode<?> owner, Field field) throws Exception;
    
    <T extends ModelNode<T>> T createObject(Class<T> clas) throws Exception;
    
    /**
     * Single-field counterpart of addFields, taking the reflected field to handle on the given
     * node.
     */
    void addField(ModelNode<?> node, Field field) throws Exception;
    
    <T extends ListEntry<T>> ListNode<T> createList(ModelNode<?> parent, Field field);

    /**
     * Integer, string, date, date-time, Edec date, timestamp, decimal and boolean each have a
     * default variant without a LoggingContext or default string. Binary, file and enum have no
     * such variant.
     */
    IntegralNode createDefaultInteger(ModelNode<?> parent, Field field);
    
    IntegralNode createInteger(LoggingContext loggingContext, ModelNode<?> parent, String defaultValue, Field field);
    
    StringNode createDefaultString(ModelNode<?> parent, Field field);
    
    StringNode createString(LoggingContext loggingContext, ModelNode<?> parent, String defaultValue, Field field);

    BinaryNode createBinary(LoggingContext loggingContext, ModelNode<?> parent, String defaultValue, Field field);
    
    <T extends Enum<T>> EnumNode<T> createEnum(String defaultValue, Field field, ModelNode<?> parent);
    
    /**
     * Both enum creators take the default first and the parent last, the reverse of the order used
     * by the other node creators.
     */
    Enum<?> createEnumPrimitive(final String defaultVal, final Field field, final ModelNode<?> parent);
    
    /**
     * The primitive creators take no parent or LoggingContext and return boxed values: Integer,
     * Long, Double, Boolean, Date for timestamps, and String.
     */
    Integer createIntegerPrimitive(final String defaultVal, Field field);
    
    Long createLongPrimitive(final String defaultVal, Field field);
    
    Double createDoublePrimitive(final String defaultVal, Field field);
    
    Boolean createBooleanPrimitive(final String defaultVal, Field field);
    
    Date createTimestampPrimitive(final String defaultVal, Field field);
    
    String createStringPrimitive(final String defaultVal, Field field);
    
    DateNode createDefaultDate(ModelNode<?> parent, final Field field);
    
    DateTimeNode createDefaultDateTime(ModelNode<?> parent, final Field field);
    
    EdecDateNode createDefaultEdecDate(ModelNode<?> parent, final Field field);
    
    DateNode createDate(LoggingContext loggingContext, ModelNode<?> parent, String defaultValue, Field field);
    
    DateTimeNode createDateTime(LoggingContext loggingContext, ModelNode<?> parent, String defaultValue, Field field);

    EdecDateNode createEdecDate(LoggingContext loggingContext, ModelNode<?> parent, String defaultValue, Field field);
    
    TimestampNode createTimestamp(LoggingContext loggingContext, ModelNode<?> parent, String defaultValue, final Field field);
    
    FileNode createFile(LoggingContext loggingContext, ModelNode<?> parent, String defaultValue, final Field field);
    
    TimestampNode createDefaultTimestamp(ModelNode<?> parent, final Field field);

    DecimalNode createDefaultDecimal(ModelNode<?> parent, final Field field);

    DecimalNode createDecimal(LoggingContext loggingContext, ModelNode<?> parent, String defaultValue, Field field);

    BooleanNode createDefaultBoolean(ModelNode<?> parent, final Field field);

    BooleanNode createBoolean(LoggingContext loggingContext, ModelNode<?> parent, String defaultValue, Field field);
    
}
