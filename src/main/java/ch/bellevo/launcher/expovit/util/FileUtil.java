package ch.bellevo.launcher.expovit.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    private static final int BUFFER_SIZE = 8192;

    /**
     * Null is ignored, and so is a failure while closing.
     */
    public static void close(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException e) {
            // ignored
        }
    }

    /**
     * Copies until the end of in. Neither stream is closed, so a zip stream can go on with its
     * next entry.
     */
    public static void copyWithBuffer(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
