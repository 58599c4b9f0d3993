/*
 * Output contract for writing model values into a DOM tree. createElement builds an element under
 * a parent node for a variable id, setEnabled takes an element together with the node it stands
 * for, and text is added either as a CDATA child or as a named text child.
 */
package ch.bellevo.launcher.expovit.model.infra;

import ch.bellevo.launcher.expovit.model.infra.node.NodeBase;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public interface IXMLWriter {

    public void setEnabled(Element element, NodeBase<?> primitive);
    
    public Element createElement(Node el, String varId);
    
    public void createCDATAChild(final Node element, String value);
    
    public void appendTextNode(Node parent, String tagID, String value);
    
    public void printNonNodeField(final Node el, final Object value, String varId);
    
    /**
     * printPrimitive is overloaded for boolean, byte, char, int, long, float, double and Enum, so
     * the static type of the argument picks the overload; printNonNodeField accepts any Object.
     */
    public void printPrimitive(final Node el, final boolean value, String varId);
    
    public void printPrimitive(final Node el, final byte value, String varId);
    
    public void printPrimitive(final Node el, final char value, String varId);
    
    public void printPrimitive(final Node el, final int value, String varId);
    
    public void printPrimitive(final Node el, final long value, String varId);
    
    public void printPrimitive(final Node el, final float value, String varId);
    
    public void printPrimitive(final Node el, final double value, String varId);
    
    public void printPrimitive(final Node el, final Enum<?> value, String varId);

}
