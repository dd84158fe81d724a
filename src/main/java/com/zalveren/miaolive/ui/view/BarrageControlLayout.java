/*
 * Feeds queued barrages into four stacked lanes. New barrages join a FIFO list, and each placement
 * goes to the first visible lane that has no child view. A lane that finishes calls onBarrageEnd,
 * which pulls the next queued item only while a user is logged in. Height decides how many lanes
 * are visible, one per 65dp up to four. The queue is emptied when the view is detached.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.manager.UserManager;
import app.util3.DeviceUtils;
import app.util3.FragmentUtil;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Barrage;

import java.util.LinkedList;
import java.util.List;

public class BarrageControlLayout extends LinearLayout implements BarrageLayout.OnBarrageEndListener {

    /**
     * The four lanes are filled in onFinishInflate. Their array order is the priority order when
     * picking a free lane.
     */
    private BarrageLayout[] layouts = new BarrageLayout[4];
    /**
     * A LinkedList queue whose head is removed first.
     */
    private List<Barrage> pendingBarrages = new LinkedList<>();

    public BarrageControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 添加弹幕后展示
     */
    private void showNext() {
        // Stops after filling one lane, so each call places at most one barrage.
        for (BarrageLayout layout : layouts) {
            if (layout.getVisibility() != VISIBLE) {
                continue;
            }
            if (fillLayout(layout)) {
                break;
            }
        }
    }

    /**
     * 填入最新弹幕
     *
     * @param layout BarrageLayout
     * @return 填入结果
     */
    private boolean fillLayout(BarrageLayout layout) {
        // A lane is free only when it has no child views.
        if (layout.getChildCount() != 0) {
            return false;
        }
        // An item is removed from the queue only once a free lane has been found, so while every
        // lane is busy it stays pending.
        Barrage barrage = getNextBarrage();
        if (barrage == null) {
            return false;
        }
        layout.showBarrage(barrage);
        return true;
    }

    private Barrage getNextBarrage() {
        List<Barrage> pendingBarrages = this.pendingBarrages;

        return FragmentUtil.isEmptyList(pendingBarrages) ? null : pendingBarrages.remove(0);
    }

    @Override
    public void onBarrageEnd() {
        // When logged out, finished lanes pull nothing more. Queued items wait for the next
        // addBarrage or resize.
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        showNext();
    }

    public void addBarrage(Barrage barrage) {
        pendingBarrages.add(barrage);
        // Each add places at most one barrage. Further queued items move out one at a time as
        // lanes report their end.
        showNext();
    }

    /**
     * Cancels the lanes showing barrages from the current room context. Types 2, 4 and 6 are
     * always kept. Type 3 is cancelled only when its anchor id matches. Any other type is
     * cancelled unless it is full-server. The pending queue is not touched.
     */
    public void clearBarragesForAnchor(long anchorId) {
        for (BarrageLayout layout : layouts) {
            Barrage barrage = layout.getBarrage();
            if (barrage == null) {
                continue;
            }
            int type = barrage.getType();
            if (type == 2
                    || type == 4
                    || type == 6) {
                continue;
            }
            if (type == 3) {
                if (barrage.getAnchorId() == anchorId) {
                    layout.cancelAnimation();
                }
                continue;
            }
            if (!barrage.isFullServer()) {
                layout.cancelAnimation();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        pendingBarrages.clear();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        layouts[0] = (BarrageLayout) findViewById(R.id.barrage0);
        layouts[1] = (BarrageLayout) findViewById(R.id.barrage1);
        layouts[2] = (BarrageLayout) findViewById(R.id.barrage2);
        layouts[3] = (BarrageLayout) findViewById(R.id.barrage3);

        for (BarrageLayout layout : layouts) {
            layout.setOnBarrageEndListener(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the width to exactly 3000px whatever the parent offers, so the lanes are measured
        // against that width rather than the screen.
        super.onMeasure(MeasureSpec.makeMeasureSpec(3000, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Lane count is height divided by 65dp. At density 2 (130px per lane), a height of 300
        // shows lanes 0 and 1 and makes lanes 2 and 3 invisible. Counts above four still show only
        // the four lanes.
        int count = h / DeviceUtils.dpToPx(getContext(), 65);
        for (int i = 0; i < layouts.length; i++) {
            BarrageLayout layout = layouts[i];
            int visibility = i < count ? VISIBLE : INVISIBLE;
            // Only lanes whose visibility changes are updated. A lane that becomes visible
            // immediately takes a pending barrage if one is queued.
            if (layout.getVisibility() == visibility) {
                continue;
            }
            layout.setVisibility(visibility);
            if (visibility == VISIBLE) {
                fillLayout(layout);
            }
        }
    }

    public void setOnBarrageListener(BarrageLayout.OnBarrageListener l) {
        // All four lanes share the same listener.
        for (BarrageLayout layout : layouts) {
            layout.setBarrageListener(l);
        }
    }
}
