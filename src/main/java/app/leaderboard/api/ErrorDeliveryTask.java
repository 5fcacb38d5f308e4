/*
 * Runnable posted to the main looper that passes an exception to the handler's listener, read when
 * it runs.
 */
package app.leaderboard.api;

public class ErrorDeliveryTask implements Runnable{
    public final ResponseHandler handler;
    public final Exception error;

    @Override
    public void run() {
        handler.listener.onError(error);
    }

    public ErrorDeliveryTask(ResponseHandler handler, Exception error) {
        this.handler = handler;
        this.error = error;
    }
}
