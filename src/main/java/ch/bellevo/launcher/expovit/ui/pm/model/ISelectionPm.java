/*
 * Combo-box model for a selection field that is disposable and adds mandatory and enabled flags,
 * error listening, error info and registration of IPmListeners.
 */
package ch.bellevo.launcher.expovit.ui.pm.model;

import ch.bellevo.launcher.expovit.model.infra.IErrorListener;
import ch.bellevo.launcher.expovit.service.validate.ErrorInfo;
import ch.bellevo.launcher.expovit.util.disposable.IDisposable;

import javax.swing.ComboBoxModel;

public interface ISelectionPm<T> extends ComboBoxModel<T>, IDisposable {
    boolean isMandatory();

    void addErrorListener(IErrorListener listener);

    ErrorInfo getErrorInfo();

    boolean isEnabled();

    void add(IPmListener listener);
}
