package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Barrage;

/**
 * The award of a game-win barrage: who won and what, with a button to close.
 */
public class GameAwardDialog extends BaseDialogFragment {

    public static GameAwardDialog newInstance(Barrage barrage) {
        GameAwardDialog dialog = new GameAwardDialog();
        Bundle args = new Bundle();
        args.putSerializable("barrage", barrage);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_game_award, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Barrage barrage = (Barrage) getArguments().getSerializable("barrage");
        TextView name = view.findViewById(R.id.tv_award_name);
        TextView content = view.findViewById(R.id.tv_award_content);
        name.setText(barrage.getFromName());
        content.setText(barrage.getContent());
        view.findViewById(R.id.bt_award_ok).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
