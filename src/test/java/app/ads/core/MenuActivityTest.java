/*
 * Serves a config file from a temporary folder through GameServer and checks the menu's
 * start-of-session dialogs. A served "sm" message is shown with its title and markup-free text; in
 * its blocking form it has a Quit button, and following its link finishes the menu. The rate-it
 * dialog comes on the launch that the served "rilc" value names. Each test points the static
 * GameServer.configDir at the rule's folder before starting the server and restores the earlier
 * value after stopping it, since other test classes read the same field.
 */
package app.ads.core;

import static android.os.Looper.getMainLooper;
import static app.menu.MenuScreen.dialog;
import static app.menu.MenuScreen.idle;
import static app.menu.MenuScreen.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.dialogs.StartupDialog;
import app.dialogs.ThemedDialog;
import app.menu.MenuScreen;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.GameServer;

/**
 * The menu's start-of-session dialogs, from the config the server stand-in serves. The app's
 * classes are instrumented so that the session's clock is the main looper's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app", "com.sollenia"})
public class MenuActivityTest {
    @Rule
    public TemporaryFolder configDir = new TemporaryFolder();
    // The directory the server used before, kept so it can be restored after each test.
    private final File servedConfigDir = GameServer.configDir;
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        GameServer.configDir = configDir.getRoot();
        server = GameServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        GameServer.configDir = servedConfigDir;
    }

    private void serve(String config) throws Exception {
        // paperracing.json in configDir is the file the server serves; each test writes it before
        // building its MenuScreen.
        Files.write(new File(configDir.getRoot(), "paperracing.json").toPath(), config.getBytes(StandardCharsets.UTF_8));
    }

    private static Intent chosen(MenuScreen menu) {
        // The started activity is a chooser, and the intent it wraps under EXTRA_INTENT carries
        // the link; after a recreate, controller.get() returns the new activity.
        return shadowOf(menu.controller.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void servedStartupMessageShowsItsDialogAndABlockingOneLeavesWithItsLink() throws Exception {
        serve("{\"sm\": {\"label\": \"news\", \"title\": \"News\", \"text\": \"New tracks <b>soon</b>\","
                + " \"link\": \"https://example.com/news\", \"linkText\": \"Read\", \"blocking\": true}}");
        MenuScreen menu = new MenuScreen();
        // The config comes back on another thread, so this polls until a dialog exists.
        idleUntil(() -> dialog() != null);
        StartupDialog message = (StartupDialog) dialog();
        assertTrue(message.isShowing());
        assertEquals("News", message.title.toString());
        assertEquals("New tracks soon", message.message.toString());
        // A blocking message has Quit as its negative button.
        assertEquals("Quit", message.negativeButton.getText().toString());

        // Turned: the new menu builds the showing dialog again, as the platform does with a
        // managed dialog (Robolectric's activity keeps its dialogs out of the saved state).
        MenuActivity turned = menu.controller.recreate().get();
        // Dialog id 1 is built and prepared by hand on the recreated activity, then shown.
        message = (StartupDialog) turned.onCreateDialog(1);
        turned.onPrepareDialog(1, message);
        message.show();
        assertEquals("News", message.title.toString());
        message.positiveButton.performClick();
        idle();
        assertEquals("https://example.com/news", chosen(menu).getDataString());
        // Following the link of a blocking message also finishes the menu.
        assertTrue(turned.isFinishing());
    }

    @Test
    public void rateItDialogComesAtTheServedNumberOfLaunches() throws Exception {
        serve("{\"rilc\": \"2\"}");
        MenuScreen first = new MenuScreen();
        // The first launch stores the config but shows no dialog, because "rilc" is 2.
        idleUntil(() -> RuntimeEnvironment.getApplication().getSharedPreferences("server_config", 0).contains("rilc"));
        assertNull(dialog());
        first.controller.pause().stop().destroy();

        // Back after more than half an hour: a new session, the second launch.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(31));
        // The app's clock is the main looper's here, so the 31 idle minutes count as time away and
        // this menu begins a new session.
        MenuScreen second = new MenuScreen();
        // The config is already stored, so the second menu shows the dialog right away.
        ThemedDialog rateIt = dialog();
        assertTrue(rateIt.isShowing());
        assertEquals("Do you like the game?", rateIt.title.toString());
        rateIt.positiveButton.performClick();
        idle();
        assertFalse(rateIt.isShowing());
        assertEquals("market://details?id=com.sollenia.android.paperracing", chosen(second).getDataString());
    }
}
