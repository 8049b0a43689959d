// Stand-in for Google's measurement SDK: takes the events logged with interception on, in place of
// the measurement service.
package sdk;

import android.os.Bundle;

public interface EventInterceptor {
    void interceptEvent(String origin, String name, Bundle params, long timestampMillis);
}
