/*
 * Keeps a Swing toggle-button model and a node's enabled flag in step in both directions, and
 * passes error listening and error info through to the node. The selection is copied from the node
 * before the model's own listener is added, so that first copy is not written back. Node
 * registrations collect in disposables, and dispose releases them together.
 */
package ch.bellevo.launcher.expovit.ui.pm.model;

import ch.bellevo.launcher.expovit.model.infra.IErrorListener;
import ch.bellevo.launcher.expovit.model.infra.event.IChangeListener;
import ch.bellevo.launcher.expovit.model.infra.node.NodeBase;
import ch.bellevo.launcher.expovit.service.validate.ErrorInfo;
import ch.bellevo.launcher.expovit.util.Check;
import ch.bellevo.launcher.expovit.util.disposable.Disposables;
import ch.bellevo.launcher.expovit.util.disposable.IDisposable;

import javax.swing.JToggleButton;

public class EnabledPm extends JToggleButton.ToggleButtonModel implements IDisposable, IBooleanPm {

    private final NodeBase<?> node;
    private final Disposables disposables = new Disposables();

    public EnabledPm(NodeBase<?> node) {
        Check.assertNotNull(node);
        this.node = node;
        setSelected(node.isEnabled());
        addPmListener();
        disposables.add(node.addChangeListener(createNodeListener()));
    }

    @Override
    public void addErrorListener(IErrorListener listener) {
        disposables.add(node.addErrorListener(listener));
    }

    @Override
    public ErrorInfo getErrorInfo() {
        return node.getErrorInfo();
    }

    private IChangeListener createNodeListener() {
        return (source, info) -> {
            setSelected(node.isEnabled());
        };
    }

    private void addPmListener() {
        // Fires on every button-model state change, such as armed or pressed, and each time writes
        // the current selection to the node.
        addChangeListener((e) -> node.setEnabled(isSelected()));
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

}
