/*
 * Gives every screen the same onCreate order: detail theme overrides, then the subclass layout,
 * then the toolbar, then a posted ad hook. Subclasses only answer the abstract questions, which
 * the base reads. Non-detail screens get one options item per parent class name, and choosing an
 * item starts that class.
 */
package com.ixlerel.dev145147.app693245;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of every screen: theme overrides for detail screens, the layout, the toolbar with its title
 * and Up, the default options menu that lists the galleries, and one delayed ad load.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is forced onto the theme before super.onCreate and the layout, so every view
        // inflated afterwards sees the overridden attributes.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        // This runs before the toolbar lookup, so the layout must contain R.id.toolbar. Without
        // it, the toolbar step is skipped.
        setContentView();
        if (isToolbarEnabled()) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    // Up appears only when a parent is reachable and this screen is not the task
                    // root. A screen launched as the first in its task gets no Up.
                    actionBar.setDisplayHomeAsUpEnabled(isParentReachable() && !isTaskRoot());
                }
            }
        }
        // Posting defers the ad hook until after onCreate returns, so a subclass's own steps after
        // super.onCreate are already done.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                onDelayedAdLoad();
            }
        });
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isDetailActivity()) {
            String[] classNames = getParentClassNamesArray();
            for (int i = 0; i < classNames.length; i++) {
                // Titles come from strings named <class>_activity_title. getIdentifier returns 0
                // when no such string exists, and then the raw class name is shown.
                int titleId = getResources().getIdentifier(classNames[i] + "_activity_title", "string", getPackageName());
                // Item ids are Menu.FIRST + index. For example, the third class gets Menu.FIRST +
                // 2, which onOptionsItemSelected turns back into index 2.
                menu.add(Menu.NONE, Menu.FIRST + i, Menu.NONE, titleId != 0 ? getString(titleId) : classNames[i]);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this activity and returns to whatever lies below it, instead of starting a
        // parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (!isDetailActivity()) {
            String[] classNames = getParentClassNamesArray();
            int index = item.getItemId() - Menu.FIRST;
            // Other items' ids fall outside 0..length-1 after the subtraction and go to super.
            if (index >= 0 && index < classNames.length) {
                try {
                    // Class names are resolved relative to the package name. An unknown name
                    // leaves the item unconsumed.
                    startActivity(new Intent(this, Class.forName(getPackageName() + "." + classNames[index])));
                } catch (ClassNotFoundException e) {
                    return false;
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Answers whether the app's theme family (the theme_family string) is the one named.
     */
    public static class ThemeHelper {

        public boolean isTheme(Context context, String themeFamily) {
            return context.getString(R.string.theme_family).equals(themeFamily);
        }
    }
}
