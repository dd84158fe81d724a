/*
 * Robolectric tests that run project UI pieces on a fully set-up FragmentActivity: a wait dialog
 * fragment, the clan member adapter, the tab fragment pager adapter and a generated data binding.
 * Each test builds a fresh activity, starts the work, then idles the main looper so posted
 * fragment transactions, layout passes and binding updates run before the asserts. Views are found
 * by project ids, so the layouts behind those ids must keep them.
 */
package app.androidx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.ClanMemberInfo;
import com.zalveren.miaolive.ui.adapter.ClanMemberAdapter;
import com.zalveren.miaolive.ui.adapter.TabFragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.binding.GameListBinding;
import app.fragment.WaitDialog;

/** The project's fragments, dialogs, lists and pagers run through the AndroidX stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidxStandInsTest {

    /**
     * setup() takes the activity through create, start and resume, so fragments can be added and
     * views laid out straight away.
     */
    private static FragmentActivity activity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void waitDialogShowsItsDialogAndGoesAwayWhenDismissed() {
        FragmentActivity activity = activity();
        WaitDialog wait = new WaitDialog();
        wait.setText("Uploading");
        wait.show(activity.getSupportFragmentManager());
        // Showing commits a fragment transaction that runs only when the main looper is idled;
        // before that no dialog exists.
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is the latest one Robolectric recorded, which is the one this test just
        // showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("Uploading", ((TextView) dialog.findViewById(R.id.tip)).getText().toString());
        // The dialog fragment is registered under the tag "WaitDialog", which is how it can be
        // looked up again.
        assertSame(wait, activity.getSupportFragmentManager().findFragmentByTag("WaitDialog"));

        // The dismissal is posted as well, so the looper is idled again before checking both the
        // dialog and the fragment.
        wait.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(wait.isAdded());
    }

    @Test
    public void clanMemberRowsAreBoundAndRebound() {
        FragmentActivity activity = activity();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        // The list is copied into an ArrayList because the later insert needs a list that supports
        // add, which a bare Arrays.asList view does not.
        List<ClanMemberInfo> members = new ArrayList<>(Arrays.asList(member("1001"), member("1002")));
        ClanMemberAdapter adapter = new ClanMemberAdapter(members);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getChildCount());
        assertEquals("1002", ((TextView) list.getChildAt(1).findViewById(R.id.tv_userIdx)).getText().toString());
        // The second row starts at or below the bottom of the first, which shows the layout
        // manager stacks rows vertically.
        assertTrue(list.getChildAt(1).getTop() >= list.getChildAt(0).getBottom());

        // After inserting at the front and notifying the whole set, the count grows from 2 to 3
        // and the first row now shows "1000".
        members.add(0, member("1000"));
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getChildCount());
        assertEquals("1000", ((TextView) list.getChildAt(0).findViewById(R.id.tv_userIdx)).getText().toString());
    }

    @Test
    public void tabPagerShowsTheCurrentFragmentsView() {
        FragmentActivity activity = activity();
        ViewPager pager = new ViewPager(activity);
        // The fragment adapter adds pages into the pager by its id, so the pager needs an id.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        List<Fragment> pages = Arrays.asList(new LabelFragment(), new LabelFragment(), new LabelFragment());
        // There are three pages but only two titles; position 2 is expected to give "A", the first
        // title.
        pager.setAdapter(new TabFragmentAdapter(activity.getSupportFragmentManager(), pages, new String[]{"A", "B"}));
        shadowOf(Looper.getMainLooper()).idle();

        // Page 0 is attached to the pager, and page 1 is already created as the neighbour kept
        // ready off screen.
        assertSame(pager, pages.get(0).getView().getParent());
        assertNotNull(pages.get(1).getView());
        assertEquals("A", pager.getAdapter().getPageTitle(2));

        // The jump is not animated, so page 2 is in place at once; its left edge minus the pager's
        // scroll offset is 0, so it starts at the visible left edge.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertSame(pager, pages.get(2).getView().getParent());
        assertTrue(pages.get(2).getView().getLeft() - pager.getScrollX() == 0);
    }

    @Test
    public void dataBindingUtilMakesTheGameListBindingWithItsViews() {
        FragmentActivity activity = activity();
        // The layout is inflated with no parent and not attached, and its binding object is
        // returned.
        GameListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.activity_game_center, null, false);

        assertSame(binding.gameList, binding.getRoot().findViewById(R.id.game_recycler));
        assertEquals("Retry", binding.actionView.getText().toString());
        // The visibility change waits for the pending binding pass: the content stays visible
        // until the main looper is idled, then it is gone.
        binding.setChecked(true);
        assertEquals(View.VISIBLE, binding.contentLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, binding.contentLayout.getVisibility());
    }

    /**
     * Builds a member with only id, date and charm set; the row asserts read the id.
     */
    private static ClanMemberInfo member(String idx) {
        ClanMemberInfo info = new ClanMemberInfo();
        info.setUseridx(idx);
        info.setDate("2026-01-01");
        info.setCharm("9");
        return info;
    }

    /**
     * The fragment is public and static so the fragment machinery can recreate it from its class.
     * Its view is a frame holding one empty text view.
     */
    public static class LabelFragment extends Fragment {
        @Override
        public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, android.os.Bundle state) {
            FrameLayout view = new FrameLayout(inflater.getContext());
            view.addView(new TextView(inflater.getContext()));
            return view;
        }
    }
}
