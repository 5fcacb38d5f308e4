/*
 * Key handler that StartupDialog installs on blocking dialogs: it swallows the search key and
 * treats a back press as quitting, logging a "quit" event to the tracker and to the EventLogger
 * and finishing the activity passed as context.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import app.analytics.ConfigEntry;
import app.analytics.GoogleTracker;

public class StartupKeyListener implements DialogInterface.OnKeyListener {
	public final ConfigEntry info;
	public final StartupDialog startupDialog;
	public final Context context;
	public final String title;

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Key-up events pass through.
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		// swallow the search key
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		// Back counts as quit and finishes the activity.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		GoogleTracker.HitBuilder hit = GoogleTracker.getInstance().createEvent("Dialogs", title, "quit", null);
		GoogleTracker.dispatchHit(hit.tracker, hit);
		StartupDialog.getAnalytics(this.startupDialog).logStartupMessageDialog("quit", info.label);
		((Activity) context).finish();
		// Returning true consumes the back press so the dialog does not handle it as well.
		return true;
	}

	public StartupKeyListener(StartupDialog startupDialog, String title, ConfigEntry info, Context context) {
		this.startupDialog = startupDialog;
		this.title = title;
		this.info = info;
		this.context = context;
	}
}
