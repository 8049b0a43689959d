/*
 * After a click, waits 100 ms and then asks the fragment's activity to show its main fragment. The
 * delay is posted on the clicked view's message queue.
 */
package app.calendar.ui2;

import android.view.View;

import listener.ViewClickListener;

public final class CloseAfterDelayListener
        extends ViewClickListener {

    public final SelectDdayFragment fragment;

    public @Override
    void onViewClick(final View view) {
        view.postDelayed(() -> {
            fragment.activity.showMainFragment();
        }, 100);
    }

    public CloseAfterDelayListener(final SelectDdayFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
