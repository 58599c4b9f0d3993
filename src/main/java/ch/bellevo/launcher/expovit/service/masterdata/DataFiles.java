/*
 * Holds three ready-made IDataFile descriptors for preferences, configuration and proxy settings.
 * Each resolves its directory through IConfigService on every call, so a changed config root is
 * picked up without rebuilding the descriptors.
 */
package ch.bellevo.launcher.expovit.service.masterdata;

import ch.bellevo.launcher.expovit.model.config.conf.Configuration;
import ch.bellevo.launcher.expovit.model.config.conf.ProxyConfiguration;
import ch.bellevo.launcher.expovit.model.config.pref.Preferences;
import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.service.config.IConfigService;

import java.io.File;

public final class DataFiles {

   private static File getPreferencesDir(boolean readOnly) {
      return Services.get(IConfigService.class).getPreferencesDir(readOnly);
   }

   private static File getConfigDir(boolean readOnly) {
      return Services.get(IConfigService.class).getConfigDir(readOnly);
   }

   /**
    * Labels are looked up by text key through Services.getText on each call rather than stored.
    */
   public static IDataFile<Preferences> preferences = new IDataFile<Preferences>() {
      @Override public File getDir(boolean readOnly) {return getPreferencesDir(readOnly);}
      @Override public String getLabel() {return Services.getText("920");}
      @Override public Class<Preferences> contentType() {return Preferences.class;}
   };

   public static IDataFile<Configuration> configuration = new IDataFile<Configuration>() {
      @Override public File getDir(boolean readOnly) {return getConfigDir(readOnly);}
      @Override public String getLabel() {return Services.getText("921");}
      @Override public Class<Configuration> contentType() {return Configuration.class;}
      };

   /**
    * Shares the preferences directory with the preferences descriptor. The default file names keep
    * them apart, giving Preferences.xml and ProxyConfiguration.xml side by side.
    */
   public static IDataFile<ProxyConfiguration> proxySettings = new IDataFile<ProxyConfiguration>() {
      @Override public File getDir(boolean readOnly) {return getPreferencesDir(readOnly);}
      @Override public String getLabel() {return Services.getText("929");}
      @Override public Class<ProxyConfiguration> contentType() {return ProxyConfiguration.class;}
      };

}
