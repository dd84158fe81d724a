/*
 * Keeps a process-wide, duplicate-free selection of gifts drawn from GiftCache2's current list. An
 * id is checked against the selection first, then resolved to the Gift object held by GiftCache2,
 * so a selected entry is the same object that list holds.
 */
package app.manager;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Gift;

import java.util.ArrayList;
import java.util.List;

public class SelectedGiftCache {

    private static volatile SelectedGiftCache instance;

    private List<Gift> selectedGifts = new ArrayList<>();

    public static SelectedGiftCache getInstance() {
        if (instance == null) {
            synchronized (SelectedGiftCache.class) {
                if (instance == null) {
                    instance = new SelectedGiftCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false when the id is already selected or is not in GiftCache2's list; otherwise
     * appends the gift and returns true.
     */
    public boolean addGift(int giftId) {
        for (Gift g : selectedGifts) {
            if (g.getGiftId() == giftId) {
                return false;
            }
        }
        List<Gift> gifts = GiftCache2.getInstance(AppHolder.getInstance()).getGifts();
        for (Gift g : gifts) {
            if (g.getGiftId() == giftId) {
                return selectedGifts.add(g);
            }
        }
        return false;
    }

    public Gift findGift(int giftId) {
        for (Gift g : selectedGifts) {
            if (g.getGiftId() == giftId) {
                return g;
            }
        }
        return null;
    }

    /**
     * Removes the first entry with the id and returns it, or returns null if it is absent.
     */
    public Gift removeGift(int giftId) {
        int size = selectedGifts.size();
        for (int i = 0; i < selectedGifts.size(); i++) {
            if (selectedGifts.get(i).getGiftId() == giftId) {
                return selectedGifts.remove(i);
            }
        }
        return null;
    }

    public void clear() {
        selectedGifts.clear();
    }

    public List<Gift> getGifts() {
        return selectedGifts;
    }
}
