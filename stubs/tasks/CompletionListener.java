// Stand-in for Google Play services' task API: told when a future completes.
package tasks;

import async.ResultFuture;

public interface CompletionListener {
    void handleIntent(ResultFuture result);
}
