/*
 * Serves a directory under the app's cache dir as a documents provider, so code that writes
 * through a tree uri from the system folder picker can run in tests. pick() registers the provider
 * under the authority "picked.folder" and returns a tree uri whose root document id is "backup";
 * onCreate makes that directory. Every document id is a path relative to the cache dir, so query,
 * call and openFile all resolve ids through file(). Creating a document appends "/name" to the
 * parent's id, and later children queries list the new file.
 */
package app.calendar.ui2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.robolectric.Robolectric;

/**
 * The folder a user picks in the system folder picker: serves the document calls (children, name,
 * create, delete, open) the way the system's documents provider receives them, over a directory.
 */
public class PickedFolder extends ContentProvider {
    /** Installs the provider and returns the tree uri the picker hands back. */
    static Uri pick() {
        Robolectric.buildContentProvider(PickedFolder.class).create("picked.folder");
        return DocumentsContract.buildTreeDocumentUri("picked.folder", "backup");
    }

    /**
     * Maps a document id to a file under the cache dir: id "backup/cal.db" becomes
     * cacheDir/backup/cal.db.
     */
    private File file(Uri uri) {
        return new File(getContext().getCacheDir(), DocumentsContract.getDocumentId(uri));
    }

    @Override
    public boolean onCreate() {
        return new File(getContext().getCacheDir(), "backup").mkdirs();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String id = DocumentsContract.getDocumentId(uri);
        // A children query lists the directory's entries; any other query yields one row for the
        // document itself, marked by the empty name.
        String[] ids = uri.getPath().endsWith("/children") ? file(uri).list() : new String[] {""};
        MatrixCursor rows = new MatrixCursor(projection);
        for (String child : ids) {
            // Parent "backup" with entry "cal.db" gives id "backup/cal.db"; the display name is
            // the last path segment, "cal.db", and the document itself keeps its own id.
            String childId = child.isEmpty() ? id : id + "/" + child;
            // MatrixCursor's row builder ignores a value whose column is not in the projection, so
            // callers asking for fewer columns still get a valid cursor.
            rows.newRow().add(Document.COLUMN_DOCUMENT_ID, childId)
                    .add(Document.COLUMN_DISPLAY_NAME, new File(childId).getName());
        }
        return rows;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
        Bundle out = new Bundle();
        // DocumentsContract sends its calls with a method name ending in the operation, so a
        // suffix match picks the operation.
        if (method.endsWith("createDocument")) {
            Uri created = DocumentsContract.buildDocumentUriUsingTree(uri,
                    DocumentsContract.getDocumentId(uri) + "/" + extras.getString(Document.COLUMN_DISPLAY_NAME));
            try {
                // The IOException is wrapped so call keeps its unchecked signature; the created
                // uri goes back under EXTRA_URI, where DocumentsContract.createDocument reads it.
                file(created).createNewFile();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            out.putParcelable(DocumentsContract.EXTRA_URI, created);
        } else if (method.endsWith("deleteDocument")) {
            file(uri).delete();
        }
        // Any other method gets an empty bundle.
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseMode turns mode strings such as "r", "w", "rw" or "wt" into the open flags.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
