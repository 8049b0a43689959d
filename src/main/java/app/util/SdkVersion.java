/*
 * Checks whether the device runs Android 9 (API 28) or later.
 */
package app.util;

import android.os.Build;

/**
 * SDK 版本判斷工具。
 */
public final class SdkVersion {
    public static boolean isAtLeastP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
