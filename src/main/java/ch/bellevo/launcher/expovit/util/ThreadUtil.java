package ch.bellevo.launcher.expovit.util;

public class ThreadUtil {

    /**
     * An interrupt ends the sleep early and sets the thread's interrupt flag again.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
