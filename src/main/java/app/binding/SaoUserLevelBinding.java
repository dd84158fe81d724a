/*
 * Abstract binding for a user level layout built from stacked images: layered backgrounds, star
 * and light images, several SimpleDraweeView images, a MarqueeTextView for the name and a
 * GradeLevelView. A subclass resolves each view once and hands it to the constructor. The
 * constructor stores each view in a public final field, so callers reach views directly instead of
 * looking them up by ID.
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
abstract public class SaoUserLevelBinding extends ViewDataBinding {
    public final ImageView bigStar;
    public final ImageView bottomLight;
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
    public final ImageView star1;
    public final ImageView vip;
    public final SimpleDraweeView weiba;
    public final ImageView xuanzhangLight;
    public final ConstraintLayout contentBgLayout;
    public final LinearLayout layoutContainer;
    public final ConstraintLayout rootLayout;
    public final MarqueeTextView nameText;
    public final GradeLevelView gradeLevel;

    /**
     * Parameters follow field order exactly. A subclass must pass views in this order, since many
     * share the ImageView type and a swap would still compile.
     */
    protected SaoUserLevelBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView bigStar, ImageView bottomLight, ImageView centerStar, SimpleDraweeView contentImage, ImageView contentBg1, ImageView contentBg2, ImageView contentBg3, SimpleDraweeView leidianLeft, SimpleDraweeView leidianRight, ImageView sao, ImageView star1, ImageView vip, SimpleDraweeView weiba, ImageView xuanzhangLight, ConstraintLayout contentBgLayout, LinearLayout layoutContainer, ConstraintLayout rootLayout, MarqueeTextView nameText, GradeLevelView gradeLevel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bigStar = bigStar;
        this.bottomLight = bottomLight;
        this.centerStar = centerStar;
        this.contentImage = contentImage;
        this.contentBg1 = contentBg1;
        this.contentBg2 = contentBg2;
        this.contentBg3 = contentBg3;
        this.leidianLeft = leidianLeft;
        this.leidianRight = leidianRight;
        this.sao = sao;
        this.star1 = star1;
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
