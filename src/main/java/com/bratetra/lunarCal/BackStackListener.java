/*
 * Logs each change of the fragment back stack through the debug log.
 */
package com.bratetra.lunarCal;

import androidx.fragment.app.FragmentManager;

import util.DebugLog;

class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    @Override
    public void onBackStackChanged() {
        DebugLog.log("back");
    }
}
