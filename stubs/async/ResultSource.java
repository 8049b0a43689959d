// Stand-in for Play services' task completion source: the producer side of a ResultFuture.
package async;

public class ResultSource<T> {
    public final ResultFuture<T> future = new ResultFuture<>();

    public void setResult(T result) {
        future.complete(result, null);
    }

    public void setException(Exception error) {
        future.complete(null, error);
    }
}
