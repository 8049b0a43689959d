package app.backup.api;

import app.async.ResultFuture;

public interface DataSource {
   String getTag();

   ResultFuture<String> fetchResult();

   void refresh();
}
