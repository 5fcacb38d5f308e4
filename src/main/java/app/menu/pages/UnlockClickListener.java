/*
 * Delegates the unlock button click to the track info page's callAskName helper.
 */
package app.menu.pages;

import android.view.View;

public class UnlockClickListener implements View.OnClickListener {
  public final TrackInfoPage page;

  public UnlockClickListener(TrackInfoPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    TrackInfoPage.callAskName(page);
  }
}
