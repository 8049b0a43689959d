// Stand-in for the ad SDK's settings store (com.obnovia.sdk.api.AdSettings): reads the SDK's saved
// settings; with no ad network nothing is saved, so ints read 0 and strings "".
package com.obnovia.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;

public final class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("obnovia_sdk", Context.MODE_PRIVATE);
    }

    public int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
