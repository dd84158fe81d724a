/*
 * Holds final references to a rank image, a LinearLayout content container and two title texts,
 * and HotGameBinding passes its root as llContent. The two TextView parameters share a type, so
 * they must come in the order tvGameTitle, then tvHotGameTitle.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RankItemBindingBase extends ViewDataBinding {
  public final ImageView ivRank;

  public final LinearLayout llContent;

  public final TextView tvGameTitle;

  public final TextView tvHotGameTitle;

  protected RankItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRank, LinearLayout llContent, TextView tvGameTitle, TextView tvHotGameTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRank = ivRank;
    this.llContent = llContent;
    this.tvGameTitle = tvGameTitle;
    this.tvHotGameTitle = tvHotGameTitle;
  }
}
