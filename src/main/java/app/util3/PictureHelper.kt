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
import k6.k_2
import java.io.File
import java.util.ArrayList

object PictureHelper {
    @JvmStatic
    fun selectMedia(context: Context, listener: r6.b0_2<LocalMedia>, isCrop: Boolean, count: Int) {
        val builder = k_2.a(context)
                .c(1)
                .d(GlideImageLoader())
                .b(ImageCompressEngine())
                .e(count)
        // The crop engine is only registered when isCrop is true.
        if (isCrop) builder.c(CropFileEngine())
        builder.g(SandboxPathResolver()).a(listener)
    }

    // Crop options; colours come from the selector style when one is set, otherwise from the defaults
    private fun buildCropOptions(): UCrop.Options {
        val options = UCrop.Options()
        options.i(false)
        options.h(false)
        options.k(false)
        options.l(false)
        options.f(false)
        options.q(1f, 1f)
        options.g(createSandboxPath())
        options.b(false)
        options.m(arrayOf(null))
        options.d(false)
        options.e(true)
        options.j(100F)
        // An unset style, or a toolbar colour of 0, counts as "no style", and every bar colour
        // takes the grey/white defaults.
        if (PictureSelectionConfig.W0 == null || PictureSelectionConfig.W0.c().P() == 0) {
            options.n(a0.b_2.c(AppHolder.getInstance(), R.color.ps_color_grey))
            options.o(a0.b_2.c(AppHolder.getInstance(), R.color.ps_color_grey))
            options.p(a0.b_2.c(AppHolder.getInstance(), R.color.ps_color_white))
        } else {
            val style = PictureSelectionConfig.W0.c()
            val isDarkStyle = style.S()
            val toolbarColor = style.P()
            options.c(isDarkStyle)
            // If b7.r_2.c rejects the style colour, both bars use grey instead.
            if (b7.r_2.c(toolbarColor)) {
                options.n(toolbarColor)
                options.o(toolbarColor)
            } else {
                options.n(a0.b_2.c(AppHolder.getInstance(), R.color.ps_color_grey))
                options.o(a0.b_2.c(AppHolder.getInstance(), R.color.ps_color_grey))
            }
            val titleBarStyle = PictureSelectionConfig.W0.d()
            if (b7.r_2.c(titleBarStyle.o())) {
                options.p(titleBarStyle.o())
            } else {
                options.p(a0.b_2.c(AppHolder.getInstance(), R.color.ps_color_white))
            }
        }
        return options
    }

    private fun createSandboxPath(): String {
        val externalFilesDir = AppHolder.getInstance().getExternalFilesDir("")
        // If getExternalFilesDir returns null, the parent is null and File falls back to the bare
        // relative name "Sandbox".
        val customFile = File(externalFilesDir?.absolutePath, "Sandbox")
        if (!customFile.exists()) {
            customFile.mkdirs()
        }
        // The trailing separator lets callers append a file name directly.
        return customFile.absolutePath + File.separator
    }

    class GlideImageLoader : o6.f_2 {
        override fun a(context: Context, url: String?, imageView: ImageView) {
            if (!b7.a_2.a(context)) {
                return
            }
            Glide.with(context).load(url).into(imageView)
        }

        override fun d(context: Context, url: String?, imageView: ImageView) {
            if (!b7.a_2.a(context)) {
                return
            }
            Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView)
        }

        override fun e(context: Context, imageView: ImageView, url: String?, width: Int, height: Int) {
            if (!b7.a_2.a(context)) {
                return
            }
            Glide.with(context).load(url).override(width, height).into(imageView)
        }

        override fun f(context: Context, url: String?, imageView: ImageView) {
            if (!b7.a_2.a(context)) {
                return
            }
            Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView)
        }

        override fun b(context: Context) {
            Glide.with(context).resumeRequests()
        }

        override fun c(context: Context) {
            Glide.with(context).pauseRequests()
        }
    }

    /**
     * Compress engine
     */
    class ImageCompressEngine : o6.b_2 {
        private class CompressCallback(private val callback: r6.l_2?) : zc.i_2 {
            override fun onStart() {}
            override fun b(source: String?, compressFile: File) {
                callback?.a(source, compressFile.absolutePath)
            }

            /**
             * A failed file is still reported, with a null result path, so listeners must treat
             * null as "not compressed".
             */
            override fun a(source: String, e: Throwable) {
                callback?.a(source, null)
            }
        }

        override fun a(context: Context?, mAlbumList: ArrayList<Uri>?, listener: r6.l_2?) {
            // A null or empty list returns without touching the listener, so it never gets a
            // callback for that call.
            if (mAlbumList == null || mAlbumList.isEmpty()) return
            zc.f_2.k(context).s(mAlbumList).m(100).v { buildCompressFileName(it) }.l { needsCompress(it) }.u(CompressCallback(listener)).n()
        }

        companion object {
            private fun buildCompressFileName(filePath: String): String {
                // indexOf takes the first dot in the whole path, so "/a.b/img.png" yields the
                // suffix ".b/img.png". A path with no dot falls back to ".jpg".
                val dotIndex = filePath.indexOf(".")
                val suffix = if (dotIndex != -1) filePath.substring(dotIndex) else ".jpg"
                return b7.d_2.c("CMP_") + suffix
            }

            private fun needsCompress(path: String): Boolean {
                // && binds tighter than ||, so this reads (o(path) && !h(path)) || !n(path): any
                // path for which l6.d_2.n is false always passes, whatever o and h return.
                return l6.d_2.o(path) && !l6.d_2.h(path) || !l6.d_2.n(path)
            }
        }
    }

    class SandboxPathResolver : o6.j_2 {
        override fun a(context: Context?, path: String?, fileName: String?, callback: r6.l_2?) {
            callback?.a(path, b7.l_2.a(context, path, fileName))
        }
    }

    /**
     * 裁剪引擎
     */
    class CropFileEngine : o6.d_2 {
        override fun a(fragment: Fragment?, srcUri: Uri?, destinationUri: Uri?, dataSources: ArrayList<String>?, requestCode: Int) {
            // Both URIs must be non-null and the fragment must be attached. Otherwise !! or
            // requireActivity throws.
            val options = UCrop.of(srcUri!!, destinationUri!!, dataSources)
            options.withOptions(buildCropOptions())
            options.j(ImageCropEngine())
            options.k(fragment!!.requireActivity(), fragment, requestCode)
        }

        private class ImageCropEngine : da.l_2 {
            override fun a(context: Context, url: String, imageView: ImageView) {
                if (!b7.a_2.a(context)) {
                    return
                }
                Glide.with(context).load(url).override(180, 180).into(imageView)
            }

            override fun b(context: Context, url: Uri, width: Int, height: Int, call: da.l_2.a_2<Bitmap>) {
                Glide.with(context).d().load(url).override(width, height).into(object : f2.c_2<Bitmap>() {
                    override fun f(resource: Bitmap, transition: g2.b_2<in Bitmap>?) {
                        call.a(resource)
                    }

                    // A failed load hands null to the crop callback instead of a bitmap.
                    override fun j(errorDrawable: Drawable?) {
                        call.a(null)
                    }
                })
            }
        }
    }
}
