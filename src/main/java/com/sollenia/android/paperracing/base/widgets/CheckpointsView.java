/*
 * Shows one checkbox per race checkpoint in a horizontal row and checks them as a player advances.
 * setCheckpoints or createCheckBoxes must run before updateProgress, because checkBoxes is built
 * only in createCheckBoxes (with four boxes in the layout editor). Boxes that become checked play
 * the shake animation loaded in the constructor.
 */
package com.sollenia.android.paperracing.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.ads.core.AnimResources;
import app.ads.core.DrawableIds;
import app.menu.model.Player;
import app.menu.model.Race;
import app.util.Strings;

public class CheckpointsView extends LinearLayout
{
	public CheckBox[] checkBoxes;
	public Animation shakeAnimation;


	public void setCheckpoints(Race race)
	{
		createCheckBoxes(race.map.checkpoints.size());
	}


	public void updateProgress(Player player)
	{
		for (int i = 0; i < checkBoxes.length; i++)
		{
			CheckBox checkBox = checkBoxes[i];
			// Checkpoint i counts as done once checkpointIndex is past i, so with 2 the first
			// two boxes are checked.
			boolean isCompleted = player.checkpointIndex > i;
			// Shake only when a box goes from unchecked to checked, so boxes already done don't
			// shake again on each update.
			if (shakeAnimation != null && isCompleted && !checkBox.isChecked())
			{
				checkBox.startAnimation(shakeAnimation);
			}
			checkBox.setChecked(isCompleted);
		}
	}


	public CheckpointsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);

		shakeAnimation = AnimationUtils.loadAnimation(context, AnimResources.checkpoint_shake);

		if (isInEditMode())
		{
			createCheckBoxes(4);
		}
	}


	public CheckBox getCheckBox(int index)
	{
		return checkBoxes[index];
	}


	/**
	 * Only positions 0 to 3 have a numbered drawable, so asking createCheckBoxes for more than
	 * four boxes throws here.
	 */
	public int getCheckpointDrawable(int index)
	{
		switch (index)
		{
			case 0:
				return DrawableIds.cp_1;
			case 1:
				return DrawableIds.cp_2;
			case 2:
				return DrawableIds.cp_3;
			case 3:
				return DrawableIds.cp_4;
			default:
				throw new RuntimeException(Strings.concat("Unknown checkpoint index: ", index));
		}
	}


	/**
	 * Every touch is consumed before reaching the children, so the user can never toggle a box by
	 * tapping it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		return true;
	}


	public final void createCheckBoxes(int count)
	{
		// Old boxes are removed first, so a repeated call replaces the row rather than adding to
		// it.
		removeAllViews();

		checkBoxes = new CheckBox[count];
		for (int i = 0; i < checkBoxes.length; i++)
		{
			CheckBox cb = new CheckBox(getContext());
			cb.setButtonDrawable(getCheckpointDrawable(i));

			checkBoxes[i] = cb;
			addView(cb);
		}

		// With zero checkpoints the whole row is hidden.
		setVisibility(checkBoxes.length > 0 ? VISIBLE : GONE);
	}
}
