package com.core.base.request;

import android.os.AsyncTask;

/**
 * An AsyncTask whose doInBackground gets no parameters and returns the answer text that
 * onPostExecute receives on the main thread.
 */
public abstract class SRequestAsyncTask extends AsyncTask<String, Integer, String> {

    /** Runs the task on the shared pool, so tasks do not wait for each other. */
    public void asyncExcute() {
        // Executing an AsyncTask twice throws IllegalStateException, so every request needs a new
        // instance.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
