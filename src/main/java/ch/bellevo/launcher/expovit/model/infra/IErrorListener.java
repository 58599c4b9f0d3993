/*
 * Callback interface that is handed an ErrorInfo through its change method.
 */
package ch.bellevo.launcher.expovit.model.infra;

import ch.bellevo.launcher.expovit.service.validate.ErrorInfo;

public interface IErrorListener {

    public void change(ErrorInfo errorInfo);
    
}
