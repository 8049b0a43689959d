/*
 * Click handler that leaves the lunar-to-solar screen by having the fragment's activity show the
 * main fragment.
 */
package app.calendar.ui2;

import android.view.View;

import listener.ViewClickListener;

public final class CloseClick extends ViewClickListener {
	public final LunarToSolarFragment menu;

	@Override
	public final void onViewClick(View v) {
		menu.mainActivity.showMainFragment();
	}

	public CloseClick(LunarToSolarFragment menu) {
		this.menu = menu;
	}

}
