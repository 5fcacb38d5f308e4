/*
 * Handles the main menu info button by recording the dialog opening twice, as a Google tracker hit
 * and as a "dialog_about" event in the page switcher's logger, then showing an AboutDialog whose
 * dismissal AboutDialogDismissListener reports.
 */
package app.menu.pages;

import android.app.Dialog;
import android.view.View;

import app.analytics.AnalyticsLogger;
import app.analytics.GoogleTracker;
import app.dialogs.AboutDialog;

public class InfoClickListener implements View.OnClickListener {
  public final MainMenuPage page;

  public InfoClickListener(MainMenuPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    GoogleTracker gTracker = GoogleTracker.getInstance();
    GoogleTracker.dispatchHit(gTracker, gTracker.createEvent("Dialogs", "About", null, null));

    AnalyticsLogger eventLogger = page.getPageSwitcher().getTracker().logger;
    AnalyticsLogger.Event event = eventLogger.newEvent("dialog_about");
    eventLogger.log(event);
    Dialog aboutDialog = new AboutDialog(page.getContext());
    // The dismiss listener is given this object so it can reach the owning page for its dismissal
    // event.
    aboutDialog.setOnDismissListener(new AboutDialogDismissListener(this));
    aboutDialog.show();
  }
}
