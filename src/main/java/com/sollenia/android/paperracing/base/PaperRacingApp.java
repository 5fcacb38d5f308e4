/*
 * Sets up the app's shared services once at process start and holds what every screen reaches
 * through the application context: the track repository and the class used to launch races.
 * onCreate initialises strings, install info, the tracker and the error reporter before building
 * the repository over its database helper. The static helpers cast any Context's application
 * context to this class, so they throw ClassCastException if the running application is another
 * class. Notification channels are built only on first request.
 */
package com.sollenia.android.paperracing.base;

import android.app.Application;
import android.content.Context;

import app.util.Strings;
import app.ads.core.ErrorReporter;
import app.analytics.GoogleTracker;
import app.analytics.InstallInfo;
import app.analytics.InstallInfoStorageProps;
import app.analytics.NotificationChannels;
import app.menu.catalog.TrackDatabaseHelper;
import app.menu.catalog.TrackRepository;

public class PaperRacingApp extends Application {

	public TrackRepository trackLoader;
	public Class<? extends RaceActivity> raceActivityClass;

	public static PaperRacingApp getApp(Context context) {
        return (PaperRacingApp) context.getApplicationContext();
    }

    public static TrackRepository getTrackLoaderFrom(Context context) {
    	return getApp(context).getTrackLoader();
    }
    
	@Override
	public void onCreate() {
		super.onCreate();

        Strings.init(this);
        InstallInfo.init(this, new InstallInfoStorageProps(this, "installation"));
        GoogleTracker.initialize(this);
        ErrorReporter.install(this);
        
		raceActivityClass = RaceActivity.class; 
		
		trackLoader = new TrackRepository(this, new TrackDatabaseHelper(this));
	}

	public TrackRepository getTrackLoader() {
		return trackLoader;
	}
	
	public Class<? extends RaceActivity> getRaceActivityClass() {
		return raceActivityClass;
	}
	
	///////////
	// Notification channels

    public volatile NotificationChannels notificationChannels;

    /**
     * Double-checked locking: the volatile field makes a finished object visible to other threads,
     * and the lock ensures two threads calling at once still build only one instance.
     */
    public NotificationChannels getNotificationChannels() {
        if (notificationChannels == null) {
            synchronized (this) {
                if (notificationChannels == null)
                    notificationChannels = new NotificationChannels(this);
            }
        }
        return notificationChannels;
    }
    
}
