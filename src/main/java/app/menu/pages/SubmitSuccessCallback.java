/*
 * Receives the name chosen in the name dialog and submits the score under it through the track
 * info page.
 */
package app.menu.pages;

import java.util.concurrent.atomic.AtomicBoolean;

import app.dialogs.NameDialog;

public class SubmitSuccessCallback implements NameDialog.NameListener {
  public final TrackInfoPage page;
  public final AtomicBoolean dialogOpen;

  public SubmitSuccessCallback(TrackInfoPage page, AtomicBoolean dialogOpen) {
    this.page = page;
    this.dialogOpen = dialogOpen;
  }

  @Override
  public void onNameSelected(String name) {
    // Cleared before submitting so that SubmitDismissListener does not log the dialog's closing as
    // a cancel.
    dialogOpen.set(false);
    TrackInfoPage.callSubmitScore(page, name);
  }
}
