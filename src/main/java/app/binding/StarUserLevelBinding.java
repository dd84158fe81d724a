/*
 * Abstract binding for a star-themed user level layout made of layered background images, star and
 * light images, SimpleDraweeView images, a MarqueeTextView for the name and a GradeLevelView.
 * Unlike the Sao level binding it has no bottomLight, but it adds star0 and star4. A subclass
 * resolves every view once and passes it to the constructor, which keeps it in a public final
 * field for direct access.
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

/**
 * 等级布局
 */
abstract public class StarUserLevelBinding extends ViewDataBinding {
    public final ImageView bigStar;
    public final ImageView centerStar;
    /**
     * contentImage, leidianLeft, leidianRight and weiba are SimpleDraweeView rather than plain
     * ImageView, so their images are set through Fresco calls such as setImageURI.
     */
    public final SimpleDraweeView contentImage;
    public final ImageView contentBg1;
    public final ImageView contentBg2;
    public final ImageView contentBg3;
    public final SimpleDraweeView leidianLeft;
    public final SimpleDraweeView leidianRight;
    public final ImageView sao;
    public final ImageView star0;
    public final ImageView star1;
    public final ImageView star4;
    public final ImageView vip;
    public final SimpleDraweeView weiba;
    public final ImageView xuanzhangLight;
    public final ConstraintLayout contentBgLayout;
    public final LinearLayout layoutContainer;
    public final ConstraintLayout rootLayout;
    public final MarqueeTextView nameText;
    public final GradeLevelView gradeLevel;

    /**
     * Parameters follow field order exactly. Most are ImageView, so passing two views in swapped
     * positions compiles and only shows up as the wrong image at runtime.
     */
    protected StarUserLevelBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView bigStar, ImageView centerStar, SimpleDraweeView contentImage, ImageView contentBg1, ImageView contentBg2, ImageView contentBg3, SimpleDraweeView leidianLeft, SimpleDraweeView leidianRight, ImageView sao, ImageView star0, ImageView star1, ImageView star4, ImageView vip, SimpleDraweeView weiba, ImageView xuanzhangLight, ConstraintLayout contentBgLayout, LinearLayout layoutContainer, ConstraintLayout rootLayout, MarqueeTextView nameText, GradeLevelView gradeLevel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bigStar = bigStar;
        this.centerStar = centerStar;
        this.contentImage = contentImage;
        this.contentBg1 = contentBg1;
        this.contentBg2 = contentBg2;
        this.contentBg3 = contentBg3;
        this.leidianLeft = leidianLeft;
        this.leidianRight = leidianRight;
        this.sao = sao;
        this.star0 = star0;
        this.star1 = star1;
        this.star4 = star4;
        this.vip = vip;
        this.weiba = weiba;
        this.xuanzhangLight = xuanzhangLight;
        this.contentBgLayout = contentBgLayout;
        this.layoutContainer = layoutContainer;
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.gradeLevel = gradeLevel;
    }
}
