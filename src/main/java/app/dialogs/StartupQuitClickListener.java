/*
 * Quit-button handler that StartupDialog puts in the negative slot for blocking entries: logs
 * "quit" to the tracker and the EventLogger, then finishes the activity given as context.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import app.analytics.ConfigEntry;
import app.analytics.GoogleTracker;

public class StartupQuitClickListener implements DialogInterface.OnClickListener {
	public final Context context;
	public final ConfigEntry info;
	public final StartupDialog startupDialog;
	public final String title;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		GoogleTracker.HitBuilder hit = GoogleTracker.getInstance().createEvent("Dialogs", title, "quit", null);
		GoogleTracker.dispatchHit(hit.tracker, hit);
		StartupDialog.getAnalytics(startupDialog).logStartupMessageDialog("quit", info.label);
		((Activity) context).finish();
	}

	public StartupQuitClickListener(StartupDialog startupDialog, String title, ConfigEntry info, Context context) {
		this.startupDialog = startupDialog;
		this.title = title;
		this.info = info;
		this.context = context;
	}
}
