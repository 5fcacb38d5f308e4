/*
 * Adapts the in-app billing helper to the app's Billing interface. Setup binds to the Play Store
 * billing service and reports back through HelperSetupListener. Inventory queries are queued so
 * that only one is in flight at a time. A purchase runs as a buy intent whose outcome returns
 * through handleActivityResult. Helper result codes, inventories and purchases are converted into
 * the app's BillingResult, Inventory and Purchase types before callers see them. The helper's
 * fields (setup flag, service connection, request code, purchase listener) are read and written
 * directly here, so this class and IabHelper share that state.
 */
package app.ads;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import app.ads.iab.IabHelper;
import app.ads.iab.IabInventory;
import app.ads.iab.IabPurchase;
import app.ads.iab.IabResult;
import app.ads.iab.IabServiceConnection;
import app.ads.iab.IabSkuDetails;
import app.billing.AbstractBilling;
import app.billing.Billing;
import app.billing.BillingResult;
import app.billing.Inventory;
import app.billing.Purchase;
import app.billing.Sku;

/**
 * Readable wrapper for {@link IabHelper}.
 *
 * @see IabHelper
 */
public class GooglePlayBilling extends AbstractBilling
{
   /**
    * Created in the constructor; every billing call in this class reaches the service through it.
    */
   public IabHelper iabHelper;

