// Stand-in for Firebase's instance-id token provider: gives the push token as a future.
package instanceid;

import async.ResultFuture;

public interface TokenProvider {
    ResultFuture getTokenTask();
}
