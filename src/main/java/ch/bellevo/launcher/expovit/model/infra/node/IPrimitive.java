/*
 * Adds to INode the operations of a node that holds a single value: setting it from an Object or
 * from parsed text, reading it back, and clearing it.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import ch.bellevo.launcher.expovit.model.infra.LoggingContext;

public interface IPrimitive<T extends IPrimitive<T>> extends INode<T> {

	boolean isInitialized();

	void setValue(Object value, boolean dirty);

	void setReadValue(boolean readValue);

	void parseValue(LoggingContext loggingContext, String str);

	Object getValue();

	String getStringValue();

	void clear();

}
