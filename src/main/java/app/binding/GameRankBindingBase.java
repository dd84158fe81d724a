/*
 * Holds final references to two parallel sets of game-info views, a normal set and a set whose
 * fields end in Big. Each set has a root layout, an info layout, a grade level view, a win text
 * and a play text, and the two sets share one ImageView, sdHead. The constructor only stores what
 * it is given, and RoomGameBinding supplies the views. Every layout parameter is a RelativeLayout
 * and every text parameter a TextView, so swapped arguments still compile but bind the wrong
 * views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.GradeLevelView;

public abstract class GameRankBindingBase extends ViewDataBinding {
  public final RelativeLayout llRoomGameInfo;

  public final RelativeLayout llRoomGameInfoBig;

  public final RelativeLayout rlRoot;

  public final RelativeLayout rlRootBig;

  public final ImageView sdHead;

  public final TextView tvGameWinInfo;

  public final TextView tvGameWinInfoBig;

  public final TextView tvPlayGame;

  public final TextView tvPlayGameBig;

  public final GradeLevelView userGradeLevel;

  public final GradeLevelView userGradeLevelBig;

  protected GameRankBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout llRoomGameInfo, RelativeLayout llRoomGameInfoBig, RelativeLayout rlRoot,
      RelativeLayout rlRootBig, ImageView sdHead, TextView tvGameWinInfo, TextView tvGameWinInfoBig,
      TextView tvPlayGame, TextView tvPlayGameBig, GradeLevelView userGradeLevel,
      GradeLevelView userGradeLevelBig) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRoomGameInfo = llRoomGameInfo;
    this.llRoomGameInfoBig = llRoomGameInfoBig;
    this.rlRoot = rlRoot;
    this.rlRootBig = rlRootBig;
    this.sdHead = sdHead;
    this.tvGameWinInfo = tvGameWinInfo;
    this.tvGameWinInfoBig = tvGameWinInfoBig;
    this.tvPlayGame = tvPlayGame;
    this.tvPlayGameBig = tvPlayGameBig;
    this.userGradeLevel = userGradeLevel;
    this.userGradeLevelBig = userGradeLevelBig;
  }
}
