/*
 * Holds fourteen views of a user card as public final fields, each assigned once. They are a
 * drawee content image, three background images, two star images, up-light and VIP images, a
 * second drawee image, the background and inner layouts, the root, a scrolling name text and a
 * grade view. UserCardBinding finds them and passes them through the protected constructor.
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

public abstract class UserCardBaseBinding extends ViewDataBinding {
    public final SimpleDraweeView contentImage;
    public final ImageView contentBgImage1;
    public final ImageView contentBgImage2;
    public final ImageView contentBgImage3;
    public final ImageView star1Image;
    public final ImageView star2Image;
    public final ImageView upLightImage;
    public final ImageView vipImage;
    public final SimpleDraweeView weibaImage;
    public final ConstraintLayout contentBgLayout;
    public final LinearLayout innerLayout;
    public final ConstraintLayout root;
    public final MarqueeTextView nameText;
    public final GradeLevelView gradeView;
    /**
     * Arguments are stored in order, with no checks. Seven ImageView parameters and two
     * ConstraintLayout parameters share types, so a reordered call still compiles but wires the
     * wrong views.
     */
    protected UserCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView contentImage
        , ImageView contentBgImage1
        , ImageView contentBgImage2
        , ImageView contentBgImage3
        , ImageView star1Image
        , ImageView star2Image
        , ImageView upLightImage
        , ImageView vipImage
        , SimpleDraweeView weibaImage
        , ConstraintLayout contentBgLayout
        , LinearLayout innerLayout
        , ConstraintLayout root
        , MarqueeTextView nameText
        , GradeLevelView gradeView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentImage = contentImage;
        this.contentBgImage1 = contentBgImage1;
        this.contentBgImage2 = contentBgImage2;
        this.contentBgImage3 = contentBgImage3;
        this.star1Image = star1Image;
        this.star2Image = star2Image;
        this.upLightImage = upLightImage;
        this.vipImage = vipImage;
        this.weibaImage = weibaImage;
        this.contentBgLayout = contentBgLayout;
        this.innerLayout = innerLayout;
        this.root = root;
        this.nameText = nameText;
        this.gradeView = gradeView;
    }
}
