/*
 * When run, starts MainActivity from the intro screen with the no-user-action flag, then finishes
 * the intro activity.
 */
package app.calendar;

import android.content.Intent;

import com.bratetra.lunarCal.IntroActivity;
import com.bratetra.lunarCal.MainActivity;
import com.bratetra.lunarCal.R;

import java.util.Objects;

public final class StartMainRunnable implements Runnable {

    public final IntroActivity activity;

    public StartMainRunnable(IntroActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        Objects.requireNonNull(this.activity);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        activity.startActivity(intent);
        // Called right after startActivity so these enter and exit animations replace the default
        // transition.
        activity.overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
        this.activity.finish();
    }

}
