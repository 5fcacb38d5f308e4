package app.ads;

import app.ads.iab.IabHelper;

public class HelperSetupListener implements IabHelper.OnIabSetupFinishedListener
{
   public final GooglePlayBilling helper;

   public HelperSetupListener(GooglePlayBilling helper)
   {
      this.helper = helper;
   }
}
