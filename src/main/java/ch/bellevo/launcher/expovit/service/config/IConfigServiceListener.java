/*
 * Callbacks for configuration, root-folder and mode changes, the last with a path-reset flag.
 */
package ch.bellevo.launcher.expovit.service.config;

public interface IConfigServiceListener {

    public void configurationChanged();

    public void rootChanged();

    public void modeChanged(boolean resetFilePath);

}
