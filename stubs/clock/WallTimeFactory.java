// Stand-in for Google's transport clock module: the wall clock, in milliseconds.
package clock;

import inject.InstanceSource;

public final class WallTimeFactory implements InstanceSource<TimeSource> {
    @Override
    public TimeSource get() {
        return System::currentTimeMillis;
    }

    public static final class Holder {
        public static final WallTimeFactory INSTANCE = new WallTimeFactory();
    }
}
