package tab;

/**
 * One tab of a TabLayoutBase: the title it shows.
 */
public interface TabItem {
    CharSequence getTitle();
}
