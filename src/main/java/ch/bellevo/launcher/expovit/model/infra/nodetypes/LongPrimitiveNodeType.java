/*
 * Supplies the default value and the read dispatch for primitive long fields; the returned value
 * is boxed to Long to fit the Object result.
 */
package ch.bellevo.launcher.expovit.model.infra.nodetypes;

import ch.bellevo.launcher.expovit.model.infra.INodeFactory;
import ch.bellevo.launcher.expovit.model.infra.IObjectReader;
import ch.bellevo.launcher.expovit.model.infra.annotation.defaultValue;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;

import java.lang.reflect.Field;

import org.xml.sax.Attributes;

class LongPrimitiveNodeType implements INodeType {

    @Override
    public Object createDefault(ModelNode<?> parent, INodeFactory factory, Field field) {
        defaultValue annotation = field.getAnnotation(defaultValue.class);
        if (annotation == null) {
            // A primitive cannot be null, so a missing annotation yields 0L; the L suffix makes
            // the value box to Long rather than Integer.
            return 0L;
        }
        else {
            // Text that is not a number, or that lies beyond the long range, throws
            // NumberFormatException.
            return Long.parseLong(annotation.value());
        }
    }

    @Override
    public void handleRead(IObjectReader objectReader, Field field, Attributes attributes) throws Exception {
        objectReader.handleLongPrimitive(field);
    }

}
