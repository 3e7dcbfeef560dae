/*
 * Lets a framework PreferenceActivity use the support action bar by forwarding lifecycle, menu and
 * content calls to one lazily created AppCompatDelegate. Subclasses call getSupportActionBar,
 * getMenuInflater and setContentView as usual, and the delegate serves each one. The delegate must
 * get its onCreate before the activity's own. The other lifecycle events reach it right after the
 * superclass has handled them.
 */
package com.taldezo.app.sidebysidenotepad.ui.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * PreferenceActivity that routes its content, menu and action bar through an app compat delegate.
 */
public abstract class BasePreferenceActivity extends PreferenceActivity {
    private AppCompatDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view factory must be installed before super.onCreate inflates any views, so the
        // delegate can substitute its own widget versions.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The delegate finishes setting up its action bar only after the activity's own
        // post-create step.
        getDelegate().onPostCreate(savedInstanceState);
    }

    /**
     * Returns null when the theme gives no action bar, which is why subclasses check for null.
     */
    public android.support.v7.app.ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Menus inflated through the delegate's inflater get the support menu handling.
        return getDelegate().getMenuInflater();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView and addContentView variant goes to the delegate, so the content
        // lands inside its decor next to the action bar.
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Keeps the support action bar's title in step with title changes on the activity.
        getDelegate().setTitle(title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public void invalidateOptionsMenu() {
        // Invalidation goes to the delegate because it owns the menu shown in the support action
        // bar.
        getDelegate().invalidateOptionsMenu();
    }

    /**
     * Created on first use, so any forwarding method may be the first call. A null callback means
     * no AppCompatCallback receives the delegate's events.
     */
    private AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }
}
