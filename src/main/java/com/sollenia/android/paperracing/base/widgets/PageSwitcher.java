/*
 * Hosts app pages as children of a ViewAnimator, creating each page class once through its
 * (Context, PageSwitcher) constructor and reusing it afterwards. showPage pushes the current
 * page's intent onto a back stack, hands the new intent to the target page, switches to it and
 * logs a screen view. goBack pops that stack and shows the popped intent, marked as a return, with
 * reverse animations. saveState and restoreState carry the current intent, the stack and the
 * activity request code across recreation. restoreState also leaves a refresh pending that
 * refreshCurrentPage applies later, and activity results reach the current page only when their
 * code matches the last one started.
 */
package com.sollenia.android.paperracing.base.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import app.ads.core.AnimResources;
import app.analytics.EventLogger;
import app.analytics.GoogleTracker;
import app.billing.Billing;
import app.dialogs.Page;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

public class PageSwitcher extends ViewAnimator
{
	public interface OnPageEventListener
	{
	}

	/**
	 * Back stack of page intents, oldest first; the last entry is the page goBack returns to.
	 */
	public ArrayList<PageIntent> history;
	public HashMap<Class<? extends Page>, Object> pageStates;

	/**
	 * Set by restoreState and markPendingRefresh and cleared by each showPage; refreshCurrentPage
	 * does nothing while it is false and does not clear it.
	 */
	public boolean pendingRefresh;

	public EventLogger tracker;
	public View.OnClickListener moreAppsClickListener;
	public Billing billing;

	public int requestCode;


	public boolean goBack(boolean skipAnimation)
	{
		if (history.size() > 0)
		{
			setInAnimation(getContext(), AnimResources.page_in_back);
			setOutAnimation(getContext(), AnimResources.page_out_back);

			// Passing false for storeCurrentAsHistory keeps the page being left off the stack,
			// otherwise back would bounce between two pages.
			PageIntent lastIntent = history.remove(history.size() - 1);
			lastIntent.isReturn = true;
			showPage(lastIntent, false, skipAnimation, false);

			// The forward animations are put back so later showPage calls slide forward again.
			setInAnimation(getContext(), AnimResources.page_in);
			setOutAnimation(getContext(), AnimResources.page_out);
			return true;
		}
		else
		{
			return false;
		}
	}


	public void refreshCurrentPage()
	{
		if (pendingRefresh)
		{
			Page currentPage = getCurrentPage();
			PageIntent intent = currentPage.getIntent();
			intent.isReturn = true;
			currentPage.onPageIntent(intent);
			trackCurrentPage();
		}
	}


	/**
	 * Sends a screen-view hit named by the page's tracking alias, then refreshes the page.
	 */
	public final void trackCurrentPage()
	{
		GoogleTracker googleTracker = GoogleTracker.getInstance();
		GoogleTracker.HitBuilder hit = googleTracker.createAppView(getCurrentPage().getAliasForTrackingLegacy());
		GoogleTracker.dispatchHit(googleTracker, hit);
		getCurrentPage().refresh();
	}


	public PageSwitcher(Context context)
	{
		super(context);
		init();
	}


	public PageSwitcher(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}


	public final void init()
	{
		pageStates = new HashMap<Class<? extends Page>, Object>();
		tracker = new EventLogger(getContext());
		setFocusableInTouchMode(true);

		setInAnimation(getContext(), AnimResources.page_in);
		setOutAnimation(getContext(), AnimResources.page_out);

		history = new ArrayList<PageIntent>();
	}


	public Object getPageState(Class<? extends Page> pageClass)
	{
		return pageStates.get(pageClass);
	}


	public void showPage(PageIntent pageIntent)
	{
		showPage(pageIntent, true, false, false);
	}


	public void startPage(Intent intent)
	{
		// Shared request code; handleActivityResult forwards only results carrying the last code used.
		startActivityWithCode(intent, 6843215);
	}


	public void startActivityWithCode(Intent intent, int requestCode)
	{
		this.requestCode = requestCode;
		((Activity)getContext()).startActivityForResult(intent, requestCode);
	}


