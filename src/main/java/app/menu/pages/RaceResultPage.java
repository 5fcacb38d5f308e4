/*
 * Race result page: onPageIntent reads the track id and a parcelled RaceResults from the intent,
 * fills result rows in time order, and on first showing may chain a new-star dialog and a
 * best-time dialog for the main player. getIntent writes the same extras back with dialogsShown
 * set to true, so a page rebuilt from that intent skips the dialogs. The button listeners created
 * in init read trackId and raceResult through the static helpers, so they rely on onPageIntent
 * having run.
 */
package app.menu.pages;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.core.DrawableIds;
import app.ads.core.LayoutIds;
import app.ads.core.ResourceIds;
import app.ads.core.ViewIds;
import app.analytics.AnalyticsLogger;
import app.analytics.EventLogger;
import app.dialogs.BestTimeDialog;
import app.dialogs.Page;
import com.sollenia.android.paperracing.base.widgets.PageIntent;
import app.dialogs.ThemedDialog;
import app.menu.model.RaceResults;
import app.menu.model.RaceResults.PlayerResult;
import app.ui.ViewStyler;

import com.sollenia.android.paperracing.base.widgets.PageSwitcher;
import com.sollenia.android.paperracing.base.widgets.ResultTableRow;

import java.util.List;

public class RaceResultPage extends Page {
  public RaceResults raceResult;
  public String trackId;

  /**
   * Five rows, and onPageIntent indexes them by sorted position, so a result may carry at most
   * five players.
   */
  public ResultTableRow[] resultRows;

  public RaceResultPage(Context context, PageSwitcher pageSwitcher) {
    super(context, pageSwitcher);
  }

  public static String getTrackId(RaceResultPage page) {
    return page.trackId;
  }

  public static void logDialogDismissed(RaceResultPage page) {
    page.reportEvent("dlg_cl");
  }

  public static void showResultDialogFor(RaceResultPage page, PlayerResult result) {
    page.showResultDialog(result);
  }

  @Override
  public void init() {
    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(LayoutIds.race_result_page, this);

    resultRows = new ResultTableRow[5];

    resultRows[0] = (ResultTableRow) this.findViewById(ViewIds.resultRow1);
    resultRows[1] = (ResultTableRow) this.findViewById(ViewIds.resultRow2);
    resultRows[2] = (ResultTableRow) this.findViewById(ViewIds.resultRow3);
    resultRows[3] = (ResultTableRow) this.findViewById(ViewIds.resultRow4);
    resultRows[4] = (ResultTableRow) this.findViewById(ViewIds.resultRow5);

    this.findViewById(ViewIds.chooseTrackButton)
        .setOnClickListener(new ChooseTrackClickListener(this));

    this.findViewById(ViewIds.viewReplayButton)
        .setOnClickListener(new ViewReplayClickListener(this));

    this.findViewById(ViewIds.raceAgainButton).setOnClickListener(new RaceAgainClickListener(this));

    ViewStyler.apply(this);
  }

