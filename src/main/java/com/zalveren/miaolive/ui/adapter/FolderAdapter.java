/*
 * Backs an AdapterView list of image folders, showing each folder's name, its image count, a cover
 * thumbnail, and a check mark on the one selected row. setFolders replaces the data and
 * setSelectedPosition moves the mark, and both ask for a redraw. getView reuses rows through a
 * holder stored as the row's tag. A null or empty folder list is swapped for a new empty list, so
 * the count and item methods never work on null.
 */
package com.zalveren.miaolive.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.ImageFolder;

import java.util.ArrayList;
import java.util.List;

import imagepicker.ImageLoaderManager;
import app.util3.KeyboardUtil;

public class FolderAdapter extends BaseAdapter {

    private List<ImageFolder> folders;
    /**
     * Starts at 0, so the first row is checked by default.
     */
    private int selectedPosition = 0;
    private ImageLoaderManager imageLoader;
    private Activity activity;
    /**
     * The thumbnail is square, with a side computed once from the activity when the adapter is
     * built.
     */
    private int imageSize;
    private LayoutInflater inflater;

    public FolderAdapter(Activity activity, List<ImageFolder> folders) {
        this.activity = activity;
        // Applies the same null-or-empty rule as setFolders.
        if (folders != null && folders.size() > 0)
            this.folders = folders;
        else
            this.folders = new ArrayList<>();
        imageLoader = ImageLoaderManager.getInstance();
        imageSize = KeyboardUtil.calculateColumnWidth(this.activity);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setFolders(List<ImageFolder> folders) {
        // Empty input replaces the held list with a fresh empty list, leaving any list passed in
        // an earlier call untouched.
        if (folders != null && folders.size() > 0)
            this.folders = folders;
        else
            this.folders = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // Selecting the row that is already selected returns without a redraw.
        if (this.selectedPosition == position)
            return;
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_folder, parent, false);
            // The holder's constructor stores itself as the row's tag, and later reuse of the row
            // reads it from there.
            holder = new FolderViewHolder(convertView);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        ImageFolder imageFolder = getItem(position);
        holder.folderName.setText(imageFolder.name);
        // Formats the folder_image_count string with the size of the folder's image list, which
        // therefore must not be null.
        holder.imageCount.setText(activity.getString(R.string.folder_image_count, imageFolder.images.size()));

        if (imageFolder.cover != null) {
            imageLoader.getImageLoader().displayImage(activity, imageFolder.cover.path, holder.coverImage, imageSize, imageSize);
        } else {
            // Clearing the drawable keeps a recycled row from showing the previous folder's cover.
            holder.coverImage.setImageDrawable(null);
        }

        // Both branches set the check icon, so a reused row loses the mark when it is not the
        // selected row.
        if (selectedPosition == position) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public ImageFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id.
        return position;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    private class FolderViewHolder {

        ImageView coverImage;
        TextView folderName;
        TextView imageCount;
        ImageView checkIcon;

        public FolderViewHolder(View convertView) {
            coverImage = (ImageView) convertView.findViewById(R.id.default_image);
            folderName = (TextView) convertView.findViewById(R.id.folder_name);
            imageCount = (TextView) convertView.findViewById(R.id.image_count);
            checkIcon = (ImageView) convertView.findViewById(R.id.folder_check);
            convertView.setTag(this);
        }
    }
}
