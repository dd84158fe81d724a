/*
 * Lets the user pick photos, watermark them and upload them to one of two albums shown as tabs.
 * Tapping upload sets albumType from the selected tab, asks for camera and image permissions, and
 * opens a single-select cropping picker. Picked items come back in onActivityResult and go to a
 * background thread. That thread decodes, shrinks and watermarks each image into compressedFiles,
 * then messages the main-thread handler either to upload or to report that nothing could be
 * decoded. The upload response reloads the matching album fragment, offers a retry dialog for any
 * failed files that feeds onUploadAgain, and deletes the temporary files. A connectivity receiver
 * closes the wait dialog and deletes those files when the network drops.
 */
package com.zalveren.miaolive.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.manager.UserManager;

import app.fragment.AlbumListFragment;
import app.fragment.LatestAlbumFragment;
import app.fragment.WaitDialog;
import app.util3.BitmapUtils;
import app.util3.DeviceUtils;
import app.util3.FileUtils;
import app.util3.FragmentUtil;
import app.util3.NetworkUtils;
import app.util3.ToastUtil;

import com.google.android.material.tabs.TabLayout;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.ImageItem;
import com.zalveren.miaolive.model.PhotoUploadSuccess;
import com.zalveren.miaolive.model.UploadAgainInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.ProgressResponseCallback;
import com.zalveren.miaolive.ui.view.UploadAgainDialog;

import picker.ImageLoader;
import imagepicker.ImageLoaderManager;

import permission.PermissionBuilder;
import permission.PermissionListener;

import title.PageTitle;

import app.http.ApiClient;
import app.http.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permission.PermissionUtils;

