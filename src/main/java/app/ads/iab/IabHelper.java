/*
 * Queries the store's billing service on a worker thread. Owned purchases are gathered first, and
 * only those whose signature verifies against signatureBase64 are kept. Then, on request, the
 * details of extra product ids are added. One IabResult with the filled IabInventory is posted
 * back through a Handler to the caller's thread. IabServiceConnection binds service and sets
 * setupDone, and each query checks that flag and status first. asyncOperation holds the name of
 * the one flagged operation at a time.
 */
package app.ads.iab;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import app.analytics.Base64;

/**
 * The app's client of the store's in-app billing service (API 3): setup through
 * {@link IabServiceConnection}, the inventory query, and the check of the store's signature on each
 * purchase with the app's public key. GooglePlayBilling runs the purchase flow on it.
 */
public class IabHelper
{
   public interface OnIabSetupFinishedListener
   {
      void onIabSetupFinished(IabResult result);
   }

   public interface OnIabPurchaseFinishedListener
   {
   }

   public interface QueryInventoryFinishedListener
   {
      void onQueryInventoryFinished(IabResult result, IabInventory inventory);
   }

   public final Context context;
   public final String signatureBase64;
   /**
    * Gates logDebug only; logError writes whatever this holds.
    */
   public boolean debugLog = true;
   public String debugTag = "IabHelper";
   /**
    * Set only by IabServiceConnection once isBillingSupported answers 0; until then checkSetupDone
    * throws.
    */
   public boolean setupDone;
   /** "disposed" once disposed. */
   public String status;
   /**
    * Null when no operation is flagged; flagStartAsync throws while it holds a name.
    */
   public String asyncOperation;
   public IabServiceConnection serviceConnection;
   /**
    * Set by IabServiceConnection on connect and cleared on disconnect; queryPurchases and
    * querySkuDetails call it directly.
    */
   public IInAppBillingService service;
   public OnIabPurchaseFinishedListener purchaseListener;
   public int requestCode;

   public IabHelper(Context context, String signatureBase64)
   {
      // The application context is kept, so the helper holds no reference to an activity.
      this.context = context.getApplicationContext();
      this.signatureBase64 = signatureBase64;
   }

