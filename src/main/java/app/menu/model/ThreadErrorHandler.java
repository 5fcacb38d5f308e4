/*
 * Forwards an uncaught worker-thread error to the factory's Handler, where CrashRethrower stops
 * the executor and rethrows it.
 */
package app.menu.model;

public class ThreadErrorHandler implements Thread.UncaughtExceptionHandler {
    public final PriorityThreadFactory factory;

    public ThreadErrorHandler(PriorityThreadFactory factory) {
        this.factory = factory;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        factory.handler.post(new CrashRethrower(this, throwable));
    }
}
