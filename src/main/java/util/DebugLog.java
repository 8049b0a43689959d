package util;

import android.util.Log;

import com.bratetra.lunarCal.R;

/** The app's log helper. */
public final class DebugLog {
    private static final String TAG = "LunarCal";

    /** The ConstraintLayout custom-attribute styleable that style.StyleAttr reads by index 0..8. */
    public static final int[] styleAttrs = R.styleable.CustomAttribute;

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
