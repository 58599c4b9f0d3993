/*
 * Connects ListNode fields to the factory, which builds the list default, and to the reader, which
 * handles the list during parsing.
 */
package ch.bellevo.launcher.expovit.model.infra.nodetypes;

import ch.bellevo.launcher.expovit.model.infra.INodeFactory;
import ch.bellevo.launcher.expovit.model.infra.IObjectReader;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;

import java.lang.reflect.Field;

import org.xml.sax.Attributes;

class ListNodeNodeType implements INodeType {

    @Override
    public Object createDefault(ModelNode<?> parent, INodeFactory factory, Field field) {
        return factory.createList(parent, field);
    }

    @Override
    public void handleRead(IObjectReader objectReader, Field field, Attributes attributes) throws Exception {
        // Unlike the scalar handlers, this one forwards the element's SAX attributes to the
        // reader.
        objectReader.handleList(field, attributes);
    }

}
