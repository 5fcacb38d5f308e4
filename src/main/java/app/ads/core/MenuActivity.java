/*
 * Runs the menu screen: it builds the page switcher, sets up a billing client, queries ghost
 * products for the loaded tracks, shows startup-message and rate-it dialogs, and logs billing
 * steps to the analytics tracker. When SessionTracker reports a new session, onCreate registers
 * for server config updates and checks both dialogs, and onStart recreates billing and fetches
 * leaderboard tracks. onStart then clears the session flag, so later starts reuse the existing
 * billing client. Dialog ids 1 (startup) and 2 (rate-it) share dialogQueue, whose first entry is
 * the one on screen.
 */
package app.ads.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import app.analytics.ConfigEntry;
import app.analytics.EventLogger;
import app.analytics.GoogleTracker;
import app.analytics.GoogleTracker.HitBuilder;
import app.analytics.InstallInfo;
import app.analytics.PrefsWrapper;
import app.analytics.ServerConfigUpdater;
import app.analytics.SessionTracker;
import app.analytics.SettingsStore;
import app.analytics.StaticConfigReader;
import app.analytics.TrackedActivity;
import app.billing.Billing;
import app.billing.AbstractBilling;
import app.billing.DisabledBillingClient;
import app.menu.catalog.TrackRepository;
import com.sollenia.android.paperracing.base.widgets.PageIntent;
import app.dialogs.StartupDialog;
import app.dialogs.ThemedDialog;
import app.leaderboard.api.LeaderboardClient;
import app.menu.model.RaceInfo;
import app.menu.pages.MainMenuPage;
import app.ui.ViewStyler;

import com.sollenia.android.paperracing.base.PaperRacingApp;
import com.sollenia.android.paperracing.base.widgets.PageSwitcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.json.JSONException;

public class MenuActivity extends TrackedActivity implements ServerConfigUpdater.ConfigListener {
    public ServerConfigUpdater configUpdater;
    public ConfigEntry startupMessage;
    public ThemedDialog startupDialog;
    public PageSwitcher pageSwitcher;
    /**
     * Page switcher state saved before recreation, held until createPageSwitcher restores it.
     */
    public Bundle pendingState;
    public Billing billing;
    public EventLogger analytics;
    /**
     * Set through setQueryPending; queryIfReady only queries while it is true.
     */
    public boolean queryPending;
    /**
     * Ids of queued dialogs; the first entry is shown, later ones wait behind it.
     */
    public Vector<Integer> dialogQueue = new Vector();

    public MenuActivity() {
    }

    /**
     * Needs billing to be set, since the category is built from its name, e.g. "Billing [X]".
     * Every action gets the " [10%]" suffix. A nonzero value is taken as a start time in
     * milliseconds, and a timing hit with the elapsed time is also sent. trackTimedEvent passes 0
     * at start points, so those send only the event.
     */
    public void trackEvent(String action, String label, long value, String param) {
        String category = String.format("Billing [%s]", this.getBilling().getName());
        String eventAction = action + " [10%]";
        HitBuilder event = GoogleTracker.getInstance().createEvent(category, eventAction, label, null);
        event.withParam(4, param);
        event.withSessionSampleRate();
        GoogleTracker.dispatchHit(event.tracker, event);
        if(value != 0L) {
            HitBuilder timing = GoogleTracker.getInstance().createTiming(category, eventAction, label, Long.valueOf(System.currentTimeMillis() - value));
            timing.withSampleRate(GoogleTracker.sessionSampleRate);
            GoogleTracker.dispatchHit(timing.tracker, timing);
        }

    }

