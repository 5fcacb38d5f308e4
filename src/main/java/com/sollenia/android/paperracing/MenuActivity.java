package com.sollenia.android.paperracing;

import app.game.racing.common.BaseMenuActivity;

/**
 * Launcher-facing menu screen; all behaviour comes from BaseMenuActivity.
 */
public class MenuActivity extends BaseMenuActivity {
}
