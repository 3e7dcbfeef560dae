/*
 * Shows the app's about screen. On creation it inflates the layout, binds views and fills the
 * version label from the installed package's version name. The two public methods each take the
 * clicked View. urlClicked opens that view's text as a link. contactClicked builds an email to the
 * address shown in the contact view, with a prefilled subject and body. No state is kept between
 * calls.
 */
package com.taldezo.app.sidebysidenotepad.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.helpers.NoteUtils;

public class AboutActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slide transition is set before the content, so the screen enters sliding in from the
        // left.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        showVersion();
    }


    private void showVersion() {
        // The label is looked up directly by id rather than through a bound field.
        TextView versionTextView = ButterKnife.findById(this, R.id.version);
        String version;

        try {
            // Flag 0 requests only the basic package info. If the lookup fails with
            // NameNotFoundException, the label is left blank instead of the screen failing.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
            // The version name fills the single placeholder of the about_version format string.
            versionTextView.setText(String.format(getString(R.string.about_version), version));
        }

        catch (PackageManager.NameNotFoundException pnfe) {
            versionTextView.setText("");
        }

    }


    public void urlClicked(View view) {
        // The view's displayed text is used unchanged as the URI, so the view must be a TextView
        // whose text is a complete link; any other view fails the cast.
        String url = ((TextView) view).getText().toString();

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }


    public void contactClicked(View view) {
        Resources res = getApplication().getResources();
        String subject = String.format(
                res.getString(R.string.label_about_contact_email_default_subject), res.getString(R.string.app_name));
        String message = res.getString(R.string.label_about_contact_email_default_body);

        // The address is read from the company_contact view found inside the clicked view, so the
        // clicked view must contain that child.
        String emailAddress = ((TextView) ButterKnife.findById(view, R.id.company_contact)).getText().toString();

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email messages.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);

        try {
            // The chooser lets the user pick a mail app. If no activity can take the intent, a
            // short snackbar on the clicked view reports the failure instead.
            startActivity(Intent.createChooser(intent, getString(R.string.title_dialog_sending_email)));
        } catch (ActivityNotFoundException e) {
            NoteUtils.showSnackbar(view, getString(R.string.error_message_failed_to_send_email), Snackbar.LENGTH_SHORT);
        }

    }


}
