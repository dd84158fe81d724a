// Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX appcompat AAR is not served here):
// a FragmentActivity that can take a Toolbar as its action bar.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    private ActionBar mActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        mActionBar = toolbar == null ? null : new ToolbarActionBar(toolbar, this);
    }

    public ActionBar getSupportActionBar() {
        return mActionBar;
    }
}
