/*
 * After the new-star dialog closes, shows the best-time dialog when the result has no earlier best
 * or beats it, and otherwise reports "dlg_cl" directly.
 */
package app.menu.pages;

import android.content.DialogInterface;

import app.menu.model.RaceResults.PlayerResult;

public class StarDialogDismissListener implements DialogInterface.OnDismissListener {
  public final RaceResultPage page;
  public final PlayerResult result;

  public StarDialogDismissListener(RaceResultPage page, PlayerResult result) {
    this.page = page;
    this.result = result;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Null is tested first because the comparison below unboxes bestTotalBefore.
    if (result.bestTotalBefore == null) {
      RaceResultPage.showResultDialogFor(page, result);
    } else if (result.totalTime < result.bestTotalBefore) {
      RaceResultPage.showResultDialogFor(page, result);
    } else {
      RaceResultPage.logDialogDismissed(page);
    }
  }
}
