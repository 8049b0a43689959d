/*
 * Sets the converted day's lunar flag with setLuna(true), then passes that same object to the
 * activity's showDdayDetailFragment.
 */
package app.calendar.ui2;

import android.view.View;

import listener.ViewClickListener;

public final class RegisterLunarDdayClick extends ViewClickListener {
    private final LunarConvertFragment fragment;

    public RegisterLunarDdayClick(LunarConvertFragment lunarConvertFragment) {
        fragment = lunarConvertFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.convertedDay.setLuna(true);
        fragment.activity.showDdayDetailFragment(fragment.convertedDay);
    }
}
