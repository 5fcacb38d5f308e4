package app.analytics;

import android.app.Activity;
import android.app.Application;

/**
 * A session begins when a TrackedActivity is created with none running: at the process start, or
 * back after half an hour with no activity of the app on screen. It counts a launch and sets
 * inSession, which the menu clears once it has run its start-of-session work.
 */
public class SessionTracker {
    public static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000L;
    public static final SessionTracker instance = new SessionTracker();

    public boolean inSession;
    public long sessionStartMs;
    public Application application;
    public int startedActivities;
    public long lastStopMs;

    public static SessionTracker getInstance() {
        return instance;
    }

    public void onActivityCreated(Activity activity) {
        long now = System.currentTimeMillis();
        // Another Application object means a new process.
        if (application != activity.getApplication()
                || startedActivities == 0 && now - lastStopMs > SESSION_TIMEOUT_MS) {
            application = activity.getApplication();
            startedActivities = 0;
            sessionStartMs = now;
            inSession = true;
            InstallInfo.getInstance().countLaunch();
        }
    }

    public void onActivityStarted() {
        startedActivities++;
    }

    public void onActivityStopped() {
        startedActivities--;
        lastStopMs = System.currentTimeMillis();
    }
}
