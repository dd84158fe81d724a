/*
 * Shows a three-column grid of mall items whose contents arrive only through EventBus
 * EventMallList events. The list starts empty and is refilled in place on each type-1 event. The
 * adapter holds the same mallList reference, so clearing and refilling it, then calling
 * notifyDataSetChanged, updates the grid. Tapping an item opens a purchase-detail dialog or an
 * owned-item dialog, depending on getIsUse. A child click previews the item's SVGA animation with
 * the current user's name and levels. The fragment is registered with EventBus from onCreateView
 * or onResume until onPause or onDestroy, so events posted while it is paused are not received.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.binding.RecyclerResultBinding;
import app.mall.HaveMallDialog;
import app.mall.MallDetailDialog;
import app.mall.SvgaAnimPlayFragment;
import app.manager.UserManager;
import app.util3.ActionThrottle;
import app.util3.DeviceUtils;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.AnimatioanSvgaPlayBean;
import com.zalveren.miaolive.model.DiscoveryMallBean;
import com.zalveren.miaolive.model.EventMallFragmentBean;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventMallList;
import com.zalveren.miaolive.ui.adapter.DiscoveryMallAdapter;
import com.zalveren.miaolive.ui.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.ItemClickListener;
import listener.OnItemChildClickListener;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiscoveryMallFragment2 extends BaseLoadingFragment implements View.OnClickListener, ItemClickListener<DiscoveryMallBean>, OnItemChildClickListener {


    private RecyclerResultBinding binding;
    private com.zalveren.miaolive.ui.adapter.DiscoveryMallAdapter adapter;
    private List<DiscoveryMallBean> mallList;
    /**
     * Set from the latest type-1 event and handed to HaveMallDialog; it stays null until the first
     * such event arrives.
     */
    private String useingMallName;

    /**
     * The dialog's int value is ignored. Confirming only broadcasts an EventMallFragmentBean, then
     * closes the dialog.
     */
    private static void onMallDialogConfirm(MallDetailDialog dialog, int value) {
        EventBus.getDefault().post(new EventMallFragmentBean());
        dialog.dismiss();
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, DiscoveryMallBean item, int position) {
        // Rapid repeat taps are dropped here, so one tap opens at most one dialog.
        if (!ActionThrottle.canTriggerNow()) return;

        // The item itself is changed to mall type 1 before either dialog receives it, so the
        // change stays on the shared list entry.
        item.setMallType(1);
        //未购买
        if (item.getIsUse() < 0) {
            MallDetailDialog dialog = MallDetailDialog.newInstance(item);
            dialog.setListener(which -> onMallDialogConfirm(dialog, which));
            dialog.showOnce(getParentFragmentManager());
        } else {
            //已购买
            HaveMallDialog mallDialog = HaveMallDialog.newInstance(item, useingMallName);
            mallDialog.showOnce(getParentFragmentManager());
        }

    }

    @Override
    public void onItemChildClick(View v, int position) {
        // The position indexes mallList directly, which works because the adapter renders that
        // same list.
        DiscoveryMallBean item = mallList.get(position);
        if (item == null) return;
        // A copy of the current user supplies the nickname, level and grade level shown with the
        // animation.
        User user = UserManager.getInstance().copyUser();
        SvgaAnimPlayFragment fragment = SvgaAnimPlayFragment.newInstance
                (new AnimatioanSvgaPlayBean(item.getSvga(), user.getNickname(), user.getLevel(), user.getGradeLevel()));
        fragment.showOnce(getParentFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_discovery_mall, container, false);
        // Registering here, before onResume, lets an EventMallList posted while the view is being
        // built reach onEvent. onResume only re-registers after onPause has dropped the
        // registration.
        EventBus.getDefault().register(this);
        binding.setClickListener(this);
        mallList = new ArrayList<>();
        // The list is empty at this point, so this starts hidden until an event fills it.
        binding.setVisible(mallList.size() > 0);
        // The adapter gets the same list instance that onEvent later clears and refills.
        adapter = new DiscoveryMallAdapter(mallList);
        adapter.setOnItemClickListener(this);
        adapter.setItemListener(this);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        HashMap<String, Integer> configs = new HashMap<>();
        // Five dp of spacing goes to the right and bottom of each cell, converted to pixels using
        // the app context.
        configs.put("right_decoration", DeviceUtils.dpToPxApp(5.0F));
        configs.put("bottom_decoration", DeviceUtils.dpToPxApp(5.0F));
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(configs));
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's countdowns are stopped when the fragment is destroyed, along with the
        // EventBus unregistration.
        adapter.stopCountDowns();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMallList event) {
        int type = event.getType();
        // Only type 1 replaces the list; events of any other type leave the grid unchanged.
        if (type == 1) {
            mallList.clear();
            if (event.isDiscoveryMall()) {
                // The empty-state text is changed only for discovery-mall events; otherwise the
                // layout's existing text stays.
                binding.resultText.setText(R.string.empty_my_package);
            }
            useingMallName = event.getUseingMallName();
            mallList.addAll(event.getMallBeans());
            // Visibility is recomputed after the refill, so an event with no items hides the grid
            // again.
            binding.setVisible(mallList.size() > 0);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The isRegistered checks here and in onResume keep register and unregister paired,
        // because EventBus rejects a second registration of the same subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
