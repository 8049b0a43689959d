/*
 * Starts a restore from the settings screen and also serves as a Retrofit callback that forwards
 * response bodies to the main activity's handler. execute asks for folder access on API 29 and
 * later, and restores directly from external storage before that.
 */
package app.calendar.ui2;

import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bratetra.lunarCal.MainActivity;
import com.bratetra.lunarCal.vo.BasicResponse;

import action.ActionTask;
import app.backup.storage.BackupUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RestoreAction implements Callback<BasicResponse>, ActionTask {
	public final ConfigFragment screen;

	@Override
	public void onFailure(Call<BasicResponse> call, Throwable error) {
		error.printStackTrace();
	}

	@Override
	public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
		// Retrofit gives a null body for unsuccessful responses, so those are dropped without
		// notice.
		BasicResponse data = response.body();
		
		if (data != null) {
			// hand the response body to the activity's handler
    		Message message = screen.mainActivity.handler.obtainMessage(987, data);
			// sendMessage queues the message for the handler's thread, with what set to 987 and
			// the body as obj.
			screen.mainActivity.handler.sendMessage(message);
		}
	}

	@Override
	public void execute() {
		MainActivity main = screen.mainActivity;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				// mode 2: restore
				BackupUtils.requestTreeAccess(main, 2);
			} else {
				BackupUtils.restoreFromExternal(main);
			}
		} catch (Exception e) {
			Log.e("DatabaseHelper", "Error during restore: " + e.getMessage());
			Toast.makeText(main, "복원에 실패했습니다.", Toast.LENGTH_SHORT).show();
		}
	}

    public RestoreAction(ConfigFragment screen) {
		this.screen = screen;
	}
}
