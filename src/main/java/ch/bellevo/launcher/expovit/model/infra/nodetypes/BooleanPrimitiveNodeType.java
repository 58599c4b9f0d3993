/*
 * Derives a primitive boolean field's default from its defaultValue annotation, falling back to
 * false, and reads the field with the primitive boolean handler.
 */
package ch.bellevo.launcher.expovit.model.infra.nodetypes;

import ch.bellevo.launcher.expovit.model.infra.INodeFactory;
import ch.bellevo.launcher.expovit.model.infra.IObjectReader;
import ch.bellevo.launcher.expovit.model.infra.annotation.defaultValue;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;

import java.lang.reflect.Field;

import org.xml.sax.Attributes;

class BooleanPrimitiveNodeType implements INodeType {


    @Override
    public Object createDefault(ModelNode<?> parent, INodeFactory factory, Field field) {
        defaultValue annotation = field.getAnnotation(defaultValue.class);
        // A missing annotation yields Boolean.FALSE rather than null, matching the value a
        // primitive boolean starts with.
        if (annotation == null) {
            return Boolean.FALSE;
        }
        return Boolean.parseBoolean(annotation.value());
    }
    @Override
    public void handleRead(IObjectReader reader, Field field, Attributes atts) throws Exception {
        reader.handleBooleanPrimitive(field);
    }

}
