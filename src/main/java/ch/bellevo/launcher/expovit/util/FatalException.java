package ch.bellevo.launcher.expovit.util;

/**
 * Thrown by Check.fatal for errors the program cannot recover from.
 */
public class FatalException extends RuntimeException {

    public FatalException(Throwable cause) {
        super(cause);
    }

    public FatalException(String message, Throwable cause) {
        super(message, cause);
    }

    public FatalException(String message) {
        super(message);
    }
}
