package ch.bellevo.launcher.expovit.service.config;

import ch.bellevo.launcher.expovit.model.config.conf.ProxyConfiguration;
import ch.bellevo.launcher.expovit.model.config.conf.license.LicenseInfo;
import ch.bellevo.launcher.expovit.model.config.pref.Preferences;
import ch.bellevo.launcher.expovit.util.disposable.IDisposable;

import java.io.File;

public interface IConfigService {

    /**
     * Selects which lock file getLockFilePath returns.
     */
    enum Module {
        moduleImport,
        moduleExport
    }


    /**
     * In ConfigService, false also creates the folder, while true only returns the path.
     */
    public File getConfigDir(boolean forReading);

    /** Returns always the same lock file, depending on passed module. */
    public File getLockFilePath(Module module);

    public File getVersionFilePath();

    public String getUserName();

    public File getPassarRootDir();

    /** Placed in local configuration directory
     * but can be configured in {@link Preferences} if exists.
     */
    public File getRootDir();

    public File getTempDir();

    public IDisposable add(IConfigServiceListener listener);

    public Preferences getPreferences();

    public LicenseInfo getLicenseInfo();

    public String getGuid();

    public String getVersionString();

    public File getLogFilePath();

    public File getLogFolder();

    /** In ConfigService {@code getLocalConfigDir()} only. **/
    public File getPreferencesDir(boolean forReading);

    /** In ConfigService {@code getLocalConfigDir()} only. **/
    public File getLanguageFilePath();

    public File getDefaultRootDir();

    public ProxyConfiguration getProxyConfiguration();

    public void saveProxyConfiguration(ProxyConfiguration proxyConfiguration);

}
