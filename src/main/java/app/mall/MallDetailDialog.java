/*
 * Bottom sheet for buying a store item. newInstance passes the item through arguments, and
 * onViewCreated fills price, validity, rich description, tags and VIP notes from it and the user's
 * balance, then picks a recharge or buy label. A tap on the main button runs ordered checks in
 * onClick, and when they pass, buy dispatches on item type to one of three purchase requests. Each
 * request funnels into onBuySuccess or onBuyFailed. Balance events from EventBus refresh the price
 * and label while the sheet is registered, between onCreateView and onDestroy.
 */
package app.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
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

import app.binding.PanelBaseBinding;
import app.fragment.BaseDialogFragment;
import app.http.HttpRequest;
import app.listener.SelectListener;
import app.manager.UserManager;
import androidx.core.content.ContextCompat;
import app.util3.AvatarLoader;
import app.util3.DensityUtils;
import app.util3.LevelIconRes;
import app.util3.ResourceUtil;
import app.util3.RichTextLoader;
import app.util3.TextFormatter;
import app.util3.ToastUtil;

import com.bumptech.glide.Glide;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.googleRecharge.GoogleRechargeActivity;
import com.zalveren.miaolive.model.AnimatioanSvgaPlayBean;
import com.zalveren.miaolive.model.DiscoveryMallBean;
import com.zalveren.miaolive.model.EventCoinRefresh;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.view.CenteredImageSpan;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallDetailDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Read from the arguments in onViewCreated; its type 0, 1 or 2 selects the request that buy
     * sends.
     */
    private DiscoveryMallBean mall;
    private PanelBaseBinding binding;
    /**
     * Snapshot of the user taken in onViewCreated; the VIP level check in onClick uses it, while
     * the cash checks take fresh copies.
     */
    private User user;

    public static MallDetailDialog newInstance(DiscoveryMallBean discoveryMallBean) {
        MallDetailDialog dialog = new MallDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("discover_mall_des", discoveryMallBean);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * All three purchase methods share one callback shape: code 100 passes the returned Integer to
     * onBuySuccess, another code shows the server message and calls dismissDialog, and a transport
     * failure goes to onBuyFailed. Loading is shown beforehand, in buy.
     */
    public void buyProfileFrame(int mallId) {
        HttpRequest httpRequest = new HttpRequest("https://api.streaming.example/NewAPI/Props/BuyProfileFrame");
        httpRequest.putParam("useridx", UserManager.getInstance().getUserId());
        httpRequest.addParam("ProfileFrameID", mallId);
        RequestHelper.postEncrypted(httpRequest, new ResponseCallback<Integer>() {
            @Override
            public void onResult(int code, Integer balance) {
                if (code == 100) {
                    onBuySuccess(balance);
                } else {
                    ToastUtil.showToast(getMsg());
                    dismissDialog();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                onBuyFailed(message);
            }
        });
    }

    /**
     * Same flow as buyProfileFrame, with the id sent as the limited VIP id.
     */
    public void buyLimitVip(int mallId) {
        HttpRequest httpRequest = new HttpRequest("https://api.streaming.example/NewAPI/Props/BuyLimitVIP");
        httpRequest.putParam("useridx", UserManager.getInstance().getUserId());
        httpRequest.addParam("LimitVIPID", mallId);
        RequestHelper.postEncrypted(httpRequest, new ResponseCallback<Integer>() {
            @Override
            public void onResult(int code, Integer balance) {
                if (code == 100) {
                    onBuySuccess(balance);
                } else {
                    ToastUtil.showToast(getMsg());
                    dismissDialog();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                onBuyFailed(message);
            }
        });
    }

    /**
     * Same flow as buyProfileFrame, with the id sent as the mount or animation id.
     */
    public void buyMountOrAnimation(int mallId) {
        HttpRequest httpRequest = new HttpRequest("https://api.streaming.example/NewAPI/Props/BuyMountOrAnimation");
        httpRequest.putParam("useridx", UserManager.getInstance().getUserId());
        httpRequest.addParam("MountOrAnimationID", mallId);
        RequestHelper.postEncrypted(httpRequest, new ResponseCallback<Integer>() {
            @Override
            public void onResult(int code, Integer balance) {
                if (code == 100) {
                    onBuySuccess(balance);
                } else {
                    ToastUtil.showToast(getMsg());
                    dismissDialog();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                onBuyFailed(message);
            }
        });
    }

    // 同步加载图片为 Drawable，失败时返回 null
    public Drawable loadDrawable(String url, Context context) {
        try {
            // get() blocks the calling thread until the load ends; execution and interrupt errors
            // are printed and turn into the null result.
            return (Drawable) Glide.with(context).load(url).submit().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    //    网络请求返回成功码时调用这个方法
    public void onBuySuccess(Integer ret) { // 购买成功
        // Only 1 opens the success dialog; any other value closes this sheet without it. The
        // dismiss listener added to the success dialog calls dismissAllowingStateLoss on this
        // sheet when it closes.
        if (ret == 1) { // 成功显示，购买成功
            BaseDialogFragment buyFragment = MallSuccessDialog.newInstance(mall);
            buyFragment.addDismissListener(this::onDismissRequested);
            buyFragment.showOnce(getParentFragmentManager());
        }
        // onBuyDone is an empty hook that runs before dismissDialog and this sheet's own
        // dismissal.
        onBuyDone();
        dismissDialog();
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismissAllowingStateLoss();
        } else if (id == R.id.iv_play) {
            if (mall != null) {
                User user = UserManager.getInstance().copyUser();
                SvgaAnimPlayFragment f = SvgaAnimPlayFragment.newInstance(
                        new AnimatioanSvgaPlayBean(mall.getSvga(), user.getNickname(), user.getLevel(), user.getGradeLevel()));
                f.showOnce(getParentFragmentManager());
            }
        } else if (id == R.id.tv_buy_vip || id == R.id.cl_bottom_vip) {
            // Hands the item's required VIP level to the host; with no listener set, the tap does
            // nothing.
            if (listener != null) {
                listener.onSelect(mall.getVIPLevel());
            }
        } else if (id == R.id.tv_recharge) {
            // Checks run in order: too few coins opens recharge; too low a VIP level for a
            // non-limited item reveals the subscribe panel; a limited VIP below the user's level
            // is refused; otherwise buy. Cash here is read from UserManager at the time of the tap.
            if (mall.getPrice() > UserManager.getInstance().copyUser().getCash()) { // 购买总金币不够
                // For example, a price of 500 with 300 coins opens recharge, and this sheet is
                // left open.
                getActivity().startActivity(new Intent(getActivity(), GoogleRechargeActivity.class));
            } else if (mall.getVIPLevel() > user.getLevel() && mall.getMallType() != 2) {
                // This check uses the user snapshot from onViewCreated and only reveals the
                // subscribe panel; no request is sent. For example, a type 0 item needing VIP 3
                // for a level 1 user.
                binding.bodyLayout.setVisibility(View.VISIBLE);
                // 设置显示底部订阅layout
            } else if (mall.getMallType() == 2 && UserManager.getInstance().copyUser().getLevel() > mall.getVIPLevel()) {
                // 用户当前等级已高于限时VIP等级，不能购买
                ToastUtil.showResToast(R.string.not_buy_limit_vip_tip);
            } else//满足所有条件，进行购买
                buy();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialogfragment_discovery_mall_des, container, false);
        // Registered here and unregistered in onDestroy, so balance events reach onEvent only
        // while the binding exists.
        EventBus.getDefault().register(this);
        binding.setClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; the price text shows the event's coin value, while the label
     * compares the item price with a fresh user copy. For example, price 500 and cash 600 shows
     * buy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCoinRefresh refresh) {
        User user = UserManager.getInstance().copyUser();
        binding.priceView.setText(TextFormatter.formatThousands("" + refresh.getCoin()));
        if (mall.getPrice() > user.getCash()) { // 购买需要的总金币大于用户余额
            binding.nameView.setText(ResourceUtil.getString(R.string.recharge_title));
        } else {
            binding.nameView.setText(ResourceUtil.getString(R.string.buy));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bottom-anchored, full width and 637 dp tall; the background is only applied when a
        // window exists.
        Window window = applyWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(637));
        if (window != null)
            window.setBackgroundDrawableResource(R.drawable.shape_white_12dp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mall = arguments.getParcelable("discover_mall_des");
        }
        user = UserManager.getInstance().copyUser();
        if (mall != null) {
            // Initially shows the user's balance in compact form; onEvent later replaces it with
            // the thousands-formatted coin count.
            binding.priceView.setText(TextFormatter.formatCompactCountMillions(getActivity(), user.getCash()));
            AvatarLoader.loadAvatar(mall.getBigPhoto(), binding.imageTwo);
            binding.countView.setText(mall.getName());
            binding.imageFour.setVisibility(TextUtils.isEmpty(mall.getSvga()) ? View.GONE : View.VISIBLE);
            // Validity text built from the item's day count.
            binding.noteView.setText(ResourceUtil.getFormattedString(R.string.validity_day, mall.getDays()));
            int oldPrice = mall.getOldPrice();
            int price = mall.getPrice();
            //现价
            binding.originalPriceView.setText(TextFormatter.formatThousands(String.valueOf(price)));
            //原价
            if (price != oldPrice && oldPrice != 0) {
                binding.statusView.setVisibility(View.VISIBLE);
                SpannableStringBuilder span = new SpannableStringBuilder();
                span.append(TextFormatter.formatThousands(String.valueOf(oldPrice)));
                //添加删除线
                span.setSpan(new StrikethroughSpan(), 0, TextFormatter.formatThousands(String.valueOf(oldPrice)).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                binding.statusView.setText(span);
            } else
                binding.statusView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mall.getContent())) {
                //解析富文本内容，其中的图片通过 loadPhoto 加载
                RichTextLoader loader = RichTextLoader.Companion.getInstance();
                loader.setDrawableLoader(this::loadPhoto);
                loader.load(mall.getContent(), binding.discountView);
            }
            // Shows the VIP requirement note when the item needs a higher level than the snapshot
            // user has.
            if (mall.getVIPLevel() > user.getLevel())
                binding.titleView.setVisibility(View.VISIBLE);

            //限时vip购买弹窗隐藏SVGA,VIP
            if (mall.getMallType() == 2) {
                // This block must come after the VIP note check, so limited VIP items always hide
                // the title again.
                binding.detailView.setVisibility(View.GONE);
                binding.imageFive.setVisibility(View.GONE);
                binding.titleView.setVisibility(View.GONE);
            }
            SpannableStringBuilder vipSsb = new SpannableStringBuilder();
            String buyVipDescribe = ResourceUtil.getString(R.string.buy_limit_vip);
            vipSsb.append(buyVipDescribe);
            // The xx placeholder in the string is replaced by the 18 dp level icon; the span
            // covers exactly those two characters.
            int xxIdx = buyVipDescribe.indexOf("xx");
            Drawable d = ContextCompat.getDrawable(AppHolder.getInstance(), LevelIconRes.getLevelIcon(mall.getVIPLevel()));
            if (d != null) {
                d.setBounds(0, 0, DensityUtils.dpToPxInt(18), DensityUtils.dpToPxInt(18));
                vipSsb.setSpan(new CenteredImageSpan(d), xxIdx, xxIdx + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            List<String> tagsList = mall.getTagsList();
            // One params object is shared by all tag images, each 32 by 13 dp, added to the info
            // layout in list order.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dpToPxInt(32), DensityUtils.dpToPxInt(13));
            if (tagsList != null) {
                for (int i = 0; i < tagsList.size(); i++) {
                    ImageView iv = new ImageView(getContext());
                    iv.setLayoutParams(params);
                    AvatarLoader.loadAvatar(tagsList.get(i), iv);
                    binding.infoLayout.addView(iv);
                }
            }
            if (mall.getPrice() > user.getCash()) { // 购买总价大于用户的余额
                // 充值
                binding.nameView.setText(ResourceUtil.getString(R.string.recharge_title));
            } else
                binding.nameView.setText(ResourceUtil.getString(R.string.buy)); // 购买
            binding.extraView.setText(vipSsb);
            // The same level icon also serves as the background of imageFive, which limited VIP
            // items have already hidden above.
            binding.imageFive.setBackgroundResource(LevelIconRes.getLevelIcon(mall.getVIPLevel()));
        }
    }

    /**
     * Shows the failure message, then calls dismissDialog; the sheet itself stays open.
     */
    public void onBuyFailed(String message) {
        ToastUtil.showToast(message);
        dismissDialog();
    }

    public void onBuyDone() {
    }

    /**
     * Dispatches on item type, with 0 for profile frame, 1 for mount or animation and 2 for
     * limited VIP; loading is shown before the request goes out.
     */
    public void buy() {
        showLoading();
        if (mall.getMallType() == 0) {
            buyProfileFrame(mall.getID());
        } else if (mall.getMallType() == 1) {
            buyMountOrAnimation(mall.getID());
        } else if (mall.getMallType() == 2) {
            buyLimitVip(mall.getID());
        }
    }


    private Drawable loadPhoto(String url) {
        // Uses requireActivity, so the sheet must be attached when the rich text loader calls
        // this.
        return loadDrawable(url, requireActivity());
    }

    /**
     * Receives the item's VIP level when either VIP buy control is tapped.
     */
    private SelectListener listener;

    /**
     * Closes this sheet when the success dialog reports its dismissal.
     */
    private void onDismissRequested(String message) {
        dismissAllowingStateLoss();
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }
}
