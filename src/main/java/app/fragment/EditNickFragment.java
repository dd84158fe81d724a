/*
 * Lets the user edit their nickname: the editor is prefilled from a copy of the current user and
 * capped at 15 characters, and the save menu item validates the text, sends it over BaseSocket and
 * goes back. Blank names and names containing the override characters are rejected with a toast
 * and the screen stays open.
 */
package app.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.manager.UserManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.net.BaseSocket;

import app.util3.TextFormatter;
import app.util3.KeyboardUtil;
import app.util3.ToastUtil;

public class EditNickFragment extends Fragment {
    private EditText nickEditor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this onCreateOptionsMenu is not called and the save item does not appear.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_edit_nick, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        nickEditor = (EditText) view.findViewById(R.id.nick_editor);
        nickEditor.setText(UserManager.getInstance().copyUser().getNickname());
        nickEditor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            String text = nickEditor.getText().toString();

            // Whitespace-only input counts as empty.
            if("".equals(nickEditor.getText().toString().trim())){
                ToastUtil.showResToast(R.string.nick_empty);
                return true;
            }

            char[] textArr = text.toCharArray();

            // U+202E / U+202D: right-to-left / left-to-right override characters
            boolean haveSpecialChar = false;
            for (char ch : textArr) {
                // One occurrence anywhere in the text is enough to reject the name.
                if (ch == 8238 || ch == 8237) {
                    haveSpecialChar = true;
                }
            }

            if (haveSpecialChar) {
                ToastUtil.showResToast(R.string.nick_invalid);
                return true;
            }
            KeyboardUtil.hideKeyboard(getActivity());
            // The name is trimmed by TextFormatter and turned into bytes with the platform default
            // charset before it is sent.
            BaseSocket.getInstance().modifyNickName(TextFormatter.trimWhitespace(nickEditor.getText().toString()).getBytes());
            getActivity().onBackPressed();
        }
        // Returns true for every menu item, including ones other than save.
        return true;
    }
}
