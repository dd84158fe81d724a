/*
 * Holds final references to a grade level view, an SVGA animation view and the root
 * ConstraintLayout. The constructor takes gradeLevel, svgaImage and clRoot in that order, with the
 * root last. The three types differ, so swapped arguments fail to compile.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalveren.miaolive.ui.view.GradeLevelView;

public abstract class SvgaGradeBinding extends ViewDataBinding {
  public final ConstraintLayout clRoot;

  public final GradeLevelView gradeLevel;

  public final SVGAImageView svgaImage;

  protected SvgaGradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GradeLevelView gradeLevel, SVGAImageView svgaImage, ConstraintLayout clRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gradeLevel = gradeLevel;
    this.svgaImage = svgaImage;
    this.clRoot = clRoot;
  }
}
