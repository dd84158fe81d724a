/*
 * Bottom sheet describing an item the user already holds and letting them switch it on or off.
 * newInstance packs the item and the name of the item currently in use into arguments.
 * onViewCreated reads them, fills the views and derives status from the expiry time and the use
 * flag. Taps on the action button go through onClick, which opens the store, asks before replacing
 * the current item, or calls changeMall. A success code flips status, redraws the button and posts
 * a refresh event before calling dismissDialog.
 */
package app.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.binding.ProductDetailBaseBinding;
import app.fragment.BaseDialogFragment;
import app.http.HttpRequest;
import app.manager.UserManager;
import app.util3.AvatarLoader;
import app.util3.DensityUtils;
import app.util3.ResourceUtil;
import app.util3.ToastUtil;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.AnimatioanSvgaPlayBean;
import com.zalveren.miaolive.model.DialogDataBean;
import com.zalveren.miaolive.model.DiscoveryMallBean;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventRefreshHaveMall;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.activity.MallActivity;
import com.zalveren.miaolive.ui.fragment.PublicDF;
import com.zalveren.miaolive.ui.view.HtmlImageGetter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HaveMallDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Item being described; if the arguments lack it, onViewCreated leaves every view, including
     * the button, at its layout defaults.
     */
    private DiscoveryMallBean mall;
    private ProductDetailBaseBinding binding;
    private User user;
    /**
     * Button state, set in onViewCreated and flipped only between 0 and 1 by onChangeSuccess; 2 is
     * given to expired items.
     */
    private int status = 0;
    /**
     * Name of the item currently in use, if any; a non-empty value makes a use tap ask for
     * confirmation before replacing it.
     */
    private String usingName;

    /**
     * Maps status to the action button's text, background and text colour; any value outside 0 to
     * 2 leaves the button as it was.
     */
    private void updateButtonState() {
        if (status == 0) { // 不是自己正在使用，是自己拥有的状态
            //使用
            binding.buyButton.setText(R.string.mall_use_it_state);
            binding.buyButton.setBackgroundResource(R.drawable.theme_content_bg);
            binding.buyButton.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (status == 1) { // 是自己用的
            // 正在使用
            binding.buyButton.setText(R.string.mall_using_state);
            binding.buyButton.setBackgroundResource(R.drawable.shape_mall_item_using_bg);
            binding.buyButton.setTextColor(Color.parseColor("#FF0D0F"));
        } else if (status == 2) { // 不是自己拥有的状态
            //去商城
            binding.buyButton.setText(R.string.go_to_mall);
            binding.buyButton.setBackgroundResource(R.drawable.theme_content_bg);
            binding.buyButton.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * The keys written here must match the ones read back in onViewCreated; usingName may be null
     * or empty when nothing is in use.
     */
    public static HaveMallDialog newInstance(DiscoveryMallBean discoveryMallBean, String usingName) {
        HaveMallDialog dialog = new HaveMallDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("discover_mall_des", discoveryMallBean);
        bundle.putString("discover_mall_useing_name", usingName);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Confirmation shown before replacing the item in use; only the right button goes on to
     * changeMall, and the left one does nothing of its own.
     */
    private void showReplaceDialog() {
        PublicDF dialog = PublicDF.newInstance();
        dialog.setTitleData(new DialogDataBean("", null, 0))
                .setContentData(new DialogDataBean(ResourceUtil.getFormattedString(R.string.replace_mall_using_tip, usingName), null, 0))
                .setLeftData(new DialogDataBean(getString(R.string.cancel), null, 0))
                .setRightData(new DialogDataBean(getString(R.string.ok), "#FF0011", 15))
                .setListener(new PublicDF.DialogButtonListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        changeMall();

                    }
                });
        dialog.showOnce(getParentFragmentManager());
    }

    /**
     * Applies the toggle locally once the server has accepted it: 0 becomes 1, while 1 becomes 0
     * and usingName is cleared because nothing is in use any more. Status 2 cannot reach here,
     * since that branch of onClick opens the store instead. The posted event lets subscribers
     * reload their item lists.
     */
    public void onChangeSuccess(Integer meffct) {
        if (status == 0) { // 先设置了点击以后的值，再更新的按钮状态
            status = 1;
        } else if (status == 1) {
            status = 0;
            usingName = "";
        }
        updateButtonState();
        EventBus.getDefault().post(new EventRefreshHaveMall());
        dismissDialog();
    }

    /**
     * IsUse is derived from the current status: in use (1) sends 0 to stop using, anything else
     * sends 1 to start. For example, a tap on an owned but unused item sends IsUse 1 and, on code
     * 100, status becomes 1.
     */
    public void changeMall() {
        showLoading();
        HttpRequest httpRequest = new HttpRequest("https://api.streaming.example/NewAPI/Props/UserChangeProps");
        httpRequest.putParam("useridx", UserManager.getInstance().getUserId());
        httpRequest.addParam("Type", mall.getMallType());
        httpRequest.addParam("IsUse", status == 1 ? 0 : 1);
        httpRequest.addParam("PropsID", mall.getID());
        RequestHelper.postEncrypted(httpRequest, new ResponseCallback<Integer>() {
            @Override
            public void onResult(int code, Integer data) {
                // Only code 100 counts as success; any other code shows the server message and
                // leaves status unchanged.
                if (code == 100) {
                    onChangeSuccess(data);
                } else {
                    ToastUtil.showToast(getMsg());
                    dismissDialog();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // A transport failure also leaves status unchanged; every outcome of the request
                // reaches dismissDialog.
                dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismissAllowingStateLoss();
        } else if (id == R.id.iv_play) {
            // Takes a fresh user copy so the preview shows the current nickname and levels.
            User user = UserManager.getInstance().copyUser();
            SvgaAnimPlayFragment f = SvgaAnimPlayFragment.newInstance(
                    new AnimatioanSvgaPlayBean(mall.getSvga(), user.getNickname(), user.getLevel(), user.getGradeLevel()));
            f.showOnce(getParentFragmentManager());
        } else if (id == R.id.tv_use) {
            if (status == 0) { // 用来区分界面状态使用，展示的状态和是不是自己使用的状态是不同的
                // isEmpty treats null like an empty string, so a missing usingName switches
                // straight away without the replace prompt.
                if (TextUtils.isEmpty(usingName))
                    changeMall(); // 设置状态
                else showReplaceDialog(); // 有必要的弹窗提示逻辑
            } else if (status == 1) { // 取消使用
                changeMall();
            } else if (status == 2) { // 去商城界面
                Intent intent = new Intent(getActivity(), MallActivity.class);
                startActivity(intent);
                dismiss();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created here; onViewCreated and onDestroy both depend on it.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialogfragment_discovery_have_mall_des, container, false);
        binding.setClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown that onViewCreated starts for unexpired items; it is called for
        // expired items too, where none was started.
        binding.validityTimeView.cancelCountDown();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Anchors the sheet to the bottom at full width and 480 dp tall; applyWindowLayout may
        // return null, and then the rounded background is skipped.
        Window window = applyWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(480));
        if (window != null)
            window.setBackgroundDrawableResource(R.drawable.shape_white_12dp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Default for when the arguments are absent; getString can still yield null, which the
        // isEmpty checks handle.
        usingName = "";
        if (arguments != null) {
            mall = arguments.getParcelable("discover_mall_des");
            usingName = arguments.getString("discover_mall_useing_name");
        }
        user = UserManager.getInstance().copyUser();
        if (mall != null) {
            AvatarLoader.loadAvatar(mall.getBigPhoto(), binding.logoImage);
            binding.nameView.setText(mall.getName());
            // The play icon appears only when the item has an animation to preview.
            binding.actionIcon.setVisibility(TextUtils.isEmpty(mall.getSvga()) ? View.GONE : View.VISIBLE);
            // A positive expiry time means the item is still valid and starts a live countdown in
            // red; zero or less shows the expired label in grey.
            if (mall.getExpireTime() > 0) {
                binding.validityTimeView.startCountDown(mall.getExpireTime());
                binding.validityTimeView.setTextColor(Color.parseColor("#FF0D0F"));
            } else {
                binding.validityTimeView.setText(ResourceUtil.getString(R.string.expired));
                binding.validityTimeView.setTextColor(Color.parseColor("#999999"));
            }
            if (!TextUtils.isEmpty(mall.getContent())) {
                // The HTML description is rendered with its images fetched into the same text
                // view.
                HtmlImageGetter htmlImageGetter = new HtmlImageGetter(getActivity(), binding.desContent);
                binding.desContent.setText(Html.fromHtml(mall.getContent(), htmlImageGetter, null));
            }
            List<String> tagsList = mall.getTagsList();
            // One params object is shared by all tag images, each 32 by 13 dp; for example, three
            // tag URLs add three images to the content layout in list order.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dpToPxInt(32), DensityUtils.dpToPxInt(13));
            if (tagsList != null) {
                for (int i = 0; i < tagsList.size(); i++) {
                    ImageView iv = new ImageView(getContext());
                    iv.setLayoutParams(params);
                    AvatarLoader.loadAvatar(tagsList.get(i), iv);
                    binding.contentLayout.addView(iv);
                }
            }

            // Valid items take the server's use flag as status, while expired ones get 2 so the
            // button leads to the store. For example, an expiry time of 0 gives status 2 and the
            // go-to-mall button.
            if (mall.getExpireTime() > 0) {
                status = mall.getIsUse();
            } else {
                status = 2;
            }
            updateButtonState();
        }
    }


}
