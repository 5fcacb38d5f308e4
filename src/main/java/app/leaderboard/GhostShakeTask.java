/*
 * Plays the purchase_ghost_shake animation on a row's ghost button;
 * TrackRecordView.shakeGhostButton posts it so it runs half a second later on the posting thread's
 * looper.
 */
package app.leaderboard;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.ads.core.AnimResources;

public class GhostShakeTask implements Runnable {

	public final TrackRecordView rowView;

	public GhostShakeTask(TrackRecordView rowView) {
		this.rowView = rowView;
	}

	@Override
	public void run() {
		Animation animation = AnimationUtils.loadAnimation(rowView.getContext(), AnimResources.purchase_ghost_shake);
		TrackRecordView.getGhostButton(rowView).startAnimation(animation);
	}
}
