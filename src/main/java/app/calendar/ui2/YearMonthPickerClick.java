/*
 * Click listener that opens the owner MainFragment's year-month picker through the static
 * showYearMonthPicker helper.
 */
package app.calendar.ui2;

import android.view.View;

import listener.ViewClickListener;

public final class YearMonthPickerClick extends ViewClickListener {
   public final MainFragment owner;

   public YearMonthPickerClick(MainFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void onViewClick(View view) {
      MainFragment.showYearMonthPicker(this.owner);
   }
}
