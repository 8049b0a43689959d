/*
 * Holds a token string, its lifetime in seconds and the second it was issued; all three are set
 * once by the constructor and only read back through the getters.
 */
package app.auth;

/** An issued token with its lifetime: valid from issuedAt for expiresIn seconds. */
public final class AuthToken {
    private final String token;
    /**
     * A duration in seconds, not a timestamp; no getter adds it to issuedAtSeconds.
     */
    private final long expiresInSeconds;
    private final long issuedAtSeconds;

    public AuthToken(String token, long expiresInSeconds, long issuedAtSeconds) {
        this.token = token;
        this.expiresInSeconds = expiresInSeconds;
        this.issuedAtSeconds = issuedAtSeconds;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresInSeconds() {
        return expiresInSeconds;
    }

    public long getIssuedAtSeconds() {
        return issuedAtSeconds;
    }
}
