package themecolor;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import colorutil.ColorUtil;

public final class ColorAttrs {
    /** The theme's color for attr, or the default when the theme does not set it. */
    public static int getColor(Context context, int attr, int defaultColor) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return defaultColor;
        }
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    /** The overlay color laid over the base color at the given fraction (0..1) of its alpha. */
    public static int layer(int base, int overlay, float fraction) {
        int alpha = Math.round(Color.alpha(overlay) * fraction);
        return ColorUtil.composite(ColorUtil.setAlpha(overlay, alpha), base);
    }
}
