/*
 * Reads JVM system properties for the operating system, the Java runtime and the user home. It
 * joins them with the launcher version from the config service into one debug string.
 */
package ch.bellevo.launcher.expovit.util;

import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.service.config.IConfigService;

import java.io.File;
import java.util.Locale;

public class SystemUtil {

    public static boolean isOsWindows() {
        // Lower-casing with Locale.ROOT keeps the check independent of the default locale, such as
        // a Turkish dotless i.
        return System.getProperty("os.name").toLowerCase(Locale.ROOT).startsWith("windows");
    }

    public static String getOsNameAndVersion() {
        return System.getProperty("os.name") + " " + System.getProperty("os.version");
    }

    public static String getRuntimeVersion() {
        return System.getProperty("java.runtime.version");
    }

    public static File getUserHomeDir() {
        return new File(System.getProperty("user.home"));
    }

    /**
     * Launcher version, operating system and Java runtime in one line, for bug reports.
     */
    public static String getDebugVersionString() {
        return Services.get(IConfigService.class).getVersionString()
                + " OS: " + getOsNameAndVersion()
                + " Java: " + getRuntimeVersion();
    }
}
