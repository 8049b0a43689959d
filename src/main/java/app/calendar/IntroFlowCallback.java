/*
 * Handles the permission result for IntroActivity: a grant asks the activity to fetch the FCM
 * token, while a denial, or any exception from that fetch, finishes the activity.
 */
package app.calendar;

import com.bratetra.lunarCal.IntroActivity;

import permission.PermissionCallback;

public final class IntroFlowCallback implements PermissionCallback {

    public final IntroActivity activity;

    public IntroFlowCallback(IntroActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onGranted()
    {
        try {
            activity.fetchFcmToken();
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public final void onDenied()
    {
        activity.finish();
    }
}
