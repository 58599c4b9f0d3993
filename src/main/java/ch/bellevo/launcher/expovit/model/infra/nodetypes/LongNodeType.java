/*
 * Supplies the default value and the read dispatch for boxed Long fields, which NodeTypes selects
 * when a field's declared class is Long.
 */
package ch.bellevo.launcher.expovit.model.infra.nodetypes;

import ch.bellevo.launcher.expovit.model.infra.INodeFactory;
import ch.bellevo.launcher.expovit.model.infra.IObjectReader;
import ch.bellevo.launcher.expovit.model.infra.annotation.defaultValue;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;

import java.lang.reflect.Field;

import org.xml.sax.Attributes;

class LongNodeType implements INodeType {

    @Override
    public Object createDefault(ModelNode<?> parent, INodeFactory factory, Field field) {
        defaultValue annotation = field.getAnnotation(defaultValue.class);
        // With no defaultValue annotation the field stays null, whereas the long handler falls
        // back to 0L.
        if (annotation == null) {
            return null;
        }
        else {
            // The text is parsed on each call: "12345678901" fits a long, while non-numeric text
            // throws NumberFormatException.
            return Long.parseLong(annotation.value());
        }
    }

    @Override
    public void handleRead(IObjectReader objectReader, Field field, Attributes attributes) throws Exception {
        objectReader.handleLongPrimitive(field);
    }

}
