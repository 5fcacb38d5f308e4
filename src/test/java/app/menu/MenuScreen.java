package app.menu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.ads.core.MenuActivity;
import app.ads.core.ViewIds;
import app.dialogs.Page;
import app.dialogs.ThemedDialog;
import app.menu.model.RaceInfo;
import app.menu.pages.TrackInfoPage;

import com.android.vending.billing.StandInStore;
import com.sollenia.android.paperracing.base.PaperRacingApp;
import com.sollenia.android.paperracing.base.widgets.TrackPreview;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The menu as a user meets it: the tests start it here and reach its pages and dialogs through it. */
public class MenuScreen {
    /** The menu activity every menu test starts. */
    public static final Class<? extends MenuActivity> ACTIVITY = com.sollenia.android.paperracing.MenuActivity.class;

    public final ActivityController<? extends MenuActivity> controller;
    public final MenuActivity activity;

    public MenuScreen() {
        this(new StandInStore());
    }

    public MenuScreen(StandInStore store) {
        // The store stand-in, for a menu whose billing binds to the store.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", StandInStore.class.getName()), store);
        // setup() takes the activity through create, start and resume before the test sees it.
        controller = Robolectric.buildActivity(ACTIVITY).setup();
        activity = controller.get();
        // Tasks posted during start-up run here, so the first page is in place when the
        // constructor returns.
        idle();
    }

    public static void idle() {
        // Runs the main-looper tasks that are due now; delayed ones stay queued.
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until done holds: OkHttp answers on threads of its own. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. It returns quietly even when done never
        // holds, so the caller must assert the outcome itself.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    public Page page() {
        return activity.pageSwitcher.getCurrentPage();
    }

    /** The page on screen, which must be of the given class. */
    public <T extends Page> T page(Class<T> pageClass) {
        // The exact class is required: a subclass of pageClass fails here.
        assertEquals(pageClass, page().getClass());
        return pageClass.cast(page());
    }

    public <T extends View> T view(int id) {
        // Only the current page is searched, so a view in a dialog or another page comes back
        // null.
        return page().findViewById(id);
    }

    public void click(int id) {
        view(id).performClick();
        // The idle lets whatever the click posted, such as a page switch, take effect before the
        // next step.
        idle();
    }

    public static ThemedDialog dialog() {
        // The latest dialog even after it was dismissed. Any other dialog type fails the cast.
        return (ThemedDialog) ShadowDialog.getLatestDialog();
    }

    /** The track previews of the page on screen, in layout order. */
    public List<TrackPreview> previews() {
        List<TrackPreview> previews = new ArrayList<>();
        collectPreviews(page(), previews);
        return previews;
    }

    private static void collectPreviews(View view, List<TrackPreview> previews) {
        // Depth first, so previews come in layout order. The children of a preview are not
        // searched.
        if (view instanceof TrackPreview)
            previews.add((TrackPreview) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectPreviews(((ViewGroup) view).getChildAt(i), previews);
    }

    public TrackPreview preview(String trackId) {
        for (TrackPreview preview : previews())
            if (trackId.equals(preview.getTrackId()))
                return preview;
        // A missing track fails the test here, not later with a null.
        throw new AssertionError("no preview of " + trackId);
    }

    /** From the main page through the track list to the track's info page. */
    public TrackInfoPage openTrackInfo(String trackId) {
        click(ViewIds.startRaceButton);
        // click() has already idled, so the track list is on screen before the preview is looked
        // up.
        preview(trackId).previewButton.performClick();
        idle();
        return page(TrackInfoPage.class);
    }

    public static RaceInfo track(String trackId) throws Exception {
        // Goes through the app's own loader, so it sees what the menu saves and shows.
        return PaperRacingApp.getTrackLoaderFrom(RuntimeEnvironment.getApplication()).getTrack(trackId);
    }
}
