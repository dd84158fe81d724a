/*
 * Shows a full-image jackpot notice that closes when tapped. onCreateView inflates the
 * data-binding layout and keeps the binding, and onViewCreated then uses that binding to set the
 * image and its click handler.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.binding.ImageBaseBinding;

import com.shejiao.liveup.R;

/**
 * Jackpot notice shown the first time a viewer leaves the jackpot room; a tap closes it.
 */
public class JackPotDialogFragment extends BaseDialogFragment {

    /**
     * Set in onCreateView and read in onViewCreated, so it is only valid between those calls and
     * the view's destruction.
     */
    private ImageBaseBinding binding;

    public static JackPotDialogFragment newInstance() {
        return new JackPotDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_jackpot_exit_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The picture is set as the view's background, not as its image content.
        binding.imageView.setBackgroundResource(R.drawable.jackpot_alert);
        binding.imageView.setOnClickListener(v -> dismiss());
    }
}
