// Stand-in for the Play install-referrer client: the state the app's setup code reads and writes
// (0 idle, 1 connecting, 2 connected, 3 closed), its service connection and the details call.
// The Play Store's referrer service is absent on this machine, so the setup reports 2 and goes on.
package referrer;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import installinfo.ReferrerDetails;

public class ReferrerClient {
    public int state;
    public IBinder service;
    public ReferrerConnection connection;
    public final Context context;

    public ReferrerClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public ReferrerDetails getDetails() {
        if (state != 2 || service == null || connection == null) {
            throw new IllegalStateException("getDetails before the connection is set up");
        }
        // Reading the details is a call into the Play Store's service, which this machine has not.
        throw new IllegalStateException("The install referrer service cannot be called here.");
    }

    public class ReferrerConnection implements ServiceConnection {
        private final ReferrerListener listener;

        public ReferrerConnection(ReferrerListener listener) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = binder;
            state = 2;
            listener.onResult(0);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            state = 0;
        }
    }
}
