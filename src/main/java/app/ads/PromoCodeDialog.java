/*
 * Collects a promo code, posts it with the device id to the promocode endpoint, and reacts to the
 * outcome. submit validates the input, locks the button and field, builds the ApiClient on first
 * use from the config_api_url_leaderboard string resource, and hands the request to a
 * PromoCodeCallback holding this dialog and the code. The static onAccepted, notifyDeclined and
 * notifyError methods are the entry points for results. A decline or an error re-enables the
 * controls with a retry label. Acceptance stores the signature, closes the opening remove-ads
 * dialog through the result handler chain, and then dismisses this dialog.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.analytics.EventLogger;
import app.analytics.GoogleTracker;
import app.analytics.PrefsWrapper;
import app.analytics.SettingsStore;
import app.leaderboard.api.ApiClient;
import app.util.AppUtils;

import com.sollenia.android.paperracing.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoCodeDialog extends app.dialogs.ThemedDialog {

    /**
     * onAccepted treats a non-null listener as a PromoCodeResultHandler, so only that type may be
     * passed in here.
     */
    public PromoCodeListener listener;
    /**
     * Created on the first submit that gets past validation and reused for every retry from the
     * same dialog.
     */
    public ApiClient api;
    public EventLogger analytics;
    public EditText codeInput;
    public Button submitButton;

    public PromoCodeDialog(Context context, PromoCodeListener listener) {
        super(context);

        this.listener = listener;
        analytics = new EventLogger(getContext());

        // The layout must be set before the findViewById calls below, or the lookups find no
        // views.
        setCustomView(R.layout.promo_code_dialog);

        codeInput = (EditText) findViewById(R.id.editText);
        // Labels the keyboard's done action with the submit text; the editor action itself goes to
        // a PromoCodeEditorListener holding this dialog.
        codeInput.setImeActionLabel(context.getString(R.string.submit), EditorInfo.IME_ACTION_DONE);
        codeInput.setOnEditorActionListener(new PromoCodeEditorListener(this));
        submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new DialogButtonListener(this));

        // The "show" event is logged with no label when the dialog is built, before show() is ever
        // called.
        logEvent("show", null);
    }

    public static void submit(PromoCodeDialog dialog) {
        // An empty field shows the hint text as an inline error and returns without logging,
        // disabling anything or sending.
        if (dialog.codeInput.getText().toString() == null || dialog.codeInput.getText().toString().length() < 1) {
            dialog.codeInput.setError(dialog.getContext().getString(R.string.promo_code_dlg_hint));
            return;
        }

        dialog.codeInput.setError(null);
        dialog.logEvent("submit", null);

        // Button and field stay disabled until onDeclined or onError re-enable them, which blocks
        // a second submit while the request is in flight.
        dialog.submitButton.setText(R.string.loading);
        dialog.submitButton.setEnabled(false);
        dialog.codeInput.setEnabled(false);

        if (dialog.api == null) {
            Context context = dialog.getContext();
            if (context == null) {
                throw new NullPointerException("Context cannot be null");
            }
            // The base URL is looked up by resource name at run time; a missing resource gives
            // identifier 0.
            int identifier = context.getResources()
                    .getIdentifier("config_api_url_leaderboard", "string", context.getPackageName());
            String baseUrl = identifier != 0 ? context.getString(identifier) : null;
            dialog.api = new ApiClient(baseUrl + "/promocode");
        }

        // Read after the field was disabled, so the submitted code can no longer be edited before
        // the request body is built.
        final String code = dialog.codeInput.getText().toString();
        final JSONObject json = new JSONObject();
        try {
            json.put("deviceId", AppUtils.getDeviceId());
            json.put("promoCode", code);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // The callback gets both this dialog and the submitted code, so the outcome can be routed
        // back here.
        dialog.api.post("", json, new PromoCodeCallback(dialog, code));
    }

    /**
     * Order matters: the signature is saved under "rapcs" before the listeners run, so the opener's
     * purchase callback sees it already stored.
     */
    public static void onAccepted(PromoCodeDialog dialog, String signature, String promoGuid) {
        // Acceptance is recorded twice: once as a tracker event and once through the EventLogger,
        // both labelled with the promo GUID.
        dialog.logEvent("accepted", promoGuid);
        dialog.analytics.logPromoCodeDialog("accepted", promoGuid, null);

        Toast.makeText(dialog.getContext(), R.string.promo_code_dlg_accepted, Toast.LENGTH_SHORT).show();

        Context context = dialog.getContext();
        SharedPreferences.Editor editor = new SettingsStore(context).edit();
        editor.putString("rapcs", signature);
        PrefsWrapper.apply(editor);

        PromoCodeListener listener = dialog.listener;
        if (listener != null) {
            // The handler leads back through its PromoCodeClickListener to the RemoveAdsDialog
            // that opened this one. That dialog's listener, if set, is told first as a
            // DialogDismissCallback, and then the remove-ads dialog is dismissed.
            PromoCodeResultHandler handler = (PromoCodeResultHandler) listener;
            if (RemoveAdsDialog.getListener(handler.clickListener.dialog) != null) {
                ((DialogDismissCallback) RemoveAdsDialog.getListener(handler.clickListener.dialog)).onDismiss();
            }
            handler.clickListener.dialog.dismiss();
        }

        // This dialog closes last, after the remove-ads dialog behind it.
        dialog.dismiss();
    }

    /**
     * Keeps the dialog open for another try. The response code appears in the toast and in the
     * tracker action; for example, code 404 gives the action "declined [404]".
     */
    public final void onDeclined(int responseCode, String promoGuid) {
        logEvent("declined [" + responseCode + "]", promoGuid);
        analytics.logPromoCodeDialog("declined", promoGuid, "response code: " + responseCode);

        Toast.makeText(getContext(), getContext().getString(R.string.promo_code_dlg_declined, responseCode), Toast.LENGTH_SHORT).show();

        submitButton.setText(R.string.retry);
        submitButton.setEnabled(true);
        codeInput.setEnabled(true);
    }

    /**
     * Same recovery as onDeclined, but the tracker label is the exception message instead of the
     * promo GUID, and a generic network error toast is shown.
     */
    public final void onError(Exception ex, String promoGuid) {
        logEvent("error", ex.getMessage());
        analytics.logPromoCodeDialog("error", promoGuid, ex.getMessage());

        Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();

        submitButton.setText(R.string.retry);
        submitButton.setEnabled(true);
        codeInput.setEnabled(true);
    }

    /**
     * Sends one tracker event under category "Promo code" with the given action and label and no
     * value.
     */
    public final void logEvent(String action, String label) {
        GoogleTracker tracker = GoogleTracker.getInstance();
        GoogleTracker.HitBuilder event = tracker.createEvent("Promo code", action, label, null);
        GoogleTracker.dispatchHit(tracker, event);
    }

    /**
     * Static entry points that forward to the instance handlers onDeclined and onError.
     */
    public static void notifyDeclined(PromoCodeDialog dialog, int responseCode, String promoGuid) {
        dialog.onDeclined(responseCode, promoGuid);
    }

    public static void notifyError(PromoCodeDialog dialog, Exception ex, String promoGuid) {
        dialog.onError(ex, promoGuid);
    }

    /**
     * Marker interface with no methods; in this code it only carries a PromoCodeResultHandler.
     */
    public static interface PromoCodeListener {}
}
