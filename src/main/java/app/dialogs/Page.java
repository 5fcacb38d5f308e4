package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.sollenia.android.paperracing.base.widgets.PageIntent;
import com.sollenia.android.paperracing.base.widgets.PageSwitcher;

/**
 * A screen of the menu, shown by the PageSwitcher. It builds its views once in init, shows what
 * each PageIntent asks for, and gives back the intent that shows it again.
 */
public abstract class Page extends FrameLayout {
    public final PageSwitcher pageSwitcher;

    public Page(Context context, PageSwitcher pageSwitcher) {
        super(context);
        this.pageSwitcher = pageSwitcher;
        // init runs inside this constructor, before a subclass's own field initializers, which run
        // afterwards and would overwrite what init set.
        init();
    }

    public abstract void init();

    public abstract void onPageIntent(PageIntent intent);

    public abstract void refresh();

    public abstract String getAliasForTrackingLegacy();

    public PageSwitcher getPageSwitcher() {
        return pageSwitcher;
    }

    public PageIntent getIntent() {
        // Only the class; subclasses add extras for what they show.
        return new PageIntent(getClass());
    }

    /**
     * The result of an activity this page started through the PageSwitcher.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Reports an event of this page to the PageSwitcher.
     */
    public void reportEvent(String event) {
        pageSwitcher.onPageEvent(this, event);
    }
}
