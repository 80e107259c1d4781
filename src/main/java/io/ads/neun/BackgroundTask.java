package io.ads.neun;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A task in the manner of AsyncTask: execute() calls onPreExecute on the calling (main) thread,
 * runs doInBackground on one shared background thread (tasks run one after another, in the order
 * they were started) and hands its result to onPostExecute on the main thread.
 */
public abstract class BackgroundTask<Params, Result> {
    /**
     * One thread serves every task of every subclass, so a slow doInBackground holds back all
     * tasks started after it.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public void onPreExecute() {
    }

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final BackgroundTask<Params, Result> execute(final Params... params) {
        // Runs on the thread that calls execute, before doInBackground is queued.
        onPreExecute();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                // Posted to the main looper, so onPostExecute runs on the main thread whichever
                // thread called execute.
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }
}
