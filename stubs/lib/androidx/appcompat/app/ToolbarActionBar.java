// Stand-in for androidx.appcompat.app.ToolbarActionBar (AndroidX appcompat AAR is not served here):
// the action bar of an activity that set a Toolbar as its action bar; "home as up" shows the
// toolbar's navigation button, whose click reaches the activity as the android.R.id.home item.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.appcompat.widget.Toolbar;

class ToolbarActionBar extends ActionBar {

    private final Toolbar mToolbar;
    private final Activity mActivity;

    ToolbarActionBar(Toolbar toolbar, Activity activity) {
        mToolbar = toolbar;
        mActivity = activity;
        if (toolbar.getTitle() == null) {
            toolbar.setTitle(activity.getTitle());
        }
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (!showHomeAsUp) {
            mToolbar.setNavigationIcon(null);
            return;
        }
        if (mToolbar.getNavigationIcon() == null) {
            mToolbar.setNavigationIcon(android.R.drawable.ic_menu_revert);
        }
        mToolbar.setNavigationOnClickListener(v -> {
            MenuItem home = new PopupMenu(mActivity, v).getMenu().add(0, android.R.id.home, 0, "");
            mActivity.onOptionsItemSelected(home);
        });
    }
}
