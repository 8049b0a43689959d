package common;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratetra.lunarCal.App;

/** The app's preferences, one file for every screen and service. */
public final class AppPrefs {
    public static SharedPreferences prefs() {
        return App.instance.getSharedPreferences(App.instance.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs() {
        return prefs();
    }

    public static void setAdId(String adId) {
        prefs().edit().putString("adid", adId).apply();
    }

    public static String getAdId() {
        return prefs().getString("adid", "");
    }

    /** Stored under the key sendStatistics reads as the message key. */
    public static void setFcmToken(String token) {
        prefs().edit().putString("nFcmId", token).apply();
    }

    public static void setToken(String token) {
        setFcmToken(token);
    }

    /** The notification switch; ConfigFragment and MrReceiver read it as "isUseBgicon". */
    public static void setNotificationEnabled(boolean enabled) {
        prefs().edit().putBoolean("isUseBgicon", enabled).apply();
    }
}
