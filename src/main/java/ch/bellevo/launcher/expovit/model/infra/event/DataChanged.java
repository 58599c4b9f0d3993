/*
 * Immutable change descriptor: the constructor is private, so only the two shared constants are
 * created, one dirty and one not.
 */
package ch.bellevo.launcher.expovit.model.infra.event;

public class DataChanged implements IChangeInfo {

    public static final DataChanged DIRTY_CHANGE = new DataChanged(true);
    public static final DataChanged NON_DIRTY_CHANGE = new DataChanged(false);

    private final boolean dirty;

    private DataChanged(boolean dirty) {
        this.dirty = dirty;
    }
    
    @Override
    public boolean isDirty() {
        return dirty;
    }

}
