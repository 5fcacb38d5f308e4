/*
 * Drives the menu through MenuScreen to check the Remove ads gate. Start on a gated track opens
 * RemoveAdsDialog instead of a race, and a purchase the store refuses leaves the gate in place.
 * The promo code dialog refuses an empty code by itself and sends a filled one to GameServer. The
 * startup store query removes the stored "rabv" flag when the listed purchase is not accepted. The
 * tests share the app's preferences through settings, seeding or checking "rabv" and "rapcs"; a
 * test that needs the server starts it, and stopServer stops it afterwards.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.inputmethod.EditorInfo;

import app.ads.core.ViewIds;
import app.analytics.Base64;
import app.analytics.SettingsStore;
import app.menu.MenuScreen;
import app.menu.model.RaceInfo;

import com.android.vending.billing.StandInStore;
import com.sollenia.android.paperracing.R;
import com.sollenia.android.paperracing.base.PaperRacingApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/** The purchase check through the launcher, against the store and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsActivityTest
{
   /**
    * Opened on the same preferences the app uses, so a test can seed keys before building its
    * MenuScreen and read what the app wrote afterwards.
    */
   private final SharedPreferences settings = new SettingsStore(RuntimeEnvironment.getApplication()).prefs;
   private GameServer server;

   @After
   public void stopServer()
   {
      // Only some tests start a server, so it may still be null here.
      if (server != null)
         server.stop();
   }

   /** A best time on a track unlocks the next one in the list. */
   private static void finish(String trackId) throws Exception
   {
      RaceInfo track = MenuScreen.track(trackId);
      // setBestResult followed by saveTrack persists the result through the track loader; each
      // test calls this before it builds its MenuScreen.
      track.setBestResult(31.5f, new byte[]{4, 4});
      PaperRacingApp.getTrackLoaderFrom(RuntimeEnvironment.getApplication()).saveTrack(track);
   }

   /** Start on a gated track's info page: no race, the Remove ads dialog. */
   private static RemoveAdsDialog startGated(MenuScreen menu)
   {
      menu.click(ViewIds.startButton);
      // A null from getNextStartedActivity means Start launched no race activity.
      assertNull(shadowOf(menu.activity).getNextStartedActivity());
      RemoveAdsDialog dialog = (RemoveAdsDialog) MenuScreen.dialog();
      assertTrue(dialog.isShowing());
      return dialog;
   }

   @Test
   public void gatedTrackOpensRemoveAdsWhoseBuyIsRefusedAndStaysGatedWhileAFreeTrackStarts() throws Exception
   {
      // After these two finishes the test finds steep_bends gated and simple_maze free to start.
      finish("serpentine");
      finish("tutorial_3");
      MenuScreen menu = new MenuScreen();
      menu.openTrackInfo("steep_bends");
      RemoveAdsDialog removeAds = startGated(menu);
      assertTrue(removeAds.purchaseButton.isEnabled());
      removeAds.purchaseButton.performClick();
      // Runs the main looper so the store's refusal reaches the dialog before the toast is read.
      MenuScreen.idle();
      assertEquals("Purchase failed: GP3", ShadowToast.getTextOfLatestToast());
      // The button is enabled again after the refusal, so the purchase can be tried once more.
      assertTrue(removeAds.purchaseButton.isEnabled());
      removeAds.findViewById(ViewIds.cancelButton).performClick();
      assertFalse(removeAds.isShowing());
      // A second Start opens the dialog again, so cancelling did not lift the gate.
      startGated(menu).findViewById(ViewIds.cancelButton).performClick();

      menu.activity.onBackPressed();
      menu.preview("simple_maze").previewButton.performClick();
      menu.click(ViewIds.startButton);
      // A free track launches the race activity, with the track id in the "trackId" extra.
      assertEquals("simple_maze", shadowOf(menu.activity).getNextStartedActivity().getStringExtra("trackId"));
   }

   @Test
   public void emptyPromoCodeIsRefusedOnTheSpotAndAPostedOneByTheServer() throws Exception
   {
      server = GameServer.start();
      finish("serpentine");
      MenuScreen menu = new MenuScreen();
      menu.openTrackInfo("steep_bends");
      startGated(menu).findViewById(R.id.promoCodeView).performClick();
      PromoCodeDialog promo = (PromoCodeDialog) MenuScreen.dialog();
      // Nothing is typed, so the dialog sets an error on the input and sends nothing; the submit
      // button stays enabled.
      promo.submitButton.performClick();
      assertEquals("Enter your promo code", promo.codeInput.getError().toString());
      assertTrue(promo.submitButton.isEnabled());

      promo.codeInput.setText("FREE-RIDE");
      // The keyboard's done action submits like the button, and the earlier error is cleared.
      promo.codeInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
      assertNull(promo.codeInput.getError());
      assertFalse(promo.submitButton.isEnabled());
      // The button stays disabled while the request is out and is enabled again once the server's
      // answer is handled, so this waits for that.
      MenuScreen.idleUntil(promo.submitButton::isEnabled);
      assertEquals("Promo code declined (1)", ShadowToast.getTextOfLatestToast());
      // After a declined code the button reads Retry, the dialog stays open and no code is stored
      // under "rapcs".
      assertEquals("Retry", promo.submitButton.getText().toString());
      assertTrue(promo.isShowing());
      assertFalse(settings.contains("rapcs"));
   }

   @Test
   public void startupQueryRecordsRemoveAdsAsNotBoughtThoughTheStoreListsItAndACodeIsStored() throws Exception
   {
      // An earlier start recorded the ads as removed; the stored code and the store's purchase are unsigned.
      settings.edit().putBoolean("rabv", false).putString("rapcs", Base64.encode(new byte[64], false)).commit();
      // The store lists remove_ads as bought before the menu starts and binds to it.
      StandInStore store = new StandInStore();
      store.addPurchase("remove_ads");
      MenuScreen menu = new MenuScreen(store);
      // The startup query ends by removing "rabv", so waiting for that means the query has run.
      MenuScreen.idleUntil(() -> !settings.contains("rabv"));
      // The purchase is not recorded as bought, so buying is still offered.
      assertTrue(((RemoveAdsActivity) menu.activity).isPurchaseEnabled());
   }
}
