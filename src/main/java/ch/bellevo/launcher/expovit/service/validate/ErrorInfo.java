/*
 * Carries a validation outcome as an error count plus an optional message; NO_ERROR is a shared
 * instance with a count of zero and no message.
 */
package ch.bellevo.launcher.expovit.service.validate;

public class ErrorInfo {
    
    public static final ErrorInfo NO_ERROR = new ErrorInfo(0, null);

    private final int errorCount;
    private String message;
    
    public ErrorInfo(int errorCount, String message) {
        super();
        this.errorCount = errorCount;
        this.message = message;
    }

    public boolean hasError() {
        // Any message counts as an error, even when the count is zero.
        if (message != null) {
            return true;
        }
        return errorCount > 0;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCount() {
        return errorCount;
    }
    
}
