/*
 * Holds the views of a user info layout as public final fields, set once through the protected
 * constructor: a circular avatar, the root, and name, id and level texts.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class UserInfoBaseBinding extends ViewDataBinding {
    public final CircleImageView avatarImage;
    public final ConstraintLayout root;
    public final TextView nameText;
    public final TextView idText;
    public final TextView levelText;
    /**
     * Three TextView parameters share a type, so the caller's order alone decides which text each
     * field gets.
     */
    protected UserInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircleImageView avatarImage
        , ConstraintLayout root
        , TextView nameText
        , TextView idText
        , TextView levelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.root = root;
        this.nameText = nameText;
        this.idText = idText;
        this.levelText = levelText;
    }
}
