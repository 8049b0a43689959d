/*
 * Contract for a tagged source offering an asynchronous string result and a refresh.
 */
package app.backup.api;

import async.ResultFuture;

public interface DataSource {
   String getTag();

   ResultFuture<String> fetchResult();

   void refresh();
}
