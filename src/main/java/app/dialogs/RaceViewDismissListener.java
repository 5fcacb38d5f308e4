/*
 * When a dialog over the race closes, notifies the RaceView's listener, then places the upward
 * arrow under the checkbox of the main player's current checkpoint and shows it.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.sollenia.android.paperracing.base.widgets.RaceView;

public class RaceViewDismissListener implements DialogInterface.OnDismissListener {
	public final RaceView raceView;

	@Override
	public void onDismiss(DialogInterface dialog) {
		RaceView.notifyListener(raceView, 2, null);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) RaceView.getArrowUpView(raceView).getLayoutParams();
		// Anchors the arrow below the checkpoints view and left-aligned with it, so the margin
		// below counts from that view's left edge.
		params.addRule(RelativeLayout.BELOW, RaceView.getCheckpointsView(raceView).getId());
		params.addRule(RelativeLayout.ALIGN_LEFT, RaceView.getCheckpointsView(raceView).getId());
		// The checkbox's left offset inside the checkpoints view; at density 1.5 the shift that
		// follows is round(-12.0) = -12 px.
		params.leftMargin = RaceView.getCheckpointsView(raceView).getCheckBox(RaceView.mainPlayerOf(raceView).checkpointIndex).getLeft();
		// move the arrow 8dp further left
		params.leftMargin = params.leftMargin + Math.round((raceView.getResources().getDisplayMetrics().density) * -8);
		RaceView.getArrowUpView(raceView).setLayoutParams(params);
		RaceView.showArrowFor(raceView);
	}

	public RaceViewDismissListener(RaceView raceview) {
		raceView = raceview;
	}
}
