package app.analytics;

import android.app.Application;

/**
 * A session begins when a TrackedActivity is created with none running: at the process start, or
 * back after half an hour with no activity of the app on screen. It counts a launch and sets
 * inSession, which the menu clears once it has run its start-of-session work.
 */
public class SessionTracker {
    /**
     * 30 * 60 * 1000 = 1,800,000 ms.
     */
    public static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000L;
    public static final SessionTracker instance = new SessionTracker();

    public boolean inSession;
    public long sessionStartMs;
    public Application application;
    public int startedActivities;
    /** When the session began or an activity last left the screen. */
    public long lastActiveMs;

    public static SessionTracker getInstance() {
        return instance;
    }

    /**
     * Begins a session when none is running.
     */
    public void onActivityCreated(Application application) {
        long now = System.currentTimeMillis();
        // Another Application object means a new process.
        if (this.application != application
                || startedActivities == 0 && now - lastActiveMs > SESSION_TIMEOUT_MS) {
            // A new process, or no started activity for longer than the timeout, starts over: the
            // started count is reset and both times are set to now.
            this.application = application;
            startedActivities = 0;
            sessionStartMs = now;
            lastActiveMs = now;
            inSession = true;
            // Needs InstallInfo set up before the first TrackedActivity is created.
            InstallInfo.getInstance().countLaunch();
        }
    }

    public void onActivityStarted() {
        startedActivities++;
    }

    public void onActivityStopped() {
        startedActivities--;
        // Updated on every stop; the timeout applies only once the started count is 0.
        lastActiveMs = System.currentTimeMillis();
    }
}
