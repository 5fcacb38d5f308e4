/*
 * Shows a run of tutorial pages in one dialog, one page at a time, behind a Next/Close button.
 * pageIndex is the next page to show: showPage fills the views from that page and then increments
 * it. Moving on plays the page-out animation first; its end calls showPage, which then plays the
 * page-in animation. The first page appears without either animation.
 */
package app.tutorial;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;
import app.dialogs.ThemedDialog;

import java.util.List;

public class TutorialDialog extends ThemedDialog
{

    public List<TutorialPageItem> items;
    public int pageIndex;

    public ViewGroup contentLayout;
    public ImageView imageView;
    public TextView textView;
    public Button button;

    public Animation pageInAnimation;
    public Animation pageOutAnimation;

    public float density;


    public final void animateToPage()
    {
        if (pageIndex > 0) {
            contentLayout.startAnimation(pageOutAnimation);
        } else {
            showPage();
        }
    }

    public void onPageOutEnd() {
        showPage();
    }

    public final void showPage()
    {
        TutorialPageItem item = items.get(pageIndex);

        if (item.imageRes != 0) {
            imageView.setImageResource(item.imageRes);
            imageView.setVisibility(View.VISIBLE);
            // Widths are given in dp and scaled by density, so 220 dp at density 2 is 440 px; the
            // text gets 310 dp when no image shares the row.
            textView.getLayoutParams().width = Math.round(220 * density);
        } else {
            imageView.setVisibility(View.GONE);
            textView.getLayoutParams().width = Math.round(310 * density);
        }
        if (item.textRes != 0) {
            textView.setText(item.textRes);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }


        pageIndex++;

        // pageIndex is already incremented here, so with 3 pages the button reads Next after pages
        // 1 and 2 and Close after page 3.
        button.setText(pageIndex < items.size() ? R.string.next__ : R.string.close);

        // Only pages after the first animate in.
        if (pageIndex > 1) {
            contentLayout.startAnimation(pageInAnimation);
        }
    }

    /**
     * Uses the same logic as animateToPage and is called from the Next button.
     */
    public void goNext() {
        if (pageIndex > 0) {
            contentLayout.startAnimation(pageOutAnimation);
        } else {
            showPage();
        }
    }

    public TutorialDialog(Context context, List<TutorialPageItem> items)
    {
        super(context);
        getWindow().getAttributes().windowAnimations = R.style.TutorialDialogAnimation;
        density = getContext().getResources().getDisplayMetrics().density;

        this.items = items;
        this.pageIndex = 0;

        setTitle(R.string.tutorial);
        setCustomView(R.layout.tutorial_dialog);

        contentLayout = findViewById(R.id.contentlayout);
        imageView = findViewById(R.id.imageView);
        textView = findViewById(R.id.textView);
        button = findViewById(R.id.button);
        findViewById(R.id.button).setOnClickListener(new TutorialNextListener(this));

        pageInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_page_in);
        pageOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_page_out);
        pageOutAnimation.setAnimationListener(new TutorialAnimationListener(this));
        // items must not be empty, because the first page is read here; the controller always
        // passes at least one page.
        animateToPage();
    }
}
