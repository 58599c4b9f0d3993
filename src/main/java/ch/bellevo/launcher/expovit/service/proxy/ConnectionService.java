/*
 * Configures process-wide networking: the default SSLContext, the default ProxySelector and the
 * default Authenticator. init registers a config listener, installs the SSL context and applies
 * the proxy settings. After that, every configuration change reapplies the proxy and the
 * credentials.
 */
package ch.bellevo.launcher.expovit.service.proxy;

import ch.bellevo.launcher.expovit.model.config.conf.options.ProxyInfo;
import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.service.config.IConfigService;
import ch.bellevo.launcher.expovit.service.config.IConfigServiceListener;
import ch.bellevo.launcher.expovit.service.logging.ILoggingService;
import ch.bellevo.launcher.expovit.util.NumberUtil;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.ProxySelector;

import javax.net.ssl.SSLContext;

import nl.altindag.ssl.SSLFactory;

public class ConnectionService implements IConnectionService {

   /**
    * Supplies the stored user and password whenever the JDK requests credentials through
    * Authenticator.
    */
   private static class ProxyAuthenticator extends Authenticator {
      private final String user;
      private final String password;

      public ProxyAuthenticator(String user, String password) {
          this.user = user;
          this.password = password;
      }

      @Override
      protected PasswordAuthentication getPasswordAuthentication() {
          return new PasswordAuthentication(user, password.toCharArray());
      }
  }

   /**
    * Captured when the service is created, before this class installs any custom selector, so
    * disabling the proxy can restore it.
    */
   private final ProxySelector defaultSelector = ProxySelector.getDefault();

   @Override
   public void init() {
      registerListener();
      configureSSLContext();
      setProxy();
   }

   private void configureSSLContext() {
      // Trusts both the JDK's bundled certificates and the operating system's certificate store,
      // so certificates installed in the system store are accepted by default HTTPS connections.
      final SSLFactory sslFactory = SSLFactory.builder()
        .withDefaultTrustMaterial()
        .withSystemTrustMaterial()
        .build();
      SSLContext.setDefault(sslFactory.getSslContext());
   }

   private void registerListener() {
      Services.get(IConfigService.class).add(new IConfigServiceListener() {

         @Override public void rootChanged() {}

         @Override public void configurationChanged() {
            setProxy();
         }

         @Override public void modeChanged(boolean isDemo) {}
      });
      }

      private void setProxy() {
      ProxyInfo info = Services.get(IConfigService.class).getProxyConfiguration().getProxyInfo();
      // With the proxy disabled, the saved selector is restored. If the proxy is enabled without a
      // user proxy, the selector currently installed stays as it is.
      if(!info.getProxyHost().isEnabled()) {
         ProxySelector.setDefault(this.defaultSelector);
      }
      else if(info.getProxyHost().isUserProxySet()){

         String port = info.getProxyHost().getHttpPort().getValue();
         // A non-numeric port is reported to the user, and the method returns before it touches
         // the Authenticator.
         if(!NumberUtil.isInteger(port)) {
            Services.get(ILoggingService.class).logAndReport(Services.getText("4427") + " " + port);
            return;
         }
         String host = info.getProxyHost().getHttpHost().getValue();
         Services.get(ILoggingService.class).logSilent("Using custom proxy host: " + host + ":" + port);
         ProxySelector.setDefault(new CustomProxySelector(host, NumberUtil.parseInteger(port)));
      }

      if(info.getProxyAuth().isEnabled()) {
         String user = info.getProxyAuth().getUser().getValue();
         String password= info.getProxyAuth().getPassword().getValue();
         Authenticator.setDefault(new ProxyAuthenticator(user, password));
      }
      else {
         Authenticator.setDefault(null); // clear previously set proxy credentials
      }
   }

}
