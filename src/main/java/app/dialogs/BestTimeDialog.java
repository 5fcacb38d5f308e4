/*
 * Fills the new best time layout: the total time formatted by LeaderboardClient.formatTenths, then
 * either the earlier best in the was_with_value text or nothing.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ads.core.LayoutIds;
import app.ads.core.ResourceIds;
import app.ads.core.ViewIds;
import app.leaderboard.api.LeaderboardClient;
import app.menu.model.RaceResults.PlayerResult;

import com.sollenia.android.paperracing.base.widgets.PageSwitcher;

/**
 * Tells the player's new best time on the track and, when there was one, the best it beat.
 */
public class BestTimeDialog extends ThemedDialog {

    public BestTimeDialog(Context context, PageSwitcher pageSwitcher, String trackId, PlayerResult result) {
        super(context);
        setTitle(ResourceIds.new_best_time);
        setCustomView(LayoutIds.new_best_time);
        ((TextView) findViewById(ViewIds.newBestTextView)).setText(LeaderboardClient.formatTenths(result.totalTime));
        TextView wasView = (TextView) findViewById(ViewIds.wasBestTextView);
        // A null bestTotalBefore means no earlier best; GONE removes the line so it takes no
        // space.
        if (result.bestTotalBefore != null) {
            wasView.setText(context.getString(ResourceIds.was_with_value, LeaderboardClient.formatTenths(result.bestTotalBefore)));
        } else {
            wasView.setVisibility(View.GONE);
        }
        // With a null listener, OK only dismisses the dialog.
        setButton(BUTTON_NEGATIVE, "OK", null);
    }
}
