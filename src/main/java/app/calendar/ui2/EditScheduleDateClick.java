/*
 * Forwards a click to owner.showDatePicker with the TextView fixed at construction, not the view
 * that was clicked, so each listener serves one field.
 */
package app.calendar.ui2;

import android.view.View;
import android.widget.TextView;

import listener.ViewClickListener;

public final class EditScheduleDateClick extends ViewClickListener {
    public final TextView targetView;
    public final MainFragment owner;

    public EditScheduleDateClick(MainFragment owner, TextView textView) {
        super();
        this.owner = owner;
        this.targetView = textView;
    }

    @Override
    public final void onClick(View view) {
        owner.showDatePicker(targetView);
    }

}
