/*
 * Supplies the default value and the read dispatch for fields declared as boxed Integer, which
 * NodeTypes selects by the field's declared class.
 */
package ch.bellevo.launcher.expovit.model.infra.nodetypes;

import ch.bellevo.launcher.expovit.model.infra.INodeFactory;
import ch.bellevo.launcher.expovit.model.infra.IObjectReader;
import ch.bellevo.launcher.expovit.model.infra.annotation.defaultValue;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;

import java.lang.reflect.Field;

import org.xml.sax.Attributes;

class IntegerNodeType implements INodeType {

    @Override
    public Object createDefault(ModelNode<?> parent, INodeFactory factory, Field field) {
        defaultValue annotation = field.getAnnotation(defaultValue.class);
        // Without a defaultValue annotation the field starts as null, while the int handler starts
        // at 0.
        if (annotation == null) {
            return null;
        }
        else {
            // The text is parsed on every call, and a non-numeric value such as "abc" throws
            // NumberFormatException.
            return Integer.parseInt(annotation.value());
        }
    }

    @Override
    public void handleRead(IObjectReader objectReader, Field field, Attributes attributes) throws Exception {
        objectReader.handleIntegerPrimitive(field);
    }

}
