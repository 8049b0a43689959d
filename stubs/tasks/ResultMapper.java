// Stand-in for Google Play services' task API: maps a completed future to a new result.
package tasks;

import async.ResultFuture;

public interface ResultMapper {
    Object fetchToken(ResultFuture result);
}
