package app.calendar.ui2;

import android.view.View;

import listener.ViewClickListener;

/**
 * Opens LunarConvertFragment's date picker for the fragment given at construction. The clicked
 * view is ignored.
 */
public final class OpenDialogClick extends ViewClickListener {
    public final LunarConvertFragment owner;

    public OpenDialogClick(LunarConvertFragment lunarConvertDialogFragment) {
        super();
        this.owner = lunarConvertDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        LunarConvertFragment.showDatePicker(owner);

    }
}
