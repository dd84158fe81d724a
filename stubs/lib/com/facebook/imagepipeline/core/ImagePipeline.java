// Stand-in for Fresco's com.facebook.imagepipeline.core.ImagePipeline. Images are decoded when a
// view asks for them and not kept in memory, so only the disk caches have anything to clear.
package com.facebook.imagepipeline.core;

import com.facebook.cache.disk.DiskCacheConfig;

import java.io.File;

public class ImagePipeline {
    private final ImagePipelineConfig config;

    public ImagePipeline(ImagePipelineConfig config) {
        this.config = config;
    }

    public void clearMemoryCaches() {
    }

    public void clearDiskCaches() {
        if (config == null) {
            return;
        }
        deleteCache(config.getMainDiskCacheConfig());
        deleteCache(config.getSmallImageDiskCacheConfig());
    }

    public void clearCaches() {
        clearMemoryCaches();
        clearDiskCaches();
    }

    private static void deleteCache(DiskCacheConfig cacheConfig) {
        if (cacheConfig == null) {
            return;
        }
        File base = cacheConfig.getBaseDirectoryPathSupplier().get();
        if (base != null) {
            delete(new File(base, cacheConfig.getBaseDirectoryName()));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
