/*
 * Sets up the Fresco image pipeline over the shared OkHttp client and loads resources or URLs into
 * SimpleDraweeViews. initialize must run before any load method, because those call Fresco's
 * static builders. It also hooks system memory callbacks so that low-memory signals clear Fresco's
 * memory caches through onMemoryTrim. The three URL loaders all pass through loadUrlFull.
 */
package app.util3;

import android.content.ComponentCallbacks2;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.http.ApiClient;

public class FrescoImages {
    public static String getResourceUri(Context context, int resId) {
        Resources r = context.getResources();
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + r.getResourcePackageName(resId)
                + '/' + r.getResourceTypeName(resId)
                + '/' + r.getResourceEntryName(resId));
        return uri.toString();
    }

    public static void initialize(Context context) {
        // The main disk cache is capped at 52428800 bytes (50 MiB), in a fresco folder under the
        // app cache directory, with no separate low-disk-space cap.
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setMaxCacheSize(52428800L)
                .setBaseDirectoryName("fresco")
                .setBaseDirectoryPathSupplier(() -> context.getCacheDir())
                .build();
        // Small images get their own cache in fresco_small: 10 MiB normally, shrinking to 5 MiB
        // when disk space is low.
        DiskCacheConfig smallImageDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryName("fresco_small")
                .setMaxCacheSize(10485760L)
                .setMaxCacheSizeOnLowDiskSpace(5242880L)
                .setBaseDirectoryPathSupplier(() -> context.getCacheDir())
                .build();
        MemoryTrimmableRegistry registry = NoOpMemoryTrimmableRegistry.getInstance();
        registry.registerMemoryTrimmable(trimType -> onMemoryTrim(trimType));
        // RGB_565 uses two bytes per pixel instead of four, halving bitmap memory but dropping
        // alpha; downsampling lets decoding shrink images toward the requested resize options.
        Fresco.initialize(context, OkHttpImagePipelineConfigFactory
                .newBuilder(context, ApiClient.getOkHttpClient())
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                .setSmallImageDiskCacheConfig(smallImageDiskCacheConfig)
                .setMemoryTrimmableRegistry(registry)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDownsampleEnabled(true)
                .build());
        context.getApplicationContext().registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // Levels from TRIM_MEMORY_MODERATE up count as background pressure, and
                // RUNNING_LOW or RUNNING_CRITICAL count as foreground pressure; UI_HIDDEN,
                // BACKGROUND and RUNNING_MODERATE clear nothing.
                if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
                    onMemoryTrim(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
                } else if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
                        || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
                    onMemoryTrim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                onMemoryTrim(MemoryTrimType.OnCloseToDalvikHeapLimit);
            }
        });
    }

    /**
     * Matches by suggested ratio, not by type, so any trim type sharing a ratio with one of the
     * three listed types also clears all memory caches; Fresco must already be initialized.
     */
    private static void onMemoryTrim(MemoryTrimType trimType) {
        double suggestedTrimRatio = trimType.getSuggestedTrimRatio();

        if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }

    public static void loadResource(SimpleDraweeView imageView, int resId) {
        Uri uri = Uri.parse(getResourceUri(imageView.getContext(), resId));
        // Passing the view's current controller lets Fresco reuse it, and animated resources start
        // playing on their own.
        imageView.setController(Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true)
                .setOldController(imageView.getController()).build());
    }

    /**
     * A width or height of -1 loads at the original size, so 300 by -1 skips resizing while 300 by
     * 200 asks for roughly that size. A null view builds the request but loads nothing, and the
     * listener may be null.
     */
    public static void loadUrlFull(String url, SimpleDraweeView imageView, int width, int height, BaseControllerListener<ImageInfo> baseControllerListener) {
        ImageRequestBuilder newBuilderWithSource = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));

        if (!(width == -1 || height == -1 )) {
            newBuilderWithSource.setResizeOptions(new ResizeOptions(width, height));
        }

        if (imageView != null) {
            imageView.setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(newBuilderWithSource.build())
                    .setOldController(imageView.getController()))
                    .setControllerListener(baseControllerListener)
                    .build());
        }
    }

    public static void loadUrl(String url, SimpleDraweeView imageView) {
        loadUrlFull(url, imageView, -1, -1, null);
    }

    public static void loadUrlResized(String url, SimpleDraweeView imageView, int width, int height) {
        loadUrlFull(url, imageView, width, height, null);
    }

    public static void loadUrlWithListener(String url, SimpleDraweeView imageView, BaseControllerListener<ImageInfo> baseControllerListener) {
        loadUrlFull(url, imageView, -1, -1,baseControllerListener);
    }
}
