/*
 * Converts a finished purchase into the app's result and purchase types and hands them to the
 * billing's purchase listener in a task posted on a Handler.
 */
package app.ads;

import android.os.Handler;

import app.ads.iab.IabHelper;
import app.ads.iab.IabPurchase;
import app.ads.iab.IabResult;
import app.billing.Billing;
import app.billing.BillingResult;
import app.billing.Purchase;
import app.billing.PurchaseNotifier;

public class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener
{
   public final GooglePlayBilling billing;

   public PurchaseFinishedListener(GooglePlayBilling billing)
   {
      this.billing = billing;
   }

   public void onPurchaseFinished(IabResult result, IabPurchase info)
   {
      final GooglePlayBilling h = billing;
      BillingResult br = h.convertResult(result);
      Purchase p = info == null ? null : h.convertPurchase(info);
      if (h.purchaseListener != null)
      {
         Billing.PurchaseListener l = h.purchaseListener;
         // The listener is cleared before posting, so one purchase flow notifies it at most once;
         // with no listener set, the result is dropped.
         h.purchaseListener = null;
         new Handler().post(new PurchaseNotifier(h, l, br, p));
      }
   }
}
