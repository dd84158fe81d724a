/*
 * Lets the user edit their profile signature. The field is filled from a copy of the current user
 * and capped at 30 characters, and the save menu item sends the text over the socket and leaves
 * the screen. The options menu is switched on in onCreateView, so onCreateOptionsMenu and
 * onOptionsItemSelected only take effect after that call.
 */
package app.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.manager.UserManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.net.BaseSocket;

import app.util3.KeyboardUtil;
import app.util3.ToastUtil;

public class EditSignFragment extends Fragment {

    private EditText signEditor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_edit_sign, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save) {
            // Whitespace-only input counts as empty and is rejected with a toast. The text sent
            // below is the untrimmed original, encoded with the platform default charset.
            if ("".equals(signEditor.getText().toString().trim())) {
                ToastUtil.showResToast(R.string.sign_empty);
                return true;
            }
            KeyboardUtil.hideKeyboard(getActivity());
            BaseSocket.getInstance().modifySignature(signEditor.getText().toString().getBytes());
            // The screen closes straight after sending, without waiting for any reply.
            getActivity().onBackPressed();
        }
        // Every menu item, save or not, is reported as handled.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        signEditor = view.findViewById(R.id.sign_editor);
        String sign = UserManager.getInstance().copyUser().getSign();
        signEditor.setText(sign);
        // Filters run in array order, so the space filter sees input before the 30-character cap
        // trims it.
        signEditor.setFilters(new InputFilter[]{new SpaceInputFilter(), new InputFilter.LengthFilter(30)});
        signEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        signEditor.setOnEditorActionListener((v, actionId, event) -> isEnterKey(v, actionId, event));
    }

    /**
     * Returning true consumes the editor action only when it comes with an Enter key event.
     * Actions without a key event return false and keep their default handling.
     */
    private static boolean isEnterKey(TextView v, int actionId, KeyEvent event) {
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_profile, menu);
    }

    /**
     * Returning null keeps the source text as typed, and a source equal to a single space is
     * returned as a space.
     */
    class SpaceInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ")) {
                return " ";
            }
            return null;
        }
    }
}
