/*
 * Binds a plain text document to a string node so a text field can edit it. Node changes flow in
 * through a change listener that replaces the text, while typed text reaches the node only when
 * triggerDataChanged is called. The enabled and editable flags live here, and registered
 * IPmListeners are told only when a flag actually changes. dispose releases the node listeners
 * registered through disposables.
 */
package ch.bellevo.launcher.expovit.ui.pm.model;

import ch.bellevo.launcher.expovit.model.infra.IErrorListener;
import ch.bellevo.launcher.expovit.model.infra.event.IChangeListener;
import ch.bellevo.launcher.expovit.model.infra.node.StringNodeBase;
import ch.bellevo.launcher.expovit.service.validate.ErrorInfo;
import ch.bellevo.launcher.expovit.util.Check;
import ch.bellevo.launcher.expovit.util.disposable.Disposables;
import ch.bellevo.launcher.expovit.util.disposable.IDisposable;
import ch.bellevo.launcher.expovit.util.disposable.ListenerList;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class StringPm extends PlainDocument implements IDisposable {

    private final StringNodeBase<?> node;
    private final Disposables disposables = new Disposables();
    private boolean enabled = true;
    private boolean editable = true;
    private String tooltip;
    private final ListenerList<IPmListener> listeners = new ListenerList<>();

    public StringPm(StringNodeBase<?> node) {
        this.node = node;
        // Installed before the initial text is inserted, so that insertion also passes through the
        // length limit.
        setDocumentFilter(new MaxCharsFilter(node.getMaxLength()));
        setText(node.getStringValue());
        disposables.add(node.addChangeListener(createNodeListener()));
    }

    public void addErrorListener(IErrorListener listener) {
        disposables.add(node.addErrorListener(listener));
    }

    private IChangeListener createNodeListener() {
        return (source, info) -> {
           setText(node.getValue());
        };
    }

    /**
     * Returns early when the document already matches the node's value, so the echo after
     * triggerDataChanged leaves the text alone; otherwise removing and then inserting at offset 0
     * replaces the whole content.
     */
    private void setText(String string){
        if(node.getValue().equals(getText()))
            return;
        try {
            remove(0,getLength());
            insertString(0, string, null);
        } catch (BadLocationException e) {
            Check.fail(e);
        }
    }

    public boolean isMandatory() {
        return node.isMandatory();
    }

    /**
     * Writes the whole document text to the node; the node listener then calls setText, which
     * stops at its equality check.
     */
    public void triggerDataChanged() {
        node.setValue(getText());
    }

    private String getText(){
        try {
            return getText(0,getLength());
        } catch (BadLocationException e) {
            throw Check.fail(e);
        }
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    public ErrorInfo getErrorInfo() {
        return node.getErrorInfo();
    }

    public void setEnabled(boolean enabled) {
        if(this.enabled == enabled)
            return;

        this.enabled = enabled;
        for(IPmListener listener:listeners)
            listener.enabled(enabled);

    }

    public void setEditableTrue() {
        if(editable)
            return;

        editable = true;
        tooltip = null;
        triggerEditableChanged(null);
    }

    /**
     * The reason is kept as the tooltip until setEditableTrue clears it; a second call while
     * already not editable keeps the first reason and notifies nobody.
     */
    public void setEditableFalse(String reason) {
        if(!editable)
            return;

        editable = false;
        tooltip = reason;
        triggerEditableChanged(reason);
    }

    private void triggerEditableChanged(String reason) {
        for(IPmListener listener:listeners)
            listener.editable(editable,reason);
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void add(IPmListener listener) {
        listeners.add(listener);
    }

    public boolean hasValidator() {
        return (node.getValidator()!=null);
    }

    public boolean isEmpty() {
        return getText().isEmpty();
    }
}
