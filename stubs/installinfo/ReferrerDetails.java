// Stand-in for the Play install-referrer details: the values the service returns, in a bundle.
package installinfo;

import android.os.Bundle;

public class ReferrerDetails {
    public final Bundle bundle;

    public ReferrerDetails(Bundle bundle) {
        this.bundle = bundle;
    }
}
