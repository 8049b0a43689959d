// Stand-in for Google's measurement internals: the one-shot result a queued task answers with
// (a Bundle whose "r" holds the value); callers wait for it with a timeout.
package measurement;

import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class BundleReceiver {
    private final CountDownLatch answered = new CountDownLatch(1);
    private volatile Bundle bundle;

    public void answer(Bundle result) {
        bundle = result;
        answered.countDown();
    }

    /** Answers with value under "r"; a null value answers with an empty bundle. */
    public void answer(Serializable value) {
        Bundle result = new Bundle();
        if (value != null) {
            result.putSerializable("r", value);
        }
        answer(result);
    }

    /** The answer, or null when none came within the given milliseconds. */
    public Bundle awaitBundle(long timeoutMillis) {
        try {
            answered.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }
        return bundle;
    }

    public String awaitString(long timeoutMillis) {
        Bundle result = awaitBundle(timeoutMillis);
        return result == null ? null : result.getString("r");
    }

    /** The answer's "r" as the given type, or null when absent or of another type. */
    public static Object resultFrom(Bundle result, Class<?> type) {
        Object value = result == null ? null : result.get("r");
        if (value != null && !type.isInstance(value)) {
            Log.w("FA", "Result is a " + value.getClass().getName() + ", not a " + type.getName());
            return null;
        }
        return value;
    }
}
