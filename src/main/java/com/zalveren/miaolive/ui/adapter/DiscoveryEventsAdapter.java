/*
 * Binds each event entry to the fragment_discovey_evnets_list_item layout and shows only its
 * picture, by parsing the entry's picture string into a Uri on the avatar view.
 */
package com.zalveren.miaolive.ui.adapter;

import android.net.Uri;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.DiscoveryEventsData;

import java.util.List;

import app.binding.AvatarBaseBinding;

public class DiscoveryEventsAdapter extends BindingAdapter<DiscoveryEventsData, AvatarBaseBinding> {

    public DiscoveryEventsAdapter(List<DiscoveryEventsData> data) {
        super(data, R.layout.fragment_discovey_evnets_list_item);
    }

    @Override
    protected void bindItem(AvatarBaseBinding binding, DiscoveryEventsData dataBean, int position) {
        if (dataBean == null) {
            return;
        }

        binding.avatar.setImageURI(Uri.parse(dataBean.getPicture()));
    }
}
