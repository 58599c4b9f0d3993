/*
 * Told busy when the first job is queued and idle once the last one finishes.
 */
package ch.bellevo.launcher.expovit.service.backend;

public interface IBackendWorkerListener {

    void busy();
    void idle();
}
