// Stand-in for Firebase's push message (RemoteMessage): the message's extras (bundle) and its data
// map, which the receiver fills from the bundle when absent.
package push;

import android.os.Bundle;

import java.util.Map;

public class PushMessage {
    public Bundle bundle;
    public Map<String, String> data;

    public PushMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
