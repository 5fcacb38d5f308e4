/*
 * Forwards a click on the promo code dialog's button to PromoCodeDialog.submit, passing the dialog
 * this listener was built with.
 */
package app.ads;

import android.view.View;

public class DialogButtonListener implements View.OnClickListener
{
   public final PromoCodeDialog dialog;

   public DialogButtonListener(PromoCodeDialog dialog)
   {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view)
   {
      PromoCodeDialog.submit(dialog);
   }
}
