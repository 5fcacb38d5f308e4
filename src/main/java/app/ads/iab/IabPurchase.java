package app.ads.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned product, from the purchase JSON the store signed.
 */
public class IabPurchase
{
   public final String sku;
   public final String orderId;
   public final String token;

   public IabPurchase(String purchaseData, String signature) throws JSONException
   {
      JSONObject o = new JSONObject(purchaseData);
      // getString throws JSONException when productId is absent; orderId and purchaseToken fall
      // back to an empty string.
      sku = o.getString("productId");
      orderId = o.optString("orderId");
      token = o.optString("purchaseToken");
   }
}
