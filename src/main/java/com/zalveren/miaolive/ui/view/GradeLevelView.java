/*
 * Shows a user level icon next to a grade badge, where the grade is drawn as up to three digit
 * images over a background, and can render itself to a bitmap. The constructor inflates the layout
 * into this view and binds the child views, so setLevel and showLevel can be called right after
 * construction. The view's size is cached from onSizeChanged and reused by toBitmap, with fixed dp
 * defaults before the first layout.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.shejiao.liveup.R;

import app.util3.DensityUtils;
import app.util3.DeviceUtils;
import app.util3.LevelIconRes;

public class GradeLevelView extends RelativeLayout {

    private ImageView userLevel;
    private ImageView gradeLevel1;
    private ImageView gradeLevel2;
    private ImageView gradeLevel3;

    private LinearLayout levelLayout;

    /**
     * Last laid-out size in pixels; it stays 0 until onSizeChanged runs, which is how toBitmap
     * knows to use its defaults.
     */
    private int width = 0;
    private int height = 0;

    public GradeLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come first, because it also binds the child view fields through
        // initViews.
        inflateLayout(context);

        int padding = DeviceUtils.dpToPx(context, 2.0F);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    protected void initViews() {
         userLevel = findViewById(R.id.user_level);
         gradeLevel1 = findViewById(R.id.user_grade_level1);
         gradeLevel2 = findViewById(R.id.user_grade_level2);
         gradeLevel3 = findViewById(R.id.user_grade_level3);
         levelLayout = findViewById(R.id.ll_level);
    }

    public void setLevel(int level, int gradeLevel) {
        userLevel.setImageResource(LevelIconRes.getLevelIcon(level));
        // A grade of 0 leaves the badge background and digit views as they were; only the level
        // icon is updated.
        if (gradeLevel != 0) {
            levelLayout.setBackgroundResource(LevelIconRes.getGrandLevelBackground(gradeLevel));
            // Each element is used as an image resource for one digit slot, and the array length
            // picks how many of the three slots are shown: a two-element array fills slots one and
            // two and hides the third.
            int[] levelRes = LevelIconRes.getLevelDigits(gradeLevel);
            if (levelRes.length == 1) {
                gradeLevel1.setImageResource(levelRes[0]);
                gradeLevel1.setVisibility(VISIBLE);
                gradeLevel2.setVisibility(GONE);
                gradeLevel3.setVisibility(GONE);
            } else if (levelRes.length == 2) {
                gradeLevel1.setImageResource(levelRes[0]);
                gradeLevel1.setVisibility(VISIBLE);
                gradeLevel2.setImageResource(levelRes[1]);
                gradeLevel2.setVisibility(VISIBLE);
                gradeLevel3.setVisibility(GONE);
            } else if (levelRes.length == 3) {
                gradeLevel1.setImageResource(levelRes[0]);
                gradeLevel1.setVisibility(VISIBLE);
                gradeLevel2.setImageResource(levelRes[1]);
                gradeLevel2.setVisibility(VISIBLE);
                gradeLevel3.setImageResource(levelRes[2]);
                gradeLevel3.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Sets the levels and shows the view (a list row may have hidden it for a system entry).
     */
    public void showLevel(int level, int gradeLevel) {
        setLevel(level, gradeLevel);
        setVisibility(VISIBLE);
    }

    protected void inflateLayout(Context context) {
        // Attaching to this layout puts the children directly under this view, so initViews can
        // find them by id.
        LayoutInflater.from(context).inflate(R.layout.view_grade_level, this, true);
        initViews();
    }

    public Bitmap toBitmap() {
        if (width == 0) {
            width = DensityUtils.dpToPx(32.8f);
        }
        if (height == 0) {
            height = DensityUtils.dpToPx(16.0f);
        }
        // Draws the view in its current state into a new ARGB bitmap of the cached or default
        // size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.draw(new Canvas(bitmap));

        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    public ImageView getUserLevel() {
        return userLevel;
    }
}
