/*
 * Gives each binary field a new BinaryNode without a parent and without using the factory. Reading
 * is passed to the reader's binary handler, and the XML attributes are not used.
 */
package ch.bellevo.launcher.expovit.model.infra.nodetypes;

import ch.bellevo.launcher.expovit.model.infra.INodeFactory;
import ch.bellevo.launcher.expovit.model.infra.IObjectReader;
import ch.bellevo.launcher.expovit.model.infra.node.BinaryNode;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;

import java.lang.reflect.Field;

import org.xml.sax.Attributes;

class BinaryNodeNodeType implements INodeType {

    @Override
    public Object createDefault(ModelNode<?> parent, INodeFactory factory, Field field) {
        return new BinaryNode();
    }

    @Override
    public void handleRead(IObjectReader reader, Field field, Attributes atts) throws Exception {
        reader.handleBinary(field);
    }

}
