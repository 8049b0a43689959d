/*
 * Reports either an AuthToken or an Exception; both return boolean.
 */
package app.token;

import app.auth.AuthToken;

public interface TokenCallback {
    boolean onSuccess(AuthToken token);
    boolean onError(Exception e);
}
