/*
 * When the remove-ads dialog is dismissed, asks the activity to run its promo code and inventory
 * check again.
 */
package app.ads;

public class DialogDismissCallback implements RemoveAdsDialog.RemoveAdsListener
{
   public final RemoveAdsActivity activity;

   public DialogDismissCallback(RemoveAdsActivity activity)
   {
      this.activity = activity;
   }

   public void onDismiss()
   {
      activity.queryIfReady();
   }
}
