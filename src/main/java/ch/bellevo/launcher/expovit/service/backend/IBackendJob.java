/*
 * A unit of backend work; BackendWorker reads these flags to count jobs, lock files, show cursors,
 * and decide on skipping or interruption.
 */
package ch.bellevo.launcher.expovit.service.backend;

import java.io.File;

public interface IBackendJob {

    void execute() throws Exception;

    void done();

    String getMessage();

    boolean needsLocking();

    void handleError(Throwable error);

    boolean showWaitCursor();

    boolean locksActions();

    File getLockFile();

    File getVersionFile();

    boolean skipAfterShutdown();

    boolean isInterruptible();

}
