/*
 * Fills the word database off the main thread. The constructor builds a DatabaseClass,
 * doInBackground runs its insert, and onPostExecute then tells the caller through processFinish
 * with null, since no words are returned.
 */
package vivz.scrabblesolver.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import vivz.scrabblesolver.DatabaseClass;
import vivz.scrabblesolver.Interfaces.AsyncResponse;

public class InitializeDatabase extends AsyncTask<String, Integer, String[]> {
    AsyncResponse asyncResponse;
    ProgressDialog dialog;
    /**
     * Static, so each new task replaces the instance that all tasks see.
     */
    static DatabaseClass db;
    Context context;
    public InitializeDatabase(Context applicationContext, AsyncResponse asyncResponse){
        this.context = applicationContext;
        this.asyncResponse = asyncResponse;

        db = new DatabaseClass(this.context);
    }

    @Override
    protected String[] doInBackground(String... strings) {
        db.Insert_data();
        return null;
    }

    @Override
    protected void onPostExecute(String[] words) {
        asyncResponse.processFinish(null);
    }
}
