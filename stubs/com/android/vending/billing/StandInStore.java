/*
 * Stand-in for the app store's billing service, which can't be had here: billing is supported, the
 * details of every product asked for are given, nothing is owned, and every buy is refused with
 * BILLING_UNAVAILABLE (3), so that everything answers unpaid. Only a test's own call to
 * addPurchase adds an owned purchase; this store holds no key to sign it with, so the app's
 * signature check refuses it. Tests and the launcher register it for the billing bind intent with
 * Robolectric (README, "Stand-ins").
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

import org.json.JSONObject;

public class StandInStore extends IInAppBillingService.Stub
{
   public static final int BILLING_UNAVAILABLE = 3;

   public final ArrayList<String> purchaseData = new ArrayList<>();
   public final ArrayList<String> signatures = new ArrayList<>();

   @Override public int isBillingSupported(int apiVersion, String packageName, String type)
   {
      return 0;
   }

   @Override public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
   {
      ArrayList<String> details = new ArrayList<>();
      for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST"))
         details.add("{\"productId\":" + JSONObject.quote(sku) + ",\"type\":" + JSONObject.quote(type) + "}");
      Bundle answer = answer(0);
      answer.putStringArrayList("DETAILS_LIST", details);
      return answer;
   }

   @Override public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException
   {
      return answer(BILLING_UNAVAILABLE);
   }

   @Override public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
   {
      Bundle answer = answer(0);
      answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchaseData));
      answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(signatures));
      return answer;
   }

   /**
    * For tests only: makes sku owned, with a signature that is no signature of the store's (base64
    * of "unsigned"), which the app's check must refuse.
    */
   public void addPurchase(String sku)
   {
      int n = purchaseData.size() + 1;
      purchaseData.add("{\"orderId\":\"stand-in." + n + "\",\"productId\":" + JSONObject.quote(sku)
         + ",\"purchaseState\":0,\"purchaseToken\":\"stand-in-token-" + n + "\"}");
      signatures.add("dW5zaWduZWQ=");
   }

   private static Bundle answer(int responseCode)
   {
      Bundle answer = new Bundle();
      answer.putInt("RESPONSE_CODE", responseCode);
      return answer;
   }
}
