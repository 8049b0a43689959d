/*
 * Click handler that opens the date picker of the given LunarToSolarFragment through its static
 * showDatePicker.
 */
package app.calendar.ui2;

import android.view.View;

import listener.ViewClickListener;

public final class OpenMenuClick extends ViewClickListener {
	public final LunarToSolarFragment menu;
	
	@Override
	public final void onViewClick(View v) {
		LunarToSolarFragment.showDatePicker(menu);
	}
	
	public OpenMenuClick(LunarToSolarFragment menu) {
		this.menu = menu;
	}

}
