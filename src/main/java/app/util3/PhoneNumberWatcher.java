package app.util3;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Enables the next button while the phone input holds digits (spaces ignored) and tells the
 * subclass each time the input is valid.
 */
public abstract class PhoneNumberWatcher implements TextWatcher {

    private final EditText input;
    private final View button;

    public PhoneNumberWatcher(EditText input, View button) {
        this.input = input;
        this.button = button;
    }

    public abstract void onInputValid();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = input.getText().toString().replace(" ", "");
        boolean valid = TextFormatter.isAllDigits(digits);
        if (button != null) {
            button.setEnabled(valid);
        }
        if (valid) {
            onInputValid();
        }
    }
}
