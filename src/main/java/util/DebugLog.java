package util;

import android.util.Log;

import com.bratetra.lunarCal.R;

/** The app's log helper. */
public final class DebugLog {
    private static final String TAG = "LunarCal";

    /**
     * The ConstraintLayout custom-attribute attrs that style.StyleAttr reads by index 0..8, in name
     * order (R.styleable.CustomAttribute follows the attr ids, which Debian's aapt gives in
     * declaration order).
     */
    public static final int[] styleAttrs = {R.attr.attributeName, R.attr.customBoolean,
            R.attr.customColorDrawableValue, R.attr.customColorValue, R.attr.customDimension,
            R.attr.customFloatValue, R.attr.customIntegerValue, R.attr.customPixelDimension,
            R.attr.customStringValue};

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
