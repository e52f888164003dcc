package com.ixlerel.dev637521.app856196;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of both gallery screens: applies the theme, lays out the screen, sets its title, closes a
 * screen whose feature is not enabled and loads its ads.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, which builds the window with it.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        setContentLayout();
        setTitle(getActivityTitle());
        // finish() does not end onCreate: the ads below still load for a closing screen.
        if (!isFeatureEnabled()) {
            finish();
        }
        loadAds();
    }

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected String getScreenName() {
        return null;
    }

    protected String getActivityType() {
        return null;
    }

    protected boolean isDrawerEnabled() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isFeatureEnabled() {
        return true;
    }

    protected int getThemeStyle() {
        // Detail screens take the override style; every other screen takes the app theme.
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    protected abstract void setContentLayout();

    protected void setActivityTitle(int titleRes) {
        setTitle(titleRes);
    }

    public void loadAds() {
    }
}
