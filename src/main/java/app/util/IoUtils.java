package app.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    /** Closes the stream if there is one, ignoring an IOException from close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
