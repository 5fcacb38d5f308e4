/*
 * Runnable posted by SetupRequestListener that starts the billing's next queued inventory query on
 * a later pass of the Handler's looper.
 */
package app.ads;

public class QueueTask implements Runnable
{
   public final SetupRequestListener requestListener;

   public QueueTask(SetupRequestListener requestListener)
   {
      this.requestListener = requestListener;
   }

   @Override public void run()
   {
      requestListener.billing.processNextRequest();
   }
}
