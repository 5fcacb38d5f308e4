/*
 * Holds one RaceActivity as a RaceView.PendingAction; the class declares no methods of its own,
 * only the stored activity.
 */
package app.ads.core;

import com.sollenia.android.paperracing.base.RaceActivity;
import com.sollenia.android.paperracing.base.widgets.RaceView;

public class RaceViewListener implements RaceView.PendingAction{
    public final RaceActivity activity;

    public RaceViewListener(RaceActivity activity) {
        this.activity = activity;
    }
}
