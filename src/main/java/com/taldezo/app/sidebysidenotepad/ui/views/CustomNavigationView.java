/*
 * Drawer menu whose item titles name the top and bottom notes and whose read-only and expand items
 * show each note's state. Construction runs setup, which caches the four state items and fills the
 * note labels into the menu's title patterns. refreshMenu rebuilds everything: clear, re-inflate,
 * setup, then overwrite the read-only and expand items for both notes.
 */
package com.taldezo.app.sidebysidenotepad.ui.views;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.helpers.NoteUtils;

public class CustomNavigationView extends NavigationView {

    private Context context;

    /**
     * Found by setup; clearing the menu leaves them pointing at removed items, so refreshMenu runs
     * setup again before touching them.
     */
    private MenuItem markTopReadOnlyItem;
    private MenuItem markBottomReadOnlyItem;
    private MenuItem expandTopItem;
    private MenuItem expandBottomItem;

    /**
     * Re-inflation is needed because setItemTitle uses the current title as a pattern, and after
     * one pass the label is already filled in. The update calls run after setup so their titles
     * replace the ones applyNoteTitles set on the same items.
     */
    public void refreshMenu(boolean topNoteIsReadOnly, boolean bottomNoteIsReadOnly, boolean topNoteExpanded, boolean bottomNoteExpanded) {
        getMenu().clear();
        inflateMenu(R.menu.drawer_main);
        // Reuses the context kept from construction.
        setup(context);
        updateReadOnlyItem(1, topNoteIsReadOnly);
        updateReadOnlyItem(2, bottomNoteIsReadOnly);
        updateExpandItem(1, topNoteExpanded);
        updateExpandItem(2, bottomNoteExpanded);
    }

    private void setup(Context context) {
        this.context = context;

        markTopReadOnlyItem = getMenu().findItem(R.id.navigation_drawer_mark_as_read_only_top_note);
        markBottomReadOnlyItem = getMenu().findItem(R.id.navigation_drawer_mark_as_read_only_bottom_note);
        expandTopItem = getMenu().findItem(R.id.navigation_drawer_expand_top_note);
        expandBottomItem = getMenu().findItem(R.id.navigation_drawer_expand_bottom_note);

        applyNoteTitles();
    }

    private void setItemTitle(MenuItem item, String title) {
        // The inflated title acts as a format pattern; for example, "Delete %s" with label "A"
        // becomes "Delete A". A title with no format specifier comes back unchanged.
        item.setTitle(String.format(item.getTitle().toString(), title));
    }

    private void updateReadOnlyItem(int which, boolean readOnly) {
        MenuItem item;
        // A read-only note gets the unmark title and unlock icon; an editable note gets the mark
        // title and lock icon.
        String title = readOnly ? context.getString(R.string.menu_item_unmark_as_read_only) : context.getString(R.string.menu_item_mark_as_read_only);
        // A value of 1 selects the top item; any other value selects the bottom one.
        item = (which == 1 ? markTopReadOnlyItem : markBottomReadOnlyItem);
        item.setTitle(title);
        item.setIcon(readOnly ? R.drawable.unlock_grey : R.drawable.lock_grey);
    }

    private void updateExpandItem(int which, boolean expanded) {
        MenuItem item;
        // The shrink or expand pattern takes the note's label; which equal to 1 gives note 1's
        // label, anything else note 2's, and 4 is passed to getNoteLabel as is.
        String title = String.format(expanded ? context.getString(R.string.menu_item_shrink_note) : context.getString(R.string.menu_item_expand_note), (which == 1 ? NoteUtils.getNoteLabel(context, 1, 4) : NoteUtils.getNoteLabel(context, 2, 4)));
        item = (which == 1 ? expandTopItem : expandBottomItem);
        item.setTitle(title);
        item.setIcon(expanded ? R.drawable.shrink_grey : R.drawable.expand_grey);
    }

    private void applyNoteTitles() {
        Menu menu = getMenu();
        // Both labels are computed once per menu build and shared by all items below.
        String topLabel = NoteUtils.getNoteLabel(context, 1, 4);
        String bottomLabel = NoteUtils.getNoteLabel(context, 2, 4);
        // Top note items use the top note's label, bottom note items the bottom note's label.
        // The exceptions are the upper-cased group headers and the copy_to items, which name the other note.
        menu.findItem(R.id.navigation_drawer_top_note_group).setTitle(topLabel.toUpperCase());
        menu.findItem(R.id.nav_bottom_note_group).setTitle(bottomLabel.toUpperCase());
        setItemTitle(menu.findItem(R.id.navigation_drawer_new_top_note), topLabel);
        setItemTitle(menu.findItem(R.id.navigation_drawer_open_top_note), topLabel);
        setItemTitle(menu.findItem(R.id.navigation_drawer_delete_top_note), topLabel);
        setItemTitle(menu.findItem(R.id.navigation_drawer_copy_to_top_note), bottomLabel);
        setItemTitle(menu.findItem(R.id.navigation_drawer_expand_top_note), topLabel);
        setItemTitle(menu.findItem(R.id.navigation_drawer_share_top_note), topLabel);
        setItemTitle(menu.findItem(R.id.navigation_drawer_change_top_note_preferences), topLabel);
        setItemTitle(menu.findItem(R.id.navigation_drawer_show_top_note_info), topLabel);
        setItemTitle(menu.findItem(R.id.navigation_drawer_new_bottom_note), bottomLabel);
        setItemTitle(menu.findItem(R.id.navigation_drawer_open_bottom_note), bottomLabel);
        setItemTitle(menu.findItem(R.id.navigation_drawer_delete_bottom_note), bottomLabel);
        setItemTitle(menu.findItem(R.id.navigation_drawer_copy_to_bottom_note), topLabel);
        setItemTitle(menu.findItem(R.id.navigation_drawer_expand_bottom_note), bottomLabel);
        setItemTitle(menu.findItem(R.id.navigation_drawer_share_bottom_note), bottomLabel);
        setItemTitle(menu.findItem(R.id.navigation_drawer_change_bottom_note_preferences), bottomLabel);
        setItemTitle(menu.findItem(R.id.navigation_drawer_show_bottom_note_info), bottomLabel);
    }

    public CustomNavigationView(Context context) {
        super(context);
        // The menu is only labelled if it already exists when the superclass constructor returns.
        setup(context);
    }

    public CustomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public CustomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

}
