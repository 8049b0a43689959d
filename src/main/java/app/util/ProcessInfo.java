/*
 * Returns the current process name, read once from /proc/<pid>/cmdline and cached statically along
 * with the pid.
 */
package app.util;

import android.os.StrictMode;

import common.Checks;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

/**
 * 目前處理程序資訊。
 * 使用快取避免重複讀取系統 proc。
 */
public final class ProcessInfo {
    @Nullable
    public static String processName;
    public static int cachedPid;

    public static String getProcessName() {
        if (processName == null) {
            int pid = cachedPid;
            // Zero means the pid has not been fetched yet.
            if (pid == 0) {
                pid = android.os.Process.myPid();
                cachedPid = pid;
            }
            String name = null;
            if (pid > 0) {
                BufferedReader reader = null;
                try {
                    // Reading /proc is disk I/O; allow it temporarily under StrictMode
                    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                    // The relaxed disk-read policy covers only opening the file and is restored in
                    // finally even if opening throws.
                    try {
                        reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
                    } finally {
                        StrictMode.setThreadPolicy(policy);
                    }
                    String line = reader.readLine();
                    Checks.checkNotNull(line);
                    // trim also strips trailing NUL padding, since it removes every character at
                    // or below U+0020.
                    name = line.trim();
                } catch (IOException ignored) {
                } finally {
                    IoUtils.closeQuietly(reader);
                }
            }
            // On an I/O failure or a non-positive pid this stores null, so the next call tries
            // again.
            processName = name;
        }
        return processName;
    }
}
