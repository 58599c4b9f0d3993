/*
 * Handles nested model objects and, through the NodeTypes fallback, every field class without its
 * own registration. The default is a newly created child node whose fields the factory then
 * populates.
 */
package ch.bellevo.launcher.expovit.model.infra.nodetypes;

import ch.bellevo.launcher.expovit.model.infra.INodeFactory;
import ch.bellevo.launcher.expovit.model.infra.IObjectReader;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;

import java.lang.reflect.Field;

import org.xml.sax.Attributes;

class ModelNodeNodeType implements INodeType {

    @Override
    public Object createDefault(ModelNode<?> parent, INodeFactory factory, Field field) throws Exception {
        ModelNode<?> result = factory.createObject(parent, field);
        // addFields needs the created instance, so it must run after createObject and before the
        // node is returned.
        factory.addFields(result);
        return result;
    }

    @Override
    public void handleRead(IObjectReader objectReader, Field field, Attributes attributes) throws Exception {
        objectReader.handleObject(field, attributes);
    }

}
