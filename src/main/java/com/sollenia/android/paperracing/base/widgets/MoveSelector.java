/*
 * Lays out nine radio buttons as a 3x3 grid of move choices for a race turn. A first tap on a
 * button selects it: it pulses, race view input is locked and the track view is told which move to
 * highlight. A second tap on the same button commits that move through the race view's turn
 * controller. During a tutorial hint step, selecting shows a wrong, right or confirm message and
 * committing resets it. The listener must be a MoveSelectorListener and the selected animation
 * must be set before any selection, since both are used directly.
 */
package com.sollenia.android.paperracing.base.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.sollenia.android.paperracing.R;
import app.ads.core.DrawableIds;
import app.ads.core.ResourceIds;
import app.dialogs.MoveSelectorListener;
import app.dialogs.RaceMessageListener;
import app.menu.model.TurnController;
import app.tutorial.TutorialController;
import app.tutorial.TutorialHintItem;
import app.tutorial.TutorialItem;

import java.util.HashSet;

public class MoveSelector extends TableLayout implements View.OnClickListener
{
	public interface OnMoveSelectedListener
	{
	}

	public RadioButton[] buttons;
	public RadioButton selectedButton;

	public Animation moveSelectedAnimation;

	public OnMoveSelectedListener listener;


	/**
	 * The buttons sit in separate TableRows with no RadioGroup, so there is no automatic
	 * exclusion; the previous button is unchecked here by hand.
	 */
	private void setSelectedButton(RadioButton rb)
	{
		rb.setChecked(true);

		if (selectedButton != null && selectedButton != rb)
		{
			selectedButton.setChecked(false);
		}

		selectedButton = rb;
		rb.startAnimation(moveSelectedAnimation);

		MoveSelectorListener moveListener = (MoveSelectorListener)listener;
		// Ids are the move indexes 0 to 8 given in the constructor row by row, so id 4 is the
		// centre move.
		int moveIndex = rb.getId();
		if (!RaceView.isInputLocked(moveListener.raceView))
		{
			RaceView.setInputLocked(moveListener.raceView, true);
		}
		RaceView.getTrackView(moveListener.raceView).setSelectedMoveIndex(moveIndex);

		if (RaceView.getTutorialDialog(moveListener.raceView) != null)
		{
			TutorialController tutorial = RaceView.getTutorialDialog(moveListener.raceView);
			if (tutorial.isInProgress())
			{
				TutorialItem item = tutorial.currentItem;
				if (item instanceof TutorialHintItem)
				{
					TutorialHintItem moveItem = (TutorialHintItem)item;
					if (moveItem.completed)
					{
						// Read before it is recomputed, so the branch below can tell a second
						// right selection from a first one.
						boolean wasRightMove = moveItem.rightMoveSelected;

						// Without a set of allowed moves every move counts as right
						if (moveItem.showHint)
						{
							HashSet<Integer> allowedMoves = moveItem.targets;
							// For example, targets {1, 4} and a tap on id 5 give false, so the
							// wrong-move hint is shown.
							moveItem.rightMoveSelected = allowedMoves != null ? allowedMoves.contains(Integer.valueOf(moveIndex)) : true;
						}

						// Wrong move wins over the other hints; for an item that shows no hint the
						// right-move result is left as it was.
						int hintResId;
						if (moveItem.showHint && !moveItem.rightMoveSelected)
						{
							hintResId = ResourceIds.tutorial_move_wrong_hint;
						}
						else if (wasRightMove)
						{
							hintResId = ResourceIds.tutorial_move_confirm_hint;
						}
						else
						{
							hintResId = ResourceIds.tutorial_move_right_hint;
						}
						((RaceMessageListener)tutorial.host).showMessage(hintResId);
					}
				}
			}
		}
	}


	public MoveSelector(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		float density = getResources().getDisplayMetrics().density;
		int margin = getResources().getDimensionPixelSize(R.dimen.move_selector_margin);

		// moveIndex counts 0 to 8 across rows y and columns x, so index equals y * 3 + x; it also
		// becomes the button id.
		buttons = new RadioButton[9];
		int moveIndex = 0;
		for (int y = 0; y < 3; y++)
		{
			TableRow row = new TableRow(context);

			for (int x = 0; x < 3; x++)
			{
				RadioButton rb = new RadioButton(getContext());
				rb.setId(moveIndex);

				Drawable d = getResources().getDrawable(DrawableIds.move_selector_rb);
				rb.setButtonDrawable(d);

//				Make the button slightly larger than its drawable
				rb.setWidth(d.getMinimumWidth() + Math.round(3 * density));
				rb.setHeight(d.getMinimumHeight() + Math.round(3 * density));

				rb.setOnClickListener(this);

				buttons[moveIndex] = rb;

				TableRow.LayoutParams params = new TableRow.LayoutParams();
				params.setMargins(margin, margin, margin, margin);
				// Setting the column explicitly keeps each button in column x of its row.
				params.column = x;

				row.addView(rb, params);

				moveIndex++;
			}

			addView(row);
		}
	}


	/**
	 * Unlike setEnabledMoves, the enabled state of each button is left unchanged.
	 */
	public void clearSelection()
	{
		selectedButton = null;
		for (int moveIndex = 0; moveIndex < buttons.length; moveIndex++)
		{
			RadioButton rb = buttons[moveIndex];
			rb.setChecked(false);
			rb.clearAnimation();
		}
	}


	@Override
	public void onClick(View view)
	{
		// The old pulse stops whether this tap commits the move or moves the selection.
		if (selectedButton != null)
		{
			selectedButton.clearAnimation();
		}

		RadioButton clickedButton = (RadioButton)view;
		// A tap on the button already selected commits its move id; a tap on any other button only
		// moves the selection.
		if (selectedButton == clickedButton)
		{
			MoveSelectorListener moveListener = (MoveSelectorListener)listener;
			((TurnController)RaceView.getListener(moveListener.raceView)).finishRun(clickedButton.getId());

			if (RaceView.getTutorialDialog(moveListener.raceView) != null)
			{
				TutorialController tutorial = RaceView.getTutorialDialog(moveListener.raceView);
				if (tutorial.isInProgress())
				{
					TutorialItem item = tutorial.currentItem;
					if (item instanceof TutorialHintItem && ((TutorialHintItem)item).completed)
					{
						((RaceMessageListener)tutorial.host).reset();
					}
				}
			}
		}
		else
		{
			setSelectedButton(clickedButton);
		}
	}


	public void setEnabledMoves(boolean[] enabledMoves)
	{
		// Stops the pulsing and forgets the selection so the next tap selects rather than commits.
		if (selectedButton != null)
		{
			selectedButton.clearAnimation();
		}
		selectedButton = null;
		for (int i = 0; i < buttons.length; i++)
		{
			RadioButton button = buttons[i];
			button.setChecked(false);
			// enabledMoves needs at least nine entries, one per move index.
			button.setEnabled(enabledMoves[i]);
		}
	}


	public void setListener(OnMoveSelectedListener listener)
	{
		this.listener = listener;
	}


	public void setMoveSelectedAnimation(Animation moveSelectedAnimation)
	{
		this.moveSelectedAnimation = moveSelectedAnimation;
	}


	/**
	 * A disabled move is ignored silently, so a preset index can't select a move the turn doesn't
	 * allow.
	 */
	public void setSelectedIndex(int index)
	{
		RadioButton rb = buttons[index];
		if (rb.isEnabled())
		{
			setSelectedButton(rb);
		}
	}
}
