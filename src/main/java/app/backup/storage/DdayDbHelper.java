/*
 * Opens Dday.db at version 1 with a single dday table holding text fields, a lunar flag and year,
 * month and day integers; an upgrade drops the table and recreates it empty, losing its rows.
 */
package app.backup.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DdayDbHelper extends SQLiteOpenHelper {
   public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      database.execSQL("DROP TABLE IF EXISTS dday");
      database.execSQL("CREATE TABLE dday( _id INTEGER PRIMARY KEY AUTOINCREMENT,d_day TEXT, d_text TEXT,descr TEXT,isLunar INTEGER,year INTEGER, month INTEGER, day INTEGER);");
   }

   public DdayDbHelper(Context context) {
      super(context, "Dday.db", null, 1);
   }

   public final void onCreate(SQLiteDatabase database) {
      database.execSQL("CREATE TABLE dday( _id INTEGER PRIMARY KEY AUTOINCREMENT,d_day TEXT, d_text TEXT,descr TEXT,isLunar INTEGER,year INTEGER, month INTEGER, day INTEGER);");
   }
}
