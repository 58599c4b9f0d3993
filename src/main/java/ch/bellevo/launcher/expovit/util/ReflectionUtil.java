package ch.bellevo.launcher.expovit.util;

import ch.bellevo.launcher.expovit.model.infra.node.INode;
import ch.bellevo.launcher.expovit.model.infra.node.ListEntry;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;
import ch.bellevo.launcher.expovit.model.infra.node.NodeBase;
import ch.bellevo.launcher.expovit.model.infra.node.RootNode;
import ch.bellevo.launcher.expovit.model.masterdata.DataNode;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reflection helpers for the model nodes. The persistable fields of a class are looked up once and
 * then cached.
 */
public class ReflectionUtil {

    /**
     * The infra base classes; their own fields (parent, listeners, flags) are never persisted.
     */
    private static final Set<Class<?>> INFRA_BASE_CLASSES = Set.of(
            NodeBase.class, ModelNode.class, RootNode.class, ListEntry.class, DataNode.class);

    private static final Map<Class<?>, List<Field>> persistableFields = new ConcurrentHashMap<>();

    /**
     * The non-static, non-transient fields declared by the class and its model superclasses, made
     * accessible. Superclass fields come first, then each class's fields in declaration order. The
     * returned list is shared and must not be changed.
     */
    public static List<Field> getPersistableFieldListForClass(Class<?> clazz) {
        return persistableFields.computeIfAbsent(clazz, ReflectionUtil::collectPersistableFields);
    }

    private static List<Field> collectPersistableFields(Class<?> clazz) {
        Deque<Class<?>> hierarchy = new ArrayDeque<>();
        for (Class<?> current = clazz; current != null && !INFRA_BASE_CLASSES.contains(current);
                current = current.getSuperclass()) {
            hierarchy.push(current);
        }
        List<Field> result = new ArrayList<>();
        for (Class<?> current : hierarchy) {
            for (Field field : current.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                    continue;
                }
                field.setAccessible(true);
                result.add(field);
            }
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * The node held in the persistable field with the given name. A name that matches no
     * persistable field fails.
     */
    public static INode<?> getField(ModelNode<?> node, String name) {
        for (Field field : getPersistableFieldListForClass(node.getClass())) {
            if (field.getName().equals(name)) {
                try {
                    return (INode<?>) field.get(node);
                } catch (IllegalAccessException e) {
                    throw Check.fail(e);
                }
            }
        }
        throw Check.fail("no persistable field", name, "in", node.getClass().getName());
    }

    /**
     * The field's declared type, cast unchecked to the class type the caller expects. The whole
     * class type is the type parameter, so javac can infer it inside a generic call such as
     * createObject(getTypedFieldTypeBestEffort(field)).
     */
    @SuppressWarnings("unchecked")
    public static <C extends Class<?>> C getTypedFieldTypeBestEffort(Field field) {
        return (C) field.getType();
    }

    /**
     * The class, cast unchecked to the class type the caller expects.
     */
    @SuppressWarnings("unchecked")
    public static <C extends Class<?>> C getTypedClassBestEffort(Class<?> clazz) {
        return (C) clazz;
    }

}
