/*
 * Password field bound to a StringPm, which also serves as its Swing document, so typed text goes
 * straight into the model. setModel applies the model's current error, enabled, editable and
 * tooltip state and then registers listeners that keep those in sync. Enter, focus loss and commit
 * call triggerDataChanged on the model. save does so only when the model has no validator.
 * setReadOnly and the listeners read the model, so setModel has to run first.
 */
package ch.bellevo.launcher.expovit.ui.gui.control;

import ch.bellevo.launcher.expovit.model.infra.IErrorListener;
import ch.bellevo.launcher.expovit.service.validate.ErrorInfo;
import ch.bellevo.launcher.expovit.ui.gui.Design;
import ch.bellevo.launcher.expovit.ui.pm.model.IPmListener;
import ch.bellevo.launcher.expovit.ui.pm.model.StringPm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPasswordField;
import javax.swing.border.LineBorder;

public class PasswordField extends JPasswordField implements ActionListener, FocusListener,IInputField {

    private StringPm model;

    public PasswordField(StringPm doc) {
        this();
        this.setModel(doc);
    }

    public PasswordField() {
        super();
        this.addAffirmListener();
        this.setBorder(new LineBorder(Design.CONTROL_BORDER,1));
    }

    public void setModel(StringPm doc) {
        this.model = doc;
        this.setDocument(doc);
        // Applies the current error state at once, so the field is coloured correctly before any
        // change event arrives.
        this.setErrorState(this.model.getErrorInfo());
        this.addErrorListener();
        this.addEnableListener();
    }

    private void addEnableListener() {
        setEnabled(model.isEnabled());
        setEditable(model.isEditable());
        // A null or empty tooltip leaves the existing tooltip unchanged.
        setToolTipTextIfNotEmpty(model.getTooltip());

        model.add(new IPmListener() {
            @Override
            public void enabled(boolean value) {
                PasswordField.this.setEnabled(value);
            }
            @Override
            public void editable(boolean editable, String reason) {
                PasswordField.this.setEditable(editable);
                PasswordField.this.setToolTipTextIfNotEmpty(reason);
            }
        });
    }

    private void setToolTipTextIfNotEmpty(String tooltip) {
        if (tooltip == null || tooltip.isEmpty()) {
            return;
        }
        setToolTipText(tooltip);
    }

    private void setErrorState(ErrorInfo info) {
        // The tooltip is always replaced by the error message, whether or not there is an error.
        this.setToolTipText(info.getMessage());
        if (info.hasError()) {
            this.setBackground(Design.ERROR_COLOR);
        } else {
            this.setNonErrorBackground();
        }
    }

    private void setNonErrorBackground() {
        // The mandatory check comes first, so a mandatory field keeps the mandatory background
        // even when it is disabled.
        if (this.model.isMandatory()) {
            setBackground(Design.CONTROL_BG_MANDATORY);
        } else {
            setBackground(isEnabled() ? Design.CONTROL_BG : Design.CONTROL_BG_DISABLED);
        }
    }

    private void addErrorListener() {
        this.model.addErrorListener(new IErrorListener() {

            @Override
            public void change(ErrorInfo errorInfo) {
                PasswordField.this.setErrorState(errorInfo);
            }
        });
    }

    public PasswordField setReadOnly() {
        setReadOnly(true);
        return this;
    }

    public PasswordField setReadOnly(boolean value) {
        // For example, setReadOnly(false) on a mandatory model gives CONTROL_BG_MANDATORY, and on
        // any other model CONTROL_BG.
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
     * Enter, focus loss and commit all end here and tell the model that its data changed.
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
        // With a validator, save does nothing here; commit always notifies.
        if (!this.model.hasValidator()) {
            this.affirm();
        }
    }
}
