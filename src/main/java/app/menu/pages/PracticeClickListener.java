package app.menu.pages;

import android.content.Intent;
import android.view.View;

import com.sollenia.android.paperracing.base.PaperRacingApp;
import com.sollenia.android.paperracing.base.RaceActivity;

/**
 * Starts a practice run, the demo race mode, on this page's track through the page switcher.
 */
public class PracticeClickListener implements View.OnClickListener {
  public final TrackInfoPage page;

  public PracticeClickListener(TrackInfoPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(page.getContext(), PaperRacingApp.getApp(page.getContext()).getRaceActivityClass());
    intent.putExtra("trackId", TrackInfoPage.getTrackId(page));
    intent.putExtra("raceMode", RaceActivity.RACE_MODE_DEMO);
    page.getPageSwitcher().startPage(intent);
  }
}
