package app.util;

import android.os.AsyncTask;

import navigation.BackCallback;
import navigation.ListCallback;

/** Runs work off the main thread and hands its result back on the main thread. */
public class BackgroundTask<T> extends AsyncTask<Void, Void, T> {

    private final BackCallback<T> work;
    private final ListCallback<T> onResult;

    private BackgroundTask(BackCallback<T> work, ListCallback<T> onResult) {
        this.work = work;
        this.onResult = onResult;
    }

    public static <T> AsyncTask<Void, Void, T> runInBackground(BackCallback<T> work, ListCallback<T> onResult) {
        return new BackgroundTask<>(work, onResult).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected T doInBackground(Void... params) {
        return work.call();
    }

    @Override
    protected void onPostExecute(T result) {
        onResult.accept(result);
    }
}
