/*
 * Answers every proxy lookup, for any URI, with one HTTP proxy. Failed connections are ignored and
 * no other route is tried.
 */
package ch.bellevo.launcher.expovit.service.proxy;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

/**
 * Sends every connection through the one configured HTTP proxy.
 */
public class CustomProxySelector extends ProxySelector {

   private final List<Proxy> proxies;

   public CustomProxySelector(String host, int port) {
      // The address stays unresolved, so no name lookup happens when the selector is built.
      proxies = List.of(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port)));
   }

   @Override
   public List<Proxy> select(URI uri) {
      return proxies;
   }

   @Override
   public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
   }
}
