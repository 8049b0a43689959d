/*
 * Click handler on an entry's detail dialog that asks for confirmation and passes the positive
 * answer to DeleteScheduleListener with the same fragment and indexes.
 */
package app.calendar.ui2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import listener.ViewClickListener;

public final class DeleteConfirmClick extends ViewClickListener {
	public final MainFragment calendar;
	public final int index;
	public final int eventIndex;
	public final Dialog dialog;

	@Override
	public final void onViewClick(View v) {
		// The negative button has a null listener, so it only closes the prompt.
		new AlertDialog.Builder(calendar.getContext()).setTitle("일정 삭제")
				.setMessage("삭제하시겠습니까?")
				.setPositiveButton("예", new DeleteScheduleListener(calendar, index, eventIndex))
				.setNegativeButton("아니요", null).show();
		// The detail dialog closes right after the prompt appears, without waiting for the answer.
		dialog.dismiss();
	}

    public DeleteConfirmClick(MainFragment calendar, int index, int eventIndex, Dialog dialog) {
		this.calendar = calendar;
		this.index = index;
		this.eventIndex = eventIndex;
		this.dialog = dialog;
	}

}
