/*
 * Handles the notification switch. Turning it on starts the notification service and stores the
 * enabled preference, asking for POST_NOTIFICATIONS first on API 33 and later. Turning it off
 * broadcasts a stop request and stores the disabled preference.
 */
package app.calendar.ui2;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.widget.CompoundButton;

import com.bratetra.lunarCal.R;

import common.AppPrefs;
import permission.PermissionCallback;
import permission.PermissionRequest;

public final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
	public final ConfigFragment screen;

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				PermissionRequest request = new PermissionRequest();
				request.callback = new PermissionCallback() {
					@Override
					public final void onGranted() {
						try {
							// The service starts before the preference is saved, so an exception
							// here leaves the preference unchanged.
							ConfigFragment.startNotiService(screen);
							AppPrefs.setNotificationEnabled(true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public final void onDenied() {
						// Unchecking fires this listener again with false, which also sends the
						// stop broadcast.
						buttonView.setChecked(false);
						AppPrefs.setNotificationEnabled(false);
					}
				};
				request.rationale = request.context.getText(R.string.m_msg_15);
				request.permissions = new String[]{ Manifest.permission.POST_NOTIFICATIONS	};
				request.request();
			} else {
				ConfigFragment.startNotiService(screen);
				AppPrefs.setNotificationEnabled(true);
			}
		} else {
			// The action is the package name plus ".STOP_SERVICE", so it is handled by whichever
			// receiver registers that action.
			final Intent intent = new Intent();
			intent.setAction(screen.getContext().getPackageName() + ".STOP_SERVICE");
			screen.getContext().sendBroadcast(intent);
			AppPrefs.setNotificationEnabled(false);
		}
	}

	public NotificationToggleListener(ConfigFragment screen) {
		this.screen = screen;
	}

}
