package com.sollenia.android.paperracing;

import app.ads.RemoveAdsActivity;

/**
 * Launcher-facing menu screen; all behaviour comes from RemoveAdsActivity.
 */
public class MenuActivity extends RemoveAdsActivity {
}
