package ch.bellevo.launcher.expovit.model.infra.node.list;

import ch.bellevo.launcher.expovit.model.infra.node.INode;

/**
 * Fired after an insert. The index is the element's position at the moment it was inserted.
 */
public class ListElementAdded extends ListChanged {

    private final int index;
    private final INode<?> element;

    /**
     * Constructor.
     * @param index Index of added element
     * @param element Added element
     */
    public ListElementAdded(int index, INode<?> element) {
        this.index = index;
        this.element = element;
    }

    /**
     * @return Index of added element
     */
    public int getIndex() {
        return index;
    }

    /**
     * @return Added element
     */
    public INode<?> getElement() {
        return element;
    }

    /**
     * Every list change counts as a dirty change of the model.
     */
    @Override
    public boolean isDirty() {
        return true;
    }

}
