/*
 * Restarts a race on the same track from the result page by starting the app's race activity
 * through the page switcher, with only the track id as an extra.
 */
package app.menu.pages;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sollenia.android.paperracing.base.PaperRacingApp;

public class RaceAgainClickListener implements View.OnClickListener {
  public final RaceResultPage page;

  public RaceAgainClickListener(RaceResultPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    // A null or empty track id throws here instead of launching a race without one.
    if (TextUtils.isEmpty(RaceResultPage.getTrackId(page)))
      throw new RuntimeException("trackId not specified");

    Intent intent = new Intent(page.getContext(), PaperRacingApp.getApp(page.getContext()).getRaceActivityClass());
    intent.putExtra("trackId", RaceResultPage.getTrackId(page));
    page.getPageSwitcher().startPage(intent);
  }
}
