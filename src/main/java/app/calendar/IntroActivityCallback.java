/*
 * Holds an IntroActivity as a FlowStep.Listener and adds no behavior of its own.
 */
package app.calendar;

import com.bratetra.lunarCal.IntroActivity;

import flow.FlowStep;

public final class IntroActivityCallback implements FlowStep.Listener {

	public final IntroActivity activity;

	public IntroActivityCallback(IntroActivity activity)
	{
		this.activity = activity;
	}

}
