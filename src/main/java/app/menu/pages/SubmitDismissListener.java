/*
 * Logs "canceled" when the name dialog closes while the shared dialogOpen flag is still true;
 * SubmitSuccessCallback clears that flag once a name is chosen, so a completed submission is not
 * logged as a cancel.
 */
package app.menu.pages;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicBoolean;

public class SubmitDismissListener implements DialogInterface.OnDismissListener {
  public final TrackInfoPage page;
  public final AtomicBoolean dialogOpen;

  public SubmitDismissListener(TrackInfoPage page, AtomicBoolean dialogOpen) {
    this.page = page;
    this.dialogOpen = dialogOpen;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (dialogOpen.get()) {
      TrackInfoPage.getTracker(page).logSubmitBestTimeDialog("canceled");
    }
  }
}
