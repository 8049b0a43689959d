/*
 * Opens Alarm.db at version 1 with one alarmtime table holding an autoincrement id and four
 * integer columns; onUpgrade drops the table and recreates it with the same statement onCreate
 * uses, so stored rows are lost on upgrade.
 */
package app.backup.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AlarmDbHelper extends SQLiteOpenHelper {
   public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      database.execSQL("DROP TABLE IF EXISTS alarmtime");
      database.execSQL("CREATE TABLE alarmtime( _id INTEGER PRIMARY KEY AUTOINCREMENT,num INTEGER, ytime INTEGER, mtime INTEGER, dtime INTEGER);");
   }

   public AlarmDbHelper(Context context) {
      super(context, "Alarm.db", null, 1);
   }

   public final void onCreate(SQLiteDatabase database) {
      database.execSQL("CREATE TABLE alarmtime( _id INTEGER PRIMARY KEY AUTOINCREMENT,num INTEGER, ytime INTEGER, mtime INTEGER, dtime INTEGER);");
   }
}
