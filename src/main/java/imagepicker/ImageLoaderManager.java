package imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zalveren.miaolive.model.ImageItem;

import java.io.File;
import java.util.ArrayList;

import app.util3.FileUtils;
import picker.ImageLoader;

/**
 * The settings and the selection of the one picture picker: camera tile, single or multi
 * selection and its limit, size checks, crop (frame aspect and output size), the loader that
 * shows the pictures, and the pictures picked so far.
 */
public class ImageLoaderManager {

    private static ImageLoaderManager instance;

    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private ImageLoader imageLoader = new ImageLoader();
    private boolean showCamera;
    private boolean multiMode = true;
    private int selectLimit = 9;
    private boolean crop;
    private int cropWidth;
    private int cropHeight;
    private int focusWidth;
    private int focusHeight;
    private int outputWidth;
    private int outputHeight;
    private long maxSize = Long.MAX_VALUE;
    private int minWidth;
    private int minHeight;
    private File takeImageFile;

    public static synchronized ImageLoaderManager getInstance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    /** Crop frame aspect: its width part. */
    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    /** Crop frame aspect: its height part. */
    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    /** Largest width of a cropped picture. */
    public int getOutputWidth() {
        return outputWidth;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    /** Largest height of a cropped picture. */
    public int getOutputHeight() {
        return outputHeight;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    /** Largest file size in bytes a picture may have; no limit until set. */
    public long getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    /** Size checks apply once a size limit is set. */
    public boolean isSizeCheckEnabled() {
        return maxSize != Long.MAX_VALUE || minWidth > 0 || minHeight > 0;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    /** Adds the picture to the selection, or takes it out when isAdd is false. */
    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            if (!selectedImages.contains(item)) {
                selectedImages.add(item);
            }
        } else {
            selectedImages.remove(item);
        }
    }

    /** Opens the camera; the shot goes to a new file in the app's cache. */
    public void takePicture(Activity activity, int requestCode) {
        File dir = FileUtils.getExternalCacheFile(activity, "camera");
        takeImageFile = FileUtils.createTimestampedFile(dir, "IMG_", ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", takeImageFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
