// Stand-in for Firebase's token job: runs on the messaging executor and completes the source with the
// push token the messaging stand-in issues (or its error).
package background;

import com.google.firebase.messaging.FirebaseMessaging;

import async.ResultSource;

public final class TokenRunnable implements Runnable {
    private final FirebaseMessaging messaging;
    private final ResultSource source;

    /** kind names the messaging job; the token job is the only one here. */
    public TokenRunnable(FirebaseMessaging messaging, ResultSource source, int kind) {
        this.messaging = messaging;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            source.setResult(messaging.issueToken());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
