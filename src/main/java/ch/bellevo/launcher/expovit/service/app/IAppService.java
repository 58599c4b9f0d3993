/*
 * Mode query and save operations; AppService saves only in template mode.
 */
package ch.bellevo.launcher.expovit.service.app;

public interface IAppService {

    void saveTemplate();
    AppState getAppState();
    void save();
}
