package common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's activities: a main-thread handler and a confirm dialog. */
public class BaseActivity extends AppCompatActivity {
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseActivity.this.handleMessage(msg);
        }
    };

    public void handleMessage(Message msg) {
    }

    /** Shows message with one confirm button, which calls callback.onConfirm(). */
    public void showDialog(String message, final DialogCallback callback) {
        new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onConfirm()).show();
    }
}
