/*
 * Builds an enum node field through the factory from the defaultValue annotation text, the field
 * and the parent, and reads the field with the reader's enum handler.
 */
package ch.bellevo.launcher.expovit.model.infra.nodetypes;

import ch.bellevo.launcher.expovit.model.infra.INodeFactory;
import ch.bellevo.launcher.expovit.model.infra.IObjectReader;
import ch.bellevo.launcher.expovit.model.infra.annotation.defaultValue;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;

import java.lang.reflect.Field;

import org.xml.sax.Attributes;

class EnumNodeNodeType implements INodeType {

    @Override
    public Object createDefault(ModelNode<?> parent, INodeFactory factory, Field field) {
        defaultValue annotation = field.getAnnotation(defaultValue.class);
        // The field must carry a defaultValue annotation, because its value is read without a null
        // check.
        return factory.createEnum(annotation.value(), field, parent);
    }

    @Override
    public void handleRead(IObjectReader reader, Field field, Attributes atts) throws Exception {
        reader.handleEnum(field);
    }

}
