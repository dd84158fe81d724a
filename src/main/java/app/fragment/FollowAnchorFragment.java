package app.fragment;

/**
 * The home page of the anchors the user follows (list type 3); it loads, pages and refreshes as
 * the other home lists do.
 */
public class FollowAnchorFragment extends HotFragment {

    @Override
    protected int getDefaultListType() {
        return 3;
    }
}
