package themeattr;

import android.content.Context;
import android.util.TypedValue;

public final class AttrReader {
    /** The theme's boolean for attr, or the default when the theme does not set it as a boolean. */
    public static boolean getBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
