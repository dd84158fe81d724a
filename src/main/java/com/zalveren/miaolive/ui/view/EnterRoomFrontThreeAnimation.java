/*
 * Inflates a data-bound layout into itself and fills it from one room user: a welcome line with
 * the nickname, the grade level view, and a level icon, background and tail image, each picked by
 * the user's level. bindUser is the entry point once the view is constructed.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.RoomUser;

import app.binding.GradeBaseBinding;

import app.util3.DeviceUtils;
import app.util3.LevelIconRes;
import app.util3.ResourceUtil;

public class EnterRoomFrontThreeAnimation extends ConstraintLayout {
    private GradeBaseBinding binding;
    private Context context;

    public EnterRoomFrontThreeAnimation(Context context) {
        this(context, null);
    }

    public EnterRoomFrontThreeAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterRoomFrontThreeAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initBinding();
    }

    public void initBinding() {
        // Attaches the inflated layout to this view, so the binding exists before bindUser runs;
        // every constructor reaches this through the three-argument one.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_enter_room_front_three_ani, this, true);
    }

    /**
     * Returns the tail drawable for levels 11, 15 and 30 and 0 for any other;
     * setBackgroundResource treats 0 as no background.
     */
    public int getVipBackground(int level) {
        if (level == 11) {
            return R.drawable.enter_live_room_vip11_weiba;
        } else if (level == 15) {
            return R.drawable.enter_live_room_vip15_weiba;
        } else if (level == 30) {
            return R.drawable.enter_live_room_vip30_weiba;
        }
        return 0;
    }

    public void bindUser(RoomUser user) {
        binding.nameView.setText(ResourceUtil.getFormattedString(R.string.user_come_in, user.getNickname()));
        binding.gradeLevelView.setLevel(user.getLevel(), user.getGrandLevel());
        binding.vipIcon.setBackgroundResource(LevelIconRes.getLevelIcon(user.getLevel()));
        binding.layout.setBackgroundResource(LevelIconRes.getEnterRoomBackground(user.getLevel()));
        binding.weibaIcon.setBackgroundResource(getVipBackground(user.getLevel()));
    }

    /**
     * Sizes the level icon in dp for levels 11, 15 and 30; any other level keeps its current size,
     * though the params are still reapplied.
     */
    public void setVipSize(int level) {
        LayoutParams layoutParams = (LayoutParams) binding.vipIcon.getLayoutParams();
        if (level == 11) {
            layoutParams.width = DeviceUtils.dpToPxApp(48);
            layoutParams.height = DeviceUtils.dpToPxApp(37.5f);
        } else if (level == 15) {
            layoutParams.width = DeviceUtils.dpToPxApp(51);
            layoutParams.height = DeviceUtils.dpToPxApp(40);
        } else if (level == 30) {
            layoutParams.width = DeviceUtils.dpToPxApp(50);
            layoutParams.height = DeviceUtils.dpToPxApp(38.5f);
        }
        binding.vipIcon.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