  @Override
  public void onPageIntent(PageIntent intent) {
    // Every row is hidden first so rows filled by an earlier intent with more players do not stay
    // visible.
    for (ResultTableRow row : resultRows) {
      row.setVisibility(GONE);
    }

    this.trackId = intent.extras.getString("trackId");
    this.raceResult = intent.extras.getParcelable("raceResult");
    List<PlayerResult> orderedResults = RaceResults.sortByTime(raceResult.results);

    for (int i = 0; i < orderedResults.size(); i++) {
      ResultTableRow resultRow = resultRows[i];
      resultRow.setPlayerResult(orderedResults.get(i));
      resultRow.setVisibility(VISIBLE);
    }

    // getIntent stores true here, so a page restored from its own intent does not show the dialogs
    // again.
    boolean dialogsShown = intent.extras.getBoolean("dialogsShown");
    if (!dialogsShown) {
      String dialogsEvent = "no_dl";
      PlayerResult mainPlayerResult = raceResult.results[raceResult.mainPlayerIndex];
      // Only state 2 can lead to the star and best-time dialogs; any other state logs "rtr"
      // instead.
      if (mainPlayerResult.state == 2) {
        // A gain in stars shows the star dialog; its dismiss listener later decides whether the
        // best-time dialog follows, so this returns without logging.
        if (mainPlayerResult.stars > mainPlayerResult.starsBefore) {
          ThemedDialog starDialog = new ThemedDialog(getContext());
          starDialog.setTitle(ResourceIds.new_star_earned);
          starDialog.setCustomView(LayoutIds.new_star_earned);

          ViewGroup starsLayout = (ViewGroup) starDialog.findViewById(ViewIds.newStarslayout);
          // The three new-star slots follow the current count: with 2 stars, children 0 and 1 get
          // star_50 and child 2 gets star_50_grey.
          for (int index = 0; index < 3; index++) {
            ((ImageView) starsLayout.getChildAt(index))
                .setImageResource(index < mainPlayerResult.stars ? DrawableIds.star_50 : DrawableIds.star_50_grey);
          }

          TextView placeTextView = (TextView) starDialog.findViewById(ViewIds.placeTextView);
          // The star count picks the place string in reverse: 3 selects finished_1st, 2
          // finished_2nd, 1 finished_3rd; any other count, including 0, throws.
          int place = mainPlayerResult.stars;
          int placeResId;
          switch (place) {
            case 1:
              placeResId = ResourceIds.finished_3rd;
              break;

            case 2:
              placeResId = ResourceIds.finished_2nd;
              break;

            case 3:
              placeResId = ResourceIds.finished_1st;
              break;

            default:
              throw new RuntimeException("No place string for stars = " + place);
          }

          placeTextView.setText(placeResId);

          starsLayout = (ViewGroup) starDialog.findViewById(ViewIds.wasStarslayout);
          // Children 1 to 3 hold the earlier star count, so child 0 is left as it is;
          // starsBefore 1 colours only child 1.
          for (int index = 1; index < 4; index++) {
              ((ImageView) starsLayout.getChildAt(index)).setImageResource(index -1 < mainPlayerResult.starsBefore ? DrawableIds.star : DrawableIds.star_grey);
          }

          starDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK", null);

          starDialog.setOnDismissListener(new StarDialogDismissListener(this, mainPlayerResult));
          starDialog.show();
          return;
        }

        // The null check comes first because the comparison unboxes bestTotalBefore; with no
        // earlier best, or a faster total, the best-time dialog shows.
        if (mainPlayerResult.bestTotalBefore == null || mainPlayerResult.totalTime < mainPlayerResult.bestTotalBefore) {
          showResultDialog(mainPlayerResult);
          return;
        }
      } else {
        dialogsEvent = "rtr";
      }
      // Reached only when no dialog was shown: "no_dl" for state 2 with neither a new star nor a
      // new best, "rtr" for any other state.
      reportEvent(dialogsEvent);
    }
  }

  /**
   * Used directly and, through showResultDialogFor, by StarDialogDismissListener; dismissal
   * reports "dlg_cl" via ResultDialogDismissListener.
   */
  public final void showResultDialog(PlayerResult result) {
    Dialog resultDialog = new BestTimeDialog(getContext(), getPageSwitcher(), trackId, result);
    resultDialog.setOnDismissListener(new ResultDialogDismissListener(this));
    resultDialog.show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 6843216 is the request code ViewReplayClickListener uses for a replay, so a finished replay
    // leaves this page in place.
    if (requestCode == 6843216) {
      return;
    }

    // Any other result is passed on to the page reached by going back, so the page that started
    // the race receives it.
    getPageSwitcher().goBack(true);
    getPageSwitcher().getCurrentPage().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public PageIntent getIntent() {
    PageIntent intent = super.getIntent();
    intent.extras.putString("trackId", trackId);
    intent.extras.putParcelable("raceResult", raceResult);
    intent.extras.putBoolean("dialogsShown", true);
    return intent;
  }

  @Override
  public void refresh() {
    EventLogger tracker = getPageSwitcher().getTracker();
    AnalyticsLogger.Event event = tracker.logger.newEvent("screen_race_result");
    event.put("track", trackId);
    tracker.logger.log(event);
  }

  @Override
  public String getAliasForTrackingLegacy() {
    // With trackId "t1" this yields "home/list/t1/result".
    return String.format("%s/%s/result", "home/list", trackId);
  }
}
