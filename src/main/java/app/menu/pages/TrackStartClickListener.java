/*
 * Starts a race on the info page's track through the page switcher, except when the track's
 * section class is 0, its section is not enabled and purchasing is enabled, in which case it
 * restores purchases instead.
 */
package app.menu.pages;

import android.content.Intent;
import android.view.View;

import app.ads.core.MenuActivity;

import com.sollenia.android.paperracing.base.PaperRacingApp;

public class TrackStartClickListener implements View.OnClickListener {
  public final TrackInfoPage page;

  public TrackStartClickListener(TrackInfoPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    boolean startPage = true;
    if (TrackInfoPage.getTrack(page).sectionClass == 0) {
      // The cast requires the page's context to be a MenuActivity.
      MenuActivity activity = (MenuActivity) page.getContext();
      if (!activity.isSectionEnabled(TrackInfoPage.getTrackId(page)) && activity.isPurchaseEnabled()) {
        startPage = false;
        activity.restorePurchases();
      }
    }

    if (startPage) {
      Intent intent = new Intent(page.getContext(), PaperRacingApp.getApp(page.getContext()).getRaceActivityClass());
      intent.putExtra("trackId", TrackInfoPage.getTrackId(page));
      page.getPageSwitcher().startPage(intent);
    }
  }
}
