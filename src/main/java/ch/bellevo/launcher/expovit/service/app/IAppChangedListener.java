/*
 * Callback for mode changes; template is null whenever the mode is sending.
 */
package ch.bellevo.launcher.expovit.service.app;

import java.io.File;

public interface IAppChangedListener {

    void stateChanged(AppState appState, File template);
}
