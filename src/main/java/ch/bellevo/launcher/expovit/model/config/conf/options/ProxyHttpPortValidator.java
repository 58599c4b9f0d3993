package ch.bellevo.launcher.expovit.model.config.conf.options;

import ch.bellevo.launcher.expovit.model.infra.node.IStringNodeValidator;

public class ProxyHttpPortValidator implements IStringNodeValidator {

    public static final String defaultProxyPort = "8080";
    
    @Override
    public String validate(String newValue, String oldValue) {
        // Keeps only the digits, so "80a80" becomes "8080".
        newValue = newValue.replaceAll("\\D", "");
        // An empty value, zero (also written "00"), or anything over 65535 becomes the default
        // port. The oldValue is not used.
        if (newValue.isEmpty() || Integer.parseInt(newValue) == 0 || Integer.parseInt(newValue) > 65535) {
            newValue = defaultProxyPort;
        }
        return newValue;
    }

}
