/*
 * Connects the PictureSelector gallery to Glide for image loading, Luban for compression, UCrop
 * for cropping and a sandbox copier that turns picked URIs into files. selectMedia builds a
 * selector with these engines, adds the crop engine only when asked, and hands the final
 * LocalMedia list to the caller's listener. The selector calls back into the nested engine
 * classes, and each one reports its result through the listener it is given, keyed by the source
 * path. Crop options are rebuilt for every crop from the selector's static style, and crop output
 * goes to a Sandbox folder in the app's external files directory.
 */
package app.util3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.shejiao.liveup.R
import com.zalveren.miaolive.AppHolder
import com.yalantis.ucrop.UCrop
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.luck.picture.lib.utils.DateUtils
import com.luck.picture.lib.utils.SandboxTransformUtils
import com.luck.picture.lib.utils.StyleUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.yalantis.ucrop.UCropImageEngine
import androidx.core.content.ContextCompat
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File
import java.util.ArrayList

object PictureHelper {
    @JvmStatic
    fun selectMedia(context: Context, listener: OnResultCallbackListener<LocalMedia>, isCrop: Boolean, count: Int) {
        val builder = PictureSelector.create(context)
                .openGallery(1)
                .setImageEngine(GlideImageLoader())
                .setCompressEngine(ImageCompressEngine())
                .setMaxSelectNum(count)
        if (isCrop) builder.setCropEngine(CropFileEngine())
        // The sandbox engine is attached just before forResult opens the picker. The listener
        // receives the selection once picking ends.
        builder.setSandboxFileEngine(SandboxPathResolver()).forResult(listener)
    }

    // Crop options; colours come from the selector style when one is set, otherwise from the defaults
    private fun buildCropOptions(): UCrop.Options {
        val options = UCrop.Options()
        options.setHideBottomControls(false)
        options.setFreeStyleCropEnabled(false)
        options.setShowCropFrame(false)
        options.setShowCropGrid(false)
        options.setCircleDimmedLayer(false)
        // The ratio is fixed at 1:1 and free-style cropping is off, so the crop frame stays
        // square.
        options.withAspectRatio(1f, 1f)
        options.setCropOutputPathDir(createSandboxPath())
        options.isCropDragSmoothToCenter(false)
        options.setSkipCropMimeType(*arrayOf(null))
        options.isForbidCropGifWebp(false)
        options.isForbidSkipMultipleCrop(true)
        options.setMaxScaleMultiplier(100F)
        // Short-circuit evaluation means getSelectMainStyle is only called when a style exists. A
        // status bar colour of 0 counts as unset, which leads to the grey and white defaults.
        if (PictureSelectionConfig.selectorStyle == null || PictureSelectionConfig.selectorStyle.getSelectMainStyle().getStatusBarColor() == 0) {
            options.setStatusBarColor(ContextCompat.getColor(AppHolder.getInstance(), R.color.ps_color_grey))
            options.setToolbarColor(ContextCompat.getColor(AppHolder.getInstance(), R.color.ps_color_grey))
            options.setToolbarWidgetColor(ContextCompat.getColor(AppHolder.getInstance(), R.color.ps_color_white))
        } else {
            val style = PictureSelectionConfig.selectorStyle.getSelectMainStyle()
            val isDarkStyle = style.isDarkStatusBarBlack()
            val toolbarColor = style.getStatusBarColor()
            // The dark status bar flag is copied from the style whether or not the colour below
            // passes the check.
            options.isDarkStatusBarBlack(isDarkStyle)
            // If StyleUtils.checkStyleValidity rejects the style colour, both bars use grey instead.
            if (StyleUtils.checkStyleValidity(toolbarColor)) {
                options.setStatusBarColor(toolbarColor)
                options.setToolbarColor(toolbarColor)
            } else {
                options.setStatusBarColor(ContextCompat.getColor(AppHolder.getInstance(), R.color.ps_color_grey))
                options.setToolbarColor(ContextCompat.getColor(AppHolder.getInstance(), R.color.ps_color_grey))
            }
            // The title colour is checked separately from the bar colour, so a valid title colour
            // can sit on grey bars.
            val titleBarStyle = PictureSelectionConfig.selectorStyle.getTitleBarStyle()
            if (StyleUtils.checkStyleValidity(titleBarStyle.getTitleTextColor())) {
                options.setToolbarWidgetColor(titleBarStyle.getTitleTextColor())
            } else {
                options.setToolbarWidgetColor(ContextCompat.getColor(AppHolder.getInstance(), R.color.ps_color_white))
            }
        }
        return options
    }

    private fun createSandboxPath(): String {
        // getExternalFilesDir can return null. File(null, "Sandbox") then resolves to a relative
        // "Sandbox" path.
        val externalFilesDir = AppHolder.getInstance().getExternalFilesDir("")
        val customFile = File(externalFilesDir?.absolutePath, "Sandbox")
        if (!customFile.exists()) {
            customFile.mkdirs()
        }
        // The trailing separator lets UCrop append a file name directly to this directory string.
        return customFile.absolutePath + File.separator
    }

    /**
     * Every load method returns early when assertValidRequest rejects the context, so no Glide
     * request starts. pause and resume skip that check.
     */
    class GlideImageLoader : ImageEngine {
        override fun loadImage(context: Context, url: String?, imageView: ImageView) {
            if (!ActivityCompatHelper.assertValidRequest(context)) {
                return
            }
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
            if (!ActivityCompatHelper.assertValidRequest(context)) {
                return
            }
            // sizeMultiplier scales the 180x180 override, so covers decode at about 90x90 before
            // the centre crop and the 8-pixel rounded corners.
            Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView)
        }