	public boolean handleActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Only the latest request code is kept, so a result for an earlier start returns false and
		// is left to the caller.
		if (this.requestCode == requestCode)
		{
			getCurrentPage().onActivityResult(requestCode, resultCode, intent);
			return true;
		}
		else
		{
			return false;
		}
	}


	public void showPage(PageIntent pageIntent, boolean storeCurrentAsHistory,
						 boolean skipAnimation, boolean restoring)
	{
		pendingRefresh = false;

		// The child count check skips the push for the very first page, when nothing is displayed
		// yet.
		if (storeCurrentAsHistory && getChildCount() > 0)
		{
			Page currentPage = getCurrentPage();
			history.add(currentPage.getIntent());
		}

		Page targetPage = null;
		// Pages are matched by exact class, so one instance per class is kept and a subclass is
		// never matched.
		for (int i = 0; i < getChildCount(); i++)
		{
			Page target = (Page)getChildAt(i);
			if (pageIntent.getPageClass().equals(target.getClass()))
			{
				targetPage = target;
				break;
			}
		}

		if (targetPage == null)
		{
			try
			{
				// The page class needs a public (Context, PageSwitcher) constructor; any
				// reflection failure is rethrown unchecked.
				Constructor<?> ctor = pageIntent.getPageClass().getConstructor(Context.class,
																				PageSwitcher.class);
				targetPage = (Page)ctor.newInstance(getContext(), this);
			}
			catch (Exception ex)
			{
				throw new RuntimeException(ex);
			}

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
																		   LayoutParams.MATCH_PARENT);
			addView(targetPage, params);
		}

		// The page receives its intent before it is displayed.
		targetPage.onPageIntent(pageIntent);

		int targetPageIndex = indexOfChild(targetPage);
		// The animations are removed just for this switch and then restored.
		if (skipAnimation)
		{
			Animation inAnim = getInAnimation();
			Animation outAnim = getOutAnimation();
			setInAnimation(null);
			setOutAnimation(null);
			setDisplayedChild(targetPageIndex);
			setInAnimation(inAnim);
			setOutAnimation(outAnim);
		}
		else
		{
			setDisplayedChild(targetPageIndex);
		}

		// A restore skips tracking; refreshCurrentPage tracks once the pending refresh is applied.
		if (!restoring)
		{
			trackCurrentPage();
		}
	}


	public boolean goBack()
	{
		return goBack(false);
	}


	public void removeLastHistory()
	{
		// Empty history makes ArrayList.remove throw IndexOutOfBoundsException.
		history.remove(history.size() - 1);
	}


	public Bundle saveState()
	{
		Bundle bundle = new Bundle();
		bundle.putParcelable("currentPage", getCurrentPage().getIntent());
		bundle.putInt("requestCode", requestCode);
		bundle.putParcelableArray("history", history.toArray(new PageIntent[history.size()]));
		return bundle;
	}


	public void restoreState(Bundle savedInstanceState)
	{
		// Restoring into a switcher that already has history is refused, since the saved stack
		// would be mixed with it.
		if (history.size() > 0)
		{
			throw new IllegalStateException("Can not restore pages state. History is not empty");
		}
		requestCode = savedInstanceState.getInt("requestCode");
		for (Parcelable pageIntent : savedInstanceState.getParcelableArray("history"))
		{
			history.add((PageIntent)pageIntent);
		}
		// In a fresh switcher no child page exists yet, so nothing is pushed even though
		// storeCurrentAsHistory is true.
		showPage((PageIntent)savedInstanceState.getParcelable("currentPage"), true, true, true);

		pendingRefresh = true;
	}


	public Page getCurrentPage()
	{
		// With no pages shown yet, getChildAt returns null here.
		return (Page)getChildAt(getDisplayedChild());
	}


	public void onPageEvent(Page source, String event)
	{
	}


	public void markPendingRefresh()
	{
		pendingRefresh = true;
	}


	public void setMoreAppsClickListener(View.OnClickListener moreAppsClickListener)
	{
		this.moreAppsClickListener = moreAppsClickListener;
	}


	public View.OnClickListener getMoreAppsClickListener()
	{
		return moreAppsClickListener;
	}


	public void setPageEventListener(OnPageEventListener listener)
	{
	}


	public EventLogger getTracker()
	{
		return tracker;
	}


	public void setBilling(Billing billing)
	{
		this.billing = billing;
	}


	public Billing getBilling()
	{
		return billing;
	}
}
