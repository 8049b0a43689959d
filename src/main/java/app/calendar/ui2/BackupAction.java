/*
 * Runs a backup from the settings screen, choosing the path by Android version: API 29 (Q) and
 * later ask BackupUtils for folder access in backup mode, and older versions write to external
 * storage directly.
 */
package app.calendar.ui2;

import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.bratetra.lunarCal.MainActivity;

import action.ActionTask;
import app.backup.storage.BackupUtils;

public final class BackupAction implements ActionTask {
	public final ConfigFragment screen;

	@Override
	public void execute() {
		MainActivity main = screen.mainActivity;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				BackupUtils.requestTreeAccess(main, BackupUtils.MODE_BACKUP);
			} else {
				BackupUtils.backupToExternal(main);
			}
		} catch (Exception e) {
			Log.e("DatabaseHelper", "Error during backup: " + e.getMessage());
			Toast.makeText(main, "백업에 실패했습니다.", Toast.LENGTH_SHORT).show();
		}
	}

    public BackupAction(ConfigFragment screen) {
		this.screen = screen;
	}
}
