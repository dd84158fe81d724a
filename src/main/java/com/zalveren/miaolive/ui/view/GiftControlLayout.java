/*
 * Hosts a stack of gift lanes at the bottom of the view and decides where each incoming gift goes.
 * addGift first merges into a playing lane that shows an equal gift, or continues the total from
 * an exiting lane or a gift shown within 5 seconds. It then starts the gift on the first free
 * lane, creating lanes up to maxChannels, or queues it by priority. When a lane finishes its exit,
 * onGiftDismiss records the old gift as recent and starts the next queued gift there, or removes
 * the lane if the queue is empty. Gift rain and lucky win events go to the lane or queued gift
 * with the same sender, recipient and gift id.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.manager.UserManager;
import app.util3.DeviceUtils;

import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftRain;
import com.zalveren.miaolive.model.LuckyWin;
import com.zalveren.miaolive.model.Room;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GiftControlLayout extends FrameLayout implements GiftChannelLayout.GiftDismissListener {

    /**
     * Lanes in index order, where index i sits i*80 dp above the bottom. Lanes stay in this list
     * after removeView and are reattached at their index when needed.
     */
    private List<GiftChannelLayout> channels = new ArrayList<>();
    /**
     * Gifts waiting for a free lane, kept in priority order by addGift.
     */
    private List<Gift> queue = new LinkedList<>();
    /**
     * Gifts whose lane has exited, stamped with the exit time, used to continue a total within 5
     * s.
     */
    private List<Gift> recentGifts = new LinkedList<>();
    private boolean animEnabled = true;
    private int channelHeight;
    private GiftChannelLayout.GiftActionListener listener;
    /**
     * Recomputed from the view height in onSizeChanged; 4 until the first size is known.
     */
    private int maxChannels = 4;

    public GiftControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        channelHeight = DeviceUtils.dpToPx(context, 100);
    }

    /**
     * 创建新的礼物频道
     */
    private GiftChannelLayout createChannel(int bottomMargin) {
        GiftChannelLayout channel = new GiftChannelLayout(getContext());
        // New lanes take the current animation setting and the shared action listener. Bottom
        // gravity plus the margin stacks them upward.
        channel.setAnim(animEnabled);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, channelHeight);
        params.bottomMargin = bottomMargin;
        params.gravity = Gravity.BOTTOM;
        channel.setLayoutParams(params);
        channel.setOnDismissListener(GiftControlLayout.this);
        channel.setOnGiftListener(listener);
        return channel;
    }

    /**
     * 获取下一个需要显示的礼物
     */
    private Gift getNextGift() {
        final List<Gift> messages = queue;
        // Takes the head of the queue, which is the highest-priority gift, or returns null when
        // the queue is empty.
        if (hasQueuedGifts()) {
            return messages.remove(0);
        }
        return null;
    }


    /**
     * 为频道添加新的礼物
     *
     * @param oldGift 不为空则加入最近显示的礼物列表
     */
    private void showNextGift(GiftChannelLayout channel, Gift oldGift) {
        // A lane hidden by a size change is taken out of the layout instead of getting a new gift.
        if (channel.getVisibility() != VISIBLE) {
            removeView(channel);
            return;
        }
        // Any earlier equal entry is removed first, so recentGifts holds one entry per equal gift,
        // stamped with its latest exit time.
        if (oldGift != null) {
            List<Gift> recentGifts = this.recentGifts;
            if (recentGifts.contains(oldGift)) {
                recentGifts.remove(oldGift);
            }
            oldGift.setLastShowTime(System.currentTimeMillis());
            recentGifts.add(oldGift);
        }
        Gift gift = getNextGift();
        if (gift == null) {
            removeView(channel);
            return;
        }
        channel.startGift(gift);
        // A gift rain attached while the gift was queued is posted once the gift starts, then
        // cleared so it is not posted again.
        if (gift.getGiftRain()!=null){
            Map map = new HashMap<>();
            map.put(Room.ShowGiftRain,gift.getGiftRain());
            org.greenrobot.eventbus.EventBus.getDefault().post(map);
            gift.setGiftRain(null);
        }
    }

    public void addGift(Gift gift) {
        final List<GiftChannelLayout> channels = this.channels;
        boolean merged = false;
        // Step 1: an equal gift on a playing lane that is not exiting becomes that lane's pending
        // gift. Exiting lanes are skipped here.
        for (GiftChannelLayout channel : channels) {
            if (channel.matchesGift(gift)) {
                if (channel.isAnimating()) {
                    continue;
                }
                if (channel.isPlaying()) {
                    channel.addPendingGift(gift);
                    return;
                }
            }
        }
        // Step 2: an equal gift on an exiting lane starts a fresh display that continues the
        // lane's total; for example, an end number of 10 and a count of 3 give 13.
        for (GiftChannelLayout channel : channels) {
            if (channel.matchesGift(gift) && channel.isAnimating()) {
                gift.setEndNum(channel.getCurrentGift().getEndNum() + gift.getCount());
                merged = true;
                break;
            }
        }
        // Step 3: otherwise, an equal recent gift shown within 5000 ms continues the total and is
        // dropped from the list. Expired entries are removed in place, so the index only advances
        // past entries that are kept.
        if (!merged) {
            List<Gift> recentGifts = this.recentGifts;
            int size = 0;
            while (recentGifts.size() > size) {
                Gift gift1 = recentGifts.get(size);
                if (System.currentTimeMillis() - gift1.getLastShowTime() > 5000) {
                    recentGifts.remove(size);
                } else {
                    if (gift.equals(gift1)) {
                        gift.setEndNum(gift1.getEndNum() + gift.getCount());
                        recentGifts.remove(size);
                        break;
                    }
                    size++;
                }
            }
        }

        // Step 4: start on the first lane that is missing, detached or not playing, creating lanes
        // as needed up to maxChannels.
        for (int i = 0; i < maxChannels; i++) {
            if (channels.size() <= i) {
                GiftChannelLayout channel = createChannel(DeviceUtils.dpToPx(getContext(), i * 80));
                addView(channel);
                channels.add(channel);
                channel.startGift(gift);
                return;
            }
            GiftChannelLayout channel = channels.get(i);
            // A lane removed after an idle dismissal is put back at its own index before it is
            // reused.
            if (channel.getParent() == null) {
                addView(channel, i);
            }
            if (!channel.isPlaying()) {
                channel.startGift(gift);
                return;
            }
        }

        // Step 5: all lanes are busy, so the gift is queued. An equal queued gift absorbs the
        // count and end number. Otherwise, gifts sent by the current user go ahead of all others,
        // then gifts sent to the current user, then the rest in arrival order.
        long userId = UserManager.getInstance().getUserId();
        final List<Gift> messages = this.queue;
        int pos = 0;
        int len = messages.size();
        boolean queued = false;

        while (pos < len) {
            final Gift o = messages.get(pos);
            if (o.equals(gift)) {
                o.setCount(o.getCount() + gift.getCount());
                o.setEndNum(o.getEndNum() + gift.getCount());
                gift = o;
                queued = true;
                break;
            }

            if (o.getFromUserIdx() == userId) {
                pos++;
            } else if (gift.getFromUserIdx() == userId) {
                messages.add(pos, gift);
                queued = true;
                break;
            } else if (o.getToUserIdx() == userId) {
                pos++;
            } else if (gift.getToUserIdx() == userId) {
                messages.add(pos, gift);
                queued = true;
                break;
            } else
                pos++;
        }
        if (!queued) {
            messages.add(gift);
        }
    }

    public void addGiftRain(GiftRain rain) {
        // A matching lane posts the rain at once. Otherwise the rain is stored on the first
        // matching queued gift and posted when that gift starts; with no match it is not kept.
        for (GiftChannelLayout channel : channels) {
            Gift gift = channel.getCurrentGift();
            if (matchesRain(rain, gift)) {
                Map map = new HashMap<>();
                map.put(Room.ShowGiftRain,rain);
                org.greenrobot.eventbus.EventBus.getDefault().post(map);
                return;
            }
        }
        for (Gift gift : queue) {
            if (matchesRain(rain, gift)) {
                gift.setGiftRain(rain);
                return;
            }
        }
    }

    public void addLuckyWin(LuckyWin win) {
        // Each matching lane that is playing and not exiting receives the win, and afterwards the
        // first matching queued gift also receives it.
        for (GiftChannelLayout channel : channels) {
            if (channel.isAnimating()) continue;
            Gift gift = channel.getCurrentGift();
            if (matchesWin(win, gift)) {
                if (channel.isPlaying()) {
                    channel.addWinToGift(win);
                }
            }
        }
        for (Gift gift : queue) {
            if (matchesWin(win, gift)) {
                List<LuckyWin> winList = new ArrayList<>();
                winList.add(win);
                gift.addWins(winList);
                return;
            }
        }
    }

    public boolean hasQueuedGifts() {
        return queue != null && queue.size() > 0;
    }

    public void clearAll() {
        // The queue and recent list are emptied first, so lanes cleared afterwards find no next
        // gift when their exit reports back, and are removed.
        queue.clear();
        recentGifts.clear();
        for (GiftChannelLayout channel : channels) {
            channel.clearGift();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAll();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Slots are sized at 80 dp with a 20 dp margin. For example, a height of 400 dp gives (400
        // − 20) / 80 = 4.75, truncated to 4 lanes.
        int channelHeight = DeviceUtils.dpToPx(getContext(), 80);
        maxChannels = (h - DeviceUtils.dpToPx(getContext(), 20)) / channelHeight;
        List<GiftChannelLayout> channels = this.channels;

        int len = channels.size();
        for (int i = 0; i < len; i++) {
            GiftChannelLayout channel = channels.get(i);
            // Lanes past the new limit are hidden and removed on their next dismissal. A lane that
            // becomes visible again while idle and detached is reattached and given the next
            // queued gift.
            int visibility = i < maxChannels ? VISIBLE : INVISIBLE;

            if (channel.getVisibility() != visibility) {
                channel.setVisibility(visibility);
                if (visibility == VISIBLE && !channel.isPlaying() && hasQueuedGifts()) {
                    if (channel.getParent() == null) {
                        addView(channel, i);
                        showNextGift(channel, null);
                    }
                }
            }
        }
    }

    public void setAnim(boolean enabled) {
        // Applies to existing lanes now and, through animEnabled, to lanes created later.
        animEnabled = enabled;
        for (GiftChannelLayout channel : channels) {
            channel.setAnim(enabled);
        }
    }

    private boolean matchesRain(GiftRain rain, Gift gift) {
        // A null gift, as on a lane with nothing showing, never matches.
        return gift != null && rain.getFromIdx() == gift.getFromUserIdx() && rain.getToIdx() == gift.getToUserIdx() && rain.getGiftId() == gift.getGiftId();
    }

    private boolean matchesWin(LuckyWin win, Gift gift) {
        return gift != null && win.getFromUserIdx() == gift.getFromUserIdx() && win.getToUserIdx() == gift.getToUserIdx() && win.getGiftId() == gift.getGiftId();
    }

    @Override
    public void onGiftDismiss(GiftChannelLayout channel, Gift oldGift) {
        // Every lane exit ends here, which hands the lane its next gift.
        showNextGift(channel, oldGift);
    }

    public void setOnCurrentListener(GiftChannelLayout.GiftActionListener listener) {
        this.listener = listener;
    }
}
