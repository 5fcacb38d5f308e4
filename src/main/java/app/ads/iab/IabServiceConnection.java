/*
 * Completes IabHelper's setup once the billing service binds. It stores the service interface on
 * the helper, asks whether API 3 "inapp" billing is supported, and only on 0 sets setupDone.
 * Exactly one IabResult then goes to the setup listener. On disconnect the helper's service is
 * cleared.
 */
package app.ads.iab;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

/**
 * The connection to the store's billing service: once bound, checks that in-app billing (API 3)
 * is supported and ends the helper's setup.
 */
public class IabServiceConnection implements ServiceConnection
{
   public final IabHelper helper;
   public final IabHelper.OnIabSetupFinishedListener listener;

   public IabServiceConnection(IabHelper helper, IabHelper.OnIabSetupFinishedListener listener)
   {
      this.helper = helper;
      this.listener = listener;
   }

   @Override public void onServiceConnected(ComponentName name, IBinder binder)
   {
      // A connection that arrives after disposal sets no service and calls no listener.
      if ("disposed".equals(helper.status))
         return;
      helper.logDebug("Billing service connected.");
      helper.service = IInAppBillingService.Stub.asInterface(binder);
      try
      {
         int response = helper.service.isBillingSupported(3, helper.context.getPackageName(), "inapp");
         // A non-zero code leaves setupDone false, so later queries keep throwing.
         if (response != 0)
         {
            listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
            return;
         }
         helper.setupDone = true;
         listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
      }
      catch (RemoteException e)
      {
         // -1001 is the helper's own code for a failed remote call.
         listener.onIabSetupFinished(new IabResult(-1001, "RemoteException while setting up in-app billing."));
      }
   }

   @Override public void onServiceDisconnected(ComponentName name)
   {
      helper.logDebug("Billing service disconnected.");
      // setupDone stays true; only the service reference is dropped.
      helper.service = null;
   }
}
