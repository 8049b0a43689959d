/*
 * Takes the request PermissionRequest left in its static slot and shows its rationale in a dialog
 * that can't be cancelled. It asks the system once OK is pressed, then closes and tells that
 * request's callback.
 */
package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

/** A see-through screen that shows the pending request's rationale, asks, and reports the answer. */
public final class PermissionActivity extends Activity {
    private PermissionRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is copied into a field here, so a later request that replaces the static
        // slot does not change which callback this screen answers.
        request = PermissionRequest.pending;
        new AlertDialog.Builder(this).setMessage(request.rationale).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        ActivityCompat.requestPermissions(this, request.permissions, 1)).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, which the platform gives when the request is interrupted, starts
        // false and stays false, so it counts as denied. A single refused permission also denies
        // the whole request.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // Closing before the callback runs means anything the callback opens is not left under
        // this see-through screen.
        finish();
        if (granted) {
            request.callback.onGranted();
        } else {
            request.callback.onDenied();
        }
    }
}
