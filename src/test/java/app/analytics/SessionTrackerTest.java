package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {
    /**
     * The tracker is a process-wide singleton, so its state carries between activities.
     */
    private final SessionTracker session = SessionTracker.getInstance();

    @Before
    public void installInfo() {
        Application app = RuntimeEnvironment.getApplication();
        // Launches are counted into InstallInfo, so it must exist before any activity is created.
        InstallInfo.init(app, new InstallInfoStorageProps(app, "installation"));
    }

    @Test
    public void sessionBeginsAtProcessStartAndAfterALongAbsenceOnly() {
        ActivityController<TrackedActivity> menu = Robolectric.buildActivity(TrackedActivity.class).setup();
        // The first activity of the process starts a session and counts launch one.
        assertTrue(session.inSession);
        assertEquals(1, InstallInfo.getInstance().getLaunchCount());

        // the menu clears the flag; an activity created over it continues the session
        session.inSession = false;
        ActivityController<TrackedActivity> race = Robolectric.buildActivity(TrackedActivity.class).setup();
        assertFalse(session.inSession);

        // created again soon after the app left the screen: still the same session
        race.pause().stop();
        menu.stop();
        Robolectric.buildActivity(TrackedActivity.class).create();
        assertFalse(session.inSession);

        // created after half an hour away: a new session, a new launch
        session.lastActiveMs -= SessionTracker.SESSION_TIMEOUT_MS + 1;
        Robolectric.buildActivity(TrackedActivity.class).create();
        assertTrue(session.inSession);
        assertEquals(2, InstallInfo.getInstance().getLaunchCount());
    }
}
