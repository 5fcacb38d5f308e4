package app.analytics;

import android.os.SystemClock;
import android.util.Log;

/**
 * Counts drawn frames and logs the frame rate about once a second.
 */
public class FrameTimer {
    public long windowStartMs;
    public int frames;

    public void tick() {
        long now = SystemClock.uptimeMillis();
        if (frames++ == 0) {
            windowStartMs = now;
        } else if (now - windowStartMs >= 1000) {
            // The first tick only opens the window, so frames - 1 ticks fall inside it: 61 ticks
            // over 1000 ms log 60 fps.
            Log.v("FrameTimer", (frames - 1) * 1000 / (now - windowStartMs) + " fps");
            // The closing tick opens the next window, so the count restarts at 1.
            frames = 1;
            windowStartMs = now;
        }
    }
}
