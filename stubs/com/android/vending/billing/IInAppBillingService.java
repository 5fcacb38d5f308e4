/*
 * Stand-in for the store's in-app billing service interface (API 3), which comes with the store
 * and can't be had here: the calls the app's client (app.ads.iab) makes, each answering a Bundle
 * with RESPONSE_CODE (0 OK) and its lists, or a code. Stub is the service side; asInterface hands
 * back the service that a bound binder holds, as the app's ServiceConnection asks (services run
 * in this process only, so there is no proxy for another process).
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface
{
   int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

   /** skusBundle holds ITEM_ID_LIST; the answer holds DETAILS_LIST, one JSON object a product. */
   Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

   /** The answer holds BUY_INTENT, a PendingIntent of the store's purchase screen, when the code is 0. */
   Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

   /** The answer holds INAPP_PURCHASE_DATA_LIST and INAPP_DATA_SIGNATURE_LIST, one entry an owned product. */
   Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

   abstract class Stub extends Binder implements IInAppBillingService
   {
      public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

      public Stub()
      {
         attachInterface(this, DESCRIPTOR);
      }

      public static IInAppBillingService asInterface(IBinder binder)
      {
         return binder == null ? null : (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
      }

      @Override public IBinder asBinder()
      {
         return this;
      }
   }
}
