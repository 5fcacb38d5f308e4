/*
 * Handles the main menu start button by showing the track list page through the page switcher with
 * a PageIntent that adds no extras.
 */
package app.menu.pages;

import android.view.View;

import com.sollenia.android.paperracing.base.widgets.PageIntent;

public class StartRaceClickListener implements View.OnClickListener {
  public final MainMenuPage page;

  public StartRaceClickListener(MainMenuPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    page.getPageSwitcher().showPage(new PageIntent(TrackListPage.class));
  }
}
