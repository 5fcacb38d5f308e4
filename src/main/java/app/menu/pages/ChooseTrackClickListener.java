/*
 * Handles the choose-track button on the race result page by dropping the last history entry and
 * then going back through the page switcher.
 */
package app.menu.pages;

import android.view.View;

public class ChooseTrackClickListener implements View.OnClickListener {
  public final RaceResultPage page;

  public ChooseTrackClickListener(RaceResultPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    page.getPageSwitcher().removeLastHistory();
    page.getPageSwitcher().goBack();
  }
}
