/*
 * Supplies the default value and the read dispatch for plain String fields, using the defaultValue
 * annotation text directly.
 */
package ch.bellevo.launcher.expovit.model.infra.nodetypes;

import ch.bellevo.launcher.expovit.model.infra.INodeFactory;
import ch.bellevo.launcher.expovit.model.infra.IObjectReader;
import ch.bellevo.launcher.expovit.model.infra.annotation.defaultValue;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;

import java.lang.reflect.Field;

import org.xml.sax.Attributes;

class StringNodeType implements INodeType {

    @Override
    public Object createDefault(ModelNode<?> parent, INodeFactory factory, Field field) {
        defaultValue annotation = field.getAnnotation(defaultValue.class);
        if (annotation == null) {
            // With no annotation the field starts as null rather than as an empty string.
            return null;
        }
        else {
            // The text is returned as written with no parsing, so unlike the numeric handlers this
            // branch cannot throw.
            return annotation.value();
        }
    }

    @Override
    public void handleRead(IObjectReader objectReader, Field field, Attributes attributes) throws Exception {
        objectReader.handleStringPrimitive(field);
    }

}
