package app.ads;

import app.ads.iab.IabHelper;
import app.ads.iab.IabResult;

public class HelperSetupListener implements IabHelper.OnIabSetupFinishedListener
{
   public final GooglePlayBilling helper;

   public HelperSetupListener(GooglePlayBilling helper)
   {
      this.helper = helper;
   }

   @Override public void onIabSetupFinished(IabResult result)
   {
      helper.finishSetup(helper.convertResult(result), result.isSuccess());
   }
}
