// Stand-in for Google Play services' task API: told when a future completes.
package tasks;

public interface CompletionListener {
    void handleIntent(ResultFuture result);
}
