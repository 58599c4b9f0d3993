/*
 * Lets the factory build an EdecDate field's default from parent and field, and hands reading to
 * the reader's handleEdecDate method; XML attributes are not used.
 */
package ch.bellevo.launcher.expovit.model.infra.nodetypes;

import ch.bellevo.launcher.expovit.model.infra.INodeFactory;
import ch.bellevo.launcher.expovit.model.infra.IObjectReader;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;

import java.lang.reflect.Field;

import org.xml.sax.Attributes;

class EdecDateNodeType implements INodeType {

    @Override
    public Object createDefault(ModelNode<?> parent, INodeFactory factory, Field field) {
        return factory.createDefaultEdecDate(parent, field);
    }

    @Override
    public void handleRead(IObjectReader reader, Field field, Attributes atts) throws Exception {
        reader.handleEdecDate(field);
    }

}
