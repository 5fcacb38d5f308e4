/*
 * Runs the race screen. It inflates the track, move selector, time, penalty, checkpoint and hint
 * views, and receives turn callbacks through its RaceListener and RaceScreen methods. setupRace
 * must run first to reset state and load a Race. After that, setActivePlayer and onStart show the
 * active player's allowed moves. onTurnEnd animates the time counter and the track, reposting
 * frameUpdater every 10 ms for 500 ms, and then finishMoveAnimation settles the final values.
 * dispatchPendingAction either runs a queued PendingAction or asks the RaceController to plan
 * routes, and onIdle records results and saves improved best times.
 */
package com.sollenia.android.paperracing.base.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.ViewStyler;
import app.ads.core.AnimResources;
import app.ads.core.DrawableIds;
import app.ads.core.LayoutIds;
import app.ads.core.ResourceIds;
import app.ads.core.ViewIds;
import app.analytics.AnalyticsLogger;
import app.analytics.EventLogger;
import app.analytics.GoogleTracker;
import app.menu.catalog.TrackRepository;
import app.leaderboard.api.LeaderboardClient;
import app.menu.model.Controllable;
import app.menu.model.Player;
import app.menu.model.Race;
import app.menu.model.RaceController;
import app.menu.model.RaceListener;
import app.menu.model.RaceResults;
import app.menu.model.RaceScreen;
import app.menu.model.TrackBitmap;
import app.menu.model.TurnController;
import app.tutorial.TutorialController;
import app.tutorial.TutorialHintItem;
import app.tutorial.TutorialItem;
import app.tutorial.TutorialPageItem;
import app.dialogs.MoveSelectorListener;
import app.dialogs.RaceCrashContinueCancelListener;
import app.dialogs.RaceCrashContinueListener;
import app.dialogs.RaceCrashRetireListener;
import app.dialogs.RaceResultFinisher;
import app.dialogs.RaceRestoreTask;
import app.dialogs.RaceViewAnimationStarter;
import app.dialogs.RaceViewDismissListener;
import app.dialogs.RaceViewRefresher;
import app.dialogs.RaceViewUpdater;
import app.dialogs.ThemedDialog;
import app.dialogs.TrackViewListener;
import app.dialogs.TutorialButtonListener;
import app.dialogs.RaceMessageListener;
import app.dialogs.RaceControlStartListener;
import app.dialogs.RaceControlStopListener;

import com.sollenia.android.paperracing.base.PaperRacingApp;

import java.util.ArrayList;

