package app.calendar.ui2;

import android.view.View;

import listener.ViewClickListener;

/**
 * The calendar icon of the lunar-to-solar screen: opens the date picker, like OpenMenuClick.
 */
public final class SelectDateClick extends ViewClickListener {
	public final LunarToSolarFragment menu;

	@Override
	public final void onViewClick(View v) {
		LunarToSolarFragment.showDatePicker(menu);
	}

	public SelectDateClick(LunarToSolarFragment menu) {
		this.menu = menu;
	}
}