   /**
    * Whether signature is the store's RSA (SHA1withRSA) signature of signedData under the base64
    * X.509 public key; a missing or malformed key, data or signature fails.
    */
   public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature)
   {
      if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature))
         return false;
      try
      {
         // The key is base64 of an X.509 public key. Bad base64 throws IllegalArgumentException
         // and a bad key throws InvalidKeySpecException; both are caught below and give false.
         PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey)));
         Signature verifier = Signature.getInstance("SHA1withRSA");
         verifier.initVerify(key);
         // The JSON text is verified as the store sent it, as bytes in the platform's default
         // charset (UTF-8 on Android).
         verifier.update(signedData.getBytes());
         return verifier.verify(Base64.decode(signature));
      }
      catch (GeneralSecurityException | IllegalArgumentException e)
      {
         Log.e("IabHelper", "Signature verification failed: " + e);
         return false;
      }
   }

   /**
    * Asks the store for the owned purchases and, with querySkuDetails, the details of moreSkus; the
    * answer comes to the listener on the calling thread. GooglePlayBilling queues the queries; they
    * don't take the async flag, so one may run beside a purchase flow.
    */
   public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener)
   {
      // Built on the calling thread before the worker starts, so the answer is posted back there;
      // that thread needs a Looper, or this constructor throws.
      final Handler handler = new Handler();
      // Both checks throw IllegalStateException on the caller's thread before any thread is
      // started.
      checkNotDisposed();
      checkSetupDone("queryInventory");
      new Thread(new Runnable()
      {
         @Override public void run()
         {
            final IabInventory inventory = new IabInventory();
            IabResult result;
            try
            {
               int response = queryPurchases(inventory);
               // Details are asked for only after the purchase query returned 0; a non-zero code
               // skips them and goes into the result.
               if (response == 0 && querySkuDetails && moreSkus != null)
                  response = querySkuDetails(moreSkus, inventory);
               // For example, response 1 gives "Error refreshing inventory: 1:User Canceled".
               result = new IabResult(response, response == 0 ? "Inventory refresh successful." : "Error refreshing inventory: " + getResponseDesc(response));
            }
            catch (RemoteException e)
            {
               // -1001 and -1002 are the helper's own codes, outside the range getResponseDesc
               // names.
               result = new IabResult(-1001, "Remote exception while refreshing inventory.");
            }
            catch (JSONException e)
            {
               result = new IabResult(-1002, "Error parsing JSON response while refreshing inventory.");
            }
            // A final copy is needed because result is assigned in several branches and the
            // anonymous Runnable can only capture final locals.
            final IabResult answer = result;
            handler.post(new Runnable()
            {
               @Override public void run()
               {
                  // The inventory is passed on failure too; it then holds whatever was added
                  // before the error.
                  listener.onQueryInventoryFinished(answer, inventory);
               }
            });
         }
      }).start();
   }

   /**
    * Adds the owned purchases whose signature holds; one that fails the check is left out.
    */
   public int queryPurchases(IabInventory inventory) throws RemoteException, JSONException
   {
      // API version 3, type "inapp", and a null continuation token, which starts from the first
      // page.
      Bundle owned = service.getPurchases(3, context.getPackageName(), "inapp", null);
      int response = getResponseCodeFromBundle(owned);
      if (response != 0)
         return response;
      ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
      ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
      // The two lists are paired by index: signature i belongs to purchase data i.
      for (int i = 0; i < dataList.size(); i++)
      {
         String purchaseData = dataList.get(i);
         String signature = signatureList.get(i);
         if (verifyPurchase(signatureBase64, purchaseData, signature))
         {
            IabPurchase purchase = new IabPurchase(purchaseData, signature);
            // Keyed by product id, so a later purchase of the same sku replaces an earlier one.
            inventory.purchases.put(purchase.sku, purchase);
         }
         else
            logError("Purchase signature verification FAILED. Not adding item: " + purchaseData);
      }
      // Gives 0 even when some purchases failed the check; those are only logged.
      return 0;
   }

   public int querySkuDetails(List<String> skus, IabInventory inventory) throws RemoteException, JSONException
   {
      Bundle query = new Bundle();
      // The ids are copied into an ArrayList because the bundle takes that type.
      query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(skus));
      Bundle details = service.getSkuDetails(3, context.getPackageName(), "inapp", query);
      int response = getResponseCodeFromBundle(details);
      if (response != 0)
         return response;
      for (String json : details.getStringArrayList("DETAILS_LIST"))
      {
         IabSkuDetails d = new IabSkuDetails(json);
         // Keyed by product id; a repeated id keeps the last details.
         inventory.skuDetails.put(d.getSku(), d);
      }
      return 0;
   }

   /** The bundle's RESPONSE_CODE (an int or a long); none means OK. */
   public int getResponseCodeFromBundle(Bundle bundle)
   {
      Object code = bundle.get("RESPONSE_CODE");
      // The cast to Number accepts both Integer and Long; any other type throws
      // ClassCastException.
      return code == null ? 0 : ((Number) code).intValue();
   }

   public static String getResponseDesc(int code)
   {
      String[] store = {"OK", "User Canceled", "Service Unavailable", "Billing Unavailable", "Item unavailable",
         "Developer Error", "Error", "Item Already Owned", "Item not owned"};
      // For example, 7 gives "7:Item Already Owned", while -1001 gives "-1001:Unknown error".
      return code >= 0 && code < store.length ? code + ":" + store[code] : code + ":Unknown error";
   }

   public void checkSetupDone(String operation)
   {
      if (!setupDone)
         throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
   }

   public void checkNotDisposed()
   {
      if ("disposed".equals(status))
         throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
   }

   public void flagStartAsync(String operation)
   {
      // For example, starting "purchase" while "consume" is flagged throws and leaves "consume" in
      // place.
      if (asyncOperation != null)
         throw new IllegalStateException("Can't start async operation (" + operation + ") because another async operation ("
            + asyncOperation + ") is in progress.");
      asyncOperation = operation;
      logDebug("Starting async operation: " + operation);
   }

   public void flagEndAsync()
   {
      logDebug("Ending async operation: " + asyncOperation);
      // The flag is cleared whatever name it held, so the next flagStartAsync can begin.
      asyncOperation = null;
   }

   public void logDebug(String message)
   {
      if (debugLog)
         Log.d(debugTag, message);
   }

   public void logError(String message)
   {
      // Logged whatever debugLog holds.
      Log.e(debugTag, "In-app billing error: " + message);
   }
}
