package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Gift;

import listener.OnFollowGiftListener;

/**
 * Explains following a hot gift the first time; confirming follows the gift.
 */
public class FollowGiftTipDialogFragment extends BaseDialogFragment {

    private OnFollowGiftListener listener;

    public static FollowGiftTipDialogFragment newInstance(Gift gift) {
        FollowGiftTipDialogFragment dialog = new FollowGiftTipDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("gift", gift);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnFollowGiftListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_gift_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Gift gift = (Gift) getArguments().getSerializable("gift");
        ((TextView) view.findViewById(R.id.tv_tip_content)).setText(getString(R.string.follow_gift_tip, gift.getName()));
        ((SimpleDraweeView) view.findViewById(R.id.sd_tip_gift)).setImageURI(gift.getIcon());
        view.findViewById(R.id.bt_tip_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.bt_tip_ok).setOnClickListener(v -> {
            if (listener != null) {
                listener.onFollowGift(gift);
            }
            dismissAllowingStateLoss();
        });
    }
}
