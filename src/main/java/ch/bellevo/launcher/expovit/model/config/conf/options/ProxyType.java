/*
 * The two proxy modes a ProxyHost can hold; its annotated default is userProxy.
 */
package ch.bellevo.launcher.expovit.model.config.conf.options;

public enum ProxyType {

    systemProxy,
    userProxy,
    
}
