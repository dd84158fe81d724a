package listener;

import com.zalveren.miaolive.model.Gift;

/**
 * Told when the follow-gift button sends its gift.
 */
public interface OnFollowGiftListener {
    void onFollowGift(Gift gift);
}
