/*
 * Holds the fourteen views of a card layout as public final fields, each assigned once in the
 * constructor. They are three background images, an avatar, two star images, an up-light image, a
 * VIP image, a second drawee image, a content layout, an inner layout, the root, a scrolling name
 * text and a grade view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.MarqueeTextView;

public abstract class LiveCardBaseBinding extends ViewDataBinding {
    public final ImageView bgImage;
    public final ImageView bgImage2;
    /**
     * A SimpleDraweeView rather than a plain ImageView, like weibaImage; the other image fields
     * are plain ImageViews.
     */
    public final SimpleDraweeView avatarImage;
    public final ImageView bgImage3;
    public final ImageView starImage1;
    public final ImageView starImage2;
    public final ImageView upLightImage;
    public final ImageView vipImage;
    public final SimpleDraweeView weibaImage;
    public final ConstraintLayout contentLayout;
    public final LinearLayout innerLayout;
    public final ConstraintLayout root;
    public final MarqueeTextView nameText;
    public final GradeLevelView gradeView;
    /**
     * Arguments are stored in the order given, with no checks. Seven ImageView parameters and two
     * ConstraintLayout parameters share types, so swapping them at a call site still compiles but
     * wires the wrong views.
     */
    protected LiveCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView bgImage
        , ImageView bgImage2
        , SimpleDraweeView avatarImage
        , ImageView bgImage3
        , ImageView starImage1
        , ImageView starImage2
        , ImageView upLightImage
        , ImageView vipImage
        , SimpleDraweeView weibaImage
        , ConstraintLayout contentLayout
        , LinearLayout innerLayout
        , ConstraintLayout root
        , MarqueeTextView nameText
        , GradeLevelView gradeView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgImage = bgImage;
        this.bgImage2 = bgImage2;
        this.avatarImage = avatarImage;
        this.bgImage3 = bgImage3;
        this.starImage1 = starImage1;
        this.starImage2 = starImage2;
        this.upLightImage = upLightImage;
        this.vipImage = vipImage;
        this.weibaImage = weibaImage;
        this.contentLayout = contentLayout;
        this.innerLayout = innerLayout;
        this.root = root;
        this.nameText = nameText;
        this.gradeView = gradeView;
    }
}
