// Stand-in for Google's transport clock module: time since boot, in milliseconds.
package clock;

import android.os.SystemClock;

import inject.InstanceSource;

public final class UptimeFactory implements InstanceSource<TimeSource> {
    @Override
    public TimeSource get() {
        return SystemClock::elapsedRealtime;
    }

    public static final class Holder {
        public static final UptimeFactory INSTANCE = new UptimeFactory();
    }
}
