/*
 * Receives the helper's setup result and hands GooglePlayBilling.finishSetup both the converted
 * result and whether the helper reported success.
 */
package app.ads;

import app.ads.iab.IabHelper;
import app.ads.iab.IabResult;

public class HelperSetupListener implements IabHelper.OnIabSetupFinishedListener
{
   public final GooglePlayBilling billing;

   public HelperSetupListener(GooglePlayBilling billing)
   {
      this.billing = billing;
   }

   @Override public void onIabSetupFinished(IabResult result)
   {
      billing.finishSetup(billing.convertResult(result), result.isSuccess());
   }
}
