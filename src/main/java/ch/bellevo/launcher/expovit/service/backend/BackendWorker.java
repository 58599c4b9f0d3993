/*
 * Runs backend jobs one at a time on a dedicated thread fed by a blocking deque: put appends, jam
 * pushes to the front, and run takes jobs until a ShutdownMessage finds the queue empty. Enqueuing
 * raises counters for pending jobs, action locks and wait cursors, and jobHasFinished lowers them
 * again. Busy/idle and lock/unlock listeners and cursor changes fire only on the 0-to-1 and 1-to-0
 * steps. A job that needs locking owns a lock file shared with other processes: acquireLock
 * challenges a live owner, then a keeper thread rewrites the file until releaseLock stops it and
 * deletes the file.
 */
package ch.bellevo.launcher.expovit.service.backend;

import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.service.config.IConfigService;
import ch.bellevo.launcher.expovit.service.gui.IGuiService;
import ch.bellevo.launcher.expovit.util.Check;
import ch.bellevo.launcher.expovit.util.disposable.IDisposable;
import ch.bellevo.launcher.expovit.util.disposable.ListenerList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class BackendWorker implements Runnable {

    /**
     * Milliseconds a challenger waits before re-reading the lock file; the keeper sleeps half of
     * it, 1500 ms, between rewrites.
     */
    private static final int CHALLENGE_INTERVAL = 3000;
    private final LinkedBlockingDeque<IBackendJob> queue = new LinkedBlockingDeque<>();
    /**
     * Replaced by interruptCurrentJob, which leaves the interrupted thread behind and starts a new
     * one on the same queue.
     */
    private Thread workerThread;
    private Thread lockKeeperThread;
    private final String user;
    /**
     * Random for each worker, so two processes run by the same user still write distinguishable
     * lock entries.
     */
    private final String guid;
    /**
     * Queued or running jobs that want the wait cursor; the hourglass is shown while this is above
     * zero.
     */
    private final AtomicInteger cursorCount = new AtomicInteger(0);
    /**
     * Jobs put or jammed and not yet finished; it changes only inside synchronized methods.
     */
    private volatile int jobCount = 0;

    /**
     * Queued or running jobs that lock actions; lock listeners fire on its 0-to-1 step and unlock
     * listeners on its 1-to-0 step.
     */
    private final AtomicInteger actionLockCount = new AtomicInteger(0);

    private final ListenerList<IActionLockListener> listeners = new ListenerList<>();
    private final ListenerList<IBackendWorkerListener> backendWorkerListeners = new ListenerList<>();

    @SuppressWarnings("unused")
    private String lastJobMessage;
    /**
     * Set by the first FileNotFoundException on the lock file; later ones return silently instead
     * of being reported again.
     */
    private boolean lockFileErrorOccurred = false;
    @SuppressWarnings("unused")
    private final String version;
    /**
     * Written on the caller's thread and read on the worker thread, hence volatile.
     */
    private volatile boolean shutdown;
    /**
     * The job the worker thread is running; jobHasFinished treats null as already finished and
     * returns.
     */
    private IBackendJob currentJob;

    public BackendWorker() {
        user = Services.get(IConfigService.class).getUserName();
        version = Services.get(IConfigService.class).getVersionString();
        guid = UUID.randomUUID().toString();
        createAndStartWorkerThread();
    }

    private void createAndStartWorkerThread() {
        workerThread = new Thread(this, "backend");
        workerThread.start();
    }

    /**
     * Always accepted, even while actions are locked, and placed at the head of the queue so it
     * runs before any waiting job.
     */
    public void jam(IBackendJob job) {
        incrementJobCount();
        if (doLock(job)) {
            lockActions(job);
        }
        if (job.showWaitCursor()) {
            showCursor();
        }
        queue.addFirst(job);
    }

    /**
     * Without force, a job that locks actions is dropped while any action lock is held, for
     * example a second locking job while the first is still queued; non-locking jobs always go in.
     */
    public void put(IBackendJob job, boolean force) {
        if (!force) {
            if (isActionsLocked()) {
                if (doLock(job)) {
                    return;
                }
            }
        }
        // Counters rise before addLast because the worker may take the job at once and must not
        // finish and decrement it first.
        incrementJobCount();
        if (doLock(job)) {
            lockActions(job);
        }
        if (job.showWaitCursor()) {
            showCursor();
        }
        queue.addLast(job);
    }

    private boolean doLock(IBackendJob job) {
        return job.locksActions();
    }
    
    /**
     * True from the enqueue of an action-locking job until jobHasFinished runs for it.
     */
    public synchronized boolean isActionsLocked() {
        return actionLockCount.get() > 0;
    }

    /**
     * Only the 0-to-1 step notifies busy, and listeners run on the calling thread, not the EDT.
     */
    private synchronized void incrementJobCount() {
        checkJobCount();
        jobCount++;
        if (jobCount == 1) {
            notifyBackendWorkerListener(true);
        }
    }

    private void lockActions(IBackendJob job) {
        actionLockCount.incrementAndGet();
        lastJobMessage = job.getMessage();
        // Only the locker that brings the count to 1 notifies listeners with its message; later
        // lockers only update lastJobMessage.
        if (actionLockCount.get() == 1) {
            triggerActionLockListeners(true, job.getMessage());
        }
    }

    private void unlockActions() {
        actionLockCount.decrementAndGet();
        if (actionLockCount.get() == 0) {
            triggerActionLockListeners(false, null);
        }
    }

    /**
     * invokeLater calls listeners on the EDT, in the order the notifications were posted.
     */
    private void triggerActionLockListeners(boolean lock, String jobName) {
        SwingUtilities.invokeLater(() -> this.notifyInEdt(lock, jobName));
    }

    private void notifyInEdt(boolean lock, String jobName) {
        for (IActionLockListener listener : listeners) {
            if (lock) {
                listener.lock(jobName);
            } else {
                listener.unlock();
            }
        }
    }

    private void notifyBackendWorkerListener(boolean busy) {
        for (IBackendWorkerListener listener : backendWorkerListeners) {
            if (busy) {
                listener.busy();
            } else {
                listener.idle();
            }
        }
    }

    /**
     * Fails if finishes have outnumbered starts and driven the count below zero.
     */
    private void checkJobCount() {
        Check.assertTrue(jobCount >= 0,  "Unexpected Job Count " + jobCount);
    }

    /**
     * A ShutdownMessage ends the loop only when nothing is behind it; otherwise it goes back to
     * the tail so pending jobs run first. Example: the queue [Shutdown, A] takes Shutdown and
     * re-queues it as [A, Shutdown], runs A, then exits.
     */
    @Override
    public void run() {
        IBackendJob job = null;
        while (!Thread.interrupted()) {
            try {
                job = queue.takeFirst();
                currentJob = job;
                if (job instanceof ShutdownMessage) {
                    if (queue.isEmpty()) {
                        jobHasFinished(job);
                        break;
                    }
                    queue.add(job);
                    continue;
                }
                executeJobs(job);
            } catch (Exception e) {
                // executeJobs sets the interrupt flag again before rethrowing an
                // InterruptedException, so an interrupted job leaves the loop here without error
                // reporting.
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
                // Any other failure is reported on the EDT through the failing job's handleError,
                // and the loop goes on with the next job.
                handleError(job, e);
            }
        }
    }
    
    /**
     * Returns at once between jobs. Otherwise it flags the running thread, does that job's
     * finishing bookkeeping on the calling thread, and starts a replacement thread. The
     * replacement takes the next queued job while the old thread winds down.
     */
    public void interruptCurrentJob() {
        if (currentJob == null) {
            return;
        }
        workerThread.interrupt();
        jobHasFinished(currentJob);
        currentJob = null;
        createAndStartWorkerThread();
    }

    /**
     * Synchronized so the zero check and the increment see one count; only the 0-to-1 step
     * switches to the hourglass.
     */
    private synchronized void showCursor() {
        if (cursorCount.get() == 0) {
            showCursor(true);
        }
        cursorCount.incrementAndGet();
    }

    private synchronized void hideCursor() {
        cursorCount.decrementAndGet();
        if (cursorCount.get() == 0) {
            showCursor(false);
        }
    }

    /**
     * Cursor changes are posted to the EDT, where Swing components must be changed.
     */
    private void showCursor(final boolean waitCursor) {
        SwingUtilities.invokeLater(() -> Services.get(IGuiService.class).setHourGlassCursor(waitCursor));
    }

    /**
     * The job's own error handler runs later on the EDT; a null job fails the assertion first.
     */
    private void handleError(final IBackendJob job, final Throwable e) {
        Check.assertNotNull(job);
        SwingUtilities.invokeLater(() -> job.handleError(e));
    }

    /**
     * A job marked skipAfterShutdown is dropped once shutdown was requested. The finally block
     * releases counters, lock and cursor even when the job throws or is dropped. On an interrupted
     * thread it skips this, because interruptCurrentJob has done it; an InterruptedException sets
     * the interrupt flag again, which throwing it cleared.
     */
    private void executeJobs(IBackendJob job) throws Exception {
        try {
            if (shutdown) {
                if (job.skipAfterShutdown()) {
                    return;
                }
            }
            showDialog(job.getMessage(), job.isInterruptible());
            if (job.needsLocking()) {
                acquireLock(job.getLockFile(), job.getVersionFile());
            }
            executeJob(job);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw e;
        } finally {
            if (!Thread.currentThread().isInterrupted()) {
                jobHasFinished(job);
            }
        }
    }

    /**
     * Undoes what put or jam did for this job (job count, action lock, cursor) and releases the
     * file lock used by executeJobs. With currentJob already null it returns without touching any
     * counter.
     */
    private synchronized void jobHasFinished(IBackendJob job) {
        if (currentJob == null) {
            return;
        }
        decrementJobCount();
        if (doLock(job)) {
            unlockActions();
        }
        if (job.needsLocking()) {
            releaseLock(job.getLockFile());
        }
        if (job.showWaitCursor()) {
            hideCursor();
        }
        hideDialog();
        currentJob = null;
    }

    /**
     * Only the 1-to-0 step notifies idle, on the thread that finished the job.
     */
    private synchronized void decrementJobCount() {
        jobCount--;
        checkJobCount();
        if (jobCount == 0) {
            notifyBackendWorkerListener(false);
        }
    }

    /**
     * Also true for jobs that are still waiting in the queue, not just for the running one.
     */
    public synchronized boolean isProcessing() {
        return jobCount > 0;
    }

    /**
     * A job that returns after its thread was interrupted skips signalJobDone.
     */
    private void executeJob(IBackendJob job) throws Exception {
        job.execute();
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        signalJobDone(job);
    }

    private void signalJobDone(IBackendJob job) {
    }

    private void hideDialog() {
        if (isProcessing()) {
            return;
        }
        Timer timer = new Timer(600, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (isProcessing()) {
                    return;
                }
            }
        });
        timer.setRepeats(false);
        timer.start();
    }

    private void showDialog(String message, boolean isInterruptible) {

    }

    /**
     * Returns at once when no keeper runs; otherwise it interrupts the keeper and clears the
     * field, so the next acquireLock starts a fresh one.
     */
    private void stopKeeping() {
        if (lockKeeperThread == null) {
            return;
        }
        lockKeeperThread.interrupt();
        lockKeeperThread = null;
    }

    /**
     * The keeper runs at maximum thread priority and rewrites this worker's user and guid every
     * 1500 ms; these rewrites are what a challenger sees as a live owner.
     */
    private void startKeeping(final File lockFile) {
        lockKeeperThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // An interrupt during the sleep ends the keeper at once.
                        Thread.sleep(CHALLENGE_INTERVAL/2);
                    } catch (InterruptedException e) {
                        break;
                    }
                    // stopKeeping interrupts while holding this lock, so a keeper that waited for it
                    // must not write the file again after releaseLock deleted it.
                    synchronized (BackendWorker.this) {
                        if (Thread.currentThread().isInterrupted()) {
                            break;
                        }
                        writeLockFile(lockFile);
                    }
                }
            }
        });
        lockKeeperThread.setPriority(Thread.MAX_PRIORITY);
        lockKeeperThread.start();
    }

    /**
     * The keeper is stopped before the delete so that no later rewrite recreates the file.
     */
    private void releaseLock(File lockFile) {
        stopKeeping();
        lockFile.delete();

    }

    /**
     * A missing file is taken at once, and only on this path is the version file written. An
     * existing file is challenged first, then overwritten with this worker's entry and kept alive.
     * Example: nobody rewrites a file left by a crashed process, so after one 3000 ms wait the
     * challenger reads its own guid back and takes over.
     */
    private void acquireLock(File lockFile, File versionFile) throws InterruptedException {
        if (!lockFile.exists()) {
            writeLockFile(lockFile);
            startKeeping(lockFile);
            writeVersionFile(versionFile);
            return;
        }
        challenge(lockFile);
        writeLockFile(lockFile);
        startKeeping(lockFile);
    }

    private void writeVersionFile(File versionFile) {
    }

    /**
     * Returns at once if the file is gone or unreadable. Otherwise it keeps writing its own entry
     * and reading it back after CHALLENGE_INTERVAL, in which a live owner's keeper rewrites the
     * file twice, until it reads its own guid or the file vanishes. challengers collects
     * the other guids it saw.
     */
    private void challenge(File lockFile) throws InterruptedException {
        Set<String> challengers = new HashSet<String>();
        LockFile lock = LockFile.read(lockFile);
        if (lock == null) {
            return;
        }
        while (true) {
            // Writing before the sleep means a stale file still holds this guid afterwards, while
            // a live owner's keeper has replaced it.
            writeLockFile(lockFile);
            Thread.sleep(CHALLENGE_INTERVAL);
            lock = LockFile.read(lockFile);
            if (lock == null) {
                break;
            }
            if (lock.getGuid().equals(guid)) {
                break;
            }
            challengers.add(lock.getGuid());
        }
    }

    /**
     * Uses the same monitor as the keeper and jobHasFinished, so a write never interleaves with
     * releaseLock's delete. A FileNotFoundException is reported once, with a translated message
     * and the lock file's directory. Any other IOException always goes to Check.fail.
     */
    private synchronized void writeLockFile(File lockFile) {
        try {
            new LockFile(user, guid).write(lockFile);
        } catch (FileNotFoundException e) {
            if (lockFileErrorOccurred) {
                return;
            }
            lockFileErrorOccurred = true;
            throw Check.fail(e, Services.getText("629"), lockFile.getParent());
        } catch (IOException e) {
            throw Check.fail(e);
        }
    }

    /**
     * Registration is only allowed on the EDT, which Check.checkEDT enforces.
     */
    public IDisposable add(IActionLockListener listener) {
        Check.checkEDT();
        return listeners.add(listener);
    }

    public IDisposable add(IBackendWorkerListener listener) {
        Check.checkEDT();
        return backendWorkerListeners.add(listener);
    }

    /**
     * The flag is set before the message is queued, so jobs still waiting ahead of it already see
     * shutdown; the message goes to the tail behind them.
     */
    public void shutdown() {
        shutdown = true;
        put(new ShutdownMessage(), true);
    }
}
