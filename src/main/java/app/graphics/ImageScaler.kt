package app.graphics

import android.widget.ImageView

/**
 * Works out the scale and translation that ImageView applies for each ScaleType. Offsets are in
 * view pixels.
 */
class ImageScaler {
    /**
     * Gets the X translation of the image in the ImageView.
     */
    var offsetX = 0f
        private set

    /**
     * Gets the Y translation of the image in the ImageView.
     */
    var offsetY = 0f
        private set

    /**
     * Gets the horizontal scaling that needs to be applied to the image so that it fits in the
     * ImageView.
     */
    var scaleX = 1f
        private set

    /**
     * Gets the vertical scaling that needs to be applied to the image so that it fits in the
     * ImageView.
     */
    var scaleY = 1f
        private set
    private var scale = 1f
    private var widthLimited = false

    private fun reset() {
        offsetX = 0f
        offsetY = 0f
        scaleX = 1f
        scaleY = 1f
        scale = 1f
        widthLimited = false
    }

    /**
     * Gets whether the image is limited by its width or height.
     *
     * @return true if the image is width limited, false if it's height limited.
     */
    val isWidthLimited: Boolean
        get() = widthLimited

    /**
     * Any zero size returns before reset, so the previous results are kept.
     */
    fun computeScale(
        viewWidth: Float, viewHeight: Float,
        imageWidth: Float, imageHeight: Float,
        scaleType: ImageView.ScaleType
    ) {
        if (viewWidth == 0f || viewHeight == 0f || imageWidth == 0f || imageHeight == 0f) return
        reset()
        // The offsets that centre the image unscaled. They can be negative when the image is
        // larger than the view.
        val centerX = (viewWidth - imageWidth) / 2f
        val centerY = (viewHeight - imageHeight) / 2f
        val imageRatio = imageWidth / imageHeight
        val viewRatio = viewWidth / viewHeight
        val fitVerScale = viewHeight / imageHeight
        val fitHorScale = viewWidth / imageWidth
        when (scaleType) {
            ImageView.ScaleType.CENTER -> {
                // Default size, just centered
                offsetX = centerX
                offsetY = centerY
            }
            // View 100x100, image 200x100: ratio 2 > 1, scale 1, offsetX = (100 - 200) / 2 = -50,
            // so the sides are cropped.
            ImageView.ScaleType.CENTER_CROP -> {
                if (imageRatio > viewRatio) {
                    // Fit vertically
                    scale = fitVerScale
                    widthLimited = false
                    scaleX = fitVerScale
                    scaleY = fitVerScale
                    offsetX = (viewWidth - imageWidth * fitVerScale) / 2f
                } else {
                    // Fit horizontally
                    scale = fitHorScale
                    widthLimited = true
                    scaleX = fitHorScale
                    scaleY = fitHorScale
                    offsetY = (viewHeight - imageHeight * fitHorScale) / 2f
                }
            }
            // Only an image strictly smaller in both sizes stays unscaled. Matching the view in
            // one size takes the scaling branch at scale 1.
            ImageView.ScaleType.CENTER_INSIDE -> if (imageWidth < viewWidth && imageHeight < viewHeight) {
                // Default size, just centered
                offsetX = centerX
                offsetY = centerY
            } else {
                // Automatically adjust to fit
                if (imageRatio > viewRatio) {
                    // Fit horizontally
                    scale = fitHorScale
                    widthLimited = true
                    scaleX = fitHorScale
                    scaleY = fitHorScale
                    offsetY = (viewHeight - imageHeight * fitHorScale) / 2f
                } else {
                    // Fit vertically
                    scale = fitVerScale
                    widthLimited = false
                    scaleX = fitVerScale
                    scaleY = fitVerScale
                    offsetX = (viewWidth - imageWidth * fitVerScale) / 2f
                }
            }
            // View 100x100, image 200x100: scale 100 / 200 = 0.5, offsetY = (100 - 50) / 2 = 25.
            ImageView.ScaleType.FIT_CENTER -> if (imageRatio > viewRatio) {
                // Fit horizontally
                scale = fitHorScale
                widthLimited = true
                scaleX = fitHorScale
                scaleY = fitHorScale
                offsetY = (viewHeight - imageHeight * fitHorScale) / 2f
            } else {
                // Fit vertically
                scale = fitVerScale
                widthLimited = false
                scaleX = fitVerScale
                scaleY = fitVerScale
                offsetX = (viewWidth - imageWidth * fitVerScale) / 2f
            }
            // Offsets stay 0 from reset, so the image sits at the top-left.
            ImageView.ScaleType.FIT_START -> if (imageRatio > viewRatio) {
                // Fit horizontally
                scale = fitHorScale
                widthLimited = true
                scaleX = fitHorScale
                scaleY = fitHorScale
            } else {
                // Fit vertically
                scale = fitVerScale
                widthLimited = false
                scaleX = fitVerScale
                scaleY = fitVerScale
            }
            // The whole leftover space becomes the offset, so the image sits flush right or
            // bottom.
            ImageView.ScaleType.FIT_END -> if (imageRatio > viewRatio) {
                // Fit horizontally
                scale = fitHorScale
                widthLimited = true
                scaleX = fitHorScale
                scaleY = fitHorScale
                offsetY = viewHeight - imageHeight * fitHorScale
            } else {
                // Fit vertically
                scale = fitVerScale
                widthLimited = false
                scaleX = fitVerScale
                scaleY = fitVerScale
                offsetX = viewWidth - imageWidth * fitVerScale
            }
            // The axes scale separately. scale keeps the larger factor, and widthLimited marks
            // which factor that is.
            ImageView.ScaleType.FIT_XY -> {

                // Scale to fit, distorting the image
                scale = Math.max(fitHorScale, fitVerScale)
                widthLimited = fitHorScale > fitVerScale
                scaleX = fitHorScale
                scaleY = fitVerScale
            }
            else -> {
                // In any other case fit horizontally by default
                scale = fitHorScale
                widthLimited = true
                scaleX = fitHorScale
                scaleY = fitHorScale
            }
        }
    }
}
