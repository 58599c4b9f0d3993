/*
 * Lets the factory build a date-time field's default from parent and field, and hands reading to
 * the reader's date-time handler; XML attributes are not used.
 */
package ch.bellevo.launcher.expovit.model.infra.nodetypes;

import ch.bellevo.launcher.expovit.model.infra.INodeFactory;
import ch.bellevo.launcher.expovit.model.infra.IObjectReader;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;

import java.lang.reflect.Field;

import org.xml.sax.Attributes;

class DateTimeNodeType implements INodeType {

    @Override
    public Object createDefault(ModelNode<?> parent, INodeFactory factory, Field field) {
        return factory.createDefaultDateTime(parent, field);
    }

    @Override
    public void handleRead(IObjectReader reader, Field field, Attributes atts) throws Exception {
        reader.handleDateTime(field);
    }

}