    /**
     * Requires the config_rate_it_enabled resource and an unset "riws" flag. The launch threshold
     * defaults to 5 and comes from the "rilc" server value. An unparseable value keeps 5.
     */
    public final void maybeShowRateDialog() {
        StaticConfigReader config = new StaticConfigReader(this);
        boolean enabledResource = config.getBooleanResource("config_rate_it_enabled", false);
        if(enabledResource) {
            PrefsWrapper settings = new SettingsStore(this);
            if(!settings.prefs.getBoolean("riws", false)) {
                SharedPreferences serverConfigPrefs = this.getSharedPreferences("server_config", Context.MODE_PRIVATE);
                int limit = 5;
                String strValue = serverConfigPrefs.getString("rilc", null);
                if(!TextUtils.isEmpty(strValue)) {
                    try {
                        limit = Integer.parseInt(strValue);
                    } catch (NumberFormatException e) {
                        Log.e("ServerConfig", String.format("Unable to parse as an integer value: key = \'%s\'; value = \'%s\'", new Object[]{"rilc", strValue}));
                    }
                }

                int launchCount = InstallInfo.getInstance().getLaunchCount();
                // With rilc "3" and a launch count of 3, the dialog is queued, but only if no
                // other dialog is pending.
                if(this.dialogQueue.isEmpty() && launchCount >= limit) {
                    // The flag is stored before queueing, so the dialog is offered at most once
                    // even if it is never answered.
                    settings.edit().putBoolean("riws", true).apply();
                    this.queueDialog(2);
                }
            }
        }

    }

    public final void showStartupMessage() {
        // Dropping the old dialog makes onCreateDialog build a fresh one from the new message.
        if(this.startupDialog != null) {
            this.removeDialog(1);
        }

        SharedPreferences prefs = this.getSharedPreferences("server_config", Context.MODE_PRIVATE);
        String json = prefs.getString("sm", null);
        if(json != null) {
            ConfigEntry message;
            try {
                message = ConfigEntry.parse(json);
            } catch (JSONException e) {
                Log.e("MenuActivity", "Error parsing startup message: " + e);
                return;
            }

            PrefsWrapper settings = new SettingsStore(this);
            // With no stored time, lastSeen is -1, so the elapsed time is huge and the message
            // shows. With a 3600 s interval and 1800 s elapsed, it shows only when blocking.
            long lastSeen = settings.prefs.getLong("smls", -1L);
            long elapsedSeconds = (System.currentTimeMillis() - lastSeen) / 1000L;
            if(message.blocking || elapsedSeconds >= message.intervalSeconds) {
                this.startupMessage = message;
                settings.edit().putLong("smls", System.currentTimeMillis()).apply();
                this.queueDialog(1);
            }
        }

    }

