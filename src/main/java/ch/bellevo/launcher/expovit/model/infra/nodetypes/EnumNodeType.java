/*
 * Uses as a plain enum field's default the constant named by its defaultValue annotation, or null
 * without one, and reads the field with the reader's primitive enum handler.
 */
package ch.bellevo.launcher.expovit.model.infra.nodetypes;

import ch.bellevo.launcher.expovit.model.infra.INodeFactory;
import ch.bellevo.launcher.expovit.model.infra.IObjectReader;
import ch.bellevo.launcher.expovit.model.infra.annotation.defaultValue;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;

import java.lang.reflect.Field;

import org.xml.sax.Attributes;

@SuppressWarnings("unchecked")
class EnumNodeType implements INodeType {

    @Override
    public Object createDefault(ModelNode<?> parent, INodeFactory factory, Field field) {
        defaultValue annotation = field.getAnnotation(defaultValue.class);
        if (annotation == null) {
            return null;
        }
        // The declared field type must be an enum, or asSubclass throws ClassCastException. The
        // text must match a constant name exactly, e.g. "RED" for RED; otherwise valueOf throws
        // IllegalArgumentException.
        return Enum.valueOf(field.getType().asSubclass(Enum.class), annotation.value());
    }
    @Override
    public void handleRead(IObjectReader reader, Field field, Attributes atts) throws Exception {
        reader.handleEnumPrimitive(field);
    }

}
