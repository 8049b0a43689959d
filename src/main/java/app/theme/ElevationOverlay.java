/*
 * Tints a surface-colored background by elevation, with settings read once from the context's
 * theme. overlay returns the color unchanged unless the overlay is enabled and the color, with its
 * alpha forced to full, equals the theme surface color. Otherwise it layers the overlay color over
 * it by a fraction derived from elevation and density, may add a faint accent, and restores the
 * original alpha.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;

import com.obnovia.sdk.R;

import colorutil.ColorUtil;
import themeattr.AttrReader;
import themecolor.ColorAttrs;

public final class ElevationOverlay {
    /**
     * Rounds to 5, used as the accent color's alpha.
     */
    public static final int ACCENT_OPACITY = (int) Math.round(5.1000000000000005d);
    public final boolean enabled;
    public final int overlayColor;
    public final int surfaceColor;
    public final float density;
    public final int accentColor;

    public ElevationOverlay(Context context) {
        boolean enabled = AttrReader.getBoolean(context, R.attr.elevationOverlayEnabled, false);
        int overlayColor = ColorAttrs.getColor(context, R.attr.elevationOverlayColor, 0);
        int accentColor = ColorAttrs.getColor(context, com.bratetra.lunarCal.R.attr.elevationOverlayAccentColor, 0);
        int surfaceColor = ColorAttrs.getColor(context, R.attr.colorSurface, 0);
        float density = context.getResources().getDisplayMetrics().density;
        this.enabled = enabled;
        this.overlayColor = overlayColor;
        this.accentColor = accentColor;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }

    public final int overlay(int color, float elevation) {
        if (this.enabled && ColorUtil.setAlpha(color, 255) == this.surfaceColor) {
            float f = 0.0F;
            // f stays 0.0 unless both the density and the elevation are above 0.
            if (!(density <= 0.0F) && !(elevation <= 0.0F)) {
                // Example: elevation 8 at density 2 gives log1p(4) ≈ 1.609, then 1.609 × 4.5 + 2 ≈
                // 9.24, then a fraction of 0.0924; the fraction is capped at 1.0.
                float log = (float) Math.log1p(elevation / density);
                f = (log * 4.5F) + 2.0F;
                f = Math.min(f / 100.0F, 1.0F);
            }

            int alpha = Color.alpha(color);
            int solid = ColorUtil.setAlpha(color, 255);
            int blended = ColorAttrs.layer(solid, this.overlayColor, f);
            // The accent is added only when some overlay was applied and the accent color is not
            // 0, the fallback passed to getColor.
            if (f > 0.0F && this.accentColor != 0) {
                int accent = ColorUtil.setAlpha(this.accentColor, ACCENT_OPACITY);
                blended = ColorUtil.composite(accent, blended);
            }

            return ColorUtil.setAlpha(blended, alpha);
        }
        return color;
    }
}
