/*
 * Shows a three-column grid of mall items that arrive through EventMallList events of type 2,
 * handled on the main thread, rather than from a request of its own. Tapping an item, throttled by
 * ActionThrottle, opens MallDetailDialog when getIsUse is below zero and HaveMallDialog otherwise.
 * A child click plays the item's SVGA animation with the current user's nickname and levels. The
 * fragment registers on the EventBus in onCreateView and unregisters in onDestroy, which also
 * stops the adapter's countdowns.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.manager.UserManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.AnimatioanSvgaPlayBean;
import com.zalveren.miaolive.model.DiscoveryMallBean;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventMallList;
import com.zalveren.miaolive.ui.adapter.DiscoveryMallAdapter;
import com.zalveren.miaolive.ui.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.mall.MallDetailDialog;
import app.mall.HaveMallDialog;
import app.mall.SvgaAnimPlayFragment;

import org.greenrobot.eventbus.ThreadMode;

import app.binding.RecyclerResultBinding;
import app.adapter.ItemClickListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import listener.OnItemChildClickListener;

import app.util3.ActionThrottle;
import app.util3.DeviceUtils;

public class MallFragment extends BaseLoadingFragment implements View.OnClickListener,
        ItemClickListener<DiscoveryMallBean>, OnItemChildClickListener {

    private RecyclerResultBinding binding;
    /**
     * The adapter holds this list, so updates clear and refill it in place rather than assigning a
     * new list.
     */
    private List<DiscoveryMallBean> malls;
    private DiscoveryMallAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding= DataBindingUtil.inflate(inflater, R.layout.fragment_discovery_mall, container, false);
        // The check stops a second registration when onCreateView runs again for a new view, since
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding.setClickListener(this);

        malls=new ArrayList<>();
        // The visible flag follows whether the list has items, so it starts false until an event
        // fills it.
        binding.setVisible(malls.size()>0);
        adapter=new DiscoveryMallAdapter(malls);
        adapter.setOnItemClickListener(this);
        adapter.setItemListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        // Five dp of spacing to the right of and below each cell.
        HashMap<String, Integer> deviders = new HashMap<>();
        deviders.put("right_decoration", DeviceUtils.dpToPxApp(5.0f));
        deviders.put("bottom_decoration", DeviceUtils.dpToPxApp(5.0f));
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(deviders));
        return binding.getRoot();
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, final DiscoveryMallBean item, int position) {
        // Taps too soon after the last accepted one are dropped, so one quick double tap opens a
        // single dialog.
        if (!ActionThrottle.canTriggerNow()){
            return;
        }
        // Sets mall type 2 on the item before it is passed to either dialog.
        item.setMallType(2);
        if(item.getIsUse()<0){
            final MallDetailDialog dialog=MallDetailDialog.newInstance(item);
            dialog.setListener(position1 -> dismissDialog(dialog, position1));
            dialog.showOnce(getParentFragmentManager());
        }else {
            HaveMallDialog.newInstance(item, "").showOnce(getParentFragmentManager());
        }
    }

    private static void dismissDialog(final MallDetailDialog dialog, int position) {
        dialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.stopCountDowns();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMallList mallList) {
        // Only type 2 events update this list; others are ignored.
        if (mallList.getType() == 2) {
            malls.clear();
            // Sets the empty-state text, refills the list and recomputes visibility from the new
            // size.
            binding.resultText.setText(R.string.empty_mall);
            malls.addAll(mallList.getMallBeans());
            binding.setVisible(malls.size()>0);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemChildClick(View view, int position) {
        // position indexes malls directly; a null entry does nothing.
        DiscoveryMallBean mall=malls.get(position);
        if(mall!=null){
            User user= UserManager.getInstance().copyUser();
            // The animation gets nickname, level and grade level from a fresh copy of the current
            // user.
            SvgaAnimPlayFragment.newInstance(new AnimatioanSvgaPlayBean(mall.getSvga(),
                    user.getNickname(),user.getLevel(),user.getGradeLevel())).showOnce(getParentFragmentManager());
        }

    }
}
