/*
 * Records the cancelling of a startup message dialog in two analytics channels: a tracker event in
 * category "Dialogs" and the dialog's EventLogger. The action is reported as "quit" for a blocking
 * entry and as "close" otherwise.
 */
package app.dialogs;

import android.content.DialogInterface;

import app.analytics.ConfigEntry;
import app.analytics.GoogleTracker;

public class StartupCancelListener implements DialogInterface.OnCancelListener {
	public final ConfigEntry info;
	public final StartupDialog startupDialog;
	public final String title;

	@Override
	public void onCancel(DialogInterface dialog) {
		// title is the "Startup [label]" string that StartupDialog builds, so events from one
		// dialog share it.
		GoogleTracker.HitBuilder hit = GoogleTracker.getInstance().createEvent("Dialogs", title, info.blocking ? "quit" : "close", null);
		GoogleTracker.dispatchHit(hit.tracker, hit);
		StartupDialog.getAnalytics(startupDialog).logStartupMessageDialog(info.blocking ? "quit" : "close", info.label);
	}

	public StartupCancelListener(StartupDialog startupDialog, String title, ConfigEntry info) {
		this.startupDialog = startupDialog;
		this.title = title;
		this.info = info;
	}
}
