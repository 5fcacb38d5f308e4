/*
 * Installs itself as the process-wide handler for uncaught exceptions. It builds a text report
 * about the app, the device and the stack trace, then posts a notification whose tap opens an
 * e-mail chooser with that report. The handler that was the default before installation is kept
 * and called at the end. Report building, notifying and EventLogger logging sit inside a try, so
 * an Exception there is only logged and the previous handler still runs.
 */
package app.ads.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import app.analytics.EventLogger;
import app.analytics.InstallInfo;
import app.analytics.NotificationChannels;
import app.analytics.SessionTracker;
import app.util.AppUtils;

import com.sollenia.android.paperracing.base.PaperRacingApp;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

public class ErrorReporter implements Thread.UncaughtExceptionHandler {

	/**
	 * Stored as the application context rather than the one passed in, because the handler stays
	 * installed as the process default.
	 */
	public Context context;
	/**
	 * Receives every uncaught exception after this handler has done its own reporting.
	 */
	public Thread.UncaughtExceptionHandler defaultHandler;

	public ErrorReporter(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
		this.context = context.getApplicationContext();
		this.defaultHandler = defaultHandler;
	}

	public static void install(Context context) {
		Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Installation is skipped when an ErrorReporter is already the default, so repeated calls
		// do not nest reporters inside each other.
		if (!(currentHandler instanceof ErrorReporter)) {
			Thread.setDefaultUncaughtExceptionHandler(new ErrorReporter(context, currentHandler));
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {

            String report = null;
            // If collecting the report fails, a short report with that failure's stack trace is
            // sent instead, so a notification is still posted.
            try {
                report = buildReport(context, ex);
            } catch (Exception rex) {
                report = "Error during report data collecting:\n" + stackTraceOf(rex);
                Log.e("ErrorReporter", "Error during report data collecting", rex);
            }

            // Show a notification that lets the user send the report by e-mail
            sendReport(report);

			// Runs after the notification is posted, so a failure in analytics logging cannot
			// prevent the notification.
			new EventLogger(context).logException(ex, "unhandled_exception");

		} catch (Exception ex2) {
			Log.e("ErrorReporter", "Error during handling uncaught exception", ex2);
		}

		// Outside the try, so the previous handler gets the original exception even when reporting
		// failed.
		defaultHandler.uncaughtException(thread, ex);
	}

    /**
     * The chooser is wrapped in a PendingIntent, so no mail app opens until the user taps the
     * notification. setAutoCancel removes the notification on that tap.
     */
    public final void sendReport(String report) {
        final String subject = context.getString(ResourceIds.app_name) + ": " + context.getString(ResourceIds.error_report_email_subject);

        final String message = context.getString(ResourceIds.error_report_email_body_message)
                + "\n\n--------------------\n"
                + report;

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        String[] recipients = new String[1];
        if (context == null) {
            throw new NullPointerException("Context cannot be null");
        }
        // The support address is found by resource name at run time. Identifier 0 means there is
        // no such resource, and the single recipient slot is then null.
        int identifier = context.getResources().getIdentifier("config_support_email", "string", context.getPackageName());
        recipients[0] = identifier == 0 ? null : context.getString(identifier);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        Intent chooser = Intent.createChooser(emailIntent, context.getString(ResourceIds.error_report_email_chooser_title));

        // Notification.Builder with a channel id needs API level 26 or later.
        final Notification.Builder builder = new Notification.Builder(context, NotificationChannels.ERROR_REPORTS);
        builder.setSmallIcon(android.R.drawable.stat_notify_error);
        builder.setContentTitle(context.getString(ResourceIds.app_name) + ": " + context.getString(ResourceIds.error_report_notif_title));
        builder.setContentText(context.getString(ResourceIds.error_report_notif_text));
        // Request code 0 with FLAG_UPDATE_CURRENT means a later crash updates the same
        // PendingIntent; FLAG_IMMUTABLE, which target 31 and later require, keeps its intent as built.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, chooser, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        builder.setAutoCancel(true);

        final Notification notification = builder.build();
        PaperRacingApp.getApp(context).getNotificationChannels().notify(0, notification);
    }

    /**
     * Builds the plain-text report as "Key: value" lines: date, package, build, locale, device,
     * install and session data. When an exception is given, its cause chain follows after a blank
     * line.
     */
    public static String buildReport(Context context, Throwable exception) {
        long now = System.currentTimeMillis();

        StringBuilder report = new StringBuilder();
        report.append("Date: " + AppUtils.formatDate(now) + "\n");

        if (context == null) {
            throw new NullPointerException("Context cannot be null");
        }
        // The build tag is read by resource name. When the resource is absent, tag is null and %s
        // prints "null" in the build line.
        int identifier = context.getResources().getIdentifier("config_build_tag", "string", context.getPackageName());
        String tag = identifier == 0 ? null : context.getString(identifier);
        try {

            String package_name = context.getPackageName();
            report.append("Package: " + package_name).append("\n");
            // A package lookup failure is ignored after the package line is already written, so
            // the report then has no build line.
            PackageInfo pi = context.getPackageManager().getPackageInfo(package_name, 0);
            report.append(String.format("Build: %s (%s) %s", pi.versionName, pi.versionCode, tag)).append("\n");

        } catch (PackageManager.NameNotFoundException e) {
            // Ignore
        }

        report.append("Locale: " + Locale.getDefault().toString()).append("\n");
        report.append(String.format("Device: %s, %s, Android %s", Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE)).append("\n");

        report.append("Device id: " + InstallInfo.getInstance().getInstallId()).append("\n");
        report.append("Install date: " + AppUtils.formatDate(InstallInfo.getInstance().getInstallDate())).append("\n");
        report.append("Sessions count: " + InstallInfo.getInstance().getLaunchCount()).append("\n");
        // Whole seconds since the session started, using integer division; for example, 95,400 ms
        // gives 95.
        report.append("Session duration: " + (now - SessionTracker.getInstance().sessionStartMs) / 1000).append("\n");

        if (exception != null) {
            report.append("\n").append(stackTraceOf(exception)).append("\n");
        }

        return report.toString();
    }

    /**
     * Walks the cause chain, printing the throwable and then each cause in turn into one buffer.
     * The argument must be non-null, because the loop prints before it checks.
     */
    public static String stackTraceOf(Throwable exception) {
        final StringWriter result = new StringWriter();
        final PrintWriter writer = new PrintWriter(result);
        Throwable ex = exception;
        do {
            ex.printStackTrace(writer);
            ex = ex.getCause();
        } while (ex != null);
        writer.close();
        return result.toString();
    }
}
