/*
 * Turns an inventory query result into the activity's ad state. The presence or absence of a
 * "remove_ads" purchase is logged with the query start time and passed on with a license type. A
 * failed query is only logged, with the result text.
 */
package app.ads;

import app.billing.Billing;
import app.billing.BillingResult;
import app.billing.Inventory;

public class QueryInventoryListener implements Billing.InventoryListener
{
   public final RemoveAdsActivity activity;
   public final long queryTime;

   public QueryInventoryListener(RemoveAdsActivity activity, long queryTime)
   {
      this.activity = activity;
      this.queryTime = queryTime;
   }

   @Override
   public void onInventoryReceived(BillingResult result, Inventory inv)
   {
      if (result.isSuccess())
      {
         boolean adsRemoved;
         String licenseType;
         // The flag passed is false when "remove_ads" is owned (license "inapp") and true
         // otherwise (license "none"); RemoveAdsActivity stores it as adsRemoved.
         if (inv.purchases.containsKey("remove_ads"))
         {
            RemoveAdsActivity.logEvent(activity, "Query: remove ads", "purchased", queryTime);
            adsRemoved = false;
            licenseType = "inapp";
         }
         else
         {
            RemoveAdsActivity.logEventNotPurchased(activity, "Query: remove ads", "not purchased", queryTime);
            adsRemoved = true;
            licenseType = "none";
         }
         RemoveAdsActivity.setAdsRemovedState(activity, adsRemoved, licenseType);
      }
      else
         RemoveAdsActivity.logEventWithDetail(activity, "Query: remove ads", "failure", queryTime, result.toString());
   }
}
