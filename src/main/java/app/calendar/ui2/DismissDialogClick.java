/*
 * Click handler that closes the dialog given to its constructor; it serves as the close box of the
 * schedule edit dialog.
 */
package app.calendar.ui2;

import android.app.Dialog;
import android.view.View;

import listener.ViewClickListener;

public final class DismissDialogClick extends ViewClickListener {
	public final Dialog dialog;
	
	@Override
	public final void onViewClick(View v) {
		dialog.dismiss();
	}
	
	public DismissDialogClick(Dialog dialog) {
		this.dialog = dialog;
	}

}
