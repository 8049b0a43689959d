package app.calendar.ui2;

import android.view.View;

import common.ViewClickListener;

/**
 * Returns from the lunar-to-solar screen to the main fragment on click.
 */
public final class SyncClick extends ViewClickListener {
	public final LunarToSolarFragment menu;

	@Override
	public final void onSingleClick(View v) {
		menu.mainActivity.showMainFragment();
	}

	public SyncClick(LunarToSolarFragment menu) {
		this.menu = menu;
	}

}
