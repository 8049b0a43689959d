package app.calendar.ui2;

import android.view.View;

import listener.ViewClickListener;

/**
 * Opens the date picker of the lunar conversion screen through the fragment's static helper.
 */
public final class SettingsClickListener extends ViewClickListener {
    private final LunarConvertFragment fragment;

    public SettingsClickListener(LunarConvertFragment lunarConvertFragment) {
        fragment = lunarConvertFragment;
    }

    @Override
    public final void onClick(View v) {
        LunarConvertFragment.showDatePicker(fragment);
    }
}