   public GooglePlayBilling(Context context)
   {
      super();
      iabHelper = new IabHelper(context, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqvpVwORZ6xG72Sy11GER7aMTs7XqEoVxyrd0E6C5TxuPFrMeFabXdlYrgMV5oM8DRjSBurbrT//rZ5VDBca6pwWqUT3JgKJl1J2M5YuhQcW/lJhHevVNpgOIDGVnwbfGBvLRCi1DebNTzIJ1fivBF9ZVvpbts1g5pUo4W0eLtLX0dBwnoMfyrjYL1xtERlMSriFjLT/ZzxgqM754pBo1KF9lCRUvebqPiE0yymMVqbIbOylXqRtvt6mlHnKgdmIAXFSI24l2mSTEnLFFe2HfTvZOyVQ3bWSji9lROl73gDgQobo++OUlXTvERhi1zKX8Te");
      // With debug logging off, the helper.debugLog checks in this class skip their Log.d calls.
      iabHelper.debugLog = false;
      // Queue of inventory queries waiting behind the one in flight.
      pendingRequests = new ArrayList<>();
   }

   /**
    * One queued inventory query: the SKUs to ask for and the listener that receives the converted
    * result.
    */
   public class QueryRequest
   {
      public List<String> skus;

      public Billing.InventoryListener listener;

      public QueryRequest(List<String> skus, Billing.InventoryListener listener)
      {
         this.skus = skus;
         this.listener = listener;
      }
   }

   /**
    * True from processNextRequest until SetupRequestListener finds the queue empty; while it is
    * true, queryInventory only enqueues.
    */
   public boolean busy;
   public List<QueryRequest> pendingRequests;

   /**
    * Clears setupDone so that onSetupStart may run again. The service is unbound only when a
    * connection exists; without one, the service, status and purchase listener are left unchanged.
    */
   @Override public void onDispose()
   {
      IabHelper helper = iabHelper;
      if (helper.debugLog)
         Log.d(helper.debugTag, "Disposing.");
      helper.setupDone = false;
      if (helper.serviceConnection != null)
      {
         if (helper.debugLog)
            Log.d(helper.debugTag, "Unbinding from service.");
         Context context = helper.context;
         if (context != null)
            context.unbindService(helper.serviceConnection);
         helper.serviceConnection = null;
         helper.service = null;
         helper.status = "disposed";
         helper.purchaseListener = null;
      }
   }

   @Override public String getStoreName()
   {
      return "GooglePlay";
   }


   /**
    * Setup result arrives later through HelperSetupListener.onIabSetupFinished, or immediately if
    * binding fails.
    */
   @Override public void onSetupStart()
   {
      IabHelper helper = iabHelper;
      HelperSetupListener setupListener = new HelperSetupListener(this);
      // Setup may run once until onDispose clears setupDone.
      if (helper.setupDone)
         throw new IllegalStateException("IAB helper is already set up.");
      if (helper.debugLog)
         Log.d(helper.debugTag, "Starting in-app billing setup.");
      helper.serviceConnection = new IabServiceConnection(helper, setupListener);
      Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
      // The explicit package limits the bind to the Play Store app.
      intent.setPackage("com.android.vending");
      // When bindService returns false no connection callback follows, so setup is finished here
      // with code -1009, which convertResult maps to code 2.
      if (!helper.context.bindService(intent, helper.serviceConnection, Context.BIND_AUTO_CREATE))
      {
         IabResult result = new IabResult(-1009, "bindService() returned false.");
         GooglePlayBilling billing = setupListener.billing;
         billing.finishSetup(billing.convertResult(result), result.isSuccess());
      }
   }

   /**
    * Maps a helper result to the app's three-way code: 0 for success, 1 for cancelled, 2 for any
    * other failure, with the message "GP" plus the helper code. For example, response 7 gives
    * BillingResult(2, "GP7") and -1005 gives BillingResult(1, "GP-1005").
    */
   public final BillingResult convertResult(IabResult r)
   {
      if (r.response == 0)
         return new BillingResult(0);
      else
      {
         String message = "GP" + r.response;
         // -1005: cancelled in the helper, 1: cancelled by the user
         switch (r.response)
         {
            case -1005:
            case 1:
               return new BillingResult(1, message);

            default:
               return new BillingResult(2, message);
         }
      }
   }

   /**
    * Builds a new Inventory keyed by SKU, so a later entry with the same SKU replaces an earlier
    * one. Only the SKU string of each detail entry is carried over.
    */
   public final Inventory convertInventory(IabInventory inv)
   {
      Inventory result = new Inventory();
      for (IabSkuDetails skuDetails : inv.getAllSkuDetails())
      {
         Sku details = new Sku(skuDetails.getSku());
         result.skuDetails.put(details.sku, details);
      }
      for (IabPurchase p : new ArrayList<>(inv.purchases.values()))
      {
         Purchase purchase = convertPurchase(p);
         result.purchases.put(purchase.sku, purchase);
      }
      return result;
   }

   /**
    * Keeps only the SKU, order id and token of the helper purchase.
    */
   public final Purchase convertPurchase(IabPurchase p)
   {
      return new Purchase(p.sku, p.orderId, p.token);
   }

   /**
    * Enqueues the query and starts it only when none is in flight; otherwise SetupRequestListener
    * starts it after the current one finishes.
    */
   @Override
   public void queryInventory(List<String> skus, Billing.InventoryListener listener)
   {
      pendingRequests.add(new QueryRequest(skus, listener));
      if (!busy)
         processNextRequest();
   }

   public final void processNextRequest()
   {
      // Takes the oldest request first. The queue must be non-empty here, or remove(0) throws;
      // both callers call this only when it holds an entry.
      QueryRequest req = pendingRequests.remove(0);
      busy = true;
      // The listener carries the request, so its callback reaches req.listener and then drives the
      // queue.
      iabHelper.queryInventoryAsync(true, req.skus, new SetupRequestListener(this, req));
   }

   /**
    * Requests a buy intent for an in-app SKU and starts it. The outcome returns through
    * handleActivityResult, which matches it by requestCode. Each early failure is reported to a
    * PurchaseFinishedListener and ends the async flag that flagStartAsync set.
    */
   @Override
   public void launchPurchaseFlow(Activity activity, int requestCode, String sku)
   {
      IabHelper helper = iabHelper;
      PurchaseFinishedListener listener = new PurchaseFinishedListener(this);
      helper.checkSetupDone("launchPurchaseFlow");
      helper.flagStartAsync("launchPurchaseFlow");
      try
      {
         helper.logDebug("Constructing buy intent for " + sku);
         helper.checkNotDisposed();
         // API version 3, item type "inapp" and no developer payload.
         Bundle buyIntentBundle = helper.service.getBuyIntent(3, helper.context.getPackageName(), sku, "inapp", "");
         int response = helper.getResponseCodeFromBundle(buyIntentBundle);
         if (response != 0)
         {
            helper.logError("Unable to buy item, Error response: " + IabHelper.getResponseDesc(response));
            listener.onPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
            helper.flagEndAsync();
            return;
         }
         PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
         helper.logDebug("Launching buy intent for " + sku + ". Request code: " + requestCode);
         // Stored so that handleActivityResult can recognise this flow's result and deliver it to
         // the listener.
         helper.requestCode = requestCode;
         helper.purchaseListener = listener;
         // On success the async flag stays set until handleActivityResult calls flagEndAsync.
         activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
      }
      catch (IntentSender.SendIntentException e)
      {
         helper.logError("SendIntentException while launching purchase flow for sku " + sku);
         e.printStackTrace();
         listener.onPurchaseFinished(new IabResult(-1004, "Failed to send intent."), null);
         helper.flagEndAsync();
      }
      catch (RemoteException e)
      {
         helper.logError("RemoteException while launching purchase flow for sku " + sku);
         e.printStackTrace();
         listener.onPurchaseFinished(new IabResult(-1001, "Remote exception while starting purchase flow"), null);
         helper.flagEndAsync();
      }
   }

   /**
    * Returns false for results of other requests so the caller can pass them on. Otherwise it
    * decodes the result, notifies the stored listener at most once per branch, and returns true.
    */
   @Override
   public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
   {
      IabHelper helper = iabHelper;
      if (requestCode != helper.requestCode)
         return false;
      helper.checkSetupDone("handleActivityResult");
      // Ends the async flag from launchPurchaseFlow before any branch can return or throw.
      helper.flagEndAsync();
      if (data == null)
      {
         helper.logError("Null data in IAB activity result.");
         IabResult result = new IabResult(-1002, "Null data in IAB result");
         IabHelper.OnIabPurchaseFinishedListener listener = helper.purchaseListener;
         if (listener != null)
            ((PurchaseFinishedListener) listener).onPurchaseFinished(result, null);
         return true;
      }
      // The response code may arrive as Integer or Long. A missing code is treated as 0, and any
      // other type throws.
      Object responseObject = data.getExtras().get("RESPONSE_CODE");
      int responseCode;
      if (responseObject == null)
      {
         helper.logError("Intent with no response code, assuming OK (known issue)");
         responseCode = 0;
      }
      else if (responseObject instanceof Integer)
         responseCode = (Integer) responseObject;
      else if (responseObject instanceof Long)
         responseCode = (int) ((Long) responseObject).longValue();
      else
      {
         helper.logError("Unexpected type for intent response code.");
         helper.logError(responseObject.getClass().getName());
         throw new RuntimeException("Unexpected type for intent response code: " + responseObject.getClass().getName());
      }
      String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
      String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
      // Only RESULT_OK together with response 0 carries a purchase to parse and verify.
      if (resultCode == Activity.RESULT_OK && responseCode == 0)
      {
         if (helper.debugLog)
            Log.d(helper.debugTag, "Successful resultcode from purchase activity.");
         helper.logDebug("Purchase data: " + purchaseData);
         helper.logDebug("Data signature: " + dataSignature);
         helper.logDebug("Extras: " + data.getExtras());
         if (purchaseData != null && dataSignature != null)
         {
            try
            {
               IabPurchase purchase = new IabPurchase(purchaseData, dataSignature);
               String sku = purchase.sku;
               // A signature mismatch still passes the parsed purchase along, with code -1003,
               // which convertResult maps to 2.
               if (!IabHelper.verifyPurchase(helper.signatureBase64, purchaseData, dataSignature))
               {
                  helper.logError("Purchase signature verification FAILED for sku " + sku);
                  IabResult result = new IabResult(-1003, "Signature verification failed for sku " + sku);
                  IabHelper.OnIabPurchaseFinishedListener listener = helper.purchaseListener;
                  if (listener != null)
                     ((PurchaseFinishedListener) listener).onPurchaseFinished(result, purchase);
               }
               else
               {
                  if (helper.debugLog)
                     Log.d(helper.debugTag, "Purchase signature successfully verified.");
                  IabHelper.OnIabPurchaseFinishedListener listener = helper.purchaseListener;
                  if (listener != null)
                     ((PurchaseFinishedListener) listener).onPurchaseFinished(new IabResult(0, "Success"), purchase);
               }
            }
            catch (JSONException e)
            {
               helper.logError("Failed to parse purchase data.");
               e.printStackTrace();
               IabResult result = new IabResult(-1002, "Failed to parse purchase data.");
               IabHelper.OnIabPurchaseFinishedListener listener = helper.purchaseListener;
               if (listener != null)
                  ((PurchaseFinishedListener) listener).onPurchaseFinished(result, null);
            }
         }
         else
         {
            helper.logError("BUG: either purchaseData or dataSignature is null.");
            helper.logDebug("Extras: " + data.getExtras().toString());
            IabResult result = new IabResult(-1008, "IAB returned null purchaseData or dataSignature");
            IabHelper.OnIabPurchaseFinishedListener listener = helper.purchaseListener;
            if (listener != null)
               ((PurchaseFinishedListener) listener).onPurchaseFinished(result, null);
         }
      }
      else if (resultCode == Activity.RESULT_OK)
      {
         // The activity reported OK but the billing response did not, so the response code is
         // passed through unchanged and convertResult decides whether it counts as cancelled.
         helper.logDebug("Result code was OK but in-app billing response was not OK: " + IabHelper.getResponseDesc(responseCode));
         if (helper.purchaseListener != null)
         {
            IabResult result = new IabResult(responseCode, "Problem purchashing item.");
            ((PurchaseFinishedListener) helper.purchaseListener).onPurchaseFinished(result, null);
         }
      }
      else if (resultCode == Activity.RESULT_CANCELED)
      {
         // The response code from the intent is passed on; for example, response 1 becomes
         // BillingResult(1, "GP1").
         String description = IabHelper.getResponseDesc(responseCode);
         helper.logDebug("Purchase canceled - Response: " + description);
         IabResult result = new IabResult(responseCode, description);
         IabHelper.OnIabPurchaseFinishedListener listener = helper.purchaseListener;
         if (listener != null)
            ((PurchaseFinishedListener) listener).onPurchaseFinished(result, null);
      }
      else
      {
         // Any other activity result code becomes -1006, which convertResult maps to 2.
         helper.logError("Purchase failed. Result code: " + Integer.toString(resultCode)
            + ". Response: " + IabHelper.getResponseDesc(responseCode));
         IabResult result = new IabResult(-1006, "Unknown purchase response.");
         IabHelper.OnIabPurchaseFinishedListener listener = helper.purchaseListener;
         if (listener != null)
            ((PurchaseFinishedListener) listener).onPurchaseFinished(result, null);
      }
      return true;
   }
}
