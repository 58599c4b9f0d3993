package ch.bellevo.launcher.expovit.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TextUtil {

    /**
     * The trace as printStackTrace prints it, causes included.
     */
    public static String getStackTrace(Throwable t) {
        StringWriter result = new StringWriter();
        t.printStackTrace(new PrintWriter(result));
        return result.toString();
    }
}
