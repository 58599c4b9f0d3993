/*
 * Shows a bold heading and one text field for the maximum memory, bound to the StringPm held by
 * OptionVmPanelPm.
 */
package ch.bellevo.launcher.expovit.ui.dialog.option.gui;

import ch.bellevo.launcher.expovit.ui.dialog.option.pm.OptionVmPanelPm;
import ch.bellevo.launcher.expovit.ui.gui.control.DefaultPanel;
import ch.bellevo.launcher.expovit.ui.gui.control.Label;
import ch.bellevo.launcher.expovit.ui.gui.control.StringField;

import net.miginfocom.swing.MigLayout;

/**
 * The panel to define the VM parameters.
 *
 */
public final class OptionVmPanel extends DefaultPanel {

    public OptionVmPanel(final OptionVmPanelPm pm) {

        // The label column, a 10-pixel gap, then a field column sized 100 that fills its cell.
        setLayout(new MigLayout("", "[]10[100, fill]", ""));
        add(new Label("<html><b>VM-Settings<b></html>"), "wrap");

        add(new Label("Memory (Bsp: 4000m)"));
        add(new StringField(pm.getMaxMemory()));
    }
}
