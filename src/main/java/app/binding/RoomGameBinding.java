/*
 * Exposes the eleven id-mapped game views through GameRankBindingBase fields and keeps the root, a
 * LiveRoomGameLayout, in a private field.
 */
package app.binding;

import android.view.View;

import com.shejiao.liveup.R;

/**
 * Binds a LiveRoomGameLayout root that holds the normal and Big game-info views. There are no
 * variables, so executeBindings() only clears the flag.
 */
public class RoomGameBinding extends GameRankBindingBase {

    /**
     * Slots 1 to 6 hold the normal set and slots 7 to 11 the Big set. sd_head, at slot 6, has no
     * Big partner.
     */
    private static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.rl_root, 1);
        sViewIds.put(R.id.ll_room_game_info, 2);
        sViewIds.put(R.id.user_grade_level, 3);
        sViewIds.put(R.id.tv_game_win_info, 4);
        sViewIds.put(R.id.tv_play_game, 5);
        sViewIds.put(R.id.sd_head, 6);
        sViewIds.put(R.id.rl_root_big, 7);
        sViewIds.put(R.id.ll_room_game_info_big, 8);
        sViewIds.put(R.id.user_grade_level_big, 9);
        sViewIds.put(R.id.tv_game_win_info_big, 10);
        sViewIds.put(R.id.tv_play_game_big, 11);
    }
    // views
    private final com.zalveren.miaolive.ui.view.LiveRoomGameLayout mRootGameLayout;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public RoomGameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 12 covers the root at slot 0 plus the eleven ids at slots 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewIds));
    }
    private RoomGameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot order. For example, slot 2
        // (ll_room_game_info) comes first and slot 1 (rl_root) third, and each Big view comes
        // right after its normal partner, such as grade level 3 followed by 9.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (com.zalveren.miaolive.ui.view.GradeLevelView) bindings[3]
            , (com.zalveren.miaolive.ui.view.GradeLevelView) bindings[9]
            );
        // The root is cast to LiveRoomGameLayout, so a layout with any other root type throws a
        // ClassCastException here.
        this.mRootGameLayout = (com.zalveren.miaolive.ui.view.LiveRoomGameLayout) bindings[0];
        this.mRootGameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Replaces the all-ones start value with 0x1. Either way, hasPendingBindings() stays true
     * until executeBindings() clears the flag.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

}
