/*
 * Reports "dlg_cl" through the race result page when the best-time dialog opened by
 * showResultDialog is dismissed.
 */
package app.menu.pages;

import android.content.DialogInterface;

public class ResultDialogDismissListener implements DialogInterface.OnDismissListener {
  public final RaceResultPage page;

  public ResultDialogDismissListener(RaceResultPage page) {
    this.page = page;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    RaceResultPage.logDialogDismissed(page);
  }
}
