/*
 * Delivers one queued inventory query's result to that request's listener, then either frees the
 * queue or posts the next request.
 */
package app.ads;

import android.os.Handler;

import app.ads.iab.IabHelper;
import app.ads.iab.IabInventory;
import app.ads.iab.IabResult;

public class SetupRequestListener implements IabHelper.QueryInventoryFinishedListener
{
   public final GooglePlayBilling billing;
   public final GooglePlayBilling.QueryRequest request;

   public SetupRequestListener(GooglePlayBilling billing, GooglePlayBilling.QueryRequest request)
   {
      this.billing = billing;
      this.request = request;
   }

   @Override public void onQueryInventoryFinished(IabResult result, IabInventory inventory)
   {
      // A failed query gives the listener a null inventory. The next request is posted instead of
      // started directly, so it begins after this callback returns.
      request.listener.onInventoryReceived(billing.convertResult(result), result.isSuccess() ? billing.convertInventory(inventory) : null);
      // busy until the next queued request has started
      if (billing.pendingRequests.isEmpty())
         billing.busy = false;
      else
         new Handler().post(new QueueTask(this));
   }
}
