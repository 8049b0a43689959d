package app.calendar.ui2;

import android.view.View;

import listener.ViewClickListener;

/**
 * The close box of the lunar-to-solar screen: returns to the main fragment, like SyncClick.
 */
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
