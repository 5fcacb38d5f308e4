/*
 * Replays the shown race from the result page by starting the race activity in replay mode with
 * the track id and the stored RaceResults, using request code 6843216 so that
 * RaceResultPage.onActivityResult ignores the result and stays on screen.
 */
package app.menu.pages;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sollenia.android.paperracing.base.PaperRacingApp;
import com.sollenia.android.paperracing.base.RaceActivity;

public class ViewReplayClickListener implements View.OnClickListener {
  public final RaceResultPage page;

  public ViewReplayClickListener(RaceResultPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    // A null or empty track id throws before any activity is started.
    if (TextUtils.isEmpty(RaceResultPage.getTrackId(page)))
      throw new RuntimeException("trackId not specified");

    Intent intent = new Intent(page.getContext(), PaperRacingApp.getApp(page.getContext()).getRaceActivityClass());
    intent.putExtra("trackId", RaceResultPage.getTrackId(page));
    // The replay race mode plays back the stored result; it is passed along with the result itself.
    intent.putExtra("raceMode", RaceActivity.RACE_MODE_REPLAY);
    intent.putExtra("raceResult", page.raceResult);
    page.getPageSwitcher().startActivityWithCode(intent, 6843216);
  }
}
