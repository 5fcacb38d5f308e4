/*
 * Runs a tutorial as an ordered list of items, moving itemIndex forward through it. showNext
 * groups each run of consecutive page items into one TutorialDialog, and handles a hint item by
 * marking it and optionally showing a message; closing the dialog without a cancel calls showNext
 * again through TutorialDismissListener. restart must be called to enter InProgress, because
 * showNext does nothing in any other state. finishTutorial records the outcome, unlocks and saves
 * the track unless the run is a replay, logs analytics and starts the track animation shortly
 * afterwards.
 */
package app.tutorial;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import app.R;
import app.analytics.EventLogger;
import app.analytics.GoogleTracker;
import app.dialogs.RaceMessageListener;
import app.dialogs.ThemedDialog;
import app.dialogs.TrackAnimationStarter;

import com.sollenia.android.paperracing.base.PaperRacingApp;
import com.sollenia.android.paperracing.base.widgets.RaceView;

import java.util.ArrayList;
import java.util.List;

public class TutorialController
{
    public EventLogger tracker;
    public List<TutorialItem> items;
    public TutorialItem currentItem;
    public int itemIndex;
    public Context context;
    public TutorialHost host;
    public State state;
    /**
     * True when the run was started by a button; a replay leaves the track's unlocked flag and
     * saved data untouched.
     */
    public boolean replay;
    /**
     * When true, cancelling the dialog finishes the tutorial instead of offering a skip
     * confirmation.
     */
    public boolean mandatory;
    /**
     * Set by a cancel so that the dismiss that follows does not advance; cleared when a new dialog
     * opens or when the skip confirmation closes.
     */
    public boolean canceledByUser;

    private enum State
    {   
    	Initialized,
    	InProgress,
    	Canceled,
    	Passed,
    }

    public TutorialController(Context context, List<TutorialItem> items, TutorialHost host, boolean mandatory) {
        this.context = context;
        this.items = items;
        this.host = host;
        this.mandatory = mandatory;
        tracker  = new EventLogger(context);
        state = State.Initialized;
        itemIndex = 0;
    }

    public final void finishTutorial(boolean passed)
    {
        state = passed ? State.Passed : State.Canceled;
        // From here on, cancels go straight to finishTutorial instead of the skip confirmation.
        mandatory = true;
        // host must also be a RaceMessageListener, otherwise this cast, and the same casts in
        // showNext and restart, throw ClassCastException.
        RaceMessageListener raceMessageListener = (RaceMessageListener) host;

        boolean startedByButton = replay;
        if (!startedByButton) {
            RaceView.getRaceSetup(raceMessageListener.raceView).info.setUnlocked(true);
            PaperRacingApp.getTrackLoaderFrom(raceMessageListener.raceView.getContext()).saveTrack(RaceView.getRaceSetup(raceMessageListener.raceView).info);
        }

        String startedByString = startedByButton ? " [by button]" : " [on start]";
        String passedString = passed ? "Passed" : "Canceled";
        GoogleTracker.HitBuilder event = GoogleTracker.getInstance().createEvent("Tutorial", RaceView.getRaceSetup(raceMessageListener.raceView).info.name + startedByString, passedString, null);
        GoogleTracker.dispatchHit(event.tracker, event);

        String start = startedByButton ? "manual" : "auto";
        if (passed) {
            RaceView.getAnalytics(raceMessageListener.raceView).logTutorial(RaceView.getRaceSetup(raceMessageListener.raceView).info.name, start, "passed");
        } else {
            RaceView.getAnalytics(raceMessageListener.raceView).logTutorial(RaceView.getRaceSetup(raceMessageListener.raceView).info.name, start, "canceled");
        }

        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, such as the UI thread; the animation starts 300 ms later.
        new Handler().postDelayed(new TrackAnimationStarter(raceMessageListener), 300);
    }

    public final void showNext() {
        if (!isInProgress()) return;

        // Reaching the end of the list, an empty list included, counts as passing.
        if (itemIndex == items.size()) {
            finishTutorial(true);
            return;
        }

        currentItem = items.get(itemIndex);
        if (currentItem.type == TutorialItem.TYPE_PAGE)
        {
            List<TutorialPageItem> pages = new ArrayList<TutorialPageItem>();
            // Collects page items until a non-page item or the end of the list; for the types
            // page, page, hint it shows two pages in one dialog and leaves itemIndex on the hint.
            do
            {
                pages.add((TutorialPageItem) currentItem);
                itemIndex++;

                if (itemIndex == this.items.size()) break;

                currentItem = this.items.get(itemIndex);

            } while (currentItem.type == TutorialItem.TYPE_PAGE);
            
            canceledByUser = false;
            TutorialDialog dialog = new TutorialDialog(context, pages);
            dialog.setOnCancelListener(new TutorialCancelListener(this));
            dialog.setOnDismissListener(new TutorialDismissListener(this));
            dialog.show();
            
        }
        else if (currentItem.type == TutorialItem.TYPE_HINT) {

            TutorialHintItem hintItem = ((TutorialHintItem) currentItem);

            hintItem.completed = true;

            if (hintItem.showHint) {
                RaceMessageListener raceMessageListener = (RaceMessageListener) host;
                raceMessageListener.showMessage(R.string.tutorial_move_select_hint);
            }

            // A hint advances the index without calling showNext again, so the following item
            // waits for a later call.
            itemIndex++;

        } else {
            throw new RuntimeException("Unknown tutorial item type: " + currentItem.type);
        }
    }

    public void restart(boolean replay)
    {
        this.replay = replay;

        if (isInProgress()) {
            // Skips forward to the next page item; with none left showNext finds the end.
            while (itemIndex < items.size() && items.get(itemIndex).type != TutorialItem.TYPE_PAGE) {
                itemIndex++;
            }

            RaceMessageListener raceMessageListener = (RaceMessageListener) host;
            RaceView.hideMoveHint(raceMessageListener.raceView);
        }

        // A finished tutorial starts over from the first item; an Initialized one keeps the index
        // 0 set by the constructor.
        if (state == State.Canceled || state == State.Passed) {
            itemIndex = 0;
        }

        state = State.InProgress;

        showNext();
    }


    public boolean isInProgress() {
        return state == State.InProgress;
    }

    public final void showSkipDialog(ThemedDialog dialog) {
        ThemedDialog confirmDialog = new ThemedDialog(context);
        confirmDialog.setMessage(R.string.tutorial_skip_message);
        confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, R.string.of_course_not, null);
        confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, R.string.skip, new TutorialSkipClickListener(this));
        confirmDialog.setOnDismissListener(new TutorialSkipDismissListener(this, dialog));
        confirmDialog.show();
    }


}
