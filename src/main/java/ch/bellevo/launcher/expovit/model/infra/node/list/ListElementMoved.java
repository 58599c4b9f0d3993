/*
 * Change info telling listeners that a list entry moved from one index to another; isDirty always
 * returns true.
 */
package ch.bellevo.launcher.expovit.model.infra.node.list;

import ch.bellevo.launcher.expovit.model.infra.node.ListEntry;

public class ListElementMoved extends ListChanged {

    private final ListEntry<?> element;
    /**
     * Positions before and after the move; ListNode's moveUp and moveDown shift by exactly one.
     */
    private final int from;
    private final int to;

    /**
     * Constructor.
     */
    public ListElementMoved(ListEntry<?> element, int from, int to) {
        this.element = element;
        this.from = from;
        this.to = to;
    }

    public ListEntry<?> getElement() {
        return element;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    @Override
    public boolean isDirty() {
        return true;
    }

}
