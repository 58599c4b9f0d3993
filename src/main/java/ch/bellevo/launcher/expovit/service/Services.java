/*
 * Static entry point to one shared ServiceFactory. A static initializer registers each service
 * interface with its implementation class, and get returns the lazily created shared instance. The
 * text helpers look up translated strings through ITextService and pass them to String.format. add
 * and get synchronize on the Services class, so first-use creation of a service happens under that
 * lock, and a service constructor that calls get again, as BackendWorker's does, re-enters it on
 * the same thread.
 */
package ch.bellevo.launcher.expovit.service;

import ch.bellevo.launcher.expovit.service.app.AppService;
import ch.bellevo.launcher.expovit.service.app.IAppService;
import ch.bellevo.launcher.expovit.service.backend.BackendService;
import ch.bellevo.launcher.expovit.service.backend.IBackendService;
import ch.bellevo.launcher.expovit.service.config.ConfigService;
import ch.bellevo.launcher.expovit.service.config.IConfigService;
import ch.bellevo.launcher.expovit.service.gui.GuiService;
import ch.bellevo.launcher.expovit.service.gui.IGuiService;
import ch.bellevo.launcher.expovit.service.logging.ILoggingService;
import ch.bellevo.launcher.expovit.service.logging.LoggingService;
import ch.bellevo.launcher.expovit.service.masterdata.DataService;
import ch.bellevo.launcher.expovit.service.masterdata.IDataService;
import ch.bellevo.launcher.expovit.service.proxy.ConnectionService;
import ch.bellevo.launcher.expovit.service.proxy.IConnectionService;
import ch.bellevo.launcher.expovit.service.text.ITextService;
import ch.bellevo.launcher.expovit.service.text.internal.TextService;

import org.jetbrains.annotations.PropertyKey;

public class Services {

    private static final ServiceFactory factory = new ServiceFactory();

    static {
        // Registration only records classes; nothing is built until get, so the order of these
        // lines does not decide construction order.
        add(IBackendService.class, BackendService.class);
        add(ILoggingService.class, LoggingService.class);
        add(ITextService.class, TextService.class);
        add(IDataService.class, DataService.class);
        add(IConfigService.class, ConfigService.class);
        add(IAppService.class, AppService.class);
        add(IGuiService.class, GuiService.class);
        add(IConnectionService.class, ConnectionService.class);
    }

    private static synchronized <T> void add(Class<? super T> serviceInterface, Class<T> implementation) {
        factory.add(serviceInterface, implementation);
    }

    /**
     * Holding the class lock while the factory creates an instance means two threads asking for
     * the same new service get one instance, not two.
     */
    public static synchronized <T> T get(Class<T> serviceInterface) {
        return factory.getService(serviceInterface);
    }

    public static String getText(@PropertyKey(resourceBundle = "ch.bellevo.launcher.expovit.service.text.translation") String key) {
        return get(ITextService.class).getText(key);
    }

    /**
     * Example: if formatKey's text is "Missing %s", the text looked up for textKey replaces %s in
     * the result.
     */
    public static String format(@PropertyKey(resourceBundle = "ch.bellevo.launcher.expovit.service.text.translation") String formatKey, @PropertyKey(resourceBundle = "ch.bellevo.launcher.expovit.service.text.translation") String textKey) {
        return formatStringArgs(formatKey, getText(textKey));
    }

    /**
     * The translated text is a java.util.Formatter pattern; too few or mismatched arguments make
     * String.format throw, while extra arguments are ignored.
     */
    public static String formatStringArgs(@PropertyKey(resourceBundle = "ch.bellevo.launcher.expovit.service.text.translation") String formatKey, Object...args) {
        return String.format(getText(formatKey), args);
    }
}
