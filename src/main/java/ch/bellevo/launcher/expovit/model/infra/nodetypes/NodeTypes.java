/*
 * Maps a field's declared Java class to the INodeType handler that creates its default value and
 * directs how it is read. The static initializer builds the registry once, and afterwards it is
 * only read through getNodeType. That method resolves enums by their supertype and other classes
 * by exact match, and it falls back to the ModelNode handler for anything unregistered.
 */
package ch.bellevo.launcher.expovit.model.infra.nodetypes;

import ch.bellevo.launcher.expovit.model.infra.node.BinaryNode;
import ch.bellevo.launcher.expovit.model.infra.node.BooleanNode;
import ch.bellevo.launcher.expovit.model.infra.node.DateNode;
import ch.bellevo.launcher.expovit.model.infra.node.DateTimeNode;
import ch.bellevo.launcher.expovit.model.infra.node.DecimalNode;
import ch.bellevo.launcher.expovit.model.infra.node.EdecDateNode;
import ch.bellevo.launcher.expovit.model.infra.node.EnumNode;
import ch.bellevo.launcher.expovit.model.infra.node.FileNode;
import ch.bellevo.launcher.expovit.model.infra.node.IntegralNode;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;
import ch.bellevo.launcher.expovit.model.infra.node.StringNode;
import ch.bellevo.launcher.expovit.model.infra.node.TimestampNode;
import ch.bellevo.launcher.expovit.model.infra.node.list.ListNode;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NodeTypes {

    /**
     * Keys are exact classes, so primitive and boxed forms such as int.class and Integer.class get
     * separate handlers with different defaults when no annotation is present.
     */
    private static final Map<Class<?>, INodeType> map = new HashMap<>();

    static {
        map.put(boolean.class, new BooleanPrimitiveNodeType());
        map.put(Boolean.class, new BooleanNodeType());
        map.put(int.class, new IntegerPrimitiveNodeType());
        map.put(Integer.class, new IntegerNodeType());
        map.put(long.class, new LongPrimitiveNodeType());
        map.put(Long.class, new LongNodeType());
        map.put(double.class, new DoublePrimitiveNodeType());
        map.put(Double.class, new DoubleNodeType());
        map.put(String.class, new StringNodeType());
        map.put(Date.class, new DateNodeType());
        map.put(Enum.class, new EnumNodeType());
        map.put(ListNode.class, new ListNodeNodeType());
        map.put(IntegralNode.class, new IntegralNodeNodeType());
        map.put(BooleanNode.class, new BooleanNodeNodeType());
        map.put(StringNode.class, new StringNodeNodeType());
        map.put(BinaryNode.class, new BinaryNodeNodeType());
        map.put(ModelNode.class, new ModelNodeNodeType());
        map.put(EnumNode.class, new EnumNodeNodeType());
        map.put(DateNode.class, new DateNodeNodeType());
        map.put(DateTimeNode.class, new DateTimeNodeType());
        map.put(EdecDateNode.class, new EdecDateNodeType());
        map.put(TimestampNode.class, new TimestampNodeNodeType());
        map.put(FileNode.class, new FileNodeType());
        map.put(DecimalNode.class, new DecimalNodeNodeType());
    }

    public static INodeType getNodeType(Class<?> type) {
        // Each enum is its own subclass of Enum, so an exact lookup would miss it, which is why
        // this check must come before the map lookup. A null type throws NullPointerException
        // here.
        if (Enum.class.isAssignableFrom(type)) {
            return map.get(Enum.class);
        }
        // Only exact matches are found: a subclass of a registered class such as ListNode is
        // missed and drops to the ModelNode fallback.
        INodeType result = map.get(type);
        if (result == null) {
            return map.get(ModelNode.class);
        }
        else {
            return result;
        }
    }

}
