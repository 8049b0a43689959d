/*
 * Answers two device feature questions through the PackageManager and caches each answer in a
 * static field for the life of the process; isChinaGoogle also fills the watch cache.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 裝置特徵工具。
 * 提供手錶與 cn.google 特徵的快取判斷。
 */
public final class DeviceFeatures {
    public static Boolean watchCache;
    public static Boolean cnGoogleCache;
    public static Boolean otherFeatureCache;
    public static Boolean anotherFeatureCache;

    @TargetApi(20)
    public static boolean isWatch(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Cached after the first query; later calls still fetch the PackageManager but never ask
        // it again.
        if (watchCache == null) {
            watchCache = packageManager.hasSystemFeature("android.hardware.type.watch");
        }
        return watchCache;
    }

    @TargetApi(26)
    public static boolean isChinaGoogle(Context context) {
        isWatch(context);
        if (cnGoogleCache == null) {
            PackageManager packageManager = context.getPackageManager();
            cnGoogleCache = packageManager.hasSystemFeature("cn.google");
        }
        // Needs both the cn.google feature and Android 11 (API 30) or later.
        return cnGoogleCache && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
