/*
 * Makes the solver's worker threads at minimum priority. Each thread gets a ThreadErrorHandler
 * that forwards uncaught errors to this factory's Handler.
 */
package app.menu.model;

import android.os.Handler;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
    public final TrackSolver owner;
    public final Handler handler;

    public PriorityThreadFactory(TrackSolver owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.setUncaughtExceptionHandler(new ThreadErrorHandler(this));
        return thread;
    }
}
