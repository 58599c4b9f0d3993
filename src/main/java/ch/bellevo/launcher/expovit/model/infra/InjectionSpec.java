/*
 * Immutable holder of three boolean flags, fixed at construction, plus two overridable hooks that
 * take target and source nodes. In this base class, injectTarget accepts every pair and repair
 * does nothing.
 */
package ch.bellevo.launcher.expovit.model.infra;

import ch.bellevo.launcher.expovit.model.infra.node.INode;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;

public class InjectionSpec {
        
    private final boolean useUninitialized;
    private final boolean overwrite;
    private final boolean dirty;

    public InjectionSpec(boolean useUninitialized, boolean overwrite, boolean dirty) {
        this.useUninitialized = useUninitialized;
        this.overwrite = overwrite;
        this.dirty = dirty;
    }
    
    public boolean useUninitialized() {
        return useUninitialized;
    }
    
    public boolean overwrite() {
        return overwrite;
    }
    
    public boolean isDirty() {
        return dirty;
    }

    /**
     * Returns true for any target and source, including null ones.
     */
    public boolean injectTarget(INode<?> target, INode<?> source) {
        return true;
    }

    public void repair(ModelNode<?> sourceBlock, INode<?> target, INode<?> source) {
        // intentionally empty
    }
    
}
