package app.analytics;

import android.app.Activity;
import android.os.Bundle;

/**
 * An activity that takes part in the session: its creation may begin one, and its time on screen
 * keeps it running.
 */
public class TrackedActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, recreation included; a session begins only when none is running.
        SessionTracker.getInstance().onActivityCreated(getApplication());
    }

    @Override
    public void onStart() {
        super.onStart();
        SessionTracker.getInstance().onActivityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each onStart is paired with an onStop, which keeps the started count balanced.
        SessionTracker.getInstance().onActivityStopped();
    }
}
