package app.ads;

import android.os.Handler;

import app.ads.iab.IabHelper;
import app.ads.iab.IabInventory;
import app.ads.iab.IabResult;

public class SetupRequestListener implements IabHelper.QueryInventoryFinishedListener
{
   public final GooglePlayBilling helper;
   public final GooglePlayBilling.QueryRequest request;

   public SetupRequestListener(GooglePlayBilling helper, GooglePlayBilling.QueryRequest request)
   {
      this.helper = helper;
      this.request = request;
   }

   @Override public void onQueryInventoryFinished(IabResult result, IabInventory inventory)
   {
      request.listener.onInventoryReceived(helper.convertResult(result), result.isSuccess() ? helper.convertInventory(inventory) : null);
      // busy until the next queued request has started
      if (helper.pendingRequests.isEmpty())
         helper.busy = false;
      else
         new Handler().post(new QueueTask(this));
   }
}
