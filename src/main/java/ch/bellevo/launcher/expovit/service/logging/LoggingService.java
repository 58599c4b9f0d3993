/*
 * Writes messages to the java.util.logging logger named expovit, backed by a rotating file whose
 * path comes from IConfigService, and shows error dialogs through DialogUtil. The silent methods
 * only write to the log. logAndReport with a throwable logs, shows a dialog with the exception
 * chain and sends a bug report, while the title and message variants only show a dialog. Message
 * varargs are joined into one string by Check.createMessage before use.
 */
package ch.bellevo.launcher.expovit.service.logging;

import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.service.config.IConfigService;
import ch.bellevo.launcher.expovit.service.webservices.bugreport.SendBugReportFacade;
import ch.bellevo.launcher.expovit.ui.dialog.DialogUtil;
import ch.bellevo.launcher.expovit.util.Check;

import java.io.FileNotFoundException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class LoggingService implements ILoggingService {

   private Logger logger;
   private FileHandler fh;

   public LoggingService() {
      try {
         this.logger = Logger.getLogger("expovit");
         // Each log file is capped at about 1,000,000 bytes, two files rotate, and true appends to
         // an existing file instead of truncating it.
         this.fh = new FileHandler(getLogFilePath(), 1_000_000, 2, true);
         this.fh.setFormatter(new SimpleFormatter());
         this.logger.addHandler(this.fh);
         this.logger.setLevel(Level.ALL);
      }
      catch(Exception e) {
         // If the log file cannot be opened, the failure is shown in a dialog and sent as a bug
         // report, because the file handler cannot record it.
         showErrorDialog(e, "Failed to open log file: " + getLogFilePath());
         SendBugReportFacade.send(false, e);
      }
   }

   @Override
   public void logSilentWithBugMail(Throwable t, String...message) {
      logSilent(t, message);
      SendBugReportFacade.send(false, t, message);
   }

   private String getLogFilePath() {
      return Services.get(IConfigService.class).getLogFilePath().getPath();
   }

   @Override
   public synchronized void logSilent(Throwable t, String...messages) {
      String message = Check.createMessage(messages);
      this.logger.log(Level.SEVERE, message, t);
   }

   @Override
   public synchronized void logSilent(String...messages) {
      String message = Check.createMessage(messages);
      this.logger.log(Level.WARNING, message);
   }

   @Override
   public synchronized void logAndReport(String title, String...message) {
      showErrorDialog(title, message);
   }

   @Override
   public void logAndReport(String message) {
      logAndReport(Services.getText("613"), message);
   }

   @Override
   public synchronized void logAndReport(Throwable t, String...message) {
      logSilent(t, message);
      showErrorDialog(t, Services.getText("613"), message);
      SendBugReportFacade.send(false, t, message);
   }

   private void showErrorDialog(String title, String...message) {
      String msg = Check.createMessage(message);
      showErrorDialog(title, msg);
   }

   private void showErrorDialog(Throwable t, String title, String...message) {
      String msg = Check.createMessage(message) + "\n\n" + Services.getText("615") + "\n" + getExceptionMessage(t);
      showErrorDialog(title, msg);
   }

   /**
    * Walks the cause chain and writes each non-null message on its own line, prefixing messages
    * from FileNotFoundException. For example, an IOException "copy failed" caused by a
    * FileNotFoundException "a.xml" yields "copy failed\nFile not found: a.xml\n". If no exception
    * in the chain has a message, the outer exception's simple class name is returned.
    */
   public static String getExceptionMessage(Throwable t) {
      StringBuilder result = new StringBuilder();
      Throwable current = t;
      while(current != null) {
         if(current.getMessage() != null) {
            if(current instanceof FileNotFoundException) {
               result.append("File not found: ");
            }
            result.append(current.getMessage());
            result.append("\n");
         }
         current = current.getCause();
      }
      String resultStr = result.toString();
      if(resultStr.isEmpty()) {
         return t.getClass().getSimpleName();
      }
      return resultStr;
   }

   private void showErrorDialog(String title, String message) {
      DialogUtil.showErrorDialog(title, message);
   }

}
