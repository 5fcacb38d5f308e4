/*
 * Runs one SearchTask per SeededRun move request on a single low-priority worker thread, so
 * searches run one after another. Results and worker errors return through the Handler given to
 * the constructor.
 */
package app.menu.model;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrackSolver {
    public ExecutorService executor;
    public Race state;

    public TrackSolver(Race state, Handler handler) {
        this.state = state;
        executor = Executors.newSingleThreadExecutor(new PriorityThreadFactory(this, handler));
    }

    public void solve(SeededRun player) {
        SearchTask task = new SearchTask(state, player);
        // With no executor, the search runs inline on the caller's thread.
        if (executor == null)
            task.run();
        else
            executor.execute(task);
    }
}
