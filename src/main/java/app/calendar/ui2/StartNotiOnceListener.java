/*
 * On click, calls LunarToSolarFragment.saveDay for the owning fragment with argument 1;
 * StartNotiServiceListener passes 2 instead.
 */
package app.calendar.ui2;

import android.view.View;

import listener.ViewClickListener;

public final class StartNotiOnceListener extends ViewClickListener {
    public final LunarToSolarFragment owner;

    public StartNotiOnceListener(LunarToSolarFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onViewClick(View v) {
        LunarToSolarFragment.saveDay(owner, 1);
    }
}
