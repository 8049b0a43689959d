/*
 * Click handler that opens the date picker for its lunar-to-solar fragment through the fragment's
 * static showDatePicker.
 */
package app.calendar.ui2;

import android.view.View;

import listener.ViewClickListener;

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
