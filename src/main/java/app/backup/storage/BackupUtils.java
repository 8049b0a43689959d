/*
 * Copies the app's Schedule.db and Dday.db databases out to, and back from, either a user-picked
 * document tree through the Storage Access Framework or a lunarCalendar folder on external
 * storage. The tree flow starts with requestTreeAccess, whose request code separates backup from
 * restore. backupToTree and restoreFromTree then resolve the granted tree URI into its root
 * document and copy each database with a 1024-byte buffer loop. Tree backups are named
 * schedule_backup.db and dday_backup.db, while the external folder keeps the original file names.
 * Backup copy errors are printed, whereas tree restore errors are thrown.
 */
package app.backup.storage;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import androidx.documentfile.provider.DocumentFile;

public final class BackupUtils {
    /**
     * Only this value selects backup in requestTreeAccess; any other mode means restore.
     */
    public static final int MODE_BACKUP = 1;
    /**
     * Request codes passed to startActivityForResult, one per tree flow, so the picked tree's
     * result can be matched to backup or restore.
     */
    public static final int REQUEST_TREE_BACKUP = 111;
    public static final int REQUEST_TREE_RESTORE = 222;

    static {
        // Queried at class load; the result is not used.
        Environment.getExternalStorageDirectory().getPath();
    }
    
    public static void backupToTree(Context context, Uri treeUri) throws IOException {
        // The tree URI is not itself a document; building the root document URI from its tree id
        // gives DocumentFile a directory to search and create in.
        Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
        DocumentFile parent = DocumentFile.fromTreeUri(context, documentUri);
        
        // Any earlier backup is deleted first so createFile writes a fresh file under this exact
        // name instead of one beside the old file.
        DocumentFile existingSchedule = parent.findFile("schedule_backup.db");
        if (existingSchedule != null) {
            try {
                DocumentsContract.deleteDocument(context.getContentResolver(), existingSchedule.getUri());
            } catch (Exception e) {
                // a failed delete is ignored
            }
        }
        DocumentFile scheduleFile = parent.createFile("application/octet-stream", "schedule_backup.db");
        // copyDbToUri reports errors only by printing them, so this method goes on to the Dday
        // copy and the toast either way.
        copyDbToUri(context, scheduleFile.getUri(), "Schedule.db");
        
        DocumentFile existingDday = parent.findFile("dday_backup.db");
        if (existingDday != null) {
            try {
                DocumentsContract.deleteDocument(context.getContentResolver(), existingDday.getUri());
            } catch (Exception e) {
                // a failed delete is ignored
            }
        }
        DocumentFile ddayFile = parent.createFile("application/octet-stream", "dday_backup.db");
        copyDbToUri(context, ddayFile.getUri(), "Dday.db");
        
        Toast.makeText(context, "데이터를 저장했습니다.", Toast.LENGTH_SHORT).show();
    }
    
    public static void backupToExternal(Context context) {
        // The path is built by hand from /data/data/<package>/databases, while the tree flow
        // reaches the same files through getDatabasePath.
        File scheduleSrc = new File("/data/data/" + context.getPackageName() + "/databases/" + "Schedule.db");
        File scheduleDst = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lunarCalendar/Schedule.db");
        // The backup folder is made on the first backup.
        scheduleDst.getParentFile().mkdirs();
        copyFile(scheduleSrc, scheduleDst);
        
        File ddaySrc = new File("/data/data/" + context.getPackageName() + "/databases/" + "Dday.db");
        File dday_d = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lunarCalendar/Dday.db");
        // This copy relies on the lunarCalendar folder made for the Schedule copy above.
        copyFile(ddaySrc, dday_d);
    }
    
    /**
     * Streams the named database file into the document at uri; try-with-resources closes both
     * streams, and a FileNotFoundException or IOException is printed and not rethrown.
     */
    public static void copyDbToUri(Context context, Uri uri, String dbName) {
        try (FileInputStream in = new FileInputStream(context.getDatabasePath(dbName));
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file, so the loop stops there; each pass writes only the
            // len bytes just read, e.g. a 2500-byte file goes out as 1024, 1024 and 452.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Same buffered copy between two plain files; a missing source fails before the destination is
     * opened, so dst is left as it was.
     */
    public static void copyFile(File src, File dst) {
        try (FileInputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /** A missing backup file (null) or a failed copy is thrown on, so the caller shows the failure. */
    public static void copyDocumentToDb(Context context, DocumentFile documentFile, String dbName) throws IOException {
        // The document stream opens before the database file, so a missing or unreadable backup
        // throws before the existing database is truncated by FileOutputStream.
        try (FileInputStream in = openDocumentStream(context, documentFile);
             OutputStream out = new FileOutputStream(context.getDatabasePath(dbName))) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
        }
        catch (Exception e) {
            // The message names the database, which tells the caller which of the two restores
            // failed.
            throw new IOException("Restore of " + dbName + " failed", e);
        }
    }
    
    /**
     * Opens the document read-only through the content resolver; the returned stream closes the
     * descriptor when it is closed, so the caller owns it.
     */
    public static FileInputStream openDocumentStream(Context context, DocumentFile documentFile) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = documentFile.getUri();
        try {
            ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "r");
            // A null descriptor becomes a FileNotFoundException so that it and a resolver
            // FileNotFoundException both leave as one IOException.
            if (descriptor == null) {
                throw new FileNotFoundException("Unable to open ParcelFileDescriptor");
            }
            return new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
        }
        catch (FileNotFoundException ex) {
            throw new IOException("DocumentFile to InputStream conversion failed", ex);
        }
    }
    
    /**
     * context must be an Activity for the cast, since the picker result is delivered to it.
     */
    public static void requestTreeAccess(Context context, int mode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        if (mode == MODE_BACKUP) {
            ((Activity) context).startActivityForResult(intent, REQUEST_TREE_BACKUP);
        }
        else {
            ((Activity) context).startActivityForResult(intent, REQUEST_TREE_RESTORE);
        }
    }
    
    public static void restoreFromTree(Context context, Uri treeUri) throws IOException {
        Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
        DocumentFile parent = DocumentFile.fromTreeUri(context, documentUri);
        
        // Schedule is restored first; if it throws, Dday is not attempted and no toast is shown.
        DocumentFile scheduleBackup = parent.findFile("schedule_backup.db");
        copyDocumentToDb(context, scheduleBackup, "Schedule.db");
        
        DocumentFile ddayBackup = parent.findFile("dday_backup.db");
        copyDocumentToDb(context, ddayBackup, "Dday.db");
        
        Toast.makeText(context, "데이터를 복원했습니다.", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Reverse of backupToExternal: copies the lunarCalendar files over the app's database files,
     * with copy errors only printed.
     */
    public static void restoreFromExternal(Context context) {
        File scheduleSrc = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lunarCalendar/Schedule.db");
        File scheduleDst = new File("/data/data/" + context.getPackageName() + "/databases/" + "Schedule.db");
        copyFile(scheduleSrc, scheduleDst);
        
        File ddaySrc = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lunarCalendar/Dday.db");
        File dday_d = new File("/data/data/" + context.getPackageName() + "/databases/" + "Dday.db");
        copyFile(ddaySrc, dday_d);
    }
}
