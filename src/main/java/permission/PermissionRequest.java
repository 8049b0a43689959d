package permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.bratetra.lunarCal.App;

/**
 * Asks for permissions from anywhere: when one is missing, PermissionActivity explains with the
 * rationale, asks the system and hands the answer to the callback.
 */
public final class PermissionRequest {
    /** The request PermissionActivity is asking for. */
    static PermissionRequest pending;

    public Context context = App.instance;
    public PermissionCallback callback;
    public CharSequence rationale;
    public String[] permissions;

    public void request() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                pending = this;
                context.startActivity(new Intent(context, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
        callback.onGranted();
    }
}
