package app.util3;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Enables a button while both inputs hold text (a null second input counts as filled) and tells
 * the subclass each time the input becomes or stays ready.
 */
public abstract class DualInputWatcher implements TextWatcher {

    private final EditText first;
    private final EditText second;
    private final View button;

    public DualInputWatcher(EditText first, EditText second, View button) {
        this.first = first;
        this.second = second;
        this.button = button;
    }

    public abstract void onInputReady();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean ready = !TextUtils.isEmpty(first.getText())
                && (second == null || !TextUtils.isEmpty(second.getText()));
        if (button != null) {
            button.setEnabled(ready);
        }
        if (ready) {
            onInputReady();
        }
    }
}
