/*
 * Told on the EDT when action locking starts, with a message, and when it ends.
 */
package ch.bellevo.launcher.expovit.service.backend;

public interface IActionLockListener {
    void lock(String jobName);
    void unlock();
}
