/*
 * Describes one kind of field: createDefault supplies the initial value for a reflected field, and
 * handleRead passes reading of that field to the matching IObjectReader method.
 */
package ch.bellevo.launcher.expovit.model.infra.nodetypes;

import ch.bellevo.launcher.expovit.model.infra.INodeFactory;
import ch.bellevo.launcher.expovit.model.infra.IObjectReader;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;

import java.lang.reflect.Field;

import org.xml.sax.Attributes;

public interface INodeType {

	Object createDefault(ModelNode<?> parent, INodeFactory factory, Field field) throws Exception;

	void handleRead(IObjectReader reader, Field field, Attributes atts) throws Exception;

}
