package ch.bellevo.launcher.expovit.model.infra.node.list;

/**
 * Fired after a removal. It keeps only the former index, not the removed element.
 */
public class ListElementRemoved extends ListChanged {

    private int index;

    /**
     * Constructor.
     * @param index Index of removed element
     */
    public ListElementRemoved(int index) {
        this.index = index;
    }

    /**
     * @return Index of removed element
     */
    public int getIndex() {
        return index;
    }

    @Override
    public boolean isDirty() {
        return true;
    }

}
