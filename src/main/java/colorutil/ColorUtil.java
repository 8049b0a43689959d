package colorutil;

import androidx.core.graphics.ColorUtils;

public final class ColorUtil {
    /** The color with its alpha replaced (0..255). */
    public static int setAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /** The foreground color drawn over the background color. */
    public static int composite(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }
}
