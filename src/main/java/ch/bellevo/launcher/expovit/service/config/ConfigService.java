/*
 * Resolves the launcher's folder layout and lazily loads preferences, configuration and proxy
 * settings. The constructor decides once whether the local configuration folder lies under APPDATA
 * or under the user home, and getLocalConfigDir then anchors the log folder, language file,
 * preferences and default root. The root comes from Preferences when usable, with the passar,
 * config, export and import folders below it. The three data objects are read through IDataService
 * on first request and cached in fields.
 */
package ch.bellevo.launcher.expovit.service.config;

import ch.bellevo.launcher.expovit.model.config.conf.Configuration;
import ch.bellevo.launcher.expovit.model.config.conf.ProxyConfiguration;
import ch.bellevo.launcher.expovit.model.config.conf.license.LicenseInfo;
import ch.bellevo.launcher.expovit.model.config.pref.Preferences;
import ch.bellevo.launcher.expovit.model.infra.node.FileNode;
import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.service.backend.jobs.JobUtil;
import ch.bellevo.launcher.expovit.service.masterdata.DataFiles;
import ch.bellevo.launcher.expovit.service.masterdata.IDataService;
import ch.bellevo.launcher.expovit.util.Check;
import ch.bellevo.launcher.expovit.util.disposable.IDisposable;
import ch.bellevo.launcher.expovit.util.disposable.ListenerList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigService implements IConfigService {


    private final ListenerList<IConfigServiceListener> listeners = new ListenerList<>();

    private Preferences preferences;
    private Configuration configuration;
    private ProxyConfiguration proxyConfiguration;
    /**
     * Set only by the constructor: true makes getLocalConfigDir use APPDATA/expovit, false the
     * expovit folder under the user home.
     */
    private boolean useNewLocalConfigDir;


    public ConfigService() {
        setLocalConfigDir();
    }

    /**
     * Three outcomes: no APPDATA variable gives false, an existing APPDATA/expovit gives true,
     * otherwise migrateLocalConfigDir decides and any exception it throws falls back to false.
     * With APPDATA set to D:\r and no D:\r\expovit yet, that folder is created and, unless it is
     * the home-based folder, true is kept.
     */
    private void setLocalConfigDir() {
        File newDir = this.getRoamingDir();
        if (newDir == null) {
            this.useNewLocalConfigDir = false;
            return;
        }
        File newExpovitDir = new File(newDir, EXPOVIT);
        if (newExpovitDir.exists()) {
            this.useNewLocalConfigDir = true;
            return;
        }
        try {
            this.useNewLocalConfigDir = migrateLocalConfigDir(newExpovitDir);
        } catch (Exception ex) {
            this.useNewLocalConfigDir = false;
        }
    }

    /**
     * Copies nothing: it only creates the new folder and rejects it when mkdirs fails or when it
     * has the same canonical path as the home-based folder, which getOldLocalConfigDir creates as
     * a side effect.
     */
    private boolean migrateLocalConfigDir(File newExpovitDir) throws IOException {
        if (!bestEffortMkdirs(newExpovitDir)) {
            return false;
        }
        if (this.getOldLocalConfigDir().getCanonicalPath().equals(newExpovitDir.getCanonicalPath())) {
            return false;
        }
        return true;
    }

    /**
     * Creates the log folder first, so the returned file's parent exists unless mkdirs failed.
     */
    @Override
    public File getLogFilePath() {
        File dir = getLogFolder();
        bestEffortMkdirs(dir);
        return new File(dir, "expovit.log");
    }

    @Override
    public File getLogFolder() {
        File configDir = getLocalConfigDir();
        return new File(configDir, "log");
    }

    private File getOldLocalConfigDir() {
        File result = new File(getUserHome(), EXPOVIT);
        bestEffortMkdirs(result);
        return result;
    }

    @Override
    public File getDefaultRootDir() {
        return new File(getLocalConfigDir(), EXAMPLE_CONTENT);
    }

    private File getRoamingDir() {
        String profile = System.getenv("APPDATA");
        if (profile == null) {
            return null;
        }
        return new File(profile);
    }

    private File getLocalConfigDir() {
        if (this.useNewLocalConfigDir) {
            return new File(this.getRoamingDir(), EXPOVIT);
        }
        return this.getOldLocalConfigDir();
    }

    @Override
    public File getLanguageFilePath() {
        return new File(getLocalConfigDir(), LANGUAGE_FILE);
    }

    @Override
    public File getPreferencesDir(boolean forReading) {
        return getLocalConfigDir();
    }

    @Override
    public String getUserName() {
        return System.getProperty("user.name");
    }

    /**
     * Falls back to USERPROFILE only when the user.home folder does not exist.
     */
    private File getUserHome() {
        File home = new File(System.getProperty("user.home"));
        if (home.exists()) {
            return home;
        }
        return new File(System.getenv("USERPROFILE"));
    }

    @Override
    public String getVersionString() {
        // The resource name resolves relative to this class's package; with no such resource the
        // stream is null, load throws, and the catch returns the placeholder, as happens when the
        // version key is absent.
        try (InputStream in = this.getClass().getResourceAsStream("version.properties")) {
            Properties props = new Properties();
            props.load(in);

            String version = props.getProperty("version");
            if (version != null) {
                return version;
            }
            return "<version>";
        } catch (Exception ex) {
            return "<version>";
        }
    }

    /**
     * File.mkdirs also returns false when the folder already exists, so callers that ignore the
     * result continue either way.
     */
    private boolean bestEffortMkdirs(File dir) {
        return dir.mkdirs();
    }

    /**
     * Only writers get the folder created; forReading true returns root/passar/config without
     * touching the disk.
     */
    @Override
    public File getConfigDir(boolean forReading) {
        return getDir(getPassarRootDir(), CONFIG, !forReading);
    }

    /**
     * Each lock file sits in a folder created on demand; for root R the export lock is
     * R/passar/export/lock.
     */
    @Override
    public File getLockFilePath(Module module) {
        switch(module) {
        case moduleExport: return new File(getExportDir(), LOCK_FILE);
        case moduleImport: return new File(getImportDir(), LOCK_FILE);
        default: throw new IllegalArgumentException("Unknown module: " + module);
        }
    }

    @Override
    public File getVersionFilePath() {
        // Asks for the config folder as a writer, so the folder is created even when the version
        // file is only read.
        return new File(getConfigDir(false), VERSION_FILE);
    }

    @Override
    public File getPassarRootDir() {
        return new File(getRootDir(), PASSAR);
    }

    public File getExportDir() {
        return getDir(getPassarRootDir(), EXPORT, true);
    }

    public File getImportDir() {
        return getDir(getPassarRootDir(), IMPORT, true);
    }

    /**
     * The configured folder is used only when the preference is initialized and the folder exists;
     * after it is deleted, for example, the ExampleContent folder under the local configuration
     * folder is returned.
     */
    @Override
    public File getRootDir() {
        FileNode rootFolder = getPreferences().getRootFolder();
        if (rootFolder.isInitialized()) {
            File result = rootFolder.getValue();
            if (result.exists()) {
                return result;
            }
        }
        return getDefaultRootDir();
    }

    @Override
    public File getTempDir() {
        return new File(System.getProperty("java.io.tmpdir"));
    }

    @Override
    public IDisposable add(IConfigServiceListener listener) {
        return this.listeners.add(listener);
    }

    /**
     * The field is assigned only after a successful read, so a failed read is tried again on the
     * next call.
     */
    @Override
    public Preferences getPreferences() {
        if (this.preferences == null) {
            try {
                preferences = Services.get(IDataService.class).readSync(DataFiles.preferences);
            } catch (Exception e) {
                Check.fail(e, "Preferences.xml konnten nicht gelesen werden: " +
                        JobUtil.getMasterDataPath(DataFiles.preferences, true));
            }
        }
        return preferences;
    }

    /**
     * Cached the same way, but a failed read surfaces as a RuntimeException from
     * readConfiguration.
     */
    private Configuration getConfiguration() {
        if (this.configuration == null) {
            this.configuration = readConfiguration();
        }
        return this.configuration;
    }

    private Configuration readConfiguration() {
        try {
            return Services.get(IDataService.class).readSync(DataFiles.configuration);
        } catch (Exception e) {
            throw new RuntimeException("Die Konfiguration konnte nicht gelesen werden.", e);
        }
    }

    @Override
    public LicenseInfo getLicenseInfo() {
        return getConfiguration().getLicenseInfo();
    }

    @Override
    public String getGuid() {
        return getLicenseInfo().getGuid().getValue();
    }

    @Override
    public ProxyConfiguration getProxyConfiguration() {
        if (proxyConfiguration == null) {
            proxyConfiguration = readProxyConfiguration();
        }
        return proxyConfiguration;
    }

    private ProxyConfiguration readProxyConfiguration() {
        try {
            return Services.get(IDataService.class).readSync(DataFiles.proxySettings);
        } catch (Exception e) {
            throw Check.fail(e, "Die Konfiguration konnte nicht gelesen werden.");
        }
    }

    @Override
    public void saveProxyConfiguration(ProxyConfiguration configuration) {
        // The cache is updated before saving, so getProxyConfiguration returns the new object even
        // if saveMasterDataNow throws.
        proxyConfiguration = configuration;
        Services.get(IDataService.class).saveMasterDataNow(configuration);
    }

    private File getDir(File parent, String child, boolean createDir) {
        File dir = new File(parent, child);
        if (createDir) {
            bestEffortMkdirs(dir);
        }
        return dir;
    }


    public static final String CONFIG = "config";
    public static final String LANGUAGE_FILE = "language.txt";
    public static final String EXPOVIT = "expovit";
    public static final String EXAMPLE_CONTENT = "ExampleContent";
    public static final String PASSAR = "passar";
    public static final String LOCK_FILE = "lock";
    public static final String VERSION_FILE = "version.txt";
    public static final String EXPORT = "export";
    public static final String IMPORT = "import";
}
