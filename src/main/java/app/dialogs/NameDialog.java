package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.ads.core.LayoutIds;
import app.ads.core.ResourceIds;
import app.ads.core.ViewIds;

/**
 * Asks the name a record is submitted under. A name of fewer than 3 characters is refused and the
 * dialog stays open.
 */
public class NameDialog extends ThemedDialog implements View.OnClickListener {
    public interface NameListener {
        void onNameSelected(String name);
    }

    public final NameListener listener;
    public final EditText editText;

    public NameDialog(Context context, NameListener listener) {
        super(context);
        this.listener = listener;
        setTitle(ResourceIds.enter_your_name);
        setCustomView(LayoutIds.name_dialog);
        editText = (EditText) findViewById(ViewIds.editText);
        // Its own submit button, since the dialog's buttons always dismiss it.
        findViewById(ViewIds.button).setOnClickListener(this);
        setButton(BUTTON_NEGATIVE, ResourceIds.cancel, null);
    }

    @Override
    public void onClick(View view) {
        // Surrounding spaces are cut before counting, so " ab " has 2 characters and is refused.
        String name = editText.getText().toString().trim();
        if (name.length() < 3) {
            Toast.makeText(getContext(), ResourceIds.at_least_3_characters, Toast.LENGTH_SHORT).show();
            return;
        }
        // The listener gets the trimmed name before the dialog closes.
        listener.onNameSelected(name);
        // Dismissed only once a name is accepted; a short name leaves it open for another try.
        dismiss();
    }
}
