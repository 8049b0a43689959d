/*
 * Reacts to any broadcast it is registered for by initialising JjAPI and, if enabled in app
 * preferences, starting NotiService as a foreground service.
 */
package com.bratetra.lunarCal.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obnovia.sdk.api.JjAPI;

import common.AppPrefs;

public class MrReceiver extends BroadcastReceiver {
    public MrReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        JjAPI.init(context);

        SharedPreferences prefsDevice = AppPrefs.getPrefs();
        // A missing key reads as false, so the service starts only after the flag was saved as
        // true.
        boolean isBgicon = prefsDevice.getBoolean("isUseBgicon", false);
        if (isBgicon) {
            Intent serv_intent = new Intent(context, NotiService.class);
            context.startForegroundService(serv_intent);
        }
    }
}
