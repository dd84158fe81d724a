package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.DiscoveryEventsData;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.adapter.DiscoveryEventsAdapter;

import java.util.ArrayList;
import java.util.List;

import app.binding.StickyRefreshBaseBinding;
import app.http.HttpRequest;

/**
 * Discover's events page: the current events (ads of type 1) as pictures, with pull-to-refresh.
 * Without events the empty note shows; tapping it asks again.
 */
public class DiscoveryAllEventFragment extends BaseLoadingFragment {

    private StickyRefreshBaseBinding binding;
    private final List<DiscoveryEventsData> events = new ArrayList<>();
    private DiscoveryEventsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_discovery_event, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new DiscoveryEventsAdapter(events);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(this::loadEvents);
        binding.setClickListener(v -> loadEvents());
        loadEvents();
    }

    private void loadEvents() {
        HttpRequest request = new HttpRequest("http://web.streamapp.example/Living/GetAD.aspx");
        request.putInt("type", 1);
        RequestHelper.getWithCommonParams(request, new ResponseCallback<List<DiscoveryEventsData>>() {
            @Override
            public void onResponse(int code, List<DiscoveryEventsData> result) {
                if (binding == null || getActivity() == null) {
                    return;
                }
                events.clear();
                if (code == 100 && result != null) {
                    events.addAll(result);
                }
                adapter.notifyDataSetChanged();
                binding.setHidden(!events.isEmpty());
                binding.refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (binding != null) {
                    binding.setHidden(!events.isEmpty());
                    binding.refreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
