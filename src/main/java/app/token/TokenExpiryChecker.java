package app.token;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import style.TimeSource;
import app.auth.AuthToken;

public final class TokenExpiryChecker {

    /** A token is considered expiring if it expires within `EXPIRY_SECONDS`. */
    public static final long EXPIRY_SECONDS = TimeUnit.HOURS.toSeconds(1);

    /**
     * Anchored to the whole input: "A" followed by exactly 38 word characters or hyphens, 39
     * characters in all.
     */
    public static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");

    public static TokenExpiryChecker instance;

    public final TimeSource timeSource;

    public TokenExpiryChecker(TimeSource timeSource) {
        this.timeSource = timeSource;
    }

    /**
     * The shared TimeSource is created before the checker. Once the checker exists, later changes
     * to TimeSource.instance do not reach it.
     */
    public static TokenExpiryChecker getInstance() {
        if (TimeSource.instance == null) {
            TimeSource.instance = new TimeSource();
        }
        TimeSource timeSource = TimeSource.instance;

        if (instance == null) {
            instance = new TokenExpiryChecker(timeSource);
        }

        return instance;
    }

    /** Returns the current time in milliseconds. */
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Check whether a token has expired or expires within `EXPIRY_SECONDS`. */
    public final boolean isExpired(AuthToken token) {
        // A null or empty token string counts as expired whatever its times.
        if (TextUtils.isEmpty(token.getToken())) {
            return true;
        }
        long expirationTimeSeconds = token.getExpiresInSeconds();
        long issuedAtTimeSeconds = token.getIssuedAtSeconds();
        // Expiry is issuedAt + expiresIn. For example, issued at 1000 and lasting 7200 gives 8200,
        // which is reported expired once now exceeds 4600 (8200 - 3600).
        return expirationTimeSeconds + issuedAtTimeSeconds < currentTimeSeconds() + EXPIRY_SECONDS;
    }

    /** Get the current time in seconds since the epoch */
    public final long currentTimeSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis());
    }
}
