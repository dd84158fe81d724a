// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager (AndroidX recyclerview AAR is
// not served here): lays a RecyclerView's rows out in spanCount lanes, each item going to the
// shortest lane.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends LaneLayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int mSpanCount;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        setOrientation(orientation);
        mSpanCount = spanCount;
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    @Override
    int laneCount() {
        return mSpanCount;
    }

    @Override
    boolean staggered() {
        return true;
    }
}
