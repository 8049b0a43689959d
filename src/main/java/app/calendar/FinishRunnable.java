/*
 * Runnable that finishes the given IntroActivity when run, failing first with NullPointerException
 * if it was built with null.
 */
package app.calendar;

import com.bratetra.lunarCal.IntroActivity;

import java.util.Objects;

public final class FinishRunnable implements Runnable {

    public final IntroActivity activity;

    public FinishRunnable(IntroActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        Objects.requireNonNull(this.activity);
        this.activity.finish();
    }

}
