/*
 * Button model for a boolean field that also offers error listening and the current error info.
 */
package ch.bellevo.launcher.expovit.ui.pm.model;

import ch.bellevo.launcher.expovit.model.infra.IErrorListener;
import ch.bellevo.launcher.expovit.service.validate.ErrorInfo;

import javax.swing.ButtonModel;

public interface IBooleanPm extends ButtonModel {

    void addErrorListener(IErrorListener listener);
    ErrorInfo getErrorInfo();
}
