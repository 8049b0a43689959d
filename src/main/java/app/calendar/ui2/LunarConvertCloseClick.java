/*
 * The close button of the lunar conversion screen; it returns to the main fragment through the
 * activity held by that fragment.
 */
package app.calendar.ui2;

import android.view.View;

import listener.ViewClickListener;

public final class LunarConvertCloseClick extends ViewClickListener {
    private final LunarConvertFragment fragment;

    public LunarConvertCloseClick(LunarConvertFragment lunarConvertFragment) {
        fragment = lunarConvertFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.activity.showMainFragment();
    }
}
