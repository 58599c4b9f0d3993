/*
 * Collects messages in the order they are logged. getMessage appends a newline after each one, so
 * "a" then "b" yields "a\nb\n", and hasMessage tells whether any message exists.
 */
package ch.bellevo.launcher.expovit.model.infra;

import java.util.ArrayList;
import java.util.List;

public class LoggingContext {

    private final List<String> logs = new ArrayList<String>();
    
    public void log(String message) {
        logs.add(message);
    }
    
    public String getMessage() {
        StringBuilder res = new StringBuilder();
        for (String curr : logs) {
            res.append(curr);
            res.append("\n");
        }
        return res.toString();
    }
    
    public boolean hasMessage() {
        return !logs.isEmpty();
    }
    
}
