// Stand-in for Fresco's com.facebook.cache.disk.DiskCacheConfig: where a disk cache lives and how
// big it may grow.
package com.facebook.cache.disk;

import android.content.Context;

import com.facebook.common.internal.Supplier;

import java.io.File;

public class DiskCacheConfig {
    private final String baseDirectoryName;
    private final Supplier<File> baseDirectoryPathSupplier;
    private final long maxCacheSize;
    private final long maxCacheSizeOnLowDiskSpace;

    private DiskCacheConfig(Builder builder) {
        baseDirectoryName = builder.baseDirectoryName;
        baseDirectoryPathSupplier = builder.baseDirectoryPathSupplier;
        maxCacheSize = builder.maxCacheSize;
        maxCacheSizeOnLowDiskSpace = builder.maxCacheSizeOnLowDiskSpace;
    }

    public String getBaseDirectoryName() {
        return baseDirectoryName;
    }

    public Supplier<File> getBaseDirectoryPathSupplier() {
        return baseDirectoryPathSupplier;
    }

    public long getDefaultSizeLimit() {
        return maxCacheSize;
    }

    public long getLowDiskSpaceSizeLimit() {
        return maxCacheSizeOnLowDiskSpace;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private String baseDirectoryName = "image_cache";
        private Supplier<File> baseDirectoryPathSupplier;
        private long maxCacheSize = 40L * 1024 * 1024;
        /**
         * Fresco also keeps a very-low-disk-space limit, which this stub lacks.
         */
        private long maxCacheSizeOnLowDiskSpace = 10L * 1024 * 1024;

        private Builder(Context context) {
            // A null context throws here; Fresco's builder accepts one as long as a path supplier
            // is set, and checks that at build().
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            baseDirectoryPathSupplier = app::getCacheDir;
        }

        public Builder setBaseDirectoryName(String name) {
            baseDirectoryName = name;
            return this;
        }

        public Builder setBaseDirectoryPathSupplier(Supplier<File> supplier) {
            baseDirectoryPathSupplier = supplier;
            return this;
        }

        public Builder setMaxCacheSize(long size) {
            maxCacheSize = size;
            return this;
        }

        public Builder setMaxCacheSizeOnLowDiskSpace(long size) {
            maxCacheSizeOnLowDiskSpace = size;
            return this;
        }

        public DiskCacheConfig build() {
            return new DiskCacheConfig(this);
        }
    }
}
