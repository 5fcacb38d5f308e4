/*
 * Main menu page: init inflates the layout and wires the start-race and info buttons, and
 * onPageIntent shows or hides the more-apps button depending on whether the page switcher supplies
 * a click listener for it. refresh logs a "screen_start" event each time it is called. The static
 * helpers let HintAnimationRunnable and AboutDialogDismissListener reach the more-apps view and
 * the page's event reporting. init must run before onPageIntent, because moreAppsView is only
 * assigned in init.
 */
package app.menu.pages;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import app.analytics.AnalyticsLogger;
import app.ads.core.LayoutIds;
import app.ads.core.ViewIds;
import app.dialogs.Page;
import com.sollenia.android.paperracing.base.widgets.PageIntent;
import app.ui.ViewStyler;

import com.sollenia.android.paperracing.base.widgets.PageSwitcher;

public class MainMenuPage extends Page {
  public View moreAppsView;

  public MainMenuPage(Context context, PageSwitcher pageSwitcher) {
    super(context, pageSwitcher);
  }

  public static View getMoreAppsView(MainMenuPage page) {
    return page.moreAppsView;
  }

  public static void trackEvent(MainMenuPage page, String event) {
    page.reportEvent(event);
  }

  @Override
  public void init() {
    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(LayoutIds.main_menu_page, this);

    this.findViewById(ViewIds.startRaceButton).setOnClickListener(new StartRaceClickListener(this));

    moreAppsView = this.findViewById(ViewIds.moreAppsButton);

    this.findViewById(ViewIds.infoButton).setOnClickListener(new InfoClickListener(this));

    ViewStyler.apply(this);
  }

  @Override
  public void onPageIntent(PageIntent intent) {
    View.OnClickListener moreAppsListener = getPageSwitcher().getMoreAppsClickListener();
    if (moreAppsListener != null) {
      moreAppsView.setVisibility(View.VISIBLE);
      moreAppsView.setOnClickListener(moreAppsListener);
      // The hint animation runs only when the menu is returned to and the more-apps button is
      // visible; it is posted 800 ms later on the calling thread's looper.
      if (intent.isReturn) {
        new Handler().postDelayed(new HintAnimationRunnable(this),
          800L);
      }
    } else {
      moreAppsView.setVisibility(View.GONE);
    }
  }

  @Override
  public void refresh() {
    AnalyticsLogger eventLogger = getPageSwitcher().getTracker().logger;
    AnalyticsLogger.Event event = eventLogger.newEvent("screen_start");
    eventLogger.log(event);
  }

  @Override
  public String getAliasForTrackingLegacy() {
    return "home";
  }
}
