/*
 * Hosts the app-wide preference screen and reports back which separator settings changed. onCreate
 * places an AppPreferenceFragment built from the launching intent's extras and creates one result
 * intent. Each change callback adds a boolean flag to that intent and sets RESULT_CHANGED, so a
 * caller that started this screen for a result can tell what to refresh. The callbacks use
 * resultIntent and must therefore run after onCreate. The options menu offers a reset which, once
 * confirmed, asks the fragment to restore defaults.
 */
package com.taldezo.app.sidebysidenotepad.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.helpers.DialogHelper;
import com.taldezo.app.sidebysidenotepad.ui.preferences.AppPreferenceFragment;

public class AppPreferenceActivity extends BasePreferenceActivity {
    /**
     * The request code, result code and extra keys are public so the caller can match the returned
     * result against them.
     */
    public static int REQUEST_CODE = 101;

    public static int RESULT_CHANGED = 1;

    public static String EXTRA_SHOW_SEPARATOR_LINE_CHANGED = "showSeparatorLineChanged";
    public static String EXTRA_SEPARATOR_LINE_COLOUR_CHANGED = "separatorLineColourChanged";


    private AppPreferenceFragment preferenceFragment;


    /**
     * One intent is reused for the whole visit, so flags accumulate: changing visibility and then
     * colour returns both extras set to true.
     */
    private Intent resultIntent;

    /**
     * Marks a separator visibility change. Calling setResult again on each change just re-sends
     * the same shared intent with its flags so far.
     */
    public void onSeparatorVisibilityChanged() {
        resultIntent.putExtra(EXTRA_SHOW_SEPARATOR_LINE_CHANGED, true);
        setResult(RESULT_CHANGED, resultIntent);
    }


    public void onSeparatorColourChanged() {
        resultIntent.putExtra(EXTRA_SEPARATOR_LINE_COLOUR_CHANGED, true);
        setResult(RESULT_CHANGED, resultIntent);
    }


    private void resetPreferences() {
        preferenceFragment.resetToDefaults();
    }


    /**
     * The reset runs only from the listener, that is, after the user confirms in the dialog built
     * by DialogHelper.
     */
    private void showResetDialog() {
        String title = getString(R.string.title_dialog_reset_app_preferences);
        String content = getString(R.string.content_dialog_reset_preferences);
        DialogHelper.ButtonClickListener listener = new DialogHelper.ButtonClickListener() {
            @Override
            public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                resetPreferences();
            }
        };

        DialogHelper.showConfirmDialog(this, title, content, listener).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();

        Bundle bundle = getIntent().getExtras();
        preferenceFragment = new AppPreferenceFragment();
        // The fragment receives the launching extras unchanged as its arguments.
        preferenceFragment.setArguments(bundle);

        // Created before the fragment is committed, so the change callbacks find it ready.
        resultIntent = new Intent();

        // Replacing whatever is in android.R.id.content puts the fragment in the activity's root
        // content area.
        getFragmentManager().beginTransaction().replace(
                android.R.id.content, preferenceFragment).commit();
    }


    private void setupActionBar() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.app_preference, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation behaves like back, and the reset item opens the confirm dialog. Both still
        // pass through to the superclass.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_reset_app_preferences:
                showResetDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
