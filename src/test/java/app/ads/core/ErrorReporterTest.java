/*
 * Checks that the ErrorReporter the application installs as the default uncaught-exception handler
 * turns a crash on another thread into a notification on the "error_reports" channel. Its
 * immutable content intent opens a chooser around an email send intent that carries the exception
 * message in its text. The exception is then passed to the handler that was installed before the
 * reporter.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorReporterTest {
    @Test
    public void uncaughtExceptionPostsANotificationThatSendsTheReportByEmail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);
        // The reporter an earlier test's application installed holds that application: install
        // this one's over a handler that records what is passed on.
        List<Throwable> passedOn = new ArrayList<>();
        // Set before install, so the new reporter wraps this recording handler instead of the
        // earlier reporter.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn.add(ex));
        ErrorReporter.install(app);

        RuntimeException crash = new IllegalStateException("boom in a worker");
        Thread worker = new Thread(() -> {
            throw crash;
        });
        worker.start();
        // Joining waits until the handler has run on the worker thread, so the checks below see
        // its effects.
        worker.join();

        assertEquals(List.of(crash), passedOn);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The reporter's notification is looked up under id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("error_reports", notification.getChannelId());
        Intent chooser = shadowOf(notification.contentIntent).getSavedIntent();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("support@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("boom in a worker"));
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
    }
}
