/*
 * Wires six views of a MainActivity to its fields from a given root view, and clears them again.
 * The constructor looks up each view by id, requires it to exist with the stated type, and assigns
 * it directly into the target's fields. unbind nulls the same six fields and drops the target. It
 * may be called only once per binding.
 */
package com.taldezo.app.sidebysidenotepad.ui.activities;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.ui.views.CustomNavigationView;
import com.taldezo.app.sidebysidenotepad.ui.views.MainContainer;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so the layout must contain all six ids.
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mDrawerView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'mDrawerView'", CustomNavigationView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mMainContainer'", MainContainer.class);
        target.mAdPlaceholder = Utils.findRequiredViewAsType(source, R.id.ad_placeholder, "field 'mAdPlaceholder'", TextView.class);
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", AdView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to its views.
        target.mDrawerLayout = null;
        target.mDrawerView = null;
        target.mToolbar = null;
        target.mMainContainer = null;
        target.mAdPlaceholder = null;
        target.mAdView = null;
    }
}
