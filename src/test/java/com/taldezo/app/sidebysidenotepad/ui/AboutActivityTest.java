package com.taldezo.app.sidebysidenotepad.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.ui.activities.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.taldezo.app.sidebysidenotepad.Screens.idle;
import static com.taldezo.app.sidebysidenotepad.Screens.snackbar;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private final AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
    private final TextView version = activity.findViewById(R.id.version);
    private final View contact = (View) activity.findViewById(R.id.company_contact).getParent();

    @Test
    public void showsTheVersionAndTheUrlOpensABrowser() {
        assertEquals("Version 1.0", version.getText().toString());
        TextView url = (TextView) ((ViewGroup) version.getParent()).getChildAt(2);
        url.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url.getText().toString(), view.getDataString());
    }

    @Test
    public void contactOpensAnEmailChooserForTheAddressShown() {
        contact.performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[]{"support@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertNull(snackbar(activity));
    }

    @Test
    public void contactWithNoAppToTakeItSaysSo() {
        shadowOf(activity.getApplication()).checkActivities(true);
        contact.performClick();
        idle();
        assertEquals("No email app is installed", snackbar(activity));
    }
}
