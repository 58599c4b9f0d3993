/*
 * Connects IntegralNode fields to the node factory for their default and to the object reader for
 * parsing; unlike the int handlers, it reads no defaultValue annotation itself.
 */
package ch.bellevo.launcher.expovit.model.infra.nodetypes;

import ch.bellevo.launcher.expovit.model.infra.INodeFactory;
import ch.bellevo.launcher.expovit.model.infra.IObjectReader;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;

import java.lang.reflect.Field;

import org.xml.sax.Attributes;

class IntegralNodeNodeType implements INodeType {

    @Override
    public Object createDefault(ModelNode<?> parent, INodeFactory factory, Field field) {
        return factory.createDefaultInteger(parent, field);
    }

    @Override
    public void handleRead(IObjectReader objectReader, Field field, Attributes attributes) throws Exception {
        // Reading goes through handleInteger, not through the handleIntegerPrimitive path used for
        // int and Integer fields.
        objectReader.handleInteger(field);
    }

}
