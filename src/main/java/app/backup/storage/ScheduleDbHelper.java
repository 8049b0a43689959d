/*
 * Opens Schedule.db at version 1 and defines its schema: eight tables, four with the yang prefix
 * and four with eum, numbered 1 to 4, each holding an autoincrement _id and one TEXT column named
 * after the table.
 */
package app.backup.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ScheduleDbHelper extends SQLiteOpenHelper {
   /**
    * Any table added here also needs a matching drop in onUpgrade, or an upgrade fails when CREATE
    * TABLE meets an existing table.
    */
   public final void onCreate(SQLiteDatabase database) {
      database.execSQL("CREATE TABLE yang1schedule( _id INTEGER PRIMARY KEY AUTOINCREMENT,yang1 TEXT);");
      database.execSQL("CREATE TABLE yang2schedule( _id INTEGER PRIMARY KEY AUTOINCREMENT,yang2 TEXT);");
      database.execSQL("CREATE TABLE yang3schedule( _id INTEGER PRIMARY KEY AUTOINCREMENT,yang3 TEXT);");
      database.execSQL("CREATE TABLE yang4schedule( _id INTEGER PRIMARY KEY AUTOINCREMENT,yang4 TEXT);");
      database.execSQL("CREATE TABLE eum1schedule( _id INTEGER PRIMARY KEY AUTOINCREMENT,eum1 TEXT);");
      database.execSQL("CREATE TABLE eum2schedule( _id INTEGER PRIMARY KEY AUTOINCREMENT,eum2 TEXT);");
      database.execSQL("CREATE TABLE eum3schedule( _id INTEGER PRIMARY KEY AUTOINCREMENT,eum3 TEXT);");
      database.execSQL("CREATE TABLE eum4schedule( _id INTEGER PRIMARY KEY AUTOINCREMENT,eum4 TEXT);");
   }

   /**
    * Upgrade discards data: each of the eight tables is dropped if present, then onCreate rebuilds
    * them all empty.
    */
   public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      database.execSQL("DROP TABLE IF EXISTS yang1schedule");
      database.execSQL("DROP TABLE IF EXISTS yang2schedule");
      database.execSQL("DROP TABLE IF EXISTS yang3schedule");
      database.execSQL("DROP TABLE IF EXISTS yang4schedule");
      database.execSQL("DROP TABLE IF EXISTS eum1schedule");
      database.execSQL("DROP TABLE IF EXISTS eum2schedule");
      database.execSQL("DROP TABLE IF EXISTS eum3schedule");
      database.execSQL("DROP TABLE IF EXISTS eum4schedule");
      this.onCreate(database);
   }

   public ScheduleDbHelper(Context context) {
      super(context, "Schedule.db", null, 1);
   }
}
