/*
 * Lets the promo code dialog be submitted from the keyboard by handing its Done action to
 * PromoCodeDialog.submit.
 */
package app.ads;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class PromoCodeEditorListener implements TextView.OnEditorActionListener
{
   public final PromoCodeDialog dialog;

   public PromoCodeEditorListener(PromoCodeDialog dialog)
   {
      this.dialog = dialog;
   }

   @Override
   public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
   {
      // Any other action returns false, leaving it unconsumed so the view handles it as usual.
      if (actionId != EditorInfo.IME_ACTION_DONE)
         return false;
      PromoCodeDialog.submit(dialog);
      // True marks the Done action as consumed.
      return true;
   }
}
