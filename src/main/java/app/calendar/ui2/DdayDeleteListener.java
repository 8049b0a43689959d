/*
 * When pressed, deletes the chosen dday row from the database. It then reloads the list into
 * SelectDdayFragment's adapter and closes the dialog that offered the delete.
 */
package app.calendar.ui2;

import android.app.Dialog;
import android.view.View;

import com.bratetra.lunarCal.MainActivity;
import com.bratetra.lunarCal.vo.D_DayVo;

import java.util.List;

import app.dday.ui.DdayEventAdapter;
import util.DebugLog;

public final class DdayDeleteListener implements View.OnClickListener {
    public final SelectDdayFragment owner;
    public final D_DayVo ddayItem;
    public final Dialog dialog;

    public DdayDeleteListener(SelectDdayFragment owner, D_DayVo ddayItem, Dialog dialog) {
        this.owner = owner;
        this.ddayItem = ddayItem;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = owner.activity;
        activity.database = activity.dbHelper.getReadableDatabase();
        // Removes only the row whose _id matches the item's id; the handle is kept on the activity
        // and closed through dbHelper right after the statement runs.
        String sql = "delete from dday where _id=" + ddayItem.getId();
        DebugLog.log("del:" + sql);
        activity.database.execSQL(sql);
        activity.dbHelper.close();
        // The list is reloaded after the close, and items is replaced before notifyDataSetChanged() runs.
        List<D_DayVo> ddayList = owner.activity.loadDdayList();
        DdayEventAdapter ddayEventAdapter = owner.adapter;
        ddayEventAdapter.items = ddayList;
        ddayEventAdapter.notifyDataSetChanged();
        // The dialog is closed only after the adapter shows the refreshed list.
        dialog.dismiss();
    }
}
