/*
 * Opens the track records page for the info page's track, passing the track id in the page
 * intent's extras under "trackId".
 */
package app.menu.pages;

import android.view.View;

import com.sollenia.android.paperracing.base.widgets.PageIntent;
import app.leaderboard.TrackRecordsPage;

public class TrackDetailsClickListener implements View.OnClickListener {
  public final TrackInfoPage page;

  public TrackDetailsClickListener(TrackInfoPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    PageIntent intent = new PageIntent(TrackRecordsPage.class);
    intent.extras.putString("trackId", TrackInfoPage.getTrackId(page));
    page.getPageSwitcher().showPage(intent);
  }
}
