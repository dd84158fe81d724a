package app.util3;

/**
 * dp to pixels against the application's display density.
 */
public class DensityUtils {

    /** Rounded to the nearest pixel. */
    public static int dpToPx(float dp) {
        return DeviceUtils.dpToPxApp(dp);
    }

    /** Truncated to whole pixels. */
    public static int dpToPxInt(int dp) {
        return (int) (dp * DeviceUtils.getDensity(com.zalveren.miaolive.AppHolder.getInstance()));
    }
}
