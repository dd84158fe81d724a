// Stand-in for Fresco's com.facebook.drawee.backends.pipeline.Fresco: the entry point that holds
// the image pipeline and hands out controller builders.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {
    private static ImagePipeline imagePipeline;

    private Fresco() {
    }

    public static void initialize(Context context, ImagePipelineConfig config) {
        imagePipeline = new ImagePipeline(config);
    }

    public static ImagePipeline getImagePipeline() {
        if (imagePipeline == null) {
            throw new NullPointerException("Fresco was not initialized!");
        }
        return imagePipeline;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        // Works before initialize here; Fresco's builder comes from state that initialize sets up.
        return new PipelineDraweeControllerBuilder();
    }
}
