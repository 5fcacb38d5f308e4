/*
 * Animation callbacks that keep the TrackView's animating flag true while an animation runs: the
 * start sets it and invalidates the view so it redraws, and the end clears it; repeats change
 * nothing.
 */
package app.dialogs;

import android.view.animation.Animation;

import com.sollenia.android.paperracing.base.widgets.TrackView;

public class TrackAnimationListener implements Animation.AnimationListener {
    public final TrackView trackView;

    public TrackAnimationListener(TrackView trackView) {
        this.trackView = trackView;
    }

    public void onAnimationStart(Animation anim) {
        TrackView.setAnimating(this.trackView, true);
        this.trackView.invalidate();
    }

    public void onAnimationEnd(Animation anim) {
        TrackView.setAnimating(this.trackView, false);
    }

    public void onAnimationRepeat(Animation anim) {
    }
}
