package banner;

/**
 * Makes a new page holder for a banner page (LoopPagerAdapter casts it to its holder type).
 */
public interface HolderCreator {
    Object createHolder();
}
