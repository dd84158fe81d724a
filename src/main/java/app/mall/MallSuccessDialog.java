/*
 * Centered confirmation shown after a successful purchase. It reads the item from its arguments,
 * and for type 2 items it swaps in an activation message and shifts textThree; for other types it
 * shows textFour. Any click closes it, and the use button first opens the package screen carrying
 * the item type.
 */
package app.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.binding.TextActionBinding;
import app.fragment.BaseDialogFragment;
import app.util3.DensityUtils;
import app.util3.DeviceUtils;
import app.util3.ResourceUtil;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.DiscoveryMallBean;
import com.zalveren.miaolive.ui.activity.MyPackageActivity;

public class MallSuccessDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextActionBinding binding;
    private DiscoveryMallBean mall;

    public static MallSuccessDialog newInstance(DiscoveryMallBean discoveryMallBean) {
        MallSuccessDialog dialog = new MallSuccessDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("discover_mall_des", discoveryMallBean);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_use) { // 去使用
            // 进入我的背包界面
            Intent intent = new Intent(getActivity(), MyPackageActivity.class);
            // The extra is added only when the item is known; the package screen then gets the
            // item type under the key mallTYpe.
            if (mall != null)
                intent.putExtra("mallTYpe", mall.getMallType());

            startActivity(intent);
        }
        //关闭弹窗
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialogfragment_discovery_mall_suc, container, false);
        binding.setListener(this);
        // Not cancelable, so a back press or an outside tap leaves it open and only a click
        // dismisses it.
        setCancelable(false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is the screen width minus 87 dp and height is 277.5 dp, centered on screen.
        Window window = applyWindowLayout(Gravity.CENTER, DeviceUtils.getAppScreenWidth() - DensityUtils.dpToPx(87), DensityUtils.dpToPx(277.5f));
        if (window != null)
            window.setBackgroundDrawableResource(R.drawable.shape_white_12dp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mall = arguments.getParcelable("discover_mall_des");
        }
        if (mall != null) {
            if (mall.getMallType() == 2) { // vip购买成功
                binding.textFour.setVisibility(View.GONE);
                binding.textTwo.setVisibility(View.VISIBLE);

                binding.textOne.setTextColor(Color.RED);
                binding.textOne.setText(ResourceUtil.getFormattedString(R.string.vip_active, mall.getName()));

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.textThree.getLayoutParams();
                // Moves textThree down to a top margin of 217.5 dp for the VIP variant.
                layoutParams.topMargin = DeviceUtils.dpToPxApp(217.5f);

                binding.textThree.setLayoutParams(layoutParams);

            } else {
                binding.textFour.setVisibility(View.VISIBLE);
            }
        }
    }
}
