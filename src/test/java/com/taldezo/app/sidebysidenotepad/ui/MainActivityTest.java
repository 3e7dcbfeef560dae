/*
 * Drives the two-pane notepad screen under Robolectric and checks what a user would see: typing
 * saves notes, each drawer action (new, open, delete, copy, expand, share, info, read only)
 * behaves as named, and the toolbar swap works. It checks through the screen's views, its
 * navigation drawer and the shared Screens helpers. Each test calls start() first, which fills the
 * controller and activity fields that every other helper reads. After a restart or recreate, the
 * activity field must be refreshed before the helpers are used again. Most steps end with idle()
 * before asserting.
 */
package com.taldezo.app.sidebysidenotepad.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.ui.activities.MainActivity;
import com.taldezo.app.sidebysidenotepad.ui.activities.OpenNoteActivity;
import com.taldezo.app.sidebysidenotepad.ui.views.CustomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.taldezo.app.sidebysidenotepad.Screens.animate;
import static com.taldezo.app.sidebysidenotepad.Screens.dialog;
import static com.taldezo.app.sidebysidenotepad.Screens.idle;
import static com.taldezo.app.sidebysidenotepad.Screens.press;
import static com.taldezo.app.sidebysidenotepad.Screens.savedNotes;
import static com.taldezo.app.sidebysidenotepad.Screens.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests can pause, stop, destroy, resume or recreate the same activity; start()
     * replaces it each time.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * setup() takes the activity through create, start and resume, so the views and drawer exist
     * when this returns; each call builds a fresh activity, which is how the tests simulate a
     * restart.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private String shown(int id) {
        return field(id).getText().toString();
    }

    /**
     * Typing is simulated with setText; the save tests rely on each change being stored, so three
     * calls across two panes yield two saved notes.
     */
    private void type(int id, String text) {
        field(id).setText(text);
        idle();
    }

    /**
     * The assertion fails the test when the menu does not handle the item, so a wrong drawer id
     * fails here rather than as a later wrong value.
     */
    private void drawer(int itemId) {
        CustomNavigationView navigation = activity.findViewById(R.id.navigation_view);
        assertTrue(navigation.getMenu().performIdentifierAction(itemId, 0));
        idle();
    }

    private String drawerTitle(int itemId) {
        CustomNavigationView navigation = activity.findViewById(R.id.navigation_view);
        return navigation.getMenu().findItem(itemId).getTitle().toString();
    }

    @Test
    public void startShowsBothPanesWithHintsDrawerAndAdArea() {
        start();
        assertEquals("", shown(R.id.notepad1_title));
        assertEquals("Title of the top note", field(R.id.notepad1_title).getHint().toString());
        assertEquals("Write the bottom note here", field(R.id.notepad2_text).getHint().toString());
        assertEquals("Open Top Note", drawerTitle(R.id.navigation_drawer_open_top_note));
        // Drawer ids name the pane an action belongs to, while titles name where it goes: the
        // bottom note's copy item reads "Copy to Top Note", matching the copy test where the top
        // item fills the bottom pane.
        assertEquals("Copy to Top Note", drawerTitle(R.id.navigation_drawer_copy_to_bottom_note));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_placeholder).getVisibility());
        assertNotNull(activity.getSupportActionBar());
    }

    @Test
    public void typedNotesAreSavedAndReopenAfterARestart() {
        start();
        type(R.id.notepad1_title, "Groceries");
        type(R.id.notepad1_text, "milk, eggs");
        type(R.id.notepad2_text, "call Ann");
        // The title and text typed into the top pane belong to one note and the bottom pane's text
        // to a second, hence 2 rather than 3.
        assertEquals(2, savedNotes().size());
        // Tearing down fully before start() builds a new activity, so the reopened values can only
        // come from storage.
        controller.pause().stop().destroy();

        start();
        assertEquals("Groceries", shown(R.id.notepad1_title));
        assertEquals("milk, eggs", shown(R.id.notepad1_text));
        assertEquals("call Ann", shown(R.id.notepad2_text));
        // Still 2 after reopening, so loading the panes adds no rows.
        assertEquals(2, savedNotes().size());
    }

    @Test
    public void newNoteEmptiesThePaneAndKeepsTheSavedOne() {
        start();
        type(R.id.notepad1_text, "first");
        drawer(R.id.navigation_drawer_new_top_note);
        assertEquals("", shown(R.id.notepad1_text));
        assertEquals("Write the top note here", field(R.id.notepad1_text).getHint().toString());
        type(R.id.notepad1_text, "second");
        // Gives 2 notes: "first" stays stored after the pane is emptied, and "second" is a new
        // note rather than an overwrite.
        assertEquals(2, savedNotes().size());
    }

    @Test
    public void openStartsTheListForThePaneAndThePickedNoteOpensThere() {
        start();
        type(R.id.notepad1_title, "Alpha");
        type(R.id.notepad1_text, "kept");
        drawer(R.id.navigation_drawer_new_top_note);
        type(R.id.notepad1_title, "Beta");
        type(R.id.notepad1_text, "shown");
        // At this point Alpha is saved but no longer shown and Beta sits in the top pane; opening
        // for the bottom pane asks for pane 2 and passes Beta's id as the other pane's note.
        drawer(R.id.navigation_drawer_open_bottom_note);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenNoteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("whichNote", 0));
        // Index 1 is Beta, the second of the two notes saved.
        long shownId = savedNotes().get(1).getId();
        assertEquals(shownId, open.getLongExtra("otherNoteId", 0));

        // The main screen is paused while the list runs and resumed afterwards, as it would be
        // behind another activity; the pane contents are checked only after the resume.
        controller.pause();
        OpenNoteActivity list = Robolectric.buildActivity(OpenNoteActivity.class, open).setup().get();
        idle();
        RecyclerView notes = list.findViewById(R.id.notes_list);
        // Position 0 is Alpha because the list sorts by title by default. Picking it finishes the
        // list, and Alpha lands in the bottom pane while the top pane keeps Beta.
        notes.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(list.isFinishing());
        controller.resume();
        idle();
        assertEquals("kept", shown(R.id.notepad2_text));
        assertEquals("shown", shown(R.id.notepad1_text));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheNote() {
        start();
        drawer(R.id.navigation_drawer_delete_top_note);
        // Deleting an empty, never-saved pane opens no dialog.
        assertNull(dialog());

        type(R.id.notepad1_text, "to go");
        drawer(R.id.navigation_drawer_delete_top_note);
        assertEquals("Delete Top Note", dialog().getTitleView().getText().toString());
        press(DialogAction.POSITIVE);
        // Only the one note had been saved, so confirming leaves none and empties the pane.
        assertEquals(0, savedNotes().size());
        assertEquals("", shown(R.id.notepad1_text));
        assertEquals("Top note deleted", snackbar(activity));
    }

    @Test
    public void copyPutsANewNoteWithTheSuffixInTheOtherPane() {
        start();
        type(R.id.notepad1_title, "Plan");
        type(R.id.notepad1_text, "step one");
        drawer(R.id.navigation_drawer_copy_to_top_note);
        assertEquals("Plan (copy)", shown(R.id.notepad2_title));
        assertEquals("step one", shown(R.id.notepad2_text));
        // The copy is a new stored note with " (copy)" added to its title, so there are 2 notes.
        assertEquals(2, savedNotes().size());
        assertEquals("Top note copied to the bottom note", snackbar(activity));
    }

    @Test
    public void expandGivesAPaneTheWholeSpaceAndShrinkBringsBackHalves() {
        start();
        View container = activity.findViewById(R.id.main_container);
        View pane1 = activity.findViewById(R.id.notepad1_container);
        View pane2 = activity.findViewById(R.id.notepad2_container);
        ImageView cue1 = activity.findViewById(R.id.notepad1_expanded_cue);
        ImageView cue2 = activity.findViewById(R.id.notepad2_expanded_cue);

        // animate() follows each toggle so the layout reaches its final sizes before heights are
        // compared.
        drawer(R.id.navigation_drawer_expand_bottom_note);
        animate();
        // Expanding the bottom pane collapses the top pane to zero height and hides the separator;
        // the bottom cue is at full alpha both as view alpha 1 and as image alpha 255.
        assertEquals(0, pane1.getHeight());
        assertEquals(container.getHeight(), pane2.getHeight());
        assertEquals(1f, cue2.getAlpha(), 0f);
        assertEquals(255, cue2.getImageAlpha());
        assertEquals(View.GONE, activity.findViewById(R.id.separator).getVisibility());
        assertEquals("Shrink Bottom Note", drawerTitle(R.id.navigation_drawer_expand_bottom_note));

        // Expanding the other pane while one is already expanded switches directly: the top pane
        // takes the full height and the bottom cue fades to 0.
        drawer(R.id.navigation_drawer_expand_top_note);
        animate();
        assertEquals(container.getHeight(), pane1.getHeight());
        assertEquals(1f, cue1.getAlpha(), 0f);
        assertEquals(255, cue1.getImageAlpha());
        assertEquals(0f, cue2.getAlpha(), 0f);

        // The same item again shrinks the panes back to equal halves, weight 0.5 each, and
        // restores the separator and the "Expand" title.
        drawer(R.id.navigation_drawer_expand_top_note);
        animate();
        assertEquals(0.5f, ((LinearLayout.LayoutParams) pane1.getLayoutParams()).weight, 0.01f);
        assertEquals(0.5f, ((LinearLayout.LayoutParams) pane2.getLayoutParams()).weight, 0.01f);
        assertEquals(0f, cue1.getAlpha(), 0f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.separator).getVisibility());
        assertEquals("Expand Top Note", drawerTitle(R.id.navigation_drawer_expand_top_note));
    }

    @Test
    public void shareSendsTheNoteTextThroughAChooser() {
        start();
        type(R.id.notepad2_text, "share me");
        drawer(R.id.navigation_drawer_share_bottom_note);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The send intent is wrapped in a chooser, so the inner ACTION_SEND is read from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("share me", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void infoCountsCharactersAndWordsAndANewNoteGetsTheFixedMessage() {
        start();
        drawer(R.id.navigation_drawer_show_top_note_info);
        // A pane with nothing saved yet gets a fixed message instead of counts; the positive
        // button closes it before the next dialog opens.
        assertEquals("This note has not been saved yet.", dialog().getContentView().getText().toString());
        press(DialogAction.POSITIVE);

        type(R.id.notepad1_text, "two words");
        drawer(R.id.navigation_drawer_show_top_note_info);
        // "two words" is 9 characters with the space, and the expected 8 counts only the non-space
        // characters; splitting on the space gives 2 words. Only the prefix is compared because
        // the last-modified time changes per run.
        assertTrue(dialog().getContentView().getText().toString().startsWith("Characters: 8\nWords: 2\nLast modified: "));
    }

    @Test
    public void readOnlyBlocksEditingAndFlipsTheMenuItem() {
        start();
        drawer(R.id.navigation_drawer_mark_as_read_only_top_note);
        // On an empty, unsaved note the item leaves the field editable, so read only takes effect
        // only once a note exists.
        assertNotNull(field(R.id.notepad1_text).getKeyListener());

        type(R.id.notepad1_text, "fixed");
        // The editable text colour is captured first so the test can show that read only changes
        // it and that editable restores the same value.
        int colour = field(R.id.notepad1_text).getCurrentTextColor();
        drawer(R.id.navigation_drawer_mark_as_read_only_top_note);
        assertNull(field(R.id.notepad1_text).getKeyListener());
        assertNull(field(R.id.notepad1_title).getKeyListener());
        assertTrue(field(R.id.notepad1_text).getCurrentTextColor() != colour);
        assertEquals("Mark as editable", drawerTitle(R.id.navigation_drawer_mark_as_read_only_top_note));

        drawer(R.id.navigation_drawer_mark_as_read_only_top_note);
        assertNotNull(field(R.id.notepad1_text).getKeyListener());
        assertEquals(colour, field(R.id.notepad1_text).getCurrentTextColor());
        assertEquals("Mark as read only", drawerTitle(R.id.navigation_drawer_mark_as_read_only_top_note));
    }

    @Test
    public void swapExchangesTheNotesWithTheirSettings() {
        // The top pane's lines setting is set to false before start so the swap has something to
        // carry; afterwards the two stored flags are reversed, so settings move with their notes.
        activityPrefs().edit().putBoolean("showNotepad1Lines", false).apply();
        start();
        type(R.id.notepad1_text, "left alone");
        type(R.id.notepad2_text, "other");
        shadowOf(activity).clickMenuItem(R.id.action_swap_notes);
        idle();
        assertEquals("other", shown(R.id.notepad1_text));
        assertEquals("left alone", shown(R.id.notepad2_text));
        assertTrue(activityPrefs().getBoolean("showNotepad1Lines", false));
        assertFalse(activityPrefs().getBoolean("showNotepad2Lines", true));

        controller.pause().stop().destroy();
        start();
        // The swapped order is kept in storage and survives a full restart.
        assertEquals("other", shown(R.id.notepad1_text));
    }

    /**
     * Opens the same "notes" preferences file the app stores in, in private mode (0), so tests can
     * seed and read settings directly.
     */
    private android.content.SharedPreferences activityPrefs() {
        return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("notes", 0);
    }

    @Test
    public void recreationKeepsNotesFocusAndCursor() {
        start();
        type(R.id.notepad1_text, "top");
        type(R.id.notepad2_text, "bottom line");
        field(R.id.notepad2_text).requestFocus();
        field(R.id.notepad2_text).setSelection(3, 6);
        // recreate() rebuilds the activity as on a configuration change, so the activity field is
        // re-read because the old instance is gone.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals("top", shown(R.id.notepad1_text));
        assertEquals("bottom line", shown(R.id.notepad2_text));
        assertTrue(field(R.id.notepad2_text).hasFocus());
        assertEquals(3, field(R.id.notepad2_text).getSelectionStart());
        assertEquals(6, field(R.id.notepad2_text).getSelectionEnd());
        // Recreation restores the text, the focus and the 3 to 6 selection without saving
        // duplicate notes.
        assertEquals(2, savedNotes().size());

        // A second, different selection (7 to 11) shows the cursor comes from the latest state,
        // not from the first restore.
        field(R.id.notepad2_text).setSelection(7, 11);
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals(7, field(R.id.notepad2_text).getSelectionStart());
        assertEquals(11, field(R.id.notepad2_text).getSelectionEnd());
    }
}
