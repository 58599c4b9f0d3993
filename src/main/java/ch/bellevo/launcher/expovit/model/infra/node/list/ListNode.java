/*
 * Keeps an ordered list of entries as a single model node and becomes the parent of each entry it
 * adds. It fires ListElementAdded, ListElementRemoved or ListElementMoved after each add, remove
 * or move. Removing an entry also subtracts that entry's errors from this node's error count.
 * Entries are written to XML under a shared tag, visited in order by traverse, and numbered by
 * position when paths are built. getCopy and inject fill a list with copies of entries, and an
 * optional maximum length can be checked.
 */
package ch.bellevo.launcher.expovit.model.infra.node.list;

import ch.bellevo.launcher.expovit.model.infra.ITraversal;
import ch.bellevo.launcher.expovit.model.infra.IXMLWriter;
import ch.bellevo.launcher.expovit.model.infra.InjectionSpec;
import ch.bellevo.launcher.expovit.model.infra.node.INode;
import ch.bellevo.launcher.expovit.model.infra.node.ListEntry;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;
import ch.bellevo.launcher.expovit.util.Check;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ListNode<T extends ListEntry<T>> extends ModelNode<ListNode<T>> implements Iterable<T> {

    /**
     * Backing list; the list-taking constructor uses the caller's list as this store, without
     * copying it.
     */
    private List<T> list = new ArrayList<>();
    private final Class<T> type;
    /**
     * Null means no upper bound, which validateSizeConstraint and getMaxElementsString both
     * honour.
     */
    private Integer maxLength;

    /**
     * Constructor.
     */
    public ListNode(Class<T> type, Integer maxLength) {
        super();
        this.type = type;
        this.maxLength = maxLength;
    }

    /**
     * Constructor.
     */
    public ListNode(Class<T> type) {
        super();
        this.type = type;
    }

    public ListNode(List<T> list, Class<T> type) {
        this.list = list;
        this.type = type;
    }

    public Class<T> getType() {
        return type;
    }

    public void add(T element) {
    	add(list.size(), element);
    }

    public void add(int index, T element) {
        // The parent is set before insertion, so listeners reacting to the event already see the
        // element attached.
        element.setParent(this);
        list.add(index, element);
        fireEvent(new ListElementAdded(index, element));
    }

    public void remove(T obj) {
        // The index is taken before removal so the event reports the element's old position.
        final int index = list.indexOf(obj);
        // The assertion fails when the object was not in the list.
        Check.assertTrue(list.remove(obj));
        obj.setParent(null);
        fireEvent(new ListElementRemoved(index));
        removeError(obj);
    }

    private void removeError(INode<?> node) {
        // Keeps this node's error count in step with the errors of entries it still holds.
        if (node.getErrorInfo().hasError()) {
            decrementErrorCount(node.getErrorInfo().getErrorCount());
        }
    }

    public T remove(int row) {
        // An out-of-range row makes the list throw IndexOutOfBoundsException before any parent or
        // event change.
        T result = list.remove(row);
        result.setParent(null);
        fireEvent(new ListElementRemoved(row));
        removeError(result);
        return result;
    }

    @Override
    public void printField(Node node, IXMLWriter xmlWriter, String tagName) throws Exception {
        // An empty list writes nothing, not even its own element.
        if (isEmpty()) {
            return;
        }
        Element listNode = printModelNode(node, xmlWriter, tagName);
        listElements(listNode, this, xmlWriter);
    }

    private void listElements(Node node, ListNode<T> list, IXMLWriter xmlWriter) throws Exception {
        if (list.isEmpty()) {
            return;
        }
        // Every entry is written under the simple class name of the first entry, e.g. entries of
        // class Item each become an Item element.
        String nodeName = list.get(0).getClass().getSimpleName();
        for (ListEntry<T> t : list) {
            t.printField(node, xmlWriter, nodeName);
        }
    }

    @Override
    @NotNull
    public Iterator<T> iterator() {
        return list.iterator();
    }

    public T get(int pos) {
        return list.get(pos);
    }

    @Override
    public String toString() {
        return list.toString();
    }

    public int size() {
        return list.size();
    }

    public int indexOf(T t) {
        return list.indexOf(t);
    }

    @Override
    public void cumulate(ListNode<T> other) {
        // Elements are moved, not copied: add reparents each to this list while the other list
        // still holds them.
        for (T element : other) {
            this.add(element);
        }
    }

    @Override
    public ListNode<T> getCopy(ModelNode<?> parent) {
        ListNode<T> result = new ListNode<>(getType());
        completeCopy(result, parent);
        for (T child : this.list) {
            // Each child is copied with the new list as its parent, then appended, which fires an
            // add event on the copy.
            result.add(child.getCopy(result));
        }
        result.maxLength = this.maxLength;
        return result;
    }

    @Override
    public void apply(ListNode<T> other) {
        // Nothing to do
    }

    @Override
    public boolean isEqual(ListNode<T> other) {
        throw Check.fail("equals() is not supported for ListNodes");
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public void traverse(ITraversal traversal) {
        // The list itself is visited first, then each entry in list order.
        traversal.visit(this);
        for (T t : list) {
            t.traverse(traversal);
        }
    }

    public String getPath(ListEntry<? extends T> listEntry) {
        if (this.getParent() == null) {
            // Without a parent the path is just this node's field name, with no index.
            return this.getFieldName();
        }
        String parentPath = this.getParent().getPath();
        if (parentPath == null) {
            return getFieldName(listEntry);
        }
        // Example: parent path "order", field "items", entry at index 2 gives "order/items[2]"; an
        // entry not in the list gets index -1.
        return this.getParent().getPath() + "/" + getFieldName(listEntry);
    }

    private String getFieldName(ListEntry<? extends T> listEntry) {
        return this.getFieldName() + "[" + list.indexOf(listEntry) + "]";
    }

    public T getLastItem() {
        // The assertion rejects an empty list instead of letting get(-1) throw.
        Check.assertFalse(this.isEmpty(), "getLastItem not possible on empty list");
        return list.get(list.size() - 1);
    }

    @Override
    public void inject(ListNode<T> other, InjectionSpec spec) {
        // The enabled flag is taken from the other node when the spec allows uninitialized values
        // or the other node is enabled.
        if (spec.useUninitialized() || other.isEnabled()) {
            setEnabled(other.isEnabled());
        }
        for (T element : other) {
            // Each element is copied without a parent, adjusted by spec.repair and then appended,
            // which sets this list as its parent.
            T copy = element.getCopy(null);
            spec.repair(this, copy, element);
            add(copy);
        }
    }

    public void clear() {
        // Unlike remove, this fires no event, leaves entry parents unchanged and does not adjust
        // the error count.
        list.clear();
    }

    public void moveDown(T selected) {
        // A list with fewer than two entries, or its last entry, is left unchanged.
        if (list.size() < 2 || list.indexOf(selected) == list.size() - 1) {
            return;
        }
        int index = list.indexOf(selected);
        // An element not in the list has index -1, passes the guard above and is caught here.
        Check.assertTrue(index != -1, "element to move not in list " + selected);
        list.remove(index);
        // Example: moving a down in [a, b, c] removes index 0 and reinserts at 1, giving [b, a, c]
        // and an event from 0 to 1.
        list.add(index + 1, selected);
        fireEvent(new ListElementMoved(selected, index, index + 1));
    }

    public void moveUp(T selected) {
        // The first entry stays where it is.
        if (list.size() < 2 || list.indexOf(selected) == 0) {
            return;
        }
        int index = list.indexOf(selected);
        Check.assertTrue(index != -1, "element to move not in list " + selected);
        list.remove(index);
        // Example: moving c up in [a, b, c] yields [a, c, b] and an event from 2 to 1.
        list.add(index - 1, selected);
        fireEvent(new ListElementMoved(selected, index, index - 1));
    }

    /**
     * @return true if total List size is in range
     */
    public boolean validateSizeConstraint() {
        if (maxLength == null) {
            return true;
        }
        // Example: with maxLength 3, a list of 4 entries fails the check.
        return list.size() <= maxLength;
    }

    /**
     * @return Maximum allowed amount of subelements
     */
    public String getMaxElementsString() {
        return maxLength == null ? "undefined" : maxLength.toString();
    }

    public Stream<T> asStream() {
        // Builds a sequential stream over the list's iterator.
        return StreamSupport.stream(spliterator(), false);
    }

}
