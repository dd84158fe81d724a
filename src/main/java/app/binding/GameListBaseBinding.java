/*
 * Declares the views and variables a game-list binding exposes. Five final views are set once by
 * the constructor, and subclasses read a checked flag and a click listener when they bind views
 * and handle clicks.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GameListBaseBinding extends ViewDataBinding {

  public final RecyclerView gameList;

  public final ImageView backButton;

  public final LinearLayout contentLayout;

  public final TextView actionView;

  public final TextView titleView;

  protected boolean checked;

  protected View.OnClickListener clickListener;

  protected GameListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView gameList, ImageView backButton, LinearLayout contentLayout, TextView actionView,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameList = gameList;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.actionView = actionView;
    this.titleView = titleView;
  }

  /**
   * GameListBinding stores the value, sets dirty bit 0x1 and requests a rebind, which then
   * switches contentLayout between GONE and VISIBLE.
   */
  public abstract void setChecked(boolean checked);
}
