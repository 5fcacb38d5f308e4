/*
 * Receives the outcome of a leaderboard score submission made from the track info page. Each
 * outcome is recorded both as a Google tracker hit and in the page's submit-dialog log. Success
 * then refetches tracks with SubmitResultCallback, while failure shows a network-error toast and
 * re-enables the submit button.
 */
package app.menu.pages;

import android.widget.Toast;

import app.ads.core.ResourceIds;
import app.analytics.GoogleTracker;
import app.leaderboard.api.LeaderboardClient;

public class SubmitCallback implements LeaderboardClient.Callback {
  public final TrackInfoPage page;
  public final LeaderboardClient leaderboardClient;

  public SubmitCallback(TrackInfoPage page, LeaderboardClient leaderboardClient) {
    this.page = page;
    this.leaderboardClient = leaderboardClient;
  }

  @Override
  public void onSuccess(Object obj) {
    GoogleTracker gTracker = GoogleTracker.getInstance();
    GoogleTracker.dispatchHit(gTracker, gTracker.createEvent("Dialogs", "Submit from inf", "success", null));

    TrackInfoPage.getTracker(page).logSubmitBestTimeDialog("submitted");
    leaderboardClient.fetchTracks(new SubmitResultCallback(this));
  }

  @Override
  public void onFailure() {
    GoogleTracker gTracker = GoogleTracker.getInstance();
    GoogleTracker.dispatchHit(gTracker, gTracker.createEvent("Dialogs", "Submit from inf", "failure", null));

    TrackInfoPage.getTracker(page).logSubmitBestTimeDialog("error");
    Toast.makeText(page.getContext(), ResourceIds.network_error, Toast.LENGTH_SHORT).show();
    // Re-enabling the button lets the user try the submission again.
    TrackInfoPage.getSubmitButton(page).setEnabled(true);
  }
}
