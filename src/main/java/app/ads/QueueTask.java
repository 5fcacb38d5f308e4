package app.ads;

public class QueueTask implements Runnable
{
   public final SetupRequestListener wrapper;

   public QueueTask(SetupRequestListener wrapper)
   {
      this.wrapper = wrapper;
   }

   @Override public void run()
   {
      wrapper.helper.processNextRequest();
   }
}
