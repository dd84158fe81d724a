/*
 * Holds the views of a loading screen as public final fields, each assigned once in the
 * constructor: a grade view, close icon, SVGA animation view, progress bar, loading text and root.
 * GradeLoadingBinding locates them and binds nothing further.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalveren.miaolive.ui.view.GradeLevelView;

public abstract class GradeLoadingBaseBinding extends ViewDataBinding {
    public final GradeLevelView gradeView;
    public final ImageView closeIcon;
    public final SVGAImageView svgaImage;
    public final ProgressBar progressBar;
    public final ConstraintLayout root;
    public final TextView loadingText;
    /**
     * The parameter order is fixed. The subclass casts each slot of its found-view array to the
     * matching type before passing it here.
     */
    protected GradeLoadingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , GradeLevelView gradeView
        , ImageView closeIcon
        , SVGAImageView svgaImage
        , ProgressBar progressBar
        , ConstraintLayout root
        , TextView loadingText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gradeView = gradeView;
        this.closeIcon = closeIcon;
        this.svgaImage = svgaImage;
        this.progressBar = progressBar;
        this.root = root;
        this.loadingText = loadingText;
    }
}
