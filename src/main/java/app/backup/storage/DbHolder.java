/*
 * Eager static singleton whose dbHelper field stays null until assigned.
 */
package app.backup.storage;

public final class DbHolder {
   public DdayDbHelper dbHelper;
   public static DbHolder instance = new DbHolder();
}
