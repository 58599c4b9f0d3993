/*
 * Wraps the maximum heap value of a VmInfo in a StringPm, which OptionVmPanel binds to its memory
 * field.
 */
package ch.bellevo.launcher.expovit.ui.dialog.option.pm;

import ch.bellevo.launcher.expovit.model.config.conf.options.VmInfo;
import ch.bellevo.launcher.expovit.ui.pm.model.IPm;
import ch.bellevo.launcher.expovit.ui.pm.model.StringPm;

/**
 * The PM to define the VM parameters.
 *
 */
public final class OptionVmPanelPm implements IPm {

    private final StringPm maxMemory;

    public OptionVmPanelPm(final VmInfo vmInfo) {
        this.maxMemory = new StringPm(vmInfo.getMaxHeap());
    }

    public StringPm getMaxMemory() { return maxMemory; }
}
