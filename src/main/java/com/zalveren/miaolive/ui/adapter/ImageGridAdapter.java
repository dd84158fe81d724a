/*
 * Backs an image picker grid in which every cell is itemSize pixels tall and shows one ImageItem.
 * When the picker shows a camera, an extra cell at position 0 opens it, and getCount, getItem and
 * getItemViewType all shift item positions by one. Selection state lives in the ImageLoaderManager
 * singleton. The grid reads the selected list to draw checks and masks, and writes changes through
 * addSelectedImageItem after checking the select limit and the optional size rules.
 */
package com.zalveren.miaolive.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.util3.KeyboardUtil;
import app.util3.ToastUtil;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.ImageItem;
import com.zalveren.miaolive.ui.view.SoundCheckBox;

import java.util.ArrayList;

import imagepicker.ImageLoaderManager;
import listener.OnImageItemClickListener;

public class ImageGridAdapter extends BaseAdapter {

    private Activity activity;

    /**
     * Never null: the constructor and setItems substitute a new list or clear the current one
     * instead of keeping null or empty input.
     */
    private ArrayList<ImageItem> items;

    /**
     * Cell height and the requested decode size, from the column width KeyboardUtil computes for
     * the activity.
     */
    private int itemSize;


    private OnImageItemClickListener clickListener;
    private boolean hasCamera;

    private ImageLoaderManager config;
    /**
     * Selected images from the manager, fetched once in the constructor and checked with contains
     * on every bind.
     */
    private ArrayList<ImageItem> selectedItems;

    public ImageGridAdapter(Activity activity, ArrayList<ImageItem> items) {
        this.activity = activity;
        if (items != null && items.size() > 0)
            this.items = items;
        else
            this.items = new ArrayList<>();
        itemSize = KeyboardUtil.calculateColumnWidth(this.activity);
        config = ImageLoaderManager.getInstance();
        hasCamera = config.isShowCamera();
        selectedItems = config.getSelectedImages();
    }

    @Override
    public int getCount() {
        // With a camera cell, 5 images give a count of 6.
        return hasCamera ? items.size() + 1 : items.size();
    }

    @Override
    public ImageItem getItem(int position) {
        // Position 0 is the camera cell and has no item; position 3 maps to items index 2.
        if (hasCamera) {
            if (position == 0) {
                return null;
            } else {
                return items.get(position - 1);
            }
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, camera and image, so the ListView recycles image cells only into image
        // positions.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return hasCamera && position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The camera cell is inflated fresh on every call and its tag is cleared, so it never
        // carries a holder.
        if (getItemViewType(position) == 0) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_camera, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
            convertView.setTag(null);
            convertView.setOnClickListener((view)-> {
                        openCamera(view);
                    }
            );
        } else {
            ImageViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_image, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
                holder = new ImageViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }
            final ImageItem item = getItem(position);
            // Listeners are replaced on every bind so they capture this position's item and
            // holder, not those of an earlier use of the view.
            holder.image.setOnClickListener((view)-> {
                        dispatchItemClick(holder, item, position, view);
                    }
            );
            holder.checkBox.setOnClickListener((view)-> {
                        toggleSelection(holder, item, position, view);
                    }
            );
            // In multi-select mode the checkbox and mask show whether the item is in the selected
            // list; otherwise the checkbox is hidden.
            if (config.isMultiMode()) {
                holder.checkBox.setVisibility(View.VISIBLE);
                if (selectedItems.contains(item)) {
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.checkBox.setChecked(true);
                } else {
                    holder.mask.setVisibility(View.GONE);
                    holder.checkBox.setChecked(false);
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            config.getImageLoader()
                    .displayImage(activity, item.path, holder.image, itemSize, itemSize);
        }
        return convertView;
    }

    /**
     * Null or empty input clears the current list in place instead of replacing it.
     */
    public void setItems(ArrayList<ImageItem> items) {
        if (items != null && items.size() > 0)
            this.items = items;
        else
            this.items.clear();
        notifyDataSetChanged();
    }


    //打开相机
    private void openCamera(View view) {
        config.takePicture(activity, 1001);

    }

    /**
     * Reports the whole cell view, not just the tapped image, with the adapter position, which
     * includes the camera offset.
     */
    private void dispatchItemClick(ImageViewHolder holder, ImageItem item, int position, View view) {
        if (clickListener != null) {
            clickListener.onImageItemClick(holder.itemView, item, position);
        }
    }

    public void setClickListener(OnImageItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * isChecked is read as the state after the tap. A new check at the limit is undone with a
     * toast: with a limit of 9 and 9 selected, a tenth check is reverted. Unchecking is never
     * blocked by the limit. With size checks on, images under the minimum width or height, or
     * above the maximum size, are also reverted. Otherwise the manager records the new state and
     * the mask follows it.
     */
    private void toggleSelection(ImageViewHolder holder, ImageItem item, int position, View view) {
        int limit = config.getSelectLimit();
        if (holder.checkBox.isChecked() && selectedItems.size() >= limit) {
            ToastUtil.showToast(activity.getString(R.string.select_limit, limit));
            holder.checkBox.setChecked(false);
            holder.mask.setVisibility(View.GONE);
        } else {
            if (config.isSizeCheckEnabled()) {
                if (item.width < config.getMinWidth()
                        || item.height < config.getMinHeight()) {
                    ToastUtil.showResToast(R.string.photo_size_tip);
                    holder.checkBox.setChecked(false);
                    holder.mask.setVisibility(View.GONE);
                    return;
                }
                if (item.size > config.getMaxSize()) {
                    ToastUtil.showResToast(R.string.photo_size2_tip);
                    holder.checkBox.setChecked(false);
                    holder.mask.setVisibility(View.GONE);
                    return;
                }
            }
            config.addSelectedImageItem(position, item, holder.checkBox.isChecked());
            holder.mask.setVisibility(holder.checkBox.isChecked() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Caches the image cell's views; itemView is what the click listener reports.
     */
    private class ImageViewHolder {

        public View itemView;
        public ImageView image;
        public View mask;
        public SoundCheckBox checkBox;

        public ImageViewHolder(View view) {
            itemView = view;
            image = view.findViewById(R.id.default_image);
            mask = view.findViewById(R.id.mask);
            checkBox = view.findViewById(R.id.check);
        }
    }
}
