/*
 * Crops the first image chosen in the image picker and sends it back. onCreate reads the output
 * size and aspect ratio from ImageLoaderManager and sets up CropView with the first selected
 * image's file. The complete menu item calls saveCroppedImage, which writes the crop to a new JPEG
 * in the external cache and swaps it into the shared list of selected images; the up button
 * cancels.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.ImageItem;
import com.zalveren.miaolive.third.crop.CropView;

import imagepicker.ImageLoaderManager;

import image.BitmapSaver;

import java.io.File;
import java.util.ArrayList;

import title.PageTitle;

import app.util3.FileUtils;
import app.util3.ToastUtil;

public class ImageCropActivity extends BaseActivity {

    private CropView cropView;
    private ArrayList<ImageItem> selectedItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        ImageLoaderManager imageLoaderManager = ImageLoaderManager.getInstance();
        cropView = (CropView) findViewById(R.id.crop_image);

        int maxOutputX = imageLoaderManager.getOutputWidth();
        int maxOutputY = imageLoaderManager.getOutputHeight();
        int aspectX = imageLoaderManager.getCropWidth();
        int aspectY = imageLoaderManager.getCropHeight();

        // The list is read from ImageLoaderManager and later edited in place; it must have at
        // least one item, since its first item is the one cropped.
        selectedItems = imageLoaderManager.getSelectedImages();
        String imagePath = selectedItems.get(0).path;

        cropView
                .of(Uri.fromFile(new File(imagePath)))
                .withAspect(aspectX, aspectY)//配置裁剪比例
                .withOutputSize(maxOutputX, maxOutputY)//需要输出的裁剪图片最大宽高
                .initialize(this);
    }


    private void saveCroppedImage() {

        // A null output shows an error and finishes without setting a result.
        Bitmap output = cropView.getOutput();
        if (output == null) {
            ToastUtil.showResToast(R.string.crop_error);
            finish();
            return;
        }

        // The file goes in the external cache "crop" folder with an "IMG_" prefix, a timestamp and
        // a ".jpg" suffix, so each crop gets a new file.
        File outputFile = FileUtils.getExternalCacheFile(this, "crop");
        outputFile = FileUtils.createTimestampedFile(outputFile, "IMG_", ".jpg");

        Uri outputUri = Uri.fromFile(outputFile);

        // Saved at quality 100.
        BitmapSaver.save(this, outputUri, output, 100);
        // The source image is removed from the front and the cropped copy is added at the end, so
        // with more than one selection the crop ends up last.
        selectedItems.remove(0);

        ImageItem imageItem = new ImageItem();
        imageItem.path = outputUri.getPath();
        imageItem.name = outputFile.getName();

        selectedItems.add(imageItem);

        Intent intent = new Intent();
        intent.putExtra("extra_result_items", selectedItems);
        // The updated list goes back under "extra_result_items" with result code 1004.
        setResult(1004, intent);

        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_id_complete:
                saveCroppedImage();
                break;
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, including ones not handled above.
        return true;
    }

    @Override
    public PageTitle createTitle() {
        return new PageTitle(R.string.photo_crop);
    }

}
