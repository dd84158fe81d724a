/*
 * Abstract data binding for the campaign game layout. It holds final references to the logo, the
 * root layout and three text views, which a subclass passes in from its constructor so callers
 * reach the views without lookups.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

/**
 * 活动游戏布局
 */
abstract public class CampaignGameBinding extends ViewDataBinding {
    public final CircleImageView campaignLogo;
    public final ConstraintLayout rootLayout;
    public final TextView gameDesc;
    public final TextView gameGo;
    public final TextView gameTitle;

    /**
     * Subclasses supply each view already resolved, and the base only stores them. The first three
     * arguments go straight to ViewDataBinding.
     */
    protected CampaignGameBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView campaignLogo, ConstraintLayout rootLayout, TextView gameDesc, TextView gameGo, TextView gameTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.campaignLogo = campaignLogo;
        this.rootLayout = rootLayout;
        this.gameDesc = gameDesc;
        this.gameGo = gameGo;
        this.gameTitle = gameTitle;
    }
}
