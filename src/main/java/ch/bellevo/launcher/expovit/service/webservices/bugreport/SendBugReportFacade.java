/*
 * Sends bug reports to the backend on a new background thread, so the caller does not wait on the
 * request. Every public send overload builds one text and ends in send(boolean, String). That
 * method reads the installation guid and version on the calling thread, then starts a thread that
 * prefixes Error or Warning and posts the request. Failures while sending are logged silently and
 * not passed back.
 */
package ch.bellevo.launcher.expovit.service.webservices.bugreport;

import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.service.config.IConfigService;
import ch.bellevo.launcher.expovit.service.logging.ILoggingService;
import ch.bellevo.launcher.expovit.service.webservices.CrmBackendConfiguration;
import ch.bellevo.launcher.expovit.util.Check;
import ch.bellevo.launcher.expovit.util.SystemUtil;
import ch.bellevo.launcher.expovit.util.TextUtil;

import java.net.UnknownHostException;

import org.openapitools.client.api.SendBugReportControllerApi;
import org.openapitools.client.model.BugReportRequest;

public final class SendBugReportFacade {
    
    private static SendBugReportControllerApi getApi() {
        return new SendBugReportControllerApi(CrmBackendConfiguration.getApiClient());
    }
    
    /**
     * Unlike the two-argument overload, this one does not skip unknown-host failures; the joined
     * messages come first, then a blank line, then the stack trace.
     */
    public static void send(boolean severe, Throwable exception, String... messages) {
        StringBuilder message = new StringBuilder();
        message.append(Check.createMessage(messages));
        message.append("\n\n");
        message.append(TextUtil.getStackTrace(exception));
        send(severe, message.toString());
    }
    
    public static void send(boolean severe, Throwable exception) {
        if (ignoreException(exception)) {
            return;
        }
        send(severe, TextUtil.getStackTrace(exception));
    }

    private static boolean ignoreException(Throwable exception) {
        if (exception instanceof UnknownHostException) {
            return true;
        }
        // Only the exception and its direct cause are checked; an unknown-host failure nested
        // deeper is still reported.
        return (exception.getCause() instanceof UnknownHostException);
    }

    public static void send(boolean severe, String message) {
        try {
            String guid = Services.get(IConfigService.class).getGuid();
            String version = SystemUtil.getDebugVersionString();
            Thread myThread = new Thread(() -> sendInBackground(severe, guid, version, message));
            // Anything that escapes sendInBackground's own catch is only printed to standard
            // error.
            myThread.setUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
            myThread.start();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void sendInBackground(boolean severe, String guid, String version, String message) {
        // Example: severe true with the message abc sends Error: abc.
        message = (severe ? "Error: " : "Warning: ") + message;
        try {
            SendBugReportControllerApi api = getApi();
            BugReportRequest request = new BugReportRequest();
            request.setGuid(guid);
            request.setVersion(version);
            request.setException(message);
            api.processBugMail(request);
        }
        catch (Exception e) {
            Services.get(ILoggingService.class).logSilent(e, "Failed to send error-mail.");
        }
    }

}
