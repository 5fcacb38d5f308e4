/*
 * Activity that hands its lifecycle and key events to a RaceController, built in onCreate from a
 * RaceView and a RaceCallback over this activity. Each handler calls the superclass first and then
 * the controller. When Flags.AUTO_START is set no controller is built, so every handler falls
 * through to the superclass alone.
 */
package com.sollenia.android.paperracing;

import android.os.Bundle;
import android.view.KeyEvent;

import com.sollenia.android.paperracing.base.BaseActivity;
import com.sollenia.android.paperracing.game.RaceController;
import com.sollenia.android.paperracing.game.RaceView;

public class RaceActivity extends BaseActivity {
  private RaceController raceController;

  // /////////////////////////////////////////////////////////////////////////
  // Life cycle
  //

  @Override
  protected void onInit() {
    super.onInit();

    if (raceController != null) {
      raceController.init();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (!Flags.AUTO_START) {
      raceController = new RaceController(this, new RaceView(this), new RaceCallback(this));
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (raceController != null) {
      raceController.destroy();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A key is offered to the controller first, and returning true keeps the superclass from also
    // handling a key the controller consumed.
    if (raceController != null && raceController.onKeyDown(this, keyCode, event)) {
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();

    if (raceController != null) {
      raceController.pause();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    if (raceController != null) {
      raceController.resume();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();

    if (raceController != null) {
      raceController.start();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();

    if (raceController != null) {
      raceController.stop();
    }
  }

}