    /**
     * Collects the non-empty ghost product ids of all tracks, then starts a billing query. A track
     * load failure is rethrown unchecked.
     */
    public final void queryInventory() {
        TrackRepository trackLoader = PaperRacingApp.getTrackLoaderFrom(this);

        RaceInfo[] tracks;
        try {
            tracks = trackLoader.getTracks();
        } catch (TrackRepository.TrackLoadException e) {
            throw new RuntimeException(e);
        }

        List productIds = new ArrayList();
        for(RaceInfo track : tracks) {
            String ghostId = track.ghostProductId;
            if(!TextUtils.isEmpty(ghostId)) {
                productIds.add(ghostId);
            }
        }

        long time = System.currentTimeMillis();
        this.trackTimedEvent("Query: ghosts_products", "start", 0L);
        Billing current = this.getBilling();
        GhostProductsListener listener = new GhostProductsListener(this, time, productIds);
        // Assumes the billing object is an AbstractBilling; checkReady is called before querying.
        AbstractBilling client = (AbstractBilling)current;
        client.checkReady("queryInventory");
        client.queryInventory(productIds, listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing gets the first chance at the result, but only once ready. Otherwise the page
        // switcher tries it, and then the default handling.
        AbstractBilling client = (AbstractBilling)this.getBilling();
        boolean handled = client.isReady()?client.onActivityResult(requestCode, resultCode, data):false;
        if(!handled) {
            handled = this.pageSwitcher.handleActivityResult(requestCode, resultCode, data);
            if(!handled) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A startup dialog restored after recreation is built again from its saved message.
        if(savedInstanceState != null) {
            this.startupMessage = (ConfigEntry)savedInstanceState.getSerializable("startupMessage");
        }

        // Config updates are requested only at a new session. The listener registered here is
        // removed again in onDestroy.
        this.analytics = new EventLogger(this);
        SessionTracker session = SessionTracker.getInstance();
        if(session.inSession) {
            this.configUpdater = new ServerConfigUpdater(this);
            ServerConfigUpdater updater = this.configUpdater;
            updater.listeners.put(this, updater.listenerMarker);
            this.configUpdater.requestUpdate();
        }

        // Android requires window features to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(LayoutIds.menu_activity);
        ViewStyler.apply(this.findViewById(android.R.id.content));
        if(SessionTracker.getInstance().inSession) {
            this.showStartupMessage();
            this.maybeShowRateDialog();
        }

        // Page state is restored only outside a new session. At a new session the switcher starts
        // at the main menu instead.
        if(savedInstanceState != null && !SessionTracker.getInstance().inSession) {
            this.pendingState = savedInstanceState.getBundle("pageSwitcher");
        }

    }

    @Override
    public Dialog onCreateDialog(int id) {
        switch(id) {
            case 1:
                // The built dialog is kept so showStartupMessage can remove it when the message
                // changes.
                return this.startupDialog = new StartupDialog(this, this.startupMessage);
            case 2:
                ThemedDialog dialog = new ThemedDialog(this);
                dialog.setTitle(ResourceIds.rate_it_title);
                dialog.setMessage(ResourceIds.rate_it_text);
                // getIdentifier returns 0 when no such string resource exists. In that case the
                // dialog has no market button, only Close.
                int linkId = this.getResources().getIdentifier("config_rate_it_link", "string", this.getPackageName());
                String link = linkId != 0?this.getString(linkId):null;
                if(link != null) {
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, ResourceIds.goto_market, new RateItPositiveListener(this, link));
                }

                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, ResourceIds.close, new RateItNegativeListener(this));
                dialog.setOnCancelListener(new RateItCancelListener(this));
                dialog.setWidth(360);
                return dialog;
            default:
                return null;
        }
    }

