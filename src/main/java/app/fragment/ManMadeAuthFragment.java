/*
 * Collects a real name, an ID card number and a phone number for manual identity verification,
 * validates them, and starts ManMadeAuthFinishActivity with the values as intent extras. The
 * nation field starts as the localized China string and is switched through a context menu on the
 * country row. It decides whether the ID card row is shown and whether the ID card is validated
 * and sent. A HuManAuthSuccessInfo event with a true flag finishes the host activity. Views are
 * looked up on the host activity, not on the inflated view, so they must exist in the activity's
 * hierarchy by onViewCreated.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util3.ClickTimer;
import app.util3.TextFormatter;
import app.util3.ToastUtil;
import app.util3.ValidateUtil;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.HuManAuthSuccessInfo;
import com.zalveren.miaolive.ui.activity.ManMadeAuthFinishActivity;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ManMadeAuthFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout countryLayout;
    private RelativeLayout idcardLayout;
    private TextView countryText;
    private EditText nameEdit;
    private EditText idcardEdit;
    private EditText phoneEdit;
    private Button nextButton;
    /**
     * Holds the localized text of either R.string.china or R.string.abroad. Later checks compare
     * it to getString(R.string.china) with equals.
     */
    private String nation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_man_made_auth, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to China, so the ID card stays required until the user picks abroad.
        nation = getString(R.string.china);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the guarded registration in onViewCreated. The guard stops a recreated
        // view from registering twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // These lookups search the activity, not the view passed in.
        countryLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_country);
        idcardLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_idcard);
        countryText = (TextView) getActivity().findViewById(R.id.tv_country);
        nameEdit = (EditText) getActivity().findViewById(R.id.edit_realName);
        idcardEdit = (EditText) getActivity().findViewById(R.id.edit_idcard);
        phoneEdit = (EditText) getActivity().findViewById(R.id.edit_phone);
        nextButton = (Button) getActivity().findViewById(R.id.nextStep);
        countryLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.action_country, menu);

        // Each item gets a direct click listener that forwards to onContextItemSelected, so the
        // nation updates however the menu reports the choice.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setOnMenuItemClickListener(this::onCountryMenuItemClick);
        }
    }

    private boolean onCountryMenuItemClick(MenuItem item) {
        // Returning true marks the click as consumed.
        onContextItemSelected(item);
        return true;
    }

    @Override
    public void onClick(View view) {
        // Taps that come too soon after the previous one are ignored.
        if (ClickTimer.isThrottledDefault()) return;
        switch (view.getId()) {
            case R.id.rl_country:

                // The row is registered on each tap so that showContextMenu can build the menu
                // through onCreateContextMenu.
                registerForContextMenu(countryLayout);
                countryLayout.showContextMenu();//显示上下文菜单
                break;
            case R.id.nextStep:
                String realName = nameEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                // Spaces are stripped first, so input like "123 4567 8901" becomes "12345678901",
                // which passes the 11-character check.
                phone = phone.replace(" ", "");
                String idcard = idcardEdit.getText().toString();
                // Checks run in a fixed order: name, then ID card (China only), then phone
                // emptiness, length and format. The first failure shows a toast and stops.
                if (TextUtils.isEmpty(realName)) {
                    ToastUtil.showResToast(R.string.input_name2);
                    return;
                }
                if (nation.equals(getString(R.string.china))) {
                    if (TextUtils.isEmpty(idcard)) {
                        ToastUtil.showResToast(R.string.input_idcard);
                        return;
                    }
                    // A false result from the ID check stops submission without a toast here.
                    if (!ValidateUtil.checkIdCard(getActivity(), idcard)) {
                        return;
                    }

                }

                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showResToast(R.string.input_phone);
                    return;
                }
                // The phone must be exactly 11 characters after the spaces are removed.
                if (phone.length() != 11) {
                    ToastUtil.showResToast(R.string.phone_error);
                    return;
                }
                if (!TextFormatter.isPhoneNumber(phone)) {
                    ToastUtil.showResToast(R.string.phone_format_error);
                    return;
                }

                Intent intent = new Intent(getActivity(), ManMadeAuthFinishActivity.class);
                // With abroad selected, an empty ID is sent even if the hidden field still holds
                // text.
                boolean isChina = nation.equals(getString(R.string.china));
                intent.putExtra("nation", nation);
                intent.putExtra("realName", realName);
                intent.putExtra("phoneNum", phone);
                intent.putExtra("idCardNum", isChina ? idcard : "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // China shows the ID card row and abroad hides it. The label and nation change together,
        // so what is shown matches what is validated.
        switch (item.getItemId()) {
            case R.id.china:
                idcardLayout.setVisibility(View.VISIBLE);
                countryText.setText(R.string.china);
                nation = getString(R.string.china);
                break;
            case R.id.abroad:
                idcardLayout.setVisibility(View.GONE);
                countryText.setText(R.string.abroad);
                nation = getString(R.string.abroad);
                break;
            default:
                break;
        }


        return super.onContextItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HuManAuthSuccessInfo event) {
        // Only a true flag closes the activity; a false one is ignored.
        if (event.isFlag()) getActivity().finish();
    }
}
