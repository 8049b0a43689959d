// Stand-in for Play services' task future (Task): a result or an error that arrives later; the
// listeners run on the main thread once it is there.
package async;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ResultFuture<T> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private boolean done;
    private T result;
    private Exception error;

    synchronized void complete(T result, Exception error) {
        if (done) {
            throw new IllegalStateException("Task is already complete");
        }
        this.result = result;
        this.error = error;
        done = true;
        for (Runnable r : pending) {
            main.post(r);
        }
        pending.clear();
    }

    private synchronized ResultFuture<T> whenDone(Runnable r) {
        if (done) {
            main.post(r);
        } else {
            pending.add(r);
        }
        return this;
    }

    public synchronized boolean isSuccessful() {
        return done && error == null;
    }

    public synchronized T getResult() {
        if (!isSuccessful()) {
            throw new IllegalStateException("Task has no result", error);
        }
        return result;
    }

    /** The listener gets the result, or null when the task failed. */
    public ResultFuture<T> addOnResultListener(ResultListener listener) {
        return whenDone(() -> listener.onResult(isSuccessful() ? result : null));
    }

    public ResultFuture<T> addOnSuccessListener(SuccessListener listener) {
        return whenDone(() -> {
            if (isSuccessful()) {
                listener.onSuccess(this);
            }
        });
    }

    public ResultFuture<T> addOnFailureListener(FailureListener listener) {
        return whenDone(() -> {
            if (!isSuccessful()) {
                listener.onFailure(error);
            }
        });
    }

    /** The result; an error of the given type is thrown as is (getResult() wraps any other). */
    public synchronized <X extends Throwable> T getResult(Class<X> errorType) throws X {
        if (errorType.isInstance(error)) {
            throw errorType.cast(error);
        }
        return getResult();
    }
}