public class MyPhotoActivity extends BaseActivity implements View.OnClickListener, UploadAgainDialog.UploadAgainListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView uploadButton;
    /**
     * Indexed by page position, so the order must match the fragments list: Snap first, PPL
     * second.
     */
    private int[] tabTitles = new int[]{R.string.snap, R.string.ppl};
    private List<Fragment> fragments = new ArrayList<>();
    private AlbumListFragment snapFragment;
    private LatestAlbumFragment pplFragment;
    private WaitDialog loadingDialog2;
    /**
     * Set at click time and read again when the upload response arrives, to choose which fragment
     * reloads its albums.
     */
    private int albumType;//1代表Snap照片；2代表PPL照片
    private NetworkReceiver2 networkReceiver;
    private View watermarkView;//水印view
    /**
     * Filled by the worker thread inside synchronized(compressedFiles). It is cleared before each
     * compression run, and its files are deleted after an upload ends or when the network drops.
     */
    private List<File> compressedFiles = new ArrayList<>();//压缩后的文件
    /**
     * Cleared on each upload click, appended by the picker result, and kept after a partial
     * failure so failed names can be matched back to paths.
     */
    private List<ImageItem> selectedImages = new ArrayList<>();//每次选中的图片
    private UploadAgainDialog uploadAgainDialog;

    /**
     * The no-argument constructor binds the handler to the looper of the thread that creates it,
     * which is the main thread here. Message 1 means compressed files are ready to upload. Message
     * 2 means every selected image failed to decode.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    uploadPhotos();
                    break;
                case 2:
                    ToastUtil.showResToast(R.string.select_null_photo);
                    if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                        loadingDialog2.dismissAllowingStateLoss();
                    }
                    break;
            }
        }
    };

    @Override
    public PageTitle createTitle() {
        return new PageTitle(R.string.anchor_photo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        tabLayout = findViewById(R.id.table_layout);
        viewPager = findViewById(R.id.view_pager);
        uploadButton = findViewById(R.id.tv_updalod);
        // Tabs are built from PhotoPagerAdapter.getPageTitle once the adapter is set below.
        tabLayout.setupWithViewPager(viewPager);

        uploadButton.setOnClickListener(this);

        // After recreation, the fields point at the fragment instances the manager restored, not
        // at new ones, so later loadAlbums calls reach the attached fragments.
        if (savedInstanceState == null) {
            snapFragment = new AlbumListFragment();
            pplFragment = new LatestAlbumFragment();
        } else {
            snapFragment = (AlbumListFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MySnapFragment");
            pplFragment = (LatestAlbumFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MyPPLFragment");
        }

        fragments.add(snapFragment);
        fragments.add(pplFragment);

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        loadingDialog2 = new WaitDialog();

        // The watermark view is never attached to a window, so measureWatermark sizes it by hand
        // before viewToBitmap draws it. Its text uses the nickname and idx from a copy of the
        // current user.
        watermarkView = LayoutInflater.from(this).inflate(R.layout.view_watermark, null, false);
        TextView idxTextView = watermarkView.findViewById(R.id.tv_idx);
        User user = UserManager.getInstance().copyUser();
        idxTextView.setText(getString(R.string.watermark_idx, user.getNickname(), user.getIdx()));
        measureWatermark(watermarkView, DeviceUtils.getScreenWidth(this), DeviceUtils.getScreenHeight(this));
        //注册网络监听获取
        networkReceiver = new NetworkReceiver2();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with the unregister in onDestroy.
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending upload or decode-failure message so neither runs after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentUtil.saveFragments(getSupportFragmentManager(), fragments, outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // dismissAllowingStateLoss is used because this can run after the instance state has been
        // saved.
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_updalod) {
            onUploadClicked();
        }
    }

    private void onUploadClicked() {
        // Clearing here means the next picker result holds only the new picks.
        selectedImages.clear();
        // Tab 0 maps to type 1 and any other tab to type 2. A PPL upload while the Snap fragment
        // holds fewer than 3 items shows a dialog instead. Its only button switches to Snap and
        // continues as type 1; dismissing the dialog any other way starts nothing.
        albumType = tabLayout.getSelectedTabPosition() == 0 ? 1 : 2;
        if (albumType == 2 && snapFragment != null && snapFragment.getItemCount() < 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.upload_private_photo);
            builder.setPositiveButton(R.string.upload_public_photo, this::onPublicUploadChosen);
            AlertDialog dialog = builder.create();
            dialog.show();
            return;
        }
        requestPermissionsThenPick();
    }

    /**
     * When access is denied, a rationale dialog is shown and the lambda passed to it toasts
     * no_permission. A return with request code 16061 is handled in onActivityResult by checking
     * both permissions again.
     */
    private void requestPermissionsThenPick() {
        PermissionBuilder.with(this)
                .permission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_IMAGES
                )
                .request(new PermissionListener() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        openImagePicker();
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, boolean noAskAgain) {
                        PermissionUtils.showRationaleDialog(
                                MyPhotoActivity.this,
                                getString(R.string.permission_explanation),
                                R.string.setting,
                                R.string.cancel,
                                (dialog, which) -> {
                                    ToastUtil.showResToast(R.string.no_permission);
                                },
                                deniedForever
                        );
                    }
                });
    }

    /**
     * Single selection with cropping to 500x500, output at 800x800, and a 10 MB limit (10 * 1024 *
     * 1024 bytes). Request code 100 is the one onActivityResult waits for.
     */
    private void openImagePicker() {
        ImageLoaderManager loaderManager = ImageLoaderManager.getInstance();
        // 设置是否单选
        loaderManager.setMultiMode(false);
        // 加载图片框架
        loaderManager.setImageLoader(new ImageLoader());
        // 是否显示拍摄图片
        loaderManager.setShowCamera(true);
        loaderManager.setOutputWidth(800);
        loaderManager.setOutputHeight(800);
        // 允许选择图片最大数
        loaderManager.setSelectLimit(5);
        // 是否裁剪
        loaderManager.setCrop(true);
        loaderManager.setCropWidth(500);
        loaderManager.setCropHeight(500);
        loaderManager.setMaxSize(10 * 1024 * 1024);
        // 320dp in pixels for the crop focus box; for example, 960 px at a density of 3.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
        loaderManager.setFocusWidth(width);
        loaderManager.setFocusHeight(height);
        Intent intent = new Intent(MyPhotoActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }

    private void onPublicUploadChosen(DialogInterface dialog, int which) {
        // Switches to the Snap tab and uploads as type 1, then closes the dialog once the
        // permission request has started.
        viewPager.setCurrentItem(0);
        albumType = 1;
        requestPermissionsThenPick();
        dialog.dismiss();
    }

    /**
     * Width is fixed at the screen width, and height is capped at 10000 px so the view takes its
     * natural height. The first layout gives it screen bounds; the second applies the measured
     * size.
     */
    private void measureWatermark(View watermark, int width, int height) {
        watermark.layout(0, 0, width, height);

        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        watermark.measure(measuredWidth, measuredHeight);
        watermark.layout(0, 0, watermark.getMeasuredWidth(), watermark.getMeasuredHeight());
    }

    /**
     * Sends the user id, the socket token, albumType and each compressed file as picture0,
     * picture1, and so on, in list order.
     */
    private void uploadPhotos() {
        HttpRequest httpRequest = new HttpRequest("http://api.streamhost.example/UserInfo/uploadAlbum.aspx");
        httpRequest.putLong("useridx", UserManager.getInstance().getUserId());
        httpRequest.put("token", BaseSocket.getInstance().getToken());
        httpRequest.putInt("albumtype", albumType);
        for (int i = 0; i < compressedFiles.size(); i++) {
            httpRequest.putFile("picture" + i, compressedFiles.get(i));
        }
        ApiClient.upload(httpRequest, new ProgressResponseCallback<PhotoUploadSuccess>() {
            @Override
            public void onSuccess(int errCode, PhotoUploadSuccess uploadSuccess) {
                if (errCode == 100) {
                    // An empty failFile list means every file arrived, so the selection is
                    // dropped. Otherwise each failed name is matched by substring against the
                    // selected names; for example, "a.jpg" matches "IMG_a.jpg". Every match
                    // becomes a pre-selected retry entry.
                    if (uploadSuccess.getFailFile().size() == 0) {
                        selectedImages.clear();
                    } else {
                        List<UploadAgainInfo> upDatas = new ArrayList<>();
                        for (String fileName : uploadSuccess.getFailFile()) {
                            for (ImageItem item : selectedImages) {
                                if (item.name.contains(fileName)) {
                                    upDatas.add(new UploadAgainInfo(item.path, item.name, true));
                                }
                            }
                        }
                        uploadAgainDialog = new UploadAgainDialog(MyPhotoActivity.this, upDatas);
                        uploadAgainDialog.setListener(MyPhotoActivity.this);
                        uploadAgainDialog.show(uploadButton);
                    }
                    // Reloads page 1 of whichever album was just uploaded to.
                    if (albumType == 1) {
                        if (snapFragment != null) {
                            snapFragment.loadAlbums(1);
                        }
                    } else if (albumType == 2) {
                        if (pplFragment != null) {
                            pplFragment.loadAlbums(1);
                        }
                    }
                } else {
                    ToastUtil.showResToast(R.string.photo_upload_error);
                }
                if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                    loadingDialog2.dismissAllowingStateLoss();
                }
                // Files are deleted on success and on failure alike. The list itself is cleared
                // only before the next compression run.
                for (File file : compressedFiles) {
                    FileUtils.deleteFileIfExists(file.getPath());//上传结束后，压缩文件没用了，删掉
                }
            }

            @Override
            public void onFailure(String s) {
                ToastUtil.showResToast(R.string.photo_upload_error);
                if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                    loadingDialog2.dismissAllowingStateLoss();
                }
                for (File file : compressedFiles) {
                    FileUtils.deleteFileIfExists(file.getPath());
                }
            }

            @Override
            public void onProgress(int percent, long current, long countAll) {
                super.onProgress(percent, current, countAll);
                // Shows progress as text such as "45%".
                loadingDialog2.setText(percent + "%");
            }
        });
    }

    @Override
    public void onUploadAgain(List<UploadAgainInfo> infoList) {
        selectedImages.clear();
        compressedFiles.clear();
        loadingDialog2.show(getSupportFragmentManager());
        loadingDialog2.setText(getString(R.string.wait));
        for (UploadAgainInfo info : infoList) {
            if (info.isSel()) {
                ImageItem item = new ImageItem();
                // getFileName holds the path stored from item.path when the retry entry was built.
                item.path = info.getFileName();
                item.name = info.getName();
                selectedImages.add(item);
            }
        }
        Thread uploadThread = new Thread() {
            @Override
            public void run() {
                super.run();
                compressSelectedImages();
            }
        };
        uploadThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning with request code 16061, opens the picker if both permissions are now
        // held, and toasts otherwise.
        if (requestCode == 16061) {
            if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)) {
                openImagePicker();
            } else {
                ToastUtil.showResToast(R.string.setting_permission_fail);
            }
        }
        // Picker results arrive with result code 1004 under request code 100, with the items in
        // "extra_result_items".
        if (resultCode == 1004) {
            if (data != null && data.getExtras() != null) {
                if (requestCode == 100) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    selectedImages.addAll(images);
                    // An empty pick returns before the wait dialog is shown.
                    if (selectedImages.size() == 0) {
                        return;
                    }
                    loadingDialog2.show(getSupportFragmentManager());
                    loadingDialog2.setText(getString(R.string.wait));

                    compressedFiles.clear();
                    Thread uploadThread = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            compressSelectedImages();
                        }
                    };
                    uploadThread.start();
                }
            }
        }
    }

    /**
     * Runs on a worker thread. Images that cannot be decoded are counted and skipped. Bitmaps
     * larger than 1024 * 1024 bytes are decoded again and compressed toward 1.048576E06, which is
     * that same 1024 * 1024. Each result is merged with the watermark and saved in the public
     * directory under its original file name; for example, /x/y/pic.jpg becomes <dir>/pic.jpg.
     */
    private void compressSelectedImages() {
        int decodeWrongCount = 0;
        for (int i = 0; i < selectedImages.size(); i++) {//压缩选中的图片，压缩到lmb以下，然后加水印
            String picPath = selectedImages.get(i).path;
            Bitmap originalBitmap = BitmapFactory.decodeFile(picPath);
            if (originalBitmap == null) {
                decodeWrongCount++;
                continue;
            }
            int size = BitmapUtils.getBitmapSize(originalBitmap);
            Bitmap compressedBitmap;
            if (size > 1024 * 1024) {
                compressedBitmap = BitmapUtils.compressBitmap(BitmapFactory.decodeFile(picPath), 1.048576E06);
            } else {
                compressedBitmap = originalBitmap;
            }
            Bitmap mergedBitmap = BitmapUtils.addWatermark(compressedBitmap, BitmapUtils.viewToBitmap(watermarkView));
            String[] picPathArray = picPath.split("/");
            File newScaleFile = BitmapUtils.saveBitmap(mergedBitmap, FileUtils.getPublicDirPath(MyPhotoActivity.this, 1) + "/" + picPathArray[picPathArray.length - 1]);
            synchronized (compressedFiles) {
                compressedFiles.add(newScaleFile);
            }
        }
        // Message 2 is sent only when every image failed, including when the list is empty.
        // Otherwise the upload goes ahead with just the images that decoded.
        if (decodeWrongCount == selectedImages.size()) {
            handler.sendEmptyMessage(2);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Pages over the activity's shared fragments list, with titles taken from tabTitles by
     * position.
     */
    private class PhotoPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        PhotoPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragments = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return MyPhotoActivity.this.getResources().getString(tabTitles[position]);
        }
    }

    /**
     * Does nothing while a network is available. On loss, it toasts, closes the wait dialog and
     * deletes the compressed files, holding the same lock the worker uses while adding to the
     * list.
     */
    private class NetworkReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                return;
            }
            ToastUtil.showResToast(R.string.network_error);
            if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                loadingDialog2.dismissAllowingStateLoss();
            }
            synchronized (compressedFiles) {
                for (File file : compressedFiles) {
                    FileUtils.deleteFileIfExists(file.getPath());//网络异常的话，删掉压缩文件
                }
            }
        }
    }
}
