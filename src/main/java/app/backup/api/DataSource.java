package app.backup.api;

import tasks.ResultFuture;

public interface DataSource {
   String getTag();

   ResultFuture<String> fetchResult();

   void refresh();
}
