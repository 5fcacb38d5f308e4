/*
 * Extends the base application so that, once the base setup has run, raceActivityClass holds the
 * RaceActivity class from the base package.
 */
package com.sollenia.android.paperracing;

import com.sollenia.android.paperracing.base.RaceActivity;

public class PaperRacingApp extends com.sollenia.android.paperracing.base.PaperRacingApp {
  @Override
  public void onCreate() {
    super.onCreate();

    raceActivityClass = RaceActivity.class;
  }
}
