package com.sollenia.android.paperracing;

import com.sollenia.android.paperracing.base.BaseApplication;

/**
 * Application subclass that points the base application at RaceActivity as the main activity.
 */
public class PaperRacingApp extends BaseApplication {
  @Override
  public void onCreate() {
    super.onCreate();

    mainActivityClass = RaceActivity.class;
  }
}
