/*
 * Declares the logging contract: silent log entries, logging with an emailed bug report, and error
 * reporting through a user-facing dialog.
 */
package ch.bellevo.launcher.expovit.service.logging;

public interface ILoggingService {

   void logSilent(String...message);

   void logSilent(Throwable t, String...message);

   void logSilentWithBugMail(Throwable t, String...message);

   void logAndReport(String title, String...message);

   void logAndReport(Throwable t, String...message);

   void logAndReport(String message);

}
