// Stand-in for Google's measurement SDK: told of each event logged.
package sdk;

import android.os.Bundle;

public interface OnEventListener {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
