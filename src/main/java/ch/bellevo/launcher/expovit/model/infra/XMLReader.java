package ch.bellevo.launcher.expovit.model.infra;

import ch.bellevo.launcher.expovit.model.infra.node.ListEntry;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;
import ch.bellevo.launcher.expovit.model.infra.node.NodeBase;
import ch.bellevo.launcher.expovit.model.infra.node.list.ListNode;
import ch.bellevo.launcher.expovit.model.infra.nodetypes.NodeTypes;
import ch.bellevo.launcher.expovit.util.Const;
import ch.bellevo.launcher.expovit.util.ReflectionUtil;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a tree written by XMLWriter. The root is built with all its defaults first; each element
 * then replaces the field of its name with a value built by the NodeFactory. Fields missing in the
 * file keep their defaults, and elements that name no field are skipped.
 */
public class XMLReader extends DefaultHandler implements IObjectReader {

    private final NodeFactory factory = new NodeFactory();
    private final LoggingContext loggingContext = new LoggingContext();

    /**
     * One entry per open element; the innermost element is on top.
     */
    private final Deque<Frame> frames = new ArrayDeque<>();

    private ModelNode<?> root;

    /**
     * The node whose field the element being started belongs to. Set before the handleX callback
     * runs.
     */
    private ModelNode<?> owner;

