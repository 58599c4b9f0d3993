/*
 * Sentinel job that BackendWorker.run recognises by its type and never executes; taken from an
 * empty queue, it ends the worker loop. All its flags are false and its files null, so queuing it
 * adds to the job count only.
 */
package ch.bellevo.launcher.expovit.service.backend;

import java.io.File;

public class ShutdownMessage implements IBackendJob {
    @Override
    public void done() {
    }

    @Override
    public void execute() {
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public boolean needsLocking() {
        return false;
    }

    @Override
    public void handleError(Throwable e) {
    }

    @Override
    public boolean showWaitCursor() {
        return false;
    }

    @Override
    public boolean locksActions() {
        return false;
    }

    @Override
    public File getLockFile() {
        return null;
    }

    @Override
    public File getVersionFile() {
        return null;
    }

    @Override
    public boolean skipAfterShutdown() {
        return false;
    }

    @Override
    public boolean isInterruptible() {
        return false;
    }
}
