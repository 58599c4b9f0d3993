/*
 * A node that reports a schema version and prints itself as a root under a given DOM node.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import ch.bellevo.launcher.expovit.model.infra.IXMLWriter;

import org.w3c.dom.Node;

public interface IRootNode<T extends INode<T>> extends INode<T> {

	public abstract int getSchemaVersion();

	public abstract void printRootNode(Node parentNode, IXMLWriter writer) throws Exception;

}
