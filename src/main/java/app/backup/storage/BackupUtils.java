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

import z0.a_2;
import z0.c_2;

public final class BackupUtils {
    public static final int MODE_NONE = 0;
    private static final int MODE_BACKUP = 1;
    private static final int REQUEST_TREE_BACKUP = 111;
    private static final int REQUEST_TREE_RESTORE = 222;

    static {
        // Queried at class load; the result is not used.
        Environment.getExternalStorageDirectory().getPath();
    }
    
    public static void backupToTree(Context context, Uri treeUri) {
        Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
        c_2 parent = new c_2(null, context, documentUri);
        
        a_2 existingSchedule = parent.a("schedule_backup.db");
        if (existingSchedule != null) {
            c_2 existingScheduleFile = (c_2) existingSchedule;
            try {
                DocumentsContract.deleteDocument(existingScheduleFile.a.getContentResolver(), existingScheduleFile.b);
            } catch (Exception e) {
                // a failed delete is ignored
            }
        }
        c_2 scheduleFile = (c_2) parent.c("schedule_backup.db");
        copyDbToUri(context, scheduleFile.b, "Schedule.db");
        
        a_2 existingDday = parent.a("dday_backup.db");
        if (existingDday != null) {
            c_2 existingDdayFile = (c_2) existingDday;
            try {
                DocumentsContract.deleteDocument(existingDdayFile.a.getContentResolver(), existingDdayFile.b);
            } catch (Exception e) {
                // a failed delete is ignored
            }
        }
        c_2 ddayFile = (c_2) parent.c("dday_backup.db");
        copyDbToUri(context, ddayFile.b, "Dday.db");
        
        Toast.makeText(context, "데이터를 저장했습니다.", Toast.LENGTH_SHORT).show();
    }
    
    public static void backupToExternal(Context context) {
        File scheduleSrc = new File("/data/data/" + context.getPackageName() + "/databases/" + "Schedule.db");
        File scheduleDst = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lunarCalendar/Schedule.db");
        copyFile(scheduleSrc, scheduleDst);
        
        File ddaySrc = new File("/data/data/" + context.getPackageName() + "/databases/" + "Dday.db");
        File dday_d = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lunarCalendar/Dday.db");
        copyFile(ddaySrc, dday_d);
    }
    
    public static void copyDbToUri(Context context, Uri uri, String dbName) {
        try {
            FileInputStream in = new FileInputStream(new File("/data/data/" + context.getPackageName() + "/databases/" + dbName));
            OutputStream out = context.getContentResolver().openOutputStream(uri);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
            out.close();
            in.close();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public static void copyFile(File src, File dst) {
        try {
            FileInputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
            out.close();
            in.close();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public static void copyDocumentToDb(Context context, a_2 documentFile, String dbName) {
        try {
            FileInputStream in = openDocumentStream(context, documentFile);
            OutputStream out = new FileOutputStream("/data/data/" + context.getPackageName() + "/databases/" + dbName);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
            out.close();
            in.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static FileInputStream openDocumentStream(Context context, a_2 documentFile) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = ((c_2) documentFile).b;
        try {
            ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "r");
            if (descriptor == null) {
                throw new FileNotFoundException("Unable to open ParcelFileDescriptor");
            }
            return new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
        }
        catch (FileNotFoundException ex) {
            throw new IOException("DocumentFile to InputStream conversion failed", ex);
        }
    }
    
    public static void requestTreeAccess(Context context, int mode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        if (mode == MODE_BACKUP) {
            ((Activity) context).startActivityForResult(intent, REQUEST_TREE_BACKUP);
        }
        else {
            ((Activity) context).startActivityForResult(intent, REQUEST_TREE_RESTORE);
        }
    }
    
    public static void restoreFromTree(Context context, Uri treeUri) {
        Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
        a_2 parent = new c_2(null, context, documentUri);
        
        a_2 scheduleBackup = parent.a("schedule_backup.db");
        copyDocumentToDb(context, scheduleBackup, "Schedule.db");
        
        a_2 ddayBackup = parent.a("dday_backup.db");
        copyDocumentToDb(context, ddayBackup, "Dday.db");
        
        Toast.makeText(context, "데이터를 복원했습니다.", Toast.LENGTH_SHORT).show();
    }
    
    public static void restoreFromExternal(Context context) {
        File scheduleSrc = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lunarCalendar/Schedule.db");
        File scheduleDst = new File("/data/data/" + context.getPackageName() + "/databases/" + "Schedule.db");
        copyFile(scheduleSrc, scheduleDst);
        
        File ddaySrc = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lunarCalendar/Dday.db");
        File dday_d = new File("/data/data/" + context.getPackageName() + "/databases/" + "Dday.db");
        copyFile(ddaySrc, dday_d);
    }
}
