/*
 * Writes the top-level element, named after the concrete class's simple name, stamps the schema
 * version on it as an attribute, and then writes the fields beneath it.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import ch.bellevo.launcher.expovit.model.infra.IXMLWriter;
import ch.bellevo.launcher.expovit.util.Const;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class RootNode<T extends RootNode<T>> extends ModelNode<T> implements IRootNode<T> {

	@Override
	public void printRootNode(final Node parent, final IXMLWriter writer) throws Exception {
		final Element node = writer.createElement(parent, getClass().getSimpleName());
		node.setAttribute(Const.SCHEMA_VERSION, Integer.toString(getSchemaVersion()));
		printFields(node, writer);
	}
}
