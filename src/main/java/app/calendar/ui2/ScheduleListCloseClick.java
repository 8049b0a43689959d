/*
 * Click listener that dismisses the dialog passed to its constructor, regardless of which view was
 * clicked.
 */
package app.calendar.ui2;

import android.app.Dialog;
import android.view.View;

import listener.ViewClickListener;

public final class ScheduleListCloseClick extends ViewClickListener {
   public final Dialog dialog;

   public ScheduleListCloseClick(Dialog dialog) {
      super();
      this.dialog = dialog;
   }

   @Override
   public final void onViewClick(View view) {
      this.dialog.dismiss();
   }
}
