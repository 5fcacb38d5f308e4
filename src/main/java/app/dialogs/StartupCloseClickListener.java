/*
 * Close-button handler of a non-blocking startup dialog: logs a "close" event to the tracker and
 * to the dialog's EventLogger. Dismissal itself comes from ThemedDialog's button handling, which
 * sends a dismiss after every button click.
 */
package app.dialogs;

import android.content.DialogInterface;

import app.analytics.ConfigEntry;
import app.analytics.GoogleTracker;

public class StartupCloseClickListener implements DialogInterface.OnClickListener {
	public final ConfigEntry info;
	public final StartupDialog startupDialog;
	public final String title;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		GoogleTracker.HitBuilder hit = GoogleTracker.getInstance().createEvent("Dialogs", title, "close", null);
		GoogleTracker.dispatchHit(hit.tracker, hit);
		StartupDialog.getAnalytics(startupDialog).logStartupMessageDialog("close", info.label);
	}

	public StartupCloseClickListener(StartupDialog startupDialog, String title, ConfigEntry info) {
		this.startupDialog = startupDialog;
		this.title = title;
		this.info = info;
	}
}