public class RaceView extends FrameLayout
		implements RaceListener, RaceScreen {

	/**
	 * Hides both zoom buttons when the track view can zoom neither way; enabled states are only
	 * updated while the buttons are visible. Example: canZoomIn true and canZoomOut false leaves
	 * both visible, with only the zoom-in button enabled.
	 */
	public static void updateZoomButtons(RaceView view) {
		boolean canZoomIn = view.trackView.canZoomIn();
		boolean canZoomOut = view.trackView.canZoomOut();
		int displayMode;

		if (!canZoomIn && !canZoomOut) {
			displayMode = View.INVISIBLE;
		} else {
			displayMode = View.VISIBLE;

			view.zoomInButton.setEnabled(canZoomIn);
			view.zoomOutButton.setEnabled(canZoomOut);
		}

		view.zoomInButton.setVisibility(displayMode);
		view.zoomOutButton.setVisibility(displayMode);
	}

	public static void showArrowFor(RaceView race) {
		race.arrowUpImageView.setVisibility(VISIBLE);
		race.arrowUpImageView.startAnimation(race.arrowUpAnim);
	}

	public static void hideMoveHint(RaceView raceV) {
		raceV.moveHintImageView.clearAnimation();
		raceV.moveHintImageView.setVisibility(GONE);
		raceV.moveHintTextView.setVisibility(GONE);
	}

	/**
	 * Moves the up arrow below the time bar and left-aligns it with the bar, then starts its
	 * animation through showArrow.
	 */
	public static void alignArrowUnderTimeBar(RaceView raceV) {
		// align under time text view
		int timeViewId = raceV.findViewById(ViewIds.timeBar).getId();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) raceV.arrowUpImageView.getLayoutParams();

		layoutParams.addRule(RelativeLayout.BELOW, timeViewId);
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, timeViewId);

		layoutParams.leftMargin = raceV.penaltyTextView.getLeft();
		// Shifts the arrow left by 8 dp converted to pixels; at density 2.0 this is
		// Math.round(-16.0), so the margin becomes the penalty view's left edge minus 16 px.
		layoutParams.leftMargin += Math.round(-2 * 4 * raceV.getResources().getDisplayMetrics().density);

		raceV.arrowUpImageView.setLayoutParams(layoutParams);

		raceV.showArrow();
	}

	public static void advanceMoveAnimation(RaceView view) {
		view.animateMoveStep();
	}

	public static CheckpointsView getCheckpointsView(RaceView raceV) {
		return raceV.checkpointsView;
	}

	/**
	 * Returns the value just stored, so a caller can use the assignment as an expression.
	 */
	public static boolean setInputLocked(RaceView raceV, boolean locked) {
		raceV.inputLocked = locked;
		return locked;
	}

	public static void runPendingAction(RaceView race) {
		race.dispatchPendingAction();
	}

	public static boolean isInputLocked(RaceView race) {
		return race.inputLocked;
	}

	/**
	 * Requires the listener set through setListener to also be a TurnController; any other
	 * listener fails here with a ClassCastException.
	 */
	public static void notifyListener(RaceView raceV, int turnType, Boolean dialogResult) {
		((TurnController) raceV.listener).onDialogResult(turnType, dialogResult);
	}

	public static Race getRaceSetup(RaceView raceV) {
		return raceV.raceSetup;
	}

	public static Animation getMoveHintImageAnim(RaceView raceV) {
		return raceV.moveHintImageAnim;
	}

	public static View getMoveHintImageView(RaceView race) {
		return race.moveHintImageView;
	}

	public static TextView getMoveHintTextView(RaceView view) {
		return view.moveHintTextView;
	}

	public static Animation getMoveHintTextAnim(RaceView raceV) {
		return raceV.moveHintTextAnim;
	}

	public static Animation getTutorialButtonAnim(RaceView race) {
		return race.tutorialButtonAnim;
	}

	public static TrackView getTrackView(RaceView view) {
		return view.trackView;
	}

	public static View getArrowUpView(RaceView view) {
		return view.arrowUpImageView;
	}

	public static EventLogger getAnalytics(RaceView raceV) {
		return raceV.analytics;
	}

	public static RaceScreen.RaceViewListener getListener(RaceView view) {
		return view.listener;
	}

	public static TutorialController getTutorialDialog(RaceView view) {
		return view.tutorialDialog;
	}

	public static View getTutorialButton(RaceView race) {
		return race.tutorialButton;
	}

	public static Player mainPlayerOf(RaceView raceV) {
		return raceV.getMainPlayer();
	}

	/**
	 * Returns null when no main player index was given to setupRace; callers such as
	 * dispatchPendingAction and updatePenaltyText treat null as "no main player".
	 */
	private Player getMainPlayer() {
		return mainPlayerIndex != null ? raceSetup.players[mainPlayerIndex] : null;
	}

	/**
	 * A marker type with no methods: dispatchPendingAction only holds one instance at a time and
	 * hands it to a RaceRestoreTask.
	 */
	public interface PendingAction {

	}

	// State
	public Race raceSetup;
	/**
	 * True for replays, which skip tutorials, startPending and result saving, and show
	 * messageTextView when the race goes idle.
	 */
	public boolean isReplay;
	public Player activePlayer;
	public boolean inputLocked;
	public boolean animating;
	/**
	 * Set by restoreState and cleared by setupRace, so restoreState must be called after setupRace
	 * to keep a restored race from restarting its tutorial.
	 */
	public boolean restoredFromState;
	/**
	 * Set by setupRace for non-replay races and consumed once in setActivePlayer, but only while a
	 * tutorial exists.
	 */
	public boolean startPending;
	/**
	 * Once set by stop, dispatchPendingAction no longer asks the controller to plan routes.
	 */
	public boolean stopped;

	/**
	 * Turn count at the start of the current move animation; updateTimeDisplay interpolates from
	 * here towards raceSetup.turnCount.
	 */
	public int startValue;
	public long moveAnimStartTime;

	public boolean moveAnimEnabled;

	public PendingAction pendingAction;

	/**
	 * Widest the time text has been; it is applied as the minimum width so the counter does not
	 * shrink and shift while digits change.
	 */
	public int maxTimeWidth;
	public Integer mainPlayerIndex;

	// Views
	public TrackView trackView;
	public CheckpointsView checkpointsView;
	public View zoomInButton;
	public View zoomOutButton;
	public TextView timeTextView;
	public TextView penaltyTextView;
	public TextView bestTimeTextView;
	public MoveSelector moveSelector;
	public TutorialController tutorialDialog;
	public TextView messageTextView;

	public Handler handler;
	public Runnable frameUpdater;

	public View moveHintImageView;
	public TextView moveHintTextView;
	public View arrowUpImageView;
	public View tutorialButton;

	public Animation arrowUpAnim;

	public Animation moveHintImageAnim;
	public Animation moveHintTextAnim;

	public Animation tutorialButtonAnim;

	public Controllable raceViewListener;
	public RaceScreen.RaceViewListener listener;

	public EventLogger analytics;

	public RaceView(Context context) {
		super(context);
		initViews(context);
	}

	public RaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Both the track view and the move selector receive the same move-select Animation instance.
	 * The Handler is bound to the looper of the thread that builds the view, so frameUpdater runs
	 * on that thread.
	 */
	public final void initViews(Context context) {
		moveAnimEnabled = true;

		analytics = new EventLogger(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.race_view, this);

		Animation moveAnim = AnimationUtils.loadAnimation(context, AnimResources.move_select);

		trackView = (TrackView) findViewById(ViewIds.trackView);
		trackView.setMoveSelectedAnimation(moveAnim);
		trackView.setListener(new TrackViewListener(this));

		moveSelector = (MoveSelector) findViewById(ViewIds.playerControl);
		moveSelector.setMoveSelectedAnimation(moveAnim);
		moveSelector.setListener(new MoveSelectorListener(this));

		timeTextView = (TextView) findViewById(ViewIds.timeTextView);
		penaltyTextView = (TextView) findViewById(ViewIds.penaltyTextView);
		bestTimeTextView = (TextView) findViewById(ViewIds.bestTimeTextView);

		checkpointsView = (CheckpointsView) findViewById(ViewIds.checkpointsView);

		zoomInButton = findViewById(ViewIds.zoomInButton);
		zoomInButton.setOnClickListener(new RaceControlStartListener(this));
		zoomOutButton = findViewById(ViewIds.zoomOutButton);
		zoomOutButton.setOnClickListener(new RaceControlStopListener(this));

		tutorialButton = findViewById(ViewIds.tutorialButton);
		tutorialButton.setVisibility(View.GONE);
		tutorialButtonAnim = AnimationUtils.loadAnimation(context, AnimResources.tutorial_button);

		handler = new Handler();
		frameUpdater = new RaceViewUpdater(this);

		moveHintImageAnim = AnimationUtils.loadAnimation(context, AnimResources.move_hint_image);
		moveHintTextAnim = AnimationUtils.loadAnimation(context, AnimResources.move_hint_text);

		moveHintImageView = findViewById(ViewIds.moveHintImageView);
		moveHintTextView = (TextView) findViewById(ViewIds.moveHintTextView);
		moveHintImageView.setVisibility(View.GONE);
		moveHintTextView.setVisibility(View.GONE);

		arrowUpImageView = findViewById(ViewIds.arrowUpImageView);
		arrowUpImageView.setVisibility(View.GONE);
		arrowUpAnim = AnimationUtils.loadAnimation(context, AnimResources.hint_arrow_up);

		messageTextView = (TextView) findViewById(ViewIds.messageTextView);
		messageTextView.setVisibility(GONE);

		ViewStyler.apply(this);
	}

	/**
	 * Prepares the view for a new race and can be called again on the same instance: it clears
	 * lock, stop and restore flags, hides hints and the selector, and drops any previous tutorial
	 * before loading the new Race.
	 */
	public void setupRace(Race aRaceConfig, TrackBitmap aTrackBMPInfo, boolean aReplay,
						  Integer aMainPlayerIndex) {
		inputLocked = false;
		stopped = false;
		restoredFromState = false;

		isReplay = aReplay;
		mainPlayerIndex = aMainPlayerIndex;
		timeTextView.setMinWidth(0);
		arrowUpImageView.clearAnimation();
		arrowUpImageView.setVisibility(GONE);
		moveHintImageView.clearAnimation();
		moveHintImageView.setVisibility(GONE);
		moveHintTextView.setVisibility(GONE);
		moveSelector.setVisibility(GONE);
		moveSelector.clearSelection();
		tutorialDialog = null;
		tutorialButton.setVisibility(GONE);

		// Setup race
		raceSetup = aRaceConfig;
		// Starting from the current turn count makes the first updateTimeDisplay(1f) show that
		// count directly, with nothing to interpolate.
		startValue = raceSetup.turnCount;
		trackView.setRace(raceSetup, aTrackBMPInfo);
		checkpointsView.setCheckpoints(raceSetup);

		Player mainPlayer = getMainPlayer();
		if (mainPlayer != null) {
			checkpointsView.updateProgress(mainPlayer);
		}

		updateTimeDisplay(1f);
		updatePenaltyText();

		if (!isReplay) {
			String trackName = raceSetup.info.name;

			ArrayList<TutorialItem> questions = null;

			// The tutorial content is chosen by exact track name, and only these three names get
			// one; every other track leaves questions null, so no tutorial button is shown.
			if ("tutorial_1".equals(trackName)) {
				int[] finishNodes = {2, 5, 8};

				questions = new ArrayList<TutorialItem>();
				questions.add(new TutorialPageItem(ResourceIds.tutorial_1_please, 0));

				questions.add(new TutorialPageItem(ResourceIds.tutorial_1_intro,
						DrawableIds.tutorial_1_intro));
				questions.add(new TutorialPageItem(ResourceIds.tutorial_1_first_move,
						DrawableIds.tutorial_1_first_move));
				questions.add(new TutorialHintItem(true, finishNodes));
				questions.add(new TutorialHintItem(true, finishNodes));
				questions.add(new TutorialPageItem(ResourceIds.tutorial_1_speed, DrawableIds.tutorial_1_speed));

				questions.add(new TutorialPageItem(ResourceIds.tutorial_1_next_move_keep,
						DrawableIds.tutorial_1_next_move_keep));
				questions.add(new TutorialPageItem(ResourceIds.tutorial_1_next_move_adjust,
						DrawableIds.tutorial_1_next_move_adjust));
				questions.add(new TutorialHintItem(false, null));
				questions.add(new TutorialHintItem(false, null));

				questions.add(new TutorialPageItem(ResourceIds.tutorial_1_goal, DrawableIds.tutorial_1_goal));
				questions.add(new TutorialPageItem(ResourceIds.tutorial_1_grass, DrawableIds.tutorial_1_grass));
				questions.add(new TutorialPageItem(ResourceIds.tutorial_1_crash, DrawableIds.tutorial_1_crash));

			} else if ("tutorial_2".equals(trackName)) {
				questions = new ArrayList<TutorialItem>();
				questions.add(new TutorialPageItem(ResourceIds.tutorial_2_checkpoint,
						DrawableIds.tutorial_2_checkpoints));
				questions.add(new TutorialPageItem(ResourceIds.tutorial_2_progress, DrawableIds.tutorial_2_progress));
			} else if ("tutorial_3".equals(trackName)) {
				questions = new ArrayList<TutorialItem>();
				questions.add(new TutorialPageItem(ResourceIds.tutorial_3_puddle, DrawableIds.tutorial_3_puddle));
			}

			if (questions != null) {
				tutorialDialog = new TutorialController(getContext(), questions, new RaceMessageListener(this),
						aRaceConfig.info.unlocked);

				tutorialButton.setVisibility(View.VISIBLE);
				tutorialButton.setOnClickListener(new TutorialButtonListener(this));
			}

			// Read in setActivePlayer to decide, once per race, whether to open the tutorial or
			// start the animation.
			startPending = true;
		}
	}

	/**
	 * Passes the saved bundle to the track view and marks the race as restored, which keeps
	 * setActivePlayer from auto-starting the tutorial.
	 */
	public void restoreState(Bundle aState) {
		restoredFromState = true;
		trackView.restoreState(aState);
	}

	/**
	 * Queues the action and tries to dispatch it at once; if the main player still has moves, it
	 * stays queued for a later dispatchPendingAction call.
	 */
	public void setPendingAction(PendingAction aAction) {
		pendingAction = aAction;
		dispatchPendingAction();
	}

	/**
	 * Requires activePlayer to be set, normally by setActivePlayer, because its move map supplies
	 * the allowed moves.
	 */
	@Override
	public void onStart() {
		moveSelector.setEnabledMoves(activePlayer.moveMap.allowed);
		moveSelector.setVisibility(VISIBLE);
		trackView.setSelectedNode(activePlayer);
	}

	@Override
	public void onTurnEnd(boolean withAnimation) {
		arrowUpImageView.clearAnimation();
		arrowUpImageView.setVisibility(GONE);

		if (withAnimation) {
			// With animation turned off the duration is 0, so the move finishes at once instead of
			// dividing by zero in animateMoveStep.
			if (getMoveAnimDuration() > 0) {
				moveAnimStartTime = System.currentTimeMillis();

				animateMoveStep();
			} else {
				finishMoveAnimation();
			}
		} else {
			finishMoveAnimation();
		}
	}

	/**
	 * Computes progress from wall-clock time rather than from a frame count. Example: 250 ms after
	 * moveAnimStartTime with the 500 ms duration gives p = 0.5. Removing the callback before
	 * reposting keeps only one frame pending even when this is also called from resumeAnimation.
	 * The last frame can pass a p above 1 to the track view before finishMoveAnimation resets it
	 * to null.
	 */
	public final void animateMoveStep() {
		float p = (System.currentTimeMillis() - moveAnimStartTime) / (float) getMoveAnimDuration();
		updateTimeDisplay(p);
		trackView.setMoveAnimElapsed(p);

		handler.removeCallbacks(frameUpdater);

		if (p < 1) {
			animating = true;
			handler.postDelayed(frameUpdater, 10);
		} else {
			animating = false;
			finishMoveAnimation();
		}
	}

	/**
	 * Sets startValue to the current turn count so the next animation starts from the value now
	 * shown. The null elapsed value takes the track view out of animation mode, and the refresher
	 * is posted so it runs after this call returns.
	 */
	public final void finishMoveAnimation() {
		startValue = raceSetup.turnCount;

		// finish with actual value
		trackView.drawMovesOnTrack();
		trackView.setMoveAnimElapsed(null);
		updateTimeDisplay(1f);

		Player mainPlayer = getMainPlayer();
		if (mainPlayer != null) {
			checkpointsView.updateProgress(mainPlayer);
		}

		updatePenaltyText();

		new Handler().post(new RaceViewRefresher(RaceView.this));
	}

	/**
	 * Leaves animating set, so resumeAnimation picks up from the wall clock; a pause longer than
	 * 500 ms therefore finishes the move on the first resumed step.
	 */
	public void pauseAnimation() {
		handler.removeCallbacks(frameUpdater);
	}

	public void resumeAnimation() {
		if (animating) {
			animateMoveStep();
		}
	}

	/**
	 * Cancels pending frames without calling finishMoveAnimation, so the display keeps whatever
	 * values the last frame drew.
	 */
	public void stop() {
		handler.removeCallbacks(frameUpdater);
		animating = false;
		stopped = true;
	}

	public Bundle saveState() {
		return trackView.saveState();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes the pending frame so no update runs after the view leaves the window.
		handler.removeCallbacks(frameUpdater);
	}

	@Override
	public void setListener(RaceScreen.RaceViewListener aListener) {
		listener = aListener;
	}

	public void setRaceViewListener(Controllable aListener) {
		raceViewListener = aListener;
	}

	/**
	 * For non-replay races it builds results and, when the main player's result has state 2, logs
	 * the finish and stores any improvement. The RaceResultFinisher is posted after 1000 ms in
	 * every non-replay case, including when there is no main player.
	 */
	@Override
	public void onIdle() {
		if (!isReplay) {
			RaceResults results = RaceResults.fromRace(raceSetup);

			if (results.mainPlayerIndex != null) {
				RaceResults.PlayerResult result = results.results[results.mainPlayerIndex];

				if (result.state == 2) {
					String raceName = raceSetup.info.name;
					String state;

					// This classification reads the stored best and star values before they are
					// overwritten below; reversing the order would always report "improved" or
					// "not improved" against the new values.
					if (raceSetup.info.bestTotalBefore == null) {
						state = "initial";
					} else if (result.stars > result.starsBefore) {
						state = "improved";
					} else {
						state = "not improved";
					}

					trackEvent("Race finished", state, result.stars + " stars");

					Long timeTenths = (long) LeaderboardClient.toTenths(result.totalTime);
					Long timeBeforeTenths = result.bestTotalBefore != null
							? (long) LeaderboardClient.toTenths(result.bestTotalBefore)
							: null;
					AnalyticsLogger.Event event = analytics.logger.newEvent("race_finished");
					event.put("track", raceName);
					event.put("time", timeTenths);
					event.put("time_before", timeBeforeTenths);
					event.put("stars", (long) result.stars);
					event.put("stars_before", (long) result.starsBefore);
					analytics.logger.log(event);

					// Update stars & moves before
					boolean needToSave = false;

					// Stars only ever go up: with starsBefore 3 and 2 stars now, nothing changes.
					// The best total is replaced only by a smaller time, for example 42.0 replaced
					// by 40.5, and bestMoves follows it.
					if (raceSetup.info.starsBefore < result.stars) {
						raceSetup.info.starsBefore = result.stars;
						needToSave = true;
					}

					if (raceSetup.info.bestTotalBefore == null
							|| raceSetup.info.bestTotalBefore > result.totalTime) {
						raceSetup.info.bestTotalBefore = result.totalTime;
						raceSetup.info.bestMoves = result.moves;
						needToSave = true;
					}

					// The track is written through the repository only when one of the two fields
					// changed.
					if (needToSave) {
						TrackRepository loader = PaperRacingApp.getTrackLoaderFrom(getContext());
						loader.saveTrack(raceSetup.info);
					}
				}
			}

			new Handler().postDelayed(new RaceResultFinisher(RaceView.this, results), 1000);
		} else {
			messageTextView.setVisibility(VISIBLE);
			messageTextView.startAnimation(AnimationUtils.loadAnimation(getContext(),
					AnimResources.race_view_message));
		}
	}

	/**
	 * Turn type 1 opens the crash dialog, with continue, retire and cancel handled by separate
	 * listeners. Type 2 opens the checkpoint-missed dialog and reports it. Any other value throws.
	 */
	@Override
	public void onTurnChanged(int newTurnType) {
		switch (newTurnType) {
			case 1: {
				ThemedDialog dialog = new ThemedDialog(getContext());
				dialog.setTitle(ResourceIds.crashed_dialog_title);
				dialog.message = String.format(getContext().getString(ResourceIds.crashed_dialog_message),
						activePlayer.lastMoveDistance);
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, ResourceIds.continue1, new RaceCrashContinueListener(this));
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, ResourceIds.retire, new RaceCrashRetireListener(this));
				dialog.setOnCancelListener(new RaceCrashContinueCancelListener(this));
				dialog.setWidth(360);
				dialog.show();
				break;
			}
			case 2: {
				ThemedDialog dialog2 = new ThemedDialog(getContext());
				dialog2.setTitle(ResourceIds.checkpoint_missed_dialog_title);
				dialog2.setMessage(ResourceIds.checkpoint_missed_dialog_message);
				dialog2.setButton(DialogInterface.BUTTON_POSITIVE, ResourceIds.close, null);
				dialog2.setOnDismissListener(new RaceViewDismissListener(RaceView.this));
				dialog2.setWidth(360);
				dialog2.show();

				// Report
				String desc = String.format("%s/%s", raceSetup.info.name, getMainPlayer().checkpointIndex + 1);
				trackEvent("Dialogs", "Checkpoint missed", desc);
				AnalyticsLogger.Event event = analytics.logger.newEvent("dialog_checkpoint_missed");
				event.put("track", raceSetup.info.name);
				event.put("checkpoint", (long) (getMainPlayer().checkpointIndex + 1));
				analytics.logger.log(event);

				break;
			}
			default:
				throw new RuntimeException("Unknown dialog type: " + newTurnType);
		}
	}

	/**
	 * Sends one category/action/label event through the tracker singleton with a null value.
	 */
	private void trackEvent(String category, String action, String label) {
		GoogleTracker tracker = GoogleTracker.getInstance();
		GoogleTracker.HitBuilder builder = tracker.createEvent(category,
				action, label, null);
		GoogleTracker.dispatchHit(tracker, builder);
	}

	/**
	 * Clears the active player, hides the move selector and drops the track selection;
	 * setActivePlayer calls it first so no earlier player's moves stay on screen.
	 */
	@Override
	public void onFinish() {
		activePlayer = null;
		moveSelector.setVisibility(GONE);
		trackView.clearSelection();
	}

	public void setMoveAnimEnabled(boolean aMoveAnimEnabled) {
		moveAnimEnabled = aMoveAnimEnabled;
	}

	/**
	 * A duration of 0 is what makes onTurnEnd skip animateMoveStep and finish immediately.
	 */
	private long getMoveAnimDuration() {
		return moveAnimEnabled ? 500 : 0;
	}

	@Override
	public void setActivePlayer(Player aPlayer) {
		onFinish();

		activePlayer = aPlayer;

		if (tutorialDialog != null) {
			if (tutorialDialog.isInProgress()) {
				tutorialDialog.showNext();
			}

			if (startPending) {
				startPending = false;

				if (!raceSetup.info.unlocked && !restoredFromState) {
					trackEvent("Tutorial", raceSetup.info.name + " [on start]", "Started");
					tutorialDialog.restart(false);
				} else {
					new Handler().postDelayed(new RaceViewAnimationStarter(this), 300);
				}
			}
		}
	}

	/**
	 * Interpolates linearly and rounds to tenths, with progress capped at 1. Example: startValue
	 * 10, turnCount 14 and progress 0.5 give 12.0, shown as "12.0". The best-time label is
	 * refreshed on every call and hidden while no best total exists.
	 */
	public final void updateTimeDisplay(float progress) {
		progress = Math.min(progress, 1);

		float time = startValue + (raceSetup.turnCount - startValue) * progress;

		float timeTenths = time;
		timeTenths = (float) Math.round(timeTenths * 10) / 10;
		timeTextView.setText(String.format("%.1f", timeTenths));

		if (maxTimeWidth < timeTextView.getWidth()) {
			maxTimeWidth = timeTextView.getWidth();
			timeTextView.setMinWidth(maxTimeWidth);
		}

		Float bestTotal = raceSetup.info.bestTotalBefore;
		if (bestTotal != null) {
			String text = getContext().getString(ResourceIds.best_with_value,
					LeaderboardClient.formatTenths(bestTotal));
			bestTimeTextView.setText(text);
			bestTimeTextView.setVisibility(VISIBLE);
		} else {
			bestTimeTextView.setVisibility(GONE);
		}
	}

	/**
	 * The penalty label appears only when the main player's totalDistance is above 0; with no main
	 * player, or a distance of 0, it is hidden.
	 */
	public final void updatePenaltyText() {
		Player player = getMainPlayer();
		float totalDistance;

		if (player != null && (totalDistance = player.totalDistance) > 0) {
			String penaltyText = getContext().getString(ResourceIds.penalty_with_value,
					totalDistance);
			penaltyTextView.setText(penaltyText);
			penaltyTextView.setVisibility(VISIBLE);
		} else {
			penaltyTextView.setVisibility(GONE);
		}
	}

	public final void showArrow() {
		arrowUpImageView.setVisibility(VISIBLE);
		arrowUpImageView.startAnimation(arrowUpAnim);
	}

	/**
	 * The field is cleared before the task is posted, so each queued action runs once even if this
	 * is called again before the task runs. When nothing can be dispatched and the view is not
	 * stopped, it requires raceViewListener to be a RaceController and asks it to plan routes.
	 */
	public final void dispatchPendingAction() {
		Player mainPlayer = getMainPlayer();

		// a pending action runs only once the main player has no moves left
		if (pendingAction != null && (mainPlayer == null || mainPlayer.hasNoMovesLeft())) {
			PendingAction action = pendingAction;
			pendingAction = null;

			new Handler().post(new RaceRestoreTask(this, action));
		} else if (!stopped) {
			((RaceController) raceViewListener).planRoutes();
		}
	}

}
