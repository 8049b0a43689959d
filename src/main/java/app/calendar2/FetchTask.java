package app.calendar2;

import android.content.Context;

import app.calendar.IntroActivityCallback;
import flow.FlowStep;

/**
 * The start-flow step after the push token is stored: hands the flow back to the intro, which
 * goes on with the ad id, the statistics post and then the main screen.
 */
public final class FetchTask {
    public final Context context;
    public FlowStep.Listener activity;

    public FetchTask(Context context) {
        this.context = context;
    }

    public void execute() {
        ((IntroActivityCallback) activity).activity.fetchAdId();
    }
}
