/*
 * Opens a delete confirmation dialog 100 ms after a row's delete button is clicked, by posting a
 * Runnable on the clicked view. The dialog is built on the adapter's SelectDdayFragment. Its close
 * icon and cancel button only dismiss it, and its delete button is given to DdayDeleteListener
 * together with the fragment, the entry and the dialog. The adapter is used only to reach that
 * fragment.
 */
package app.dday.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetra.lunarCal.R;
import com.bratetra.lunarCal.vo.D_DayVo;

import app.calendar.ui2.DdayDeleteListener;
import app.calendar.ui2.DialogDismissClickListener;
import app.calendar.ui2.DismissClickListener;
import app.calendar.ui2.SelectDdayFragment;
import listener.ViewClickListener;

public final class DeleteDialogClickListener extends ViewClickListener{

    public final DdayEventAdapter adapter;

    public final D_DayVo dDay;
    public final int position;

    public DeleteDialogClickListener(DdayEventAdapter adapter, D_DayVo dDay, int position) {
        this.adapter = adapter;
        this.dDay = dDay;
        this.position = position;
    }

    @Override
    public final void onViewClick(View view) {
        // The Runnable runs on the view's UI thread after the delay, so all the dialog work below
        // happens there.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                SelectDdayFragment screen = adapter.screen;
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the delayed Runnable runs.
                Dialog dialog = new Dialog(screen.requireContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_ask_common);

                // The dialog spans the full width and wraps its height. A transparent window
                // background lets the layout's own background show in place of the default frame.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(params);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                ImageView closeButton = dialog.findViewById(R.id.iv_close);
                // This id comes from the com.obnovia.sdk resource class, not the app's R. findViewById
                // returns null if the layout lacks an id.
                TextView messageView = dialog.findViewById(com.obnovia.sdk.R.id.message);
                TextView cancelButton = dialog.findViewById(R.id.btn_cancel);
                TextView deleteButton = dialog.findViewById(R.id.btn_delete);
                // The close icon and the cancel button use two different dismiss listener classes.
                closeButton.setOnClickListener(new DialogDismissClickListener(dialog));
                cancelButton.setOnClickListener(new DismissClickListener(dialog));
                deleteButton.setOnClickListener(new DdayDeleteListener(screen, dDay, dialog));
                // Back press and outside touches can also dismiss the dialog, and neither deletes
                // anything.
                dialog.setCancelable(true);
                dialog.show();
            }
        }, 100);

    }
}
