// Stand-in for Google Play services' task future: holds the one result or failure it was given.
package tasks;

public class ResultFuture<T> {
    private T result;
    private Exception failure;

    public ResultFuture<T> setResult(T result) {
        this.result = result;
        return this;
    }

    public ResultFuture<T> setException(Exception failure) {
        this.failure = failure;
        return this;
    }

    /** The result; a failure of the given type is thrown as is, any other one wrapped. */
    public <X extends Throwable> T getResult(Class<X> failureType) throws X {
        if (failure != null) {
            if (failureType.isInstance(failure)) {
                throw failureType.cast(failure);
            }
            throw new IllegalStateException(failure);
        }
        return result;
    }
}
