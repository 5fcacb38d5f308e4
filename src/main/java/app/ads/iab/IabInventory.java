package app.ads.iab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The products asked for and the purchases whose signature holds, each by product id.
 */
public class IabInventory
{
   /**
    * Keyed by product id, so a later entry for the same id replaces the earlier one.
    */
   public final Map<String, IabSkuDetails> skuDetails = new HashMap<>();
   public final Map<String, IabPurchase> purchases = new HashMap<>();

   public List<IabSkuDetails> getAllSkuDetails()
   {
      // A copy: changing the list leaves skuDetails alone. Its order is the map's, not the order
      // the products were asked for.
      return new ArrayList<>(skuDetails.values());
   }
}
