/*
 * Shows a three-column grid of mall items, and the grid is filled only by EventBus events, never
 * by a request of its own. onCreateView builds the list, adapter, grid spacing and click wiring,
 * and registers for events. Each type-0 EventMallList replaces the contents of the shared malls
 * list, refreshes the adapter and recomputes the empty-state flag. Tapping an item opens one of
 * two dialogs chosen by its use flag; tapping a child view plays the item's SVGA animation with
 * the current user's details. Registration is dropped in onPause and restored in onResume, so list
 * events posted while paused are not received.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.binding.RecyclerResultBinding;
import app.manager.UserManager;
import app.mall.HaveMallDialog;
import app.mall.MallDetailDialog;
import app.mall.SvgaAnimPlayFragment;
import app.util3.ActionThrottle;
import app.util3.DeviceUtils;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.AnimatioanSvgaPlayBean;
import com.zalveren.miaolive.model.DiscoveryMallBean;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventMallFragment;
import com.zalveren.miaolive.model.event.EventMallList;
import com.zalveren.miaolive.ui.adapter.DiscoveryMallAdapter;
import com.zalveren.miaolive.ui.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiscoveryMallFragment extends BaseLoadingFragment
        implements View.OnClickListener, app.adapter.ItemClickListener<DiscoveryMallBean>,
        listener.OnItemChildClickListener {

    /**
     * Built around the same malls instance, so changing malls and then calling
     * notifyDataSetChanged is how the grid is refreshed.
     */
    private DiscoveryMallAdapter adapter;
    private List<DiscoveryMallBean> malls;
    private RecyclerResultBinding binding;
    /**
     * Taken from the last type-0 list event and passed to HaveMallDialog; null until such an event
     * arrives.
     */
    private String usingMallName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_discovery_mall, container, false);
        EventBus.getDefault().register(this);
        binding.setClickListener(this);

        malls = new ArrayList<>();
        // False at this point because the list is empty; it is recomputed after each handled list
        // event.
        binding.setVisible(malls.size() > 0);
        adapter = new DiscoveryMallAdapter(malls);
        adapter.setOnItemClickListener(this);
        adapter.setItemListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        HashMap<String, Integer> params = new HashMap<>();
        // Five dp of right and bottom spacing per grid cell, converted to pixels for the device.
        params.put("right_decoration", DeviceUtils.dpToPxApp(5.0F));
        params.put("bottom_decoration", DeviceUtils.dpToPxApp(5.0F));
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(params));
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The null check covers destruction before onCreateView ever built the adapter.
            adapter.stopCountDowns();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMallList eventMallList) {
        // Only type 0 is handled; any other type leaves the list and the empty state as they were.
        if (eventMallList.getType() == 0) {
            // Clearing and then adding replaces the contents while keeping the list instance the
            // adapter was created with.
            malls.clear();

            usingMallName = eventMallList.getUseingMallName();
            if (eventMallList.isDiscoveryMall()) {
                // The empty-state text is changed only for discovery-mall events; otherwise the
                // layout's own text stays.
                binding.resultText.setText(R.string.empty_my_package);
            }
            malls.addAll(eventMallList.getMallBeans());
            binding.setVisible(malls.size() > 0);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, DiscoveryMallBean data, int position) {
        // Taps the throttle rejects return at once, so a burst of taps opens at most one dialog.
        if (!ActionThrottle.canTriggerNow()) {
            return;
        }
        data.setMallType(0);
        // A negative use flag opens the detail dialog, and zero or above opens HaveMallDialog with
        // the current using name; for example getIsUse() of -1 goes to MallDetailDialog and 0 goes
        // to HaveMallDialog.
        if (data.getIsUse() < 0) {
            MallDetailDialog detailDialog = MallDetailDialog.newInstance(data);
            // The index passed to the listener is not used; any callback posts EventMallFragment
            // and closes the detail dialog.
            detailDialog.setListener(index -> postEventAndDismiss(detailDialog, index));
            detailDialog.showOnce(getParentFragmentManager());
        } else {
            HaveMallDialog.newInstance(data, usingMallName).showOnce(getParentFragmentManager());
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private static void postEventAndDismiss(MallDetailDialog detailDialog, int index) {
        EventBus.getDefault().post(new EventMallFragment());
        detailDialog.dismiss();
    }

    @Override
    public void onItemChildClick(View v, int position) {
        // The position indexes malls directly, so it must fall within the adapter's current data.
        DiscoveryMallBean discoveryMall = malls.get(position);
        if (discoveryMall != null) {
            // A copy of the current user supplies the nickname, level and grade level shown with
            // the animation.
            User user = UserManager.getInstance().copyUser();
            AnimatioanSvgaPlayBean animatioanSvgaPlayBean = new AnimatioanSvgaPlayBean(
                    discoveryMall.getSvga(), user.getNickname(), user.getLevel(), user.getGradeLevel());
            SvgaAnimPlayFragment svgaAnimPlayFragment = SvgaAnimPlayFragment.newInstance(animatioanSvgaPlayBean);
            svgaAnimPlayFragment.showOnce(getParentFragmentManager());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
