/*
 * Custom-styled dialog that mirrors the three-button model of Android's AlertDialog on its own
 * layout. Callers set the title, message, custom view and buttons before it is shown; setButton
 * wraps each listener in a Message for the internal handler, and onCreate copies the stored texts
 * into the inflated views, hides empty parts and centers a lone button. A click goes through
 * DialogButtonClickListener, which sends a copy of that button's message and then a dismiss
 * message, and DialogHandler calls the listener with the dialog and the button constant before
 * dismissing.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.ads.core.LayoutIds;
import com.sollenia.android.paperracing.R;
import app.ads.core.ViewIds;
import app.ui.ViewStyler;

public class ThemedDialog extends Dialog {
    /**
     * One listener serves all three buttons and tells them apart by view identity.
     */
    public View.OnClickListener buttonListener;
    public int customViewId;
    public Button negativeButton;
    public CharSequence negativeText;
    /**
     * Null when the button was set without a listener; that button then only dismisses.
     */
    public Message negativeMessage;
    public Button neutralButton;
    public CharSequence neutralText;
    public Message neutralMessage;
    public Button positiveButton;
    public CharSequence positiveText;
    public Message positiveMessage;
    /**
     * Captured in the constructor and used for all button and spacer lookups.
     */
    public Window dialogWindow;
    /**
     * Created with the default Handler constructor, so it runs on the looper of the thread that
     * builds the dialog.
     */
    public Handler messageHandler;
    /**
     * Read only in onCreate, so a message set after the first show does not reach the screen.
     */
    public CharSequence message;
    public TextView titleView;
    public CharSequence title;

    public ThemedDialog(Context context) {
        super(context, R.style.AppTheme_Dialog);
        this.buttonListener = new DialogButtonClickListener(this);
        this.messageHandler = new DialogHandler(this);
        this.dialogWindow = getWindow();
        // The layout is set here rather than in onCreate so setCustomView can find the custom
        // panel before the dialog is shown.
        setContentView(LayoutIds.themed_dialog);
    }

    public void setMessage(int resId) {
        this.message = getContext().getText(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int visibleButtons;
        super.onCreate(savedInstanceState);
        // titleView stays null until here, so an earlier setTitle is only stored and applied now.
        this.titleView = (TextView) findViewById(ViewIds.titleTextView);
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(this.title);
            this.titleView.setVisibility(View.VISIBLE);
        } else {
            this.titleView.setVisibility(View.GONE);
        }
        TextView messageView = (TextView) findViewById(ViewIds.messageTextView);
        if (!TextUtils.isEmpty(this.message)) {
            messageView.setText(this.message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
        FrameLayout customPanel = (FrameLayout) findViewById(ViewIds.customViewParent);
        // The panel is shown only after setCustomView stored a non-zero layout id.
        if (this.customViewId != 0) {
            customPanel.setVisibility(View.VISIBLE);
        } else {
            customPanel.setVisibility(View.GONE);
        }
        // button1, button2 and button3 hold the positive, negative and neutral slots; each one is
        // wired to the shared listener even when it is hidden.
        this.positiveButton = (Button) this.dialogWindow.findViewById(ViewIds.button1);
        this.positiveButton.setOnClickListener(this.buttonListener);
        if (TextUtils.isEmpty(this.positiveText)) {
            this.positiveButton.setVisibility(View.GONE);
            // visibleButtons is a bit mask: 1 positive, 2 negative, 4 neutral.
            visibleButtons = 0;
        } else {
            this.positiveButton.setText(this.positiveText);
            this.positiveButton.setVisibility(View.VISIBLE);
            visibleButtons = 1;
        }
        this.negativeButton = (Button) this.dialogWindow.findViewById(ViewIds.button2);
        this.negativeButton.setOnClickListener(this.buttonListener);
        if (TextUtils.isEmpty(this.negativeText)) {
            this.negativeButton.setVisibility(View.GONE);
        } else {
            this.negativeButton.setText(this.negativeText);
            this.negativeButton.setVisibility(View.VISIBLE);
            visibleButtons |= 2;
        }
        this.neutralButton = (Button) this.dialogWindow.findViewById(ViewIds.button3);
        this.neutralButton.setOnClickListener(this.buttonListener);
        if (TextUtils.isEmpty(this.neutralText)) {
            this.neutralButton.setVisibility(View.GONE);
        } else {
            this.neutralButton.setText(this.neutralText);
            this.neutralButton.setVisibility(View.VISIBLE);
            visibleButtons |= 4;
        }
        // Only a single visible button is centered.
        if (visibleButtons == 1) {
            styleButton(this.positiveButton);
        } else if (visibleButtons == 2) {
            styleButton(this.negativeButton);
        } else if (visibleButtons == 4) {
            styleButton(this.neutralButton);
        }
        ViewStyler.apply(getWindow().getDecorView());
    }

    /**
     * These accessors return null until onCreate has looked the buttons up.
     */
    public static Button getPositiveButton(ThemedDialog dialog) {
        return dialog.positiveButton;
    }

    public static Message getPositiveMessage(ThemedDialog dialog) {
        return dialog.positiveMessage;
    }

    public static Button getNegativeButton(ThemedDialog dialog) {
        return dialog.negativeButton;
    }

    public static Message getNegativeMessage(ThemedDialog dialog) {
        return dialog.negativeMessage;
    }

    public static Button getNeutralButton(ThemedDialog dialog) {
        return dialog.neutralButton;
    }

    public static Message getNeutralMessage(ThemedDialog dialog) {
        return dialog.neutralMessage;
    }

    public static Handler getMessageHandler(ThemedDialog dialog) {
        return dialog.messageHandler;
    }

    /**
     * Inflates at once into the custom panel; inflate with a root attaches the result, so a second
     * call adds a second layout beside the first.
     */
    public void setCustomView(int layoutResId) {
        this.customViewId = layoutResId;
        FrameLayout customPanel = (FrameLayout) findViewById(ViewIds.customViewParent);
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                this.customViewId, customPanel);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Stored for onCreate; once the view exists only its text is updated, and its visibility
        // is left unchanged.
        this.title = title;
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    public void setButton(int whichButton, int textId,
                          DialogInterface.OnClickListener listener) {
        // The string resource is resolved at once through the dialog's context.
        setButton(whichButton, getContext().getString(textId), listener);
    }

    public void setButton(int whichButton, CharSequence text,
                          DialogInterface.OnClickListener listener) {
        Message msg = null;
        if (listener != null) {
            // The message carries the button constant as what and the listener as obj, aimed at
            // messageHandler.
            msg = this.messageHandler.obtainMessage(whichButton, listener);
        }
        // Any other button value throws.
        switch (whichButton) {
            case DialogInterface.BUTTON_NEUTRAL:
                this.neutralText = text;
                this.neutralMessage = msg;
                return;
            case DialogInterface.BUTTON_NEGATIVE:
                this.negativeText = text;
                this.negativeMessage = msg;
                return;
            case DialogInterface.BUTTON_POSITIVE:
                this.positiveText = text;
                this.positiveMessage = msg;
                return;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    // centers a lone button between the spacers
    public final void styleButton(Button button) {
        // The button must sit in a LinearLayout, or this cast throws.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        // With both spacers shown the button sits in the middle.
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 0.5f;
        button.setLayoutParams(params);
        this.dialogWindow.findViewById(ViewIds.leftSpacer)
                .setVisibility(View.VISIBLE);
        this.dialogWindow.findViewById(ViewIds.rightSpacer)
                .setVisibility(View.VISIBLE);
    }

    public void setWidth(int dps) {
        // Converts dp to pixels, e.g. 300 dp at density 2.0 gives a minimum width of 600 px.
        this.dialogWindow.getDecorView().setMinimumWidth(
                Math.round(getContext().getResources().getDisplayMetrics().density * dps));
    }

    /**
     * Executes button and dismiss messages on the handler's looper; the dialog is held only
     * weakly, so a listener can receive null once the dialog is collected.
     */
    private static final class DialogHandler extends Handler {
        public WeakReference<DialogInterface> dialogRef = null;

        public DialogHandler(DialogInterface dialog) {
            this.dialogRef = new WeakReference(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // The button constants are -1, -2 and -3, so they cannot clash with the dismiss code
            // 1.
            switch (msg.what) {
                case DialogInterface.BUTTON_NEUTRAL:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_POSITIVE:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(
                            this.dialogRef.get(), msg.what);
                    return;
                // The dismiss target is taken from msg.obj, not from the weak reference.
                case 1:
                    ((DialogInterface) msg.obj).dismiss();
                    return;
                default:
                    return;
            }
        }
    }
}
