/*
 * Menu screen that decides the ad state from either a stored promo code signature or a billing
 * inventory query, and keeps that state in a preference. onCreate reads the stored flag.
 * queryIfReady, which also runs when the restore dialog is dismissed, performs the checks, and
 * QueryInventoryListener feeds query results back through the static helpers into setAdsRemoved.
 * Results from the purchase activity go through onActivityResult to the billing owned by the open
 * dialog.
 */
package app.ads;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import app.ads.core.MenuActivity;
import app.analytics.Base64;
import app.analytics.GoogleTracker;
import app.analytics.SettingsStore;
import app.billing.AbstractBilling;
import app.billing.Billing;
import app.util.AppUtils;

public class RemoveAdsActivity extends MenuActivity
{
   public RemoveAdsDialog dialog;

   /**
    * Mirrors the "rabv" preference, which defaults to true when absent.
    */
   public boolean adsRemoved;

   /**
    * Always reports the license type to the tracker, but writes the preference only when the flag
    * changes: true removes "rabv", so onCreate's default of true applies; false stores false.
    */
   public final void setAdsRemoved(boolean adsRemoved, String licenseType)
   {
      GoogleTracker.getInstance().setProperty("license_type", licenseType);
      if (this.adsRemoved != adsRemoved)
      {
         this.adsRemoved = adsRemoved;
         SharedPreferences.Editor editor = adsRemoved ?
            new SettingsStore(this).edit().remove("rabv") :
            new SettingsStore(this).edit().putBoolean("rabv", false);
         editor.apply();
      }
   }

   /**
    * Runs queryInventory when a query is pending and billing is ready, then checks for a promo
    * code. A stored "rapcs" value that verifies as a SHA1withRSA signature of the device id sets
    * the state with license "promo". Otherwise a new inventory query starts if billing is ready,
    * and the attempt is logged if it is not.
    */
   @Override public void queryIfReady()
   {
      if (queryPending && ((AbstractBilling) getBilling()).isReady())
         queryInventory();
      String promoCode = new SettingsStore(this).prefs.getString("rapcs", null);
      // a stored promo code is an RSA signature that unlocks the app without a billing query
      boolean verified;
      // An absent or empty code skips verification and counts as unverified.
      if (!TextUtils.isEmpty(promoCode))
      {
         String signedData = AppUtils.getDeviceId();
         byte[] keyBytes = Base64.decode("MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBALU2KndUXzSP5OUjUGEY8Fh/fautSRCFQLvqxJMfXwY51w4Vt4udJBBCsUzXbbXV+pi65mNS2g1GFYxZL3aOIrUCAwEAAQ==");
         try
         {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            // The signed message is the device id itself, so a code is tied to the device id it
            // was issued for.
            signature.update(signedData.getBytes());
            verified = signature.verify(Base64.decode(promoCode));
         }
         catch (Exception e)
         {
            // Any exception from key setup or verification is rethrown unchecked instead of
            // counting as unverified.
            throw new RuntimeException(e);
         }
      }
      else
         verified = false;
      if (verified)
      {
         trackTimedEvent("Query: remove ads", "promo code", 0L);
         setAdsRemoved(false, "promo");
      }
      else if (((AbstractBilling) getBilling()).isReady())
      {
         // Start time handed to the listener so the logged event is timed from here.
         long queryTime = System.currentTimeMillis();
         Billing billing = getBilling();
         QueryInventoryListener listener = new QueryInventoryListener(this, queryTime);
         AbstractBilling abstractBilling = (AbstractBilling) billing;
         abstractBilling.checkReady("queryInventory");
         // A null SKU list is passed; the result arrives in QueryInventoryListener.
         abstractBilling.queryInventory(null, listener);
      }
      else
         trackTimedEvent("Query: remove ads", "billing not enabled", 0L);
   }

   /**
    * Gives the dialog's billing the first chance at the result while that billing is ready;
    * results it does not claim fall through to the default handling.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      RemoveAdsDialog dialog = this.dialog;
      if (dialog != null)
      {
         Billing billing = dialog.billing;
         if (billing != null && ((AbstractBilling) billing).isReady()
            && ((AbstractBilling) dialog.billing).onActivityResult(requestCode, resultCode, data))
            return;
      }
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // Defaults to true when the preference has never been written.
      adsRemoved = new SettingsStore(this).prefs.getBoolean("rabv", true);
   }

   public static void logEvent(RemoveAdsActivity a, String category, String action, long queryTime)
   {
      a.trackTimedEvent(category, action, queryTime);
   }

   public static void logEventWithDetail(RemoveAdsActivity a, String category, String action, long queryTime, String log)
   {
      a.trackEvent(category, action, queryTime, log);
   }

   public static void setAdsRemovedState(RemoveAdsActivity activity, boolean adsRemoved, String licenseType)
   {
      activity.setAdsRemoved(adsRemoved, licenseType);
   }

   public static void logEventNotPurchased(RemoveAdsActivity a, String category, String action, long queryTime)
   {
      a.trackTimedEvent(category, action, queryTime);
   }

   @Override public Billing createBilling()
   {
      return new GooglePlayBilling(this);
   }

   /**
    * Only the three tutorial sections are enabled.
    */
   @Override public boolean isSectionEnabled(String id)
   {
      switch (id)
      {
         case "tutorial_1":
         case "tutorial_2":
         case "tutorial_3":
            return true;

         default:
            return false;
      }
   }

   @Override public boolean isPurchaseEnabled()
   {
      return adsRemoved;
   }

   @Override public void restorePurchases()
   {
      // The dialog's dismissal triggers queryIfReady through DialogDismissCallback. The reference
      // is kept so that onActivityResult and onDestroy can reach the dialog.
      dialog = new RemoveAdsDialog(this, new DialogDismissCallback(this));
      dialog.show();
   }

   @Override public void onDestroy()
   {
      super.onDestroy();
      // Dismisses a dialog that is still showing so that its window does not outlive the activity.
      if (dialog != null && dialog.isShowing())
         dialog.dismiss();
   }
}
