/*
 * Background task that does no work and returns the string "execute".
 */
package task;

import android.os.AsyncTask;

public class ExecuteTask extends AsyncTask<Void, String, String> {

    @Override
    public String doInBackground( Void... devinfo ) {
        return "execute";
    }
}
