/*
 * Base activity that puts every screen inside a shared toolbar layout. Each setContentView call
 * first inflates the toolbar layout, caches its views and configures the action bar. It then
 * inflates the requested layout into the content container. The title is shown in a separate text
 * view rather than the Toolbar's own title, and the setTitle overrides keep that view in sync. The
 * icon and background given to the setters are read only while the toolbar is built, so they must
 * be set before setContentView.
 */
package com.app.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.shejiao.liveup.R;
import title.PageTitle;

public class ToolBarActivity extends MobileActivity {

    protected ViewGroup contentContainer;
    protected Toolbar toolbar;
    private ImageView logoView;
    protected TextView titleView;
    protected ActionBar actionBar;
    protected int navigationIcon;
    private boolean showHomeAsUp = true;
    protected Drawable backgroundDrawable;
    private boolean lightTitle = true;

    protected void initToolbar() {
        super.setContentView(R.layout.toolbar);
        contentContainer = findViewById(R.id.content);
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.title);
        logoView = findViewById(R.id.logo);
        // Clears the built-in title so only titleView shows text.
        toolbar.setTitle("");
        // toolbar is already assigned at this point, so the setTitle call inside applyTitle
        // reaches titleView.
        applyTitle(createTitle());
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The Up arrow is enabled only when an action bar exists; a navigationIcon of zero keeps
        // the default icon.
        if (actionBar != null && showHomeAsUp) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (navigationIcon != 0) {
            toolbar.setNavigationIcon(navigationIcon);
        }
        if (backgroundDrawable != null) {
            toolbar.setBackground(backgroundDrawable);
        }
        if (lightTitle) {
            titleView.setTextColor(Color.WHITE);
        } else {
            titleView.setTextColor(Color.BLACK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow closes this screen; the item is still passed to super, and its return
            // value is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Runs the toolbar setup on every call, which replaces the whole window content, then
        // attaches the new layout to contentContainer.
        initToolbar();
        getLayoutInflater().inflate(layoutResID, contentContainer, true);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before the toolbar is built, only the activity title changes; the toolbar check also
        // covers titleView because initToolbar assigns both together.
        if (toolbar == null) {
            return;
        }
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (toolbar == null) {
            return;
        }
        titleView.setText(getText(titleId));
    }

    protected PageTitle createTitle() {
        // The default title is empty; subclasses override this to supply the page title.
        return new PageTitle("");
    }

    public void setBackgroundDrawable(Drawable drawable) {
        this.backgroundDrawable = drawable;
    }

    public void setNavigationIcon(int drawableId) {
        this.navigationIcon = drawableId;
    }

    public void applyTitle(PageTitle pageTitle) {
        if (pageTitle == null) {
            return;
        }
        setTitle(pageTitle.getText(this));
    }
}
