/*
 * Runs on the Handler's thread to stop the solver's executor and rethrow a worker thread's error
 * there, wrapped in a RuntimeException.
 */
package app.menu.model;

public class CrashRethrower implements Runnable {
    public final ThreadErrorHandler owner;
    public final Throwable error;

    public CrashRethrower(ThreadErrorHandler owner, Throwable error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.factory.owner.executor.shutdownNow();
        throw new RuntimeException(error);
    }
}
