/*
 * Declares the contract for model nodes, typed by the node's own class T so that getCopy, apply,
 * inject, cumulate and isEqual work on a node of the same kind. It covers the parent link, the
 * field name and path, XML output through printField, visitor traversal and error marking.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import ch.bellevo.launcher.expovit.model.infra.ITraversal;
import ch.bellevo.launcher.expovit.model.infra.IXMLWriter;
import ch.bellevo.launcher.expovit.model.infra.InjectionSpec;
import ch.bellevo.launcher.expovit.service.validate.ErrorInfo;
import ch.bellevo.launcher.expovit.service.validate.ErrorMarker;

import org.w3c.dom.Node;

public interface INode<T extends INode<T>> {

	ErrorInfo getErrorInfo();

	ModelNode<?> getParent();

	boolean isReadValue();

	boolean isMandatory();

	void printField(Node parentNode, IXMLWriter writer, String newFieldName) throws Exception;

	String getFieldName();

	void traverse(ITraversal traversal);

	String getPath();

	T getCopy(ModelNode<?> parent);

	void apply(T other);

	void inject(T other, InjectionSpec spec);

	void cumulate(T other);

	boolean isEqual(T other);

	void setError(ErrorMarker marker);

	void removeError();

	boolean isFieldName(String fieldName);
}