    /**
     * Closes the stream when done.
     */
    public <T extends ModelNode<T>> T read(InputStream input, Class<T> type) throws Exception {
        T result = factory.createNode(type);
        root = result;
        try (InputStream in = input) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, this);
        }
        return result;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        try {
            if (frames.isEmpty()) {
                // The root element: its name and schema version are not checked.
                frames.push(new ModelFrame(root));
                return;
            }
            frames.peek().startChild(qName, attributes);
        } catch (SAXException e) {
            throw e;
        } catch (Exception e) {
            throw new SAXException("Cannot read element " + qName, e);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        frames.peek().characters(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        try {
            frames.pop().end();
        } catch (Exception e) {
            throw new SAXException("Cannot read element " + qName, e);
        }
    }

    @Override
    public void handleBinary(Field field) throws Exception {
        readValue(field, (parent, text) -> factory.createBinary(loggingContext, parent, text, field));
    }

    @Override
    public void handleInteger(Field field) throws Exception {
        readValue(field, (parent, text) -> factory.createInteger(loggingContext, parent, text, field));
    }

    @Override
    public void handleList(Field field, Attributes attrib) throws Exception {
        ListNode<?> list = factory.createList(owner, field);
        readEnabled(list, attrib);
        field.set(owner, list);
        frames.push(new ListFrame(list));
    }

    @Override
    public void handleObject(Field field, Attributes attrib) throws Exception {
        ModelNode<?> node = factory.createObject(owner, field);
        factory.addFields(node);
        readEnabled(node, attrib);
        field.set(owner, node);
        frames.push(new ModelFrame(node));
    }

    @Override
    public void handleString(Field field) throws Exception {
        readValue(field, (parent, text) -> factory.createString(loggingContext, parent, text, field));
    }

    @Override
    public void handleEnum(Field field) {
        readValue(field, (parent, text) -> factory.createEnum(text, field, parent));
    }

    /**
     * No selection node type is registered, so there is nothing to build: the element is skipped
     * and the field keeps its default.
     */
    @Override
    public void handleSelection(Field field) {
        frames.push(new SkipFrame());
    }

    @Override
    public void handleDate(Field field) {
        readValue(field, (parent, text) -> factory.createDate(loggingContext, parent, text, field));
    }

    @Override
    public void handleDateTime(Field field) {
        readValue(field, (parent, text) -> factory.createDateTime(loggingContext, parent, text, field));
    }

    @Override
    public void handleEdecDate(Field field) {
        readValue(field, (parent, text) -> factory.createEdecDate(loggingContext, parent, text, field));
    }

    @Override
    public void handleTimestamp(Field field) {
        readValue(field, (parent, text) -> factory.createTimestamp(loggingContext, parent, text, field));
    }

    @Override
    public void handleDecimal(Field field) {
        readValue(field, (parent, text) -> factory.createDecimal(loggingContext, parent, text, field));
    }

    @Override
    public void handleBoolean(Field field) {
        readValue(field, (parent, text) -> factory.createBoolean(loggingContext, parent, text, field));
    }

    @Override
    public void handleEnumPrimitive(Field field) {
        readValue(field, (parent, text) -> factory.createEnumPrimitive(text, field, parent));
    }

    @Override
    public void handleBooleanPrimitive(Field field) {
        readValue(field, (parent, text) -> factory.createBooleanPrimitive(text, field));
    }

    @Override
    public void handleIntegerPrimitive(Field field) {
        readValue(field, (parent, text) -> factory.createIntegerPrimitive(text, field));
    }

    @Override
    public void handleDoublePrimitive(Field field) {
        readValue(field, (parent, text) -> factory.createDoublePrimitive(text, field));
    }

    @Override
    public void handleTimestampPrimitive(Field field) {
        readValue(field, (parent, text) -> factory.createTimestampPrimitive(text, field));
    }

    @Override
    public void handleStringPrimitive(Field field) {
        readValue(field, (parent, text) -> factory.createStringPrimitive(text, field));
    }

    @Override
    public void handleLongPrimitive(Field field) {
        readValue(field, (parent, text) -> factory.createLongPrimitive(text, field));
    }

    @Override
    public void handleFile(Field field) {
        readValue(field, (parent, text) -> factory.createFile(loggingContext, parent, text, field));
    }

    /**
     * The value is built from the element's whole text once the element ends.
     */
    private void readValue(Field field, ValueCreator creator) {
        ModelNode<?> parent = owner;
        frames.push(new ValueFrame(text -> field.set(parent, creator.create(parent, text))));
    }

    /**
     * Without the attribute the node keeps the enabled state of its default.
     */
    private static void readEnabled(NodeBase<?> node, Attributes attributes) {
        String enabled = attributes.getValue(Const.ENABLED);
        if (enabled != null) {
            node.setEnabled(Boolean.parseBoolean(enabled));
        }
    }

    private static Field findField(ModelNode<?> node, String name) {
        for (Field field : ReflectionUtil.getPersistableFieldListForClass(node.getClass())) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    private interface ValueCreator {
        Object create(ModelNode<?> parent, String text) throws Exception;
    }

    private interface TextConsumer {
        void accept(String text) throws Exception;
    }

    private abstract class Frame {

        void startChild(String name, Attributes attributes) throws Exception {
            frames.push(new SkipFrame());
        }

        void characters(char[] ch, int start, int length) {
            // text between child elements is indentation only
        }

        void end() throws Exception {
        }
    }

    /**
     * A model node; each child element names one of its fields.
     */
    private class ModelFrame extends Frame {

        private final ModelNode<?> node;

        ModelFrame(ModelNode<?> node) {
            this.node = node;
        }

        @Override
        void startChild(String name, Attributes attributes) throws Exception {
            Field field = findField(node, name);
            if (field == null) {
                super.startChild(name, attributes);
                return;
            }
            owner = node;
            // The handler pushes the frame that reads the element's content.
            NodeTypes.getNodeType(field.getType()).handleRead(XMLReader.this, field, attributes);
        }
    }

    /**
     * A list; each child element named after the entry class is one entry.
     */
    private class ListFrame extends Frame {

        private final ListNode<?> list;

        ListFrame(ListNode<?> list) {
            this.list = list;
        }

        @Override
        void startChild(String name, Attributes attributes) throws Exception {
            if (!name.equals(list.getType().getSimpleName())) {
                super.startChild(name, attributes);
                return;
            }
            frames.push(new ModelFrame(addEntry(list, attributes)));
        }

        private <E extends ListEntry<E>> E addEntry(ListNode<E> target, Attributes attributes) throws Exception {
            E entry = factory.createNode(target.getType());
            readEnabled(entry, attributes);
            target.add(entry);
            return entry;
        }
    }

    /**
     * A single value; its text is collected and handed on at the end.
     */
    private class ValueFrame extends Frame {

        private final StringBuilder text = new StringBuilder();
        private final TextConsumer consumer;

        ValueFrame(TextConsumer consumer) {
            this.consumer = consumer;
        }

        @Override
        void characters(char[] ch, int start, int length) {
            text.append(ch, start, length);
        }

        @Override
        void end() throws Exception {
            consumer.accept(text.toString());
        }
    }

    /**
     * An element that is not read, with everything inside it.
     */
    private class SkipFrame extends Frame {
    }

}