    @Override
    public void onDestroy() {
        if(this.configUpdater != null) {
            // Unregisters and cancels any scheduled update task, so no config update is delivered
            // to this destroyed activity.
            this.configUpdater.listeners.remove(this);
            this.configUpdater.handler.removeCallbacks(this.configUpdater.updateTask);
        }

        if(this.billing != null) {
            ((AbstractBilling)this.billing).dispose();
        }

        super.onDestroy();
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // The dismiss listener is attached again each time a dialog is prepared.
        dialog.setOnDismissListener(new DialogDismissListener(this));
        String path;
        GoogleTracker tracker;
        switch(id) {
            case 1:
                tracker = GoogleTracker.getInstance();
                // Each display logs an app view. The startup path carries the message label, e.g.
                // "dialogs/startup/" plus label.
                path = "dialogs/startup/" + this.startupMessage.label;
                HitBuilder startupView = tracker.createAppView(path);
                GoogleTracker.dispatchHit(startupView.tracker, startupView);
                break;
            case 2:
                tracker = GoogleTracker.getInstance();
                path = "dialogs/rateit";
                HitBuilder rateView = tracker.createAppView(path);
                GoogleTracker.dispatchHit(rateView.tracker, rateView);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Built once per instance, after onCreate has set the layout that holds the switcher.
        if(this.pageSwitcher == null) {
            this.pageSwitcher = this.createPageSwitcher();
        }

        // Billing is rebuilt when none exists or at a new session. Any previous client is disposed
        // first.
        if(this.getBilling() == null || SessionTracker.getInstance().inSession) {
            if(this.billing != null) {
                ((AbstractBilling)this.billing).dispose();
            }

            // Captured before creation so SetupCallback gets the time setup began.
            long setupStart = System.currentTimeMillis();
            this.billing = this.createBilling();
            this.trackTimedEvent("Setup", "start", 0L);
            this.pageSwitcher.setBilling(this.billing);
            ((AbstractBilling)this.billing).startSetup(new SetupCallback(this, setupStart));
            // Cleared for the new client; setQueryPending later decides whether queryIfReady
            // queries.
            this.queryPending = false;
            LeaderboardClient leaderboard = new LeaderboardClient(this);
            leaderboard.fetchTracks(new StartupCallback(this));
            leaderboard.saveProductIds(null);
        }

        SessionTracker session = SessionTracker.getInstance();
        if(session.inSession) {
            // Cleared after all session checks in onCreate and onStart have run. Later starts of
            // this activity therefore keep their billing client.
            session.inSession = false;
        }

    }

    // Lets the billing callbacks start the ghost products query.
    public static void runQueryInventory(MenuActivity activity) {
        activity.queryInventory();
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setQueryPending(MenuActivity activity, boolean queryPending) {
        activity.queryPending = queryPending;
        return queryPending;
    }

    public Intent createMarketIntent(String url) {
        Uri uri = Uri.parse(url);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        return Intent.createChooser(marketIntent, this.getString(ResourceIds.goto_market));
    }

    public Billing createBilling() {
        // The default client is DisabledBillingClient.
        return new DisabledBillingClient();
    }

    public void queueDialog(int id) {
        this.dialogQueue.add(id);
        // Shown at once only if the queue was empty before this id. Otherwise it waits behind the
        // dialog already on screen.
        if(this.dialogQueue.size() == 1) {
            this.showDialog(id);
        }

    }

    public void trackTimedEvent(String action, String label, long value) {
        this.trackEvent(action, label, value, null);
    }

    @Override
    public void onConfigChanged(Set<String> updatedKeys) {
        // Reruns each dialog check only when its own server key changed.
        if(updatedKeys.contains("sm")) {
            this.showStartupMessage();
        }

        if(updatedKeys.contains("rilc")) {
            this.maybeShowRateDialog();
        }

    }

    public Billing getBilling() {
        return this.billing;
    }

    /**
     * Every section counts as enabled by default.
     */
    public boolean isSectionEnabled(String key) {
        return true;
    }

    /**
     * Returns no listener by default, so the switcher gets null for the more-apps click.
     */
    public View.OnClickListener getMoreAppsListener() {
        return null;
    }

    public PageSwitcher createPageSwitcher() {
        PageSwitcher pageSwitcher = (PageSwitcher)this.findViewById(ViewIds.pageSwitcher);
        pageSwitcher.setMoreAppsClickListener(this.getMoreAppsListener());
        // Saved state is applied once and then cleared. Without it, the main menu page is shown.
        if(this.pendingState != null) {
            pageSwitcher.restoreState(this.pendingState);
            this.pendingState = null;
        } else {
            PageIntent mainMenuIntent = new PageIntent(MainMenuPage.class);
            pageSwitcher.showPage(mainMenuIntent, true, false, false);
        }

        return pageSwitcher;
    }

    public boolean isPurchaseEnabled() {
        throw new UnsupportedOperationException();
    }

    public void queryIfReady() {
        // Needs both the pending flag and a ready client. The flag is not cleared here.
        if(this.queryPending && ((AbstractBilling)this.getBilling()).isReady()) {
            this.queryInventory();
        }

    }

    public void restorePurchases() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onBackPressed() {
        // Defers to the default back handling only when the switcher has no page to go back to.
        if(!this.pageSwitcher.goBack()) {
            super.onBackPressed();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the visible page whenever the activity returns to the foreground.
        this.pageSwitcher.refreshCurrentPage();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a startup dialog restored after recreation has its message in onCreate.
        outState.putSerializable("startupMessage", this.startupMessage);
        if(this.pageSwitcher != null) {
            outState.putBundle("pageSwitcher", this.pageSwitcher.saveState());
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the current page as due for a refresh when the activity is no longer visible.
        this.pageSwitcher.markPendingRefresh();
    }
}
