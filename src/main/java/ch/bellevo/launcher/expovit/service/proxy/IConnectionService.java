/*
 * Contract for one-time setup of SSL, proxy and proxy credentials.
 */
package ch.bellevo.launcher.expovit.service.proxy;

public interface IConnectionService {
   void init();
}
