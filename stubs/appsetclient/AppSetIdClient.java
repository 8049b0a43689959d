// Stand-in for Play services' App Set id client. Play services are absent on this machine, so the
// id request fails and the app's listener gets no id (it then stores "unknown").
package appsetclient;

import android.content.Context;

import async.ResultFuture;
import async.ResultSource;

public class AppSetIdClient {
    public AppSetIdClient(Context context) {
    }

    public ResultFuture getIdInfo() {
        ResultSource source = new ResultSource<>();
        source.setException(new IllegalStateException("Google Play services are not available"));
        return source.future;
    }
}
