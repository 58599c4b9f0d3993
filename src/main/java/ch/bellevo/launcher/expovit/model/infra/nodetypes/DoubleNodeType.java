/*
 * Derives a boxed double field's default from its defaultValue annotation and reads the field with
 * the reader's primitive double handler.
 */
package ch.bellevo.launcher.expovit.model.infra.nodetypes;

import ch.bellevo.launcher.expovit.model.infra.INodeFactory;
import ch.bellevo.launcher.expovit.model.infra.IObjectReader;
import ch.bellevo.launcher.expovit.model.infra.annotation.defaultValue;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;

import java.lang.reflect.Field;

import org.xml.sax.Attributes;

class DoubleNodeType implements INodeType {

    @Override
    public Object createDefault(ModelNode<?> parent, INodeFactory factory, Field field) {
        defaultValue annotation = field.getAnnotation(defaultValue.class);
        // Without the annotation the default is null.
        if (annotation == null) {
            return null;
        }
        // Double.parseDouble accepts text such as "2.5" or "1e3" and throws NumberFormatException
        // on other text.
        return Double.parseDouble(annotation.value());
    }

    @Override
    public void handleRead(IObjectReader reader, Field field, Attributes atts) throws Exception {
        reader.handleDoublePrimitive(field);
    }

}
