package app.banner;

/**
 * Tap on a banner page; position is the item's index in the banner's list.
 */
public interface AdClickListener {
    void onBannerClick(int position);
}
