/*
 * Handles the track refetch that follows a successful submission: the info page's stats are
 * updated on both outcomes, and on success the leaderboard button also plays the hint animation.
 */
package app.menu.pages;

import app.leaderboard.api.LeaderboardClient;

public class SubmitResultCallback implements LeaderboardClient.Callback {
  public final SubmitCallback submitCallback;

  public SubmitResultCallback(SubmitCallback submitCallback) {
    this.submitCallback = submitCallback;
  }

  @Override
  public void onSuccess(Object obj) {
    TrackInfoPage.callUpdateStats(submitCallback.page);
    TrackInfoPage.getLeaderboardButton(submitCallback.page).startAnimation(TrackInfoPage.getHintAnimation(submitCallback.page));
  }

  @Override
  public void onFailure() {
    TrackInfoPage.callUpdateStats(submitCallback.page);
  }
}
