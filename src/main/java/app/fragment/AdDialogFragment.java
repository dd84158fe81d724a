/*
 * Shows one ad image as a dialog, built from an AdInfo passed in through the fragment arguments.
 * newInstance stores the AdInfo in the argument bundle, and onViewCreated reads it back.
 * onViewCreated then sizes the image and decides, from getIsHideClose, whether the close button
 * shows and whether the image comes from a built-in drawable or the ad's URL. Tapping the image
 * opens the advertised room only when getIsHideClose is 0. A tap on either view dismisses the
 * dialog.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.binding.AvatarImageBinding;
import app.util3.DeviceUtils;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.ui.activity.RoomActivity;

public class AdDialogFragment extends BaseDialogFragment {

    private AvatarImageBinding binding;
    private AdInfo adInfo;

    public static AdDialogFragment newInstance(AdInfo adInfo) {
        AdDialogFragment dialogFragment = new AdDialogFragment();
        Bundle args = new Bundle();
        // The key "adinfo" must match the one read back in onViewCreated.
        args.putParcelable("adinfo", adInfo);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_jackpot_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reading from the arguments rather than keeping a constructor field lets the AdInfo come
        // back with the fragment's arguments when the system recreates it.
        adInfo = getArguments().getParcelable("adinfo");
        if (adInfo != null) {

            ViewGroup.LayoutParams layoutParams = binding.photo.getLayoutParams();
            // A value of 0 gives a 300dp image; any other value gives 365dp, converted to pixels
            // for the current activity.
            layoutParams.height = DeviceUtils.dpToPx(getActivity(), adInfo.getIsHideClose() == 0 ? 300.0F : 365.0F);
            binding.photo.setLayoutParams(layoutParams);

            // Only exactly 1 uses the local drawable. A value of 2, for example, still loads the
            // URL but gets the taller 365dp size and no close button.
            if (adInfo.getIsHideClose() == 1) {
                binding.photo.setBackgroundResource(R.drawable.jackpot_alert);
            } else {
                binding.photo.setImageURI(adInfo.getImageUrl());
            }

            binding.image.setVisibility(adInfo.getIsHideClose() == 0 ? View.VISIBLE : View.GONE);

        }

        // The listeners are attached even when adInfo is null, so either view can still dismiss
        // the dialog.
        binding.image.setOnClickListener(this::onCloseClick);
        binding.photo.setOnClickListener(this::onAdImageClick);
    }

    private void onAdImageClick(View v) {
        // Only an ad with a close button navigates; the room is identified by the room, server and
        // user ids copied into a new Anchor.
        if (adInfo != null && adInfo.getIsHideClose() == 0) {
            Anchor anchor = new Anchor();
            anchor.setRoomId(adInfo.getRoomId());
            anchor.setServerId(adInfo.getServerId());
            anchor.setUserIdx(adInfo.getUserIdx());
            startActivity(RoomActivity.createIntent(getActivity(), anchor));
        }
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
