// Stand-in for the ad SDK's entry point (com.obnovia.sdk.api.JjAPI): the calls the app makes run here
// without the ad network; the ad id handed over is kept in the SDK's settings.
package com.obnovia.sdk.api;

import android.content.Context;

public final class JjAPI {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** Would load the ad settings for the package from the ad network; here the stored settings stay. */
    public static void getAdinfo(Context ctx, String packageName) {
        init(ctx);
    }

    public static void setGoogleAdId(Context ctx, String adId) {
        AdSettings.prefs(ctx).edit().putString("adid", adId).apply();
    }
}
