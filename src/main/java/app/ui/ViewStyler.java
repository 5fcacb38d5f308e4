package app.ui;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives every TextView of a view tree the app's typeface, the system "casual" family, keeping its
 * bold or italic style.
 */
public class ViewStyler {
    /**
     * Created once and shared by every styled view.
     */
    public static final Typeface TYPEFACE = Typeface.create("casual", Typeface.NORMAL);

    public static void apply(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // A view with no typeface yet gets NORMAL; otherwise its bold or italic style is kept
            // on the new family.
            textView.setTypeface(TYPEFACE, textView.getTypeface() == null ? Typeface.NORMAL : textView.getTypeface().getStyle());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recurses through groups, so only views already in the tree are styled.
                apply(group.getChildAt(i));
            }
        }
    }
}
