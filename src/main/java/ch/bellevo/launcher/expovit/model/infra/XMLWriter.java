package ch.bellevo.launcher.expovit.model.infra;

import ch.bellevo.launcher.expovit.model.infra.node.NodeBase;
import ch.bellevo.launcher.expovit.model.masterdata.DataNode;
import ch.bellevo.launcher.expovit.util.Const;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes a data tree as an XML file. The tree prints itself into a DOM document through the
 * IXMLWriter callbacks; the document is then written UTF-8 encoded. XMLReader reads the result
 * back.
 */
public class XMLWriter implements IXMLWriter {

    /**
     * Replaces the file. With indent set, each element goes on its own indented line.
     */
    public void write(File file, DataNode<?> data, boolean indent) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        document.setXmlStandalone(true);
        data.printRootNode(document, this);

        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, Const.UTF8);
        transformer.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
        try (OutputStream out = new FileOutputStream(file)) {
            transformer.transform(new DOMSource(document), new StreamResult(out));
        }
    }

    /**
     * Always written, as "true" or "false", so that a node whose default is enabled can be read
     * back disabled.
     */
    @Override
    public void setEnabled(Element element, NodeBase<?> primitive) {
        element.setAttribute(Const.ENABLED, Boolean.toString(primitive.isEnabled()));
    }

    /**
     * Appends a new element named varId to el, which may be the document itself.
     */
    @Override
    public Element createElement(Node el, String varId) {
        Document document = el instanceof Document ? (Document) el : el.getOwnerDocument();
        Element result = document.createElement(varId);
        el.appendChild(result);
        return result;
    }

    @Override
    public void createCDATAChild(Node element, String value) {
        element.appendChild(element.getOwnerDocument().createCDATASection(value));
    }

    @Override
    public void appendTextNode(Node parent, String tagID, String value) {
        Element element = createElement(parent, tagID);
        element.appendChild(element.getOwnerDocument().createTextNode(value));
    }

    /**
     * A Date is written as epoch milliseconds, the form in which it is read back; any other value
     * by its toString.
     */
    @Override
    public void printNonNodeField(Node el, Object value, String varId) {
        if (value instanceof Date) {
            appendTextNode(el, varId, Long.toString(((Date) value).getTime()));
            return;
        }
        appendTextNode(el, varId, value.toString());
    }

    @Override
    public void printPrimitive(Node el, boolean value, String varId) {
        appendTextNode(el, varId, String.valueOf(value));
    }

    @Override
    public void printPrimitive(Node el, byte value, String varId) {
        appendTextNode(el, varId, String.valueOf(value));
    }

    @Override
    public void printPrimitive(Node el, char value, String varId) {
        appendTextNode(el, varId, String.valueOf(value));
    }

    @Override
    public void printPrimitive(Node el, int value, String varId) {
        appendTextNode(el, varId, String.valueOf(value));
    }

    @Override
    public void printPrimitive(Node el, long value, String varId) {
        appendTextNode(el, varId, String.valueOf(value));
    }

    @Override
    public void printPrimitive(Node el, float value, String varId) {
        appendTextNode(el, varId, String.valueOf(value));
    }

    @Override
    public void printPrimitive(Node el, double value, String varId) {
        appendTextNode(el, varId, String.valueOf(value));
    }

    /**
     * Written by name. A null enum writes no element, so the field keeps its default when read.
     */
    @Override
    public void printPrimitive(Node el, Enum<?> value, String varId) {
        if (value == null) {
            return;
        }
        appendTextNode(el, varId, value.name());
    }

}
