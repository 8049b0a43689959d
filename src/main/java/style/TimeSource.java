package style;

import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.List;

/**
 * The shared time source TokenExpiryChecker is built with, and the document-uri helpers
 * MainFragment uses to find a picked background image's file.
 */
public final class TimeSource {
    public static TimeSource instance;

    public TimeSource() {
    }

    /** A content uri of a document: .../document/ID or .../tree/ID/document/ID. */
    public static boolean isDocumentUri(Uri uri) {
        if (uri == null || !"content".equals(uri.getScheme())) {
            return false;
        }
        List<String> path = uri.getPathSegments();
        return (path.size() == 2 && "document".equals(path.get(0)))
                || (path.size() == 4 && "tree".equals(path.get(0)) && "document".equals(path.get(2)));
    }

    /** The document id, such as "primary:DCIM/a.jpg" or "image:42". */
    public static String getDocumentId(Uri uri) {
        return DocumentsContract.getDocumentId(uri);
    }
}
