package app.ads.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product the store offers, from the JSON of its details list.
 */
public class IabSkuDetails
{
   public final String sku;

   public IabSkuDetails(String json) throws JSONException
   {
      // Throws JSONException when productId is absent; other fields of the JSON are not read.
      sku = new JSONObject(json).getString("productId");
   }

   public String getSku()
   {
      return sku;
   }
}
