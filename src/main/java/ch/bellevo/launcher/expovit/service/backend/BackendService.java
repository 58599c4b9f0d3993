/*
 * Facade that forwards each call to a single BackendWorker. The worker is built together with this
 * service, so the backend thread starts the first time Services.get(IBackendService) runs.
 */
package ch.bellevo.launcher.expovit.service.backend;

import ch.bellevo.launcher.expovit.util.disposable.IDisposable;

public class BackendService implements IBackendService {

    private BackendWorker worker = new BackendWorker();

    @Override
    public void shutdown() {
        worker.shutdown();
    }

    @Override
    public void put(IBackendJob job) {
        // An unforced put: the worker drops the job if it locks actions while an action lock is
        // already held.
        put(job, false);
    }

    @Override
    public void put(IBackendJob job, boolean force) {
        worker.put(job, force);
    }

    @Override
    public void jam(IBackendJob job) {
        worker.jam(job);
    }

    @Override
    public IDisposable add(IActionLockListener listener) {
        return worker.add(listener);
    }

    @Override
    public IDisposable add(IBackendWorkerListener listener) {
        return worker.add(listener);
    }

    @Override
    public boolean isActionsLocked() {
        return worker.isActionsLocked();
    }

    @Override
    public boolean isProcessing() {
        return worker.isProcessing();
    }

    @Override
    public void interruptCurrentJob() {
        worker.interruptCurrentJob();
    }
}
