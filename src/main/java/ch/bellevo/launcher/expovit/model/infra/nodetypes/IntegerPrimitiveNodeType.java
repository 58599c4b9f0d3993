/*
 * Supplies the default value and the read dispatch for primitive int fields; the result is boxed
 * to Integer because createDefault returns Object.
 */
package ch.bellevo.launcher.expovit.model.infra.nodetypes;

import ch.bellevo.launcher.expovit.model.infra.INodeFactory;
import ch.bellevo.launcher.expovit.model.infra.IObjectReader;
import ch.bellevo.launcher.expovit.model.infra.annotation.defaultValue;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;

import java.lang.reflect.Field;

import org.xml.sax.Attributes;

class IntegerPrimitiveNodeType implements INodeType {

    @Override
    public Object createDefault(ModelNode<?> parent, INodeFactory factory, Field field) {
        defaultValue annotation = field.getAnnotation(defaultValue.class);
        if (annotation == null) {
            // A primitive field cannot hold null, so a missing defaultValue annotation yields 0.
            return 0;
        }
        else {
            // An annotation value of "42" yields 42, while text outside the int range throws
            // NumberFormatException.
            return Integer.parseInt(annotation.value());
        }
    }

    @Override
    public void handleRead(IObjectReader objectReader, Field field, Attributes attributes) throws Exception {
        objectReader.handleIntegerPrimitive(field);
    }

}
