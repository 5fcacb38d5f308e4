/*
 * Handles the server's reply to a promo code request for one dialog. Network and parse failures go
 * to PromoCodeDialog.notifyError. A responseCode of 0 passes responseData to onAccepted, and any
 * other code goes to notifyDeclined. The entered promo code is carried to each callback.
 */
package app.ads;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.leaderboard.api.JsonCallback;

public class PromoCodeCallback extends JsonCallback
{
   public final PromoCodeDialog dialog;
   public final String promoCode;

   public PromoCodeCallback(PromoCodeDialog dialog, String promoCode)
   {
      this.dialog = dialog;
      this.promoCode = promoCode;
   }

   @Override
   public void onError(Exception e)
   {
      Log.w("PromoCodeDialog", "Network error", e);
      PromoCodeDialog.notifyError(dialog, e, promoCode);
   }

   @Override
   public void onSuccess(JSONObject response)
   {
      try
      {
         // A missing responseCode or responseData throws JSONException and is reported as an
         // error, not as a decline.
         int responseCode = response.getInt("responseCode");
         if (responseCode == 0)
         {
            final String signature = response.getString("responseData");
            PromoCodeDialog.onAccepted(dialog, signature, promoCode);
         }
         else
            PromoCodeDialog.notifyDeclined(dialog, responseCode, promoCode);
      }
      catch (JSONException e)
      {
         Log.w("PromoCodeDialog", "Error parsing response", e);
         PromoCodeDialog.notifyError(dialog, e, promoCode);
      }
   }
}
