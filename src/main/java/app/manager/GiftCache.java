/*
 * Holds a working list of gifts, picked by id from the full gift list held by GiftCache2. addGift
 * adds a gift when its id is new here and found in that full list; findGift and removeGift look up
 * and take out gifts by id. getGifts hands out the live list itself, and no method takes a lock.
 */
package app.manager;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Gift;

import java.util.ArrayList;
import java.util.List;

public class GiftCache {

    private List<Gift> gifts;

    private static volatile GiftCache instance;

    public GiftCache() {
        gifts = new ArrayList<>();
    }

    public static GiftCache getInstance() {
        if (instance == null) {
            synchronized (GiftCache.class) {
                if (instance == null) {
                    instance = new GiftCache();
                }
            }
        }

        return instance;
    }

    /**
     * Returns true only when the id is new here and GiftCache2 has it; otherwise false. With gift
     * 3 held, addGift(3) is false, and addGift(5) is true if gift 5 is available.
     */
    public boolean addGift(int giftId) {
        // find in current cached gifts firstly.
        for (Gift item : gifts) {
            if (item.getGiftId() == giftId) {
                return false;
            }
        }

        List<Gift> availableGifts = GiftCache2.getInstance(AppHolder.getInstance()).getGifts();
        for (Gift item : availableGifts) {
            if (item.getGiftId() == giftId) {
                // Adds the same Gift object that GiftCache2's list returned.
                return gifts.add(item);
            }
        }

        return false;
    }

    public Gift findGift(int giftId) {
        for (Gift item : gifts) {
            if (item.getGiftId() == giftId) {
                return item;
            }
        }

        return null;
    }

    /**
     * Takes out and returns the first gift with that id, or null when none matches.
     */
    public Gift removeGift(int giftId) {
        List<Gift> list = gifts;
        int size = list.size();
        for (int i = 0; i < list.size(); i++) {
            Gift gift = list.get(i);
            if (gift.getGiftId() == giftId) {
                return list.remove(i);
            }
        }

        return null;
    }

    public void clear() {
        gifts.clear();
    }

    /**
     * Callers get the internal list, so their changes change this cache.
     */
    public List<Gift> getGifts() {
        return gifts;
    }
}
