package app.calendar.ui2;

import android.app.Dialog;
import android.view.View;

import listener.ViewClickListener;

/**
 * Closes the given dialog when the attached view is clicked.
 */
public final class DismissDialogClick2 extends ViewClickListener {
   public final Dialog dialog;

   public DismissDialogClick2(Dialog dialog) {
      super();
      this.dialog = dialog;
   }

   @Override
   public final void onViewClick(View view) {
      this.dialog.dismiss();
   }
}
