/*
 * Runs GooglePlayBilling against a StandInStore bound through Robolectric. Before each test the
 * store's bind intent is routed to it, a fresh activity and billing are built, setup is started
 * and the main looper is run so the setup answer arrives first. Setup's result is always
 * results.get(0), which is why the assertions count from index 1. One test checks that two queries
 * started together both answer with the right items and no purchases. The other checks that three
 * buys, the first refused by the store, each report failure with no purchase and no activity
 * started.
 */
package app.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.StandInStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing.BillingResult;
import app.billing.Inventory;
import app.billing.Purchase;
import app.menu.MenuScreen;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayBillingTest
{
   /**
    * When true, the store's getBuyIntent throws RemoteException instead of answering.
    */
   private boolean storeFails;
   private final StandInStore store = new StandInStore()
   {
      @Override public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException
      {
         if (storeFails)
         {
            throw new RemoteException("store gone");
         }
         return super.getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
      }
   };
   private final List<BillingResult> results = new ArrayList<>();
   private final List<Inventory> inventories = new ArrayList<>();
   private final List<Purchase> purchases = new ArrayList<>();
   private Activity activity;
   private GooglePlayBilling billing;

   @Before
   public void setUpAgainstTheStore()
   {
      // This intent, with the store's package, is what is routed to the StandInStore below, so
      // billing's service binding reaches it.
      Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
      shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
         new ComponentName("com.android.vending", StandInStore.class.getName()), store);
      activity = Robolectric.buildActivity(Activity.class).setup().get();
      billing = new GooglePlayBilling(activity);
      // Setup's answer is added to results, taking index 0 for the tests.
      billing.startSetup(results::add);
      shadowOf(getMainLooper()).idle();
   }

   @Test
   public void queriesAnswerInTurnWithTheAskedItemsAndNoPurchases() throws InterruptedException
   {
      // the menu asks for the ghost items and, at once, for the purchases alone
      billing.queryInventory(Arrays.asList("ghost_a", "ghost_b"), this::answer);
      // A null list asks for the purchases only, so this second answer has no product details.
      billing.queryInventory(null, this::answer);
      // the store is asked on a worker thread; its answers come through the main looper
      MenuScreen.idleUntil(() -> inventories.size() == 2);
      // Indexes 1 and 2 are the two query answers, after the setup result.
      assertTrue(results.get(1).isSuccess() && results.get(2).isSuccess());
      // The first inventory holds exactly the two product ids asked for.
      assertEquals(new HashSet<>(Arrays.asList("ghost_a", "ghost_b")), inventories.get(0).skuDetails.keySet());
      assertTrue(inventories.get(1).skuDetails.isEmpty());
      assertTrue(inventories.get(0).purchases.isEmpty() && inventories.get(1).purchases.isEmpty());
   }

   @Test
   public void buysAreRefusedAsFailures()
   {
      storeFails = true; // a failed or refused buy leaves the helper free for the next
      // Only the first of the three buys meets the failing store; storeFails is cleared after it.
      for (int i = 0; i < 3; i++)
      {
         billing.launchPurchase(activity, 105433, "remove_ads", (result, purchase) -> {
            results.add(result);
            purchases.add(purchase);
         });
         shadowOf(getMainLooper()).idle();
         storeFails = false;
      }
      // The first buy is only checked to have failed; the other two, made with the store
      // answering, must report code 2, the error code.
      assertFalse(results.get(1).isSuccess());
      assertEquals(2, results.get(2).getResponseCode());
      assertEquals(2, results.get(3).getResponseCode());
      // Each of the three answers carries a null purchase.
      assertEquals(Arrays.asList(null, null, null), purchases);
      // No buy screen was ever started on the activity.
      assertNull(shadowOf(activity).getNextStartedActivity());
   }

   /**
    * Shared inventory listener: each answer's result and inventory are added at matching
    * positions.
    */
   private void answer(BillingResult result, Inventory inventory)
   {
      results.add(result);
      inventories.add(inventory);
   }
}
