/*
 * On a click, hides the activity's tap-to-continue view, cancels any animation on that view, and
 * then clears the race view listener, all through static RaceActivity helpers.
 */
package app.ads.core;

import android.view.View;

import com.sollenia.android.paperracing.base.RaceActivity;

public class ViewHideClickListener implements View.OnClickListener {
    public final RaceActivity activity;

    public ViewHideClickListener(RaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RaceActivity.getTapToContinueView(activity).setVisibility(View.GONE);
        RaceActivity.getTapToContinueView(activity).clearAnimation();
        RaceActivity.clearRaceViewListener(activity);
    }
}
