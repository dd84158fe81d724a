package app.listener;

import com.zalveren.miaolive.model.Gift;

/**
 * A gift was picked from a gift section (for example the intercept gift bar).
 */
public interface GiftSectionListener {
    void onGiftSelected(Gift gift);
}