        override fun loadImage(context: Context, imageView: ImageView, url: String?, width: Int, height: Int) {
            if (!ActivityCompatHelper.assertValidRequest(context)) {
                return
            }
            Glide.with(context).load(url).override(width, height).into(imageView)
        }

        override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
            if (!ActivityCompatHelper.assertValidRequest(context)) {
                return
            }
            // Grid thumbnails are requested at 200x200 and centre-cropped, with the placeholder
            // shown until loading finishes.
            Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView)
        }

        /**
         * These forward to the Glide request manager tied to the given context, which pauses or
         * restarts all of its pending loads.
         */
        override fun resumeRequests(context: Context) {
            Glide.with(context).resumeRequests()
        }

        override fun pauseRequests(context: Context) {
            Glide.with(context).pauseRequests()
        }
    }

    /**
     * Compress engine
     */
    class ImageCompressEngine : CompressFileEngine {
        /**
         * Each compressed source is reported as source to absolute output path. A failure reports
         * source to null, so the listener must accept a null value. onStart does nothing.
         */
        private class CompressCallback(private val callback: OnKeyValueResultCallbackListener?) : OnNewCompressListener {
            override fun onStart() {}
            override fun onSuccess(source: String?, compressFile: File) {
                callback?.onCallback(source, compressFile.absolutePath)
            }

            override fun onError(source: String, e: Throwable) {
                callback?.onCallback(source, null)
            }
        }

        override fun onStartCompress(context: Context?, mAlbumList: ArrayList<Uri>?, listener: OnKeyValueResultCallbackListener?) {
            // A null or empty list returns at once, and the listener is never called.
            if (mAlbumList == null || mAlbumList.isEmpty()) return
            // Luban skips files under 100 KB. It names outputs through buildCompressFileName and
            // only compresses paths that needsCompress accepts. Each result goes to
            // CompressCallback.
            Luban.with(context).load(mAlbumList).ignoreBy(100).setRenameListener { buildCompressFileName(it) }.filter { needsCompress(it) }.setCompressListener(CompressCallback(listener)).launch()
        }

        companion object {
            private fun buildCompressFileName(filePath: String): String {
                // Only the last dot in the file name counts, so "/a.b/img.png" yields the
                // suffix ".png". A file name with no dot falls back to ".jpg".
                val dotIndex = filePath.lastIndexOf(".").takeIf { it > filePath.lastIndexOf(File.separator) } ?: -1
                val suffix = if (dotIndex != -1) filePath.substring(dotIndex) else ".jpg"
                // For "/a.b/img", the last dot (index 2) comes before the last separator (index
                // 4), so dotIndex becomes -1 and the name ends in ".jpg".
                return DateUtils.getCreateFileName("CMP_") + suffix
            }

            private fun needsCompress(path: String): Boolean {
                // && binds tighter than ||, so this reads (o(path) && !h(path)) || !n(path): any
                // path that isUrlHasGif rejects always passes, whatever isUrlHasImage and isHasHttp return.
                return PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path) || !PictureMimeType.isUrlHasGif(path)
            }
        }
    }

    /**
     * Copies a selected path into the app sandbox and reports the original path as key and the
     * copy's result as value.
     */
    class SandboxPathResolver : UriToFileTransformEngine {
        override fun onUriToFileAsyncTransform(context: Context?, path: String?, fileName: String?, callback: OnKeyValueResultCallbackListener?) {
            // The callback runs inside this call, on whatever thread the selector uses to invoke
            // the method.
            callback?.onCallback(path, SandboxTransformUtils.copyPathToSandbox(context, path, fileName))
        }
    }

    /**
     * 裁剪引擎
     */
    class CropFileEngine : com.luck.picture.lib.engine.CropFileEngine {
        /**
         * UCrop gets the source, the destination and the full list of data sources, and freshly
         * built options are applied for each crop.
         */
        override fun onStartCrop(fragment: Fragment?, srcUri: Uri?, destinationUri: Uri?, dataSources: ArrayList<String>?, requestCode: Int) {
            val options = UCrop.of(srcUri!!, destinationUri!!, dataSources)
            options.withOptions(buildCropOptions())
            options.setImageEngine(ImageCropEngine())
            // Starting through the fragment sends the crop result back to that fragment under
            // requestCode, with the fragment's activity as the context.
            options.start(fragment!!.requireActivity(), fragment, requestCode)
        }

        /**
         * Loads images for the UCrop screens through Glide, as previews or as bitmaps passed back
         * through a callback.
         */
        private class ImageCropEngine : UCropImageEngine {
            override fun loadImage(context: Context, url: String, imageView: ImageView) {
                if (!ActivityCompatHelper.assertValidRequest(context)) {
                    return
                }
                // Previews inside the crop screen are limited to 180x180.
                Glide.with(context).load(url).override(180, 180).into(imageView)
            }

            override fun loadImage(context: Context, url: Uri, width: Int, height: Int, call: UCropImageEngine.OnCallbackListener<Bitmap>) {
                // The bitmap is decoded at the requested width and height and given to the
                // callback once ready.
                Glide.with(context).asBitmap().load(url).override(width, height).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        call.onCall(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // A failed load still calls the callback, passing null in place of a
                        // bitmap.
                        call.onCall(null)
                    }

                    // Nothing is done on clear, because the bitmap was already handed over in
                    // onResourceReady.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            }
        }
    }
}
