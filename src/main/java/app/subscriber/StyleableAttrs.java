package app.subscriber;

import com.shejiao.liveup.R;

/**
 * The attribute sets the app's own views read, by the names the views use (declared in
 * res/values/attrs.xml; each view reads them by index in declaration order).
 */
public final class StyleableAttrs {

    /** TwoLineTextView: numText, numColor, numSize, spacing, text, textColor, textSize. */
    public static final int[] toolbarAttrs = R.styleable.Toolbar;
    public static final int[] slotAttrs = R.styleable.TwoLineTextView;
    /** PhotoView1: errorImage, fadeDuration, usePlaceholder, placeholderImage. */
    public static final int[] PhotoView1 = R.styleable.PhotoView1;
    /** ImageTextButton: normalColor, icon, iconScale, text, textColor. */
    public static final int[] lineAttrs = R.styleable.ImageTextButton;
    /** SeekBar: thumbColor, thumbRadius. */
    public static final int[] loaderAttrs = R.styleable.SeekBar;
    /** SlideSwitch: onImage, offImage, checked, thumbWidth, height, width. */
    public static final int[] headlineAttrs = R.styleable.SlideSwitch;
    /** ProgressBar: progress, progressColor, max, secondProgress, secondColor, barHeight, trackColor. */
    public static final int[] ProgressBar = R.styleable.ProgressBar;
    /** HintImageEditText: hint, hintColor, textSize, iconSize. */
    public static final int[] splashAttrs = R.styleable.HintImageEditText;
    /** CircleImageView: borderColor, borderInside, borderWidth, padding, corner radii, radius, shape. */
    public static final int[] textInputAttrs = R.styleable.CircleImageView;

    private StyleableAttrs() {
    }
}
