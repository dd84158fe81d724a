package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.LiveRoomGame;
import com.zalveren.miaolive.ui.adapter.DiscoveryGameAdapter;

import java.util.ArrayList;
import java.util.List;

import app.binding.GameListBaseBinding2;
import app.manager.GameConfigCache;
import app.manager.GameLauncher;

/**
 * Discover's games page: the game-centre games from GameConfigCache; a tap opens the game. With no
 * games the "no games" note shows, and "retry" asks for the game config again.
 */
public class DiscoveryGameFragment extends BaseLoadingFragment {

    private GameListBaseBinding2 binding;
    private final List<Object> games = new ArrayList<>();
    private DiscoveryGameAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_discovery_game, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new DiscoveryGameAdapter(games);
        adapter.setOnItemClickListener((parent, v, item, position) -> {
            if (item instanceof LiveRoomGame) {
                GameLauncher.openGame(getActivity(), ((LiveRoomGame) item).getGameID());
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        binding.emptyText.setOnClickListener(v -> {
            GameConfigCache.getInstance().refresh();
            showGames();
        });
        showGames();
    }

    @Override
    public void onResume() {
        super.onResume();
        showGames();
    }

    private void showGames() {
        if (binding == null) {
            return;
        }
        games.clear();
        List<LiveRoomGame> list = GameConfigCache.getInstance().getGameCenterGames();
        if (list != null) {
            games.addAll(list);
        }
        adapter.notifyDataSetChanged();
        binding.setHidden(!games.isEmpty());
        binding.emptyText.setVisibility(games.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
