/*
 * Each click reloads the list from activity.loadDdayList() and writes one debug log line per
 * entry, its id and description joined by a space; nothing is shown on screen.
 */
package app.calendar;

import android.view.View;

import com.bratetra.lunarCal.MainActivity;
import com.bratetra.lunarCal.vo.D_DayVo;

import java.util.ArrayList;
import java.util.List;

import util.DebugLog;

public final class DayLogClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public DayLogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        List<D_DayVo> dday = activity.loadDdayList();
        int i = 0;

        while(true) {
            // The cast requires loadDdayList to return an ArrayList; any other List type throws
            // ClassCastException here.
            ArrayList ddayList = (ArrayList)dday;
            if (i >= ddayList.size()) {
                return;
            }

            DebugLog.log(((D_DayVo)ddayList.get(i)).getId() + " " + ((D_DayVo)ddayList.get(i)).getDesc());
            ++i;
        }
    }
}
