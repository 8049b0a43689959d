/*
 * Same as StartNotiOnceListener except that saveDay receives 2; the fragment's static saveDay
 * decides what each value means.
 */
package app.calendar.ui2;

import android.view.View;

import listener.ViewClickListener;

public final class StartNotiServiceListener extends ViewClickListener {
    public final LunarToSolarFragment owner;

    public StartNotiServiceListener(LunarToSolarFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onViewClick(View v) {
        LunarToSolarFragment.saveDay(owner, 2);
    }
}
