/*
 * Public face of the backend worker: queue jobs at the tail or head, request shutdown, observe
 * lock and busy state, and interrupt the running job.
 */
package ch.bellevo.launcher.expovit.service.backend;

import ch.bellevo.launcher.expovit.util.disposable.IDisposable;

public interface IBackendService {

    void put(IBackendJob job, boolean force);
    void put(IBackendJob job);
    void jam(IBackendJob job);
    void shutdown();

    IDisposable add(IActionLockListener listener);
    IDisposable add(IBackendWorkerListener listener);
    boolean isActionsLocked();
    boolean isProcessing();

    void interruptCurrentJob();
}
