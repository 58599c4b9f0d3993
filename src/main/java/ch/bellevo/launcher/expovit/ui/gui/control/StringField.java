/*
 * Text field bound to a StringPm, which is also its Swing document, so edits land directly in the
 * model. setModel rejects a null model through Check, applies the current error, enabled, editable
 * and tooltip state, and registers listeners that keep them in sync. Enter, focus loss and commit
 * notify the model through triggerDataChanged. save does so only when no validator is set.
 * setReadOnly reads the model, so it needs setModel first.
 */
package ch.bellevo.launcher.expovit.ui.gui.control;

import ch.bellevo.launcher.expovit.service.validate.ErrorInfo;
import ch.bellevo.launcher.expovit.ui.gui.Design;
import ch.bellevo.launcher.expovit.ui.pm.model.IPmListener;
import ch.bellevo.launcher.expovit.ui.pm.model.StringPm;
import ch.bellevo.launcher.expovit.util.Check;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public class StringField extends JTextField implements ActionListener, FocusListener,IInputField {

    private StringPm model;

    public StringField(StringPm doc) {
        this();
        this.setModel(doc);
    }

    public StringField() {
        super();
        this.addAffirmListener();
        this.setBorder(new LineBorder(Design.CONTROL_BORDER,1));
    }

    public void setModel(StringPm doc) {
        Check.assertNotNull(doc);
        this.model = doc;
        this.setDocument(doc);
        // Shows the model's current error state immediately instead of waiting for the first
        // change event.
        this.setErrorState(this.model.getErrorInfo());
        this.addErrorListener();
        this.addEnableListener();
    }

    private void addEnableListener() {
        setEnabled(model.isEnabled());
        setEditable(model.isEditable());
        setToolTipTextIfNotEmpty(model.getTooltip());

        model.add(new IPmListener() {
            @Override
            public void enabled(boolean value) {
                StringField.this.setEnabled(value);
            }
            @Override
            public void editable(boolean editable, String reason) {
                StringField.this.setEditable(editable);
                StringField.this.setToolTipTextIfNotEmpty(reason);
            }
        });
    }

    /**
     * Null or empty text is ignored, so an earlier tooltip stays in place.
     */
    private void setToolTipTextIfNotEmpty(String tooltip) {
        if (tooltip == null || tooltip.isEmpty()) {
            return;
        }
        setToolTipText(tooltip);
    }

    private void setErrorState(ErrorInfo info) {
        // The tooltip always becomes the error message, even when there is no error.
        this.setToolTipText(info.getMessage());
        if (info.hasError()) {
            this.setBackground(Design.ERROR_COLOR);
        } else {
            this.setNonErrorBackground();
        }
    }

    private void setNonErrorBackground() {
        // Mandatory wins over disabled: a disabled mandatory field still gets the mandatory
        // colour.
        if (this.model.isMandatory()) {
            setBackground(Design.CONTROL_BG_MANDATORY);
        } else {
            setBackground(isEnabled() ? Design.CONTROL_BG : Design.CONTROL_BG_DISABLED);
        }
    }

    private void addErrorListener() {
        this.model.addErrorListener(errorInfo -> setErrorState(errorInfo));
    }

    public StringField setReadOnly() {
        setReadOnly(true);
        return this;
    }

    public StringField setReadOnly(boolean value) {
        // For example, setReadOnly(true) gives CONTROL_BG_READ_ONLY and makes the field
        // non-editable, while false restores the mandatory or normal background.
        setBackground(value ? Design.CONTROL_BG_READ_ONLY :
              (model.isMandatory() ? Design.CONTROL_BG_MANDATORY : Design.CONTROL_BG));
        setEditable(!value);
        return this;
    }

    private void addAffirmListener() {
        this.addActionListener(this);
        this.addFocusListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.affirm();
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
        this.affirm();
    }

    /**
     * The single point where Enter, focus loss and commit notify the model.
     */
    private void affirm() {
        this.model.triggerDataChanged();
    }

    @Override
    public void commit() {
        this.affirm();
    }

    @Override
    public void save() {
        // Only models without a validator are notified on save; commit notifies in every case.
        if (!this.model.hasValidator()) {
            this.affirm();
        }
    }
}
