package app.ads;

import app.ads.iab.IabHelper;

public class SetupRequestListener implements IabHelper.QueryInventoryFinishedListener
{
   public final GooglePlayBilling helper;
   public final GooglePlayBilling.QueryRequest request;

   public SetupRequestListener(GooglePlayBilling helper, GooglePlayBilling.QueryRequest request)
   {
      this.helper = helper;
      this.request = request;
   }
}
