/*
 * Link-button handler: logs a "link" event to the tracker and the EventLogger, opens info.link
 * through a chooser for ACTION_VIEW started from the dialog's context, and for a blocking entry
 * also finishes the activity.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.analytics.ConfigEntry;
import app.analytics.GoogleTracker;

public class StartupLinkClickListener implements DialogInterface.OnClickListener {
	public final ConfigEntry info;
	public final StartupDialog startupDialog;
	public final Context context;
	public final String title;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		GoogleTracker.HitBuilder hit = GoogleTracker.getInstance().createEvent("Dialogs", title, "link", null);
		GoogleTracker.dispatchHit(hit.tracker, hit);
		StartupDialog.getAnalytics(startupDialog).logStartupMessageDialog("link", info.label);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.link));
		// The chooser has a null title, so the system's default title is shown.
		startupDialog.getContext().startActivity(Intent.createChooser(intent, null));
		// For a blocking entry, following the link ends the activity just as quitting does.
		if (info.blocking) {
			((Activity) context).finish();
		}
	}

	public StartupLinkClickListener(StartupDialog startupDialog, String title, ConfigEntry info, Context context) {
		this.startupDialog = startupDialog;
		this.title = title;
		this.info = info;
		this.context = context;
	}
}
