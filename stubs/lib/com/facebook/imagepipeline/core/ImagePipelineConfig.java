// Stand-in for Fresco's com.facebook.imagepipeline.core.ImagePipelineConfig: the pipeline's
// caches and decode settings.
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.MemoryTrimmableRegistry;

/**
 * Only the two disk cache configs can be read back; the bitmap config, downsampling flag and trim
 * registry are kept without getters, and an unset disk cache stays null rather than defaulting as
 * in Fresco.
 */
public class ImagePipelineConfig {
    private final Builder builder;

    private ImagePipelineConfig(Builder builder) {
        this.builder = builder;
    }

    public DiskCacheConfig getMainDiskCacheConfig() {
        return builder.mainDiskCacheConfig;
    }

    public DiskCacheConfig getSmallImageDiskCacheConfig() {
        return builder.smallImageDiskCacheConfig;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private DiskCacheConfig mainDiskCacheConfig;
        private DiskCacheConfig smallImageDiskCacheConfig;
        private MemoryTrimmableRegistry memoryTrimmableRegistry;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private boolean downsampleEnabled;

        protected Builder(Context context) {
            this.context = context;
        }

        public Builder setMainDiskCacheConfig(DiskCacheConfig config) {
            mainDiskCacheConfig = config;
            return this;
        }

        public Builder setSmallImageDiskCacheConfig(DiskCacheConfig config) {
            smallImageDiskCacheConfig = config;
            return this;
        }

        public Builder setMemoryTrimmableRegistry(MemoryTrimmableRegistry registry) {
            memoryTrimmableRegistry = registry;
            return this;
        }

        public Builder setBitmapsConfig(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }

        public Builder setDownsampleEnabled(boolean enabled) {
            downsampleEnabled = enabled;
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
