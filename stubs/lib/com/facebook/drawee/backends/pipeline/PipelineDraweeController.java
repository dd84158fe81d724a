// Stand-in for Fresco's com.facebook.drawee.backends.pipeline.PipelineDraweeController: the
// controller that PipelineDraweeControllerBuilder builds.
package com.facebook.drawee.backends.pipeline;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeController extends AbstractDraweeController {
    /**
     * Fresco's constructor takes resources and a deferred releaser, not the request.
     */
    PipelineDraweeController(ImageRequest imageRequest, boolean autoPlayAnimations,
            BaseControllerListener<? super ImageInfo> controllerListener) {
        super(imageRequest, autoPlayAnimations, controllerListener);
    }
}
