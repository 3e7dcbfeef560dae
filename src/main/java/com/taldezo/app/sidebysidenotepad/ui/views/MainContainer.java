/*
 * Lays out two NotepadContainer panes with a separator and two expanded cues, and keeps each
 * pane's scroll position and the focused field with its selection in the private "notes"
 * SharedPreferences. Restoring runs in steps: the load methods copy saved values into fields,
 * restoreScroll asks each pane to scroll, each pane then calls onContainerReady, and once both
 * have reported, the saved focus and selection are applied and the fields cleared. Per-pane calls
 * take a notepad number, where 1 means the first pane and any other value the second. It also
 * applies the separator colour and each pane's line, text and background colours from the same
 * store, and can swap those settings between the panes.
 */
package com.taldezo.app.sidebysidenotepad.ui.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.helpers.NotepadAnimator;
import com.taldezo.app.sidebysidenotepad.helpers.PreferenceHelper;
import com.taldezo.app.sidebysidenotepad.ui.listeners.EditorActionHandler;
import com.taldezo.app.sidebysidenotepad.ui.listeners.NoteTextWatcher;
import com.taldezo.app.sidebysidenotepad.ui.listeners.OnFocusLostListener;

public class MainContainer extends LinearLayout {
    /**
     * These five fields are null until onFinishInflate binds them, so the per-pane methods work
     * only after inflation.
     */
    @BindView(R.id.notepad1_container) NotepadContainer mNotepad1Container;
    @BindView(R.id.notepad2_container) NotepadContainer mNotepad2Container;
    @BindView(R.id.separator) View mSeparator;
    @BindView(R.id.notepad1_expanded_cue) ImageView mNotepad1ExpandedCue;
    @BindView(R.id.notepad2_expanded_cue) ImageView mNotepad2ExpandedCue;

    /**
     * The one "notes" store holds scroll, focus and appearance values; keys such as
     * showNotepad1Lines and notepad1LineColour match the ones NotepadEditText reads.
     */
    private SharedPreferences preferences;
    /**
     * Each flag is set when its pane reports in onContainerReady, and focus is restored only once
     * both are true.
     */
    private boolean notepad1Restored = false;
    private boolean notepad2Restored = false;
    /**
     * Filled by the load methods and held until resetState, so restoreFocus and restoreScroll read
     * these copies rather than the store.
     */
    private int focusCursorEnd;
    private int focusCursorStart;
    private int note2ScrollY;
    private int note1ScrollY;
    private int focusedView;
    // Identifiers of the view that holds focus, as stored in the "focusedView" preference
    private static int NO_FOCUS = -1;
    /**
     * The values run from -1 to 3 and are written to preferences, so reordering them changes what
     * previously saved numbers mean.
     */
    private static int NOTEPAD1_TITLE = NO_FOCUS + 1;
    private static int NOTEPAD1_TEXT = NOTEPAD1_TITLE + 1;
    private static int NOTEPAD2_TITLE = NOTEPAD1_TEXT + 1;
    private static int NOTEPAD2_TEXT = NOTEPAD2_TITLE + 1;

    public MainContainer(final Context context) {
        super(context);
        initPreferences();
    }

    public MainContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPreferences();
    }

    public MainContainer(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPreferences();
    }

    private void initPreferences() {
        // Every constructor calls this, so preferences is set before any other method can run.
        preferences = getContext().getSharedPreferences("notes", Context.MODE_PRIVATE);
    }

    /**
     * Expanding one pane sets both weights, hides the separator with GONE and shows only that
     * pane's cue at full alpha. With neither flag set, only the cues are hidden and the weights
     * stay as they were; with both set, only the separator refresh happens.
     */
    public void setExpanded(final boolean note1, final boolean note2) {
        final LinearLayout.LayoutParams note1layout = (LinearLayout.LayoutParams) mNotepad1Container.getLayoutParams();
        final LinearLayout.LayoutParams note2layout = (LinearLayout.LayoutParams) mNotepad2Container.getLayoutParams();

        // This runs first so that the expanded branches below can override the separator
        // visibility it applies.
        refreshSeparator();

        if (note1 && !note2) {
            // Note 1 is expanded
            note1layout.weight = -1;
            note2layout.weight = 0;
            mSeparator.setVisibility(GONE);
            mNotepad1ExpandedCue.setAlpha(1f);
            mNotepad2ExpandedCue.setAlpha(0f);
            // The layout params are edited in place, so requestLayout is what makes the new
            // weights take effect.
            requestLayout();
        }
        else if (note2 && !note1) {
            // Note 2 is expanded
            note1layout.weight = 1;
            note2layout.weight = 0;
            mSeparator.setVisibility(GONE);
            mNotepad1ExpandedCue.setAlpha(0f);
            mNotepad2ExpandedCue.setAlpha(1f);
            requestLayout();
        }
        else if (!note1 && !note2){
            // Default state. Hide both expanded cues
            mNotepad1ExpandedCue.setAlpha(0f);
            mNotepad2ExpandedCue.setAlpha(0f);
        }
    }

    public void refreshSeparator() {
        applySeparatorColour();
        applySeparatorVisibility();
    }


    public void setupAnimationHelper(final NotepadAnimator helper) {
        // Hands the animator the same bound views, so it must be called after onFinishInflate.
        helper.setViews(mNotepad1Container, mNotepad2Container, mSeparator, mNotepad1ExpandedCue,
                mNotepad2ExpandedCue);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding must come first, because bindViews below is called on the two container fields
        // it sets. Each pane's scroller, text and title are then looked up by id across this whole
        // layout.
        ButterKnife.bind(this);

        mNotepad1Container.bindViews(this, R.id.notepad1_scroller, R.id.notepad1_text,
                R.id.notepad1_title);
        mNotepad2Container.bindViews(this, R.id.notepad2_scroller, R.id.notepad2_text,
                R.id.notepad2_title);

    }

    private NotepadContainer getNotepad(int notepadNum) {
        // Any number other than 1, such as 0 or 3, selects the second pane.
        return notepadNum == 1 ? mNotepad1Container : mNotepad2Container;
    }

    public boolean isNotepad1Cue(final View view) {
        return view == mNotepad1ExpandedCue;
    }

    public void saveScrollPositions() {
        // A character offset is saved rather than a pixel scroll; restoreScroll maps it back to
        // the top of that offset's line.
        final int note1ScrollY = mNotepad1Container.getCharacterYOffset();
        final int note2ScrollY = mNotepad2Container.getCharacterYOffset();

        preferences.edit().putInt("note1ScrollY", note1ScrollY).apply();
        preferences.edit().putInt("note2ScrollY", note2ScrollY).apply();
    }

    public void saveFocusedView(int notepadNum) {
        // Records the pane's body text as focused, with an empty selection at 0, so a later
        // restore puts the caret at the start of that text. The title is never chosen here.
        int focusView = notepadNum == 1 ? NOTEPAD1_TEXT : NOTEPAD2_TEXT;
        int cursorPos = 0;
        preferences.edit().putInt("focusedView", focusView)
                .putInt("focusCursorStart", cursorPos)
                .putInt("focusCursorEnd", cursorPos)
                .apply();
    }

    public void resetRestoreFlags() {
        notepad1Restored = false;
        notepad2Restored = false;
    }

    /**
     * Reads the loaded fields. NO_FOCUS, or any value outside the four constants, selects nothing.
     * Each select call checks both ends against the current length and skips focus if either is
     * past it.
     */
    private void restoreFocus() {
        if (focusedView == NOTEPAD1_TEXT) {
            mNotepad1Container.selectTextRange(focusCursorStart, focusCursorEnd);
        }
        else if (focusedView == NOTEPAD1_TITLE) {
            mNotepad1Container.selectTitleRange(focusCursorStart, focusCursorEnd);
        }
        else if (focusedView == NOTEPAD2_TEXT) {
            mNotepad2Container.selectTextRange(focusCursorStart, focusCursorEnd);
        }
        else if (focusedView == NOTEPAD2_TITLE) {
            mNotepad2Container.selectTitleRange(focusCursorStart, focusCursorEnd);
        }
    }

    public void loadScrollPositions() {
        // A missing key gives 0, the start of the text.
        note1ScrollY = preferences.getInt("note1ScrollY", 0);
        note2ScrollY = preferences.getInt("note2ScrollY", 0);
    }

    public void restoreScroll(int notepadNum) {
        // The pane posts the scroll and later calls onContainerReady, so each call counts once
        // toward finishing restoration.
        int scrollY = notepadNum == 1 ? note1ScrollY : note2ScrollY;
        getNotepad(notepadNum).scrollToPosition(scrollY);
    }

    public void onContainerReady(final NotepadContainer container) {
        // Any other container leaves both flags unchanged, and a pane that reports twice still
        // counts only once.
        if (container == mNotepad1Container) {
            notepad1Restored = true;
        }
        else if (container == mNotepad2Container) {
            notepad2Restored = true;
        }

        if (notepad1Restored && notepad2Restored) {
            // Both notepads have been restored
            restoreFocus();
            resetState();
        }
    }

    private void resetState() {
        // Reset state ready for next restoration
        focusedView = NO_FOCUS;
        focusCursorStart = 0;
        focusCursorEnd = 0;
        notepad1Restored = false;
        notepad2Restored = false;
        note1ScrollY = 0;
        note2ScrollY = 0;
    }

    /**
     * Setting one flag to true in advance lets restoration finish after only the other pane
     * reports.
     */
    public void setRestoreFlags(boolean notepad1Restored, boolean notepad2Restored) {
        this.notepad1Restored = notepad1Restored;
        this.notepad2Restored = notepad2Restored;
    }

    public void setFocusChangedListeners(OnFocusLostListener focusLostListener1, OnFocusLostListener focusLostListener2) {
        mNotepad1Container.setFocusChangedListener(focusLostListener1);
        mNotepad2Container.setFocusChangedListener(focusLostListener2);
    }

    public void setEditorActionListeners(EditorActionHandler handler1, EditorActionHandler handler2) {
        mNotepad1Container.setEditorActionListener(handler1);
        mNotepad2Container.setEditorActionListener(handler2);
    }

    public void setTextChangedListeners(NoteTextWatcher noteTextWatcher1, NoteTextWatcher noteTextWatcher2) {
        mNotepad1Container.setTextChangedListener(noteTextWatcher1);
        mNotepad2Container.setTextChangedListener(noteTextWatcher2);
    }

    public void scrollToEnd(int notepadNum) {
        getNotepad(notepadNum).scrollTextToEnd();
    }

    public void scrollToTop(int notepadNum) {
        getNotepad(notepadNum).scrollTextToTop();
    }

    public void moveCursorToEnd(int notepadNum) {
        getNotepad(notepadNum).moveCursorToEnd();
    }

    public void focusNotepad(int notepadNum) {
        getNotepad(notepadNum).requestTextFocus();
    }

    public void loadCursorPositions() {
        // The defaults of 0 mean an empty selection at the start of the text.
        focusCursorStart = preferences.getInt("focusCursorStart", 0);
        focusCursorEnd = preferences.getInt("focusCursorEnd", 0);
    }

    public void loadFocusedView() {
        // With no saved value, the first pane's body text gets focus.
        focusedView = preferences.getInt("focusedView", NOTEPAD1_TEXT);
    }

    /**
     * Title focus alternates between the two titles, and body focus moves from the first body to
     * the second. The second body, NO_FOCUS and any other value fall back to the first body. Only
     * the field changes; the stored preference is not written.
     */
    public void cycleFocus() {
        // Rotate the focused element
        if (focusedView == NOTEPAD1_TITLE) {
            focusedView = NOTEPAD2_TITLE;
        } else if (focusedView == NOTEPAD2_TITLE) {
            focusedView = NOTEPAD1_TITLE;
        } else if (focusedView == NOTEPAD1_TEXT) {
            focusedView = NOTEPAD2_TEXT;
        } else {
            // Reset
            focusedView = NOTEPAD1_TEXT;
        }
    }

    public void swapScrollPositions() {
        // Only the loaded fields are swapped; the stored note1ScrollY and note2ScrollY keys keep
        // their values.
        int temp = note1ScrollY;
        note1ScrollY = note2ScrollY;
        note2ScrollY = temp;
    }
    /**
     * Checks the first title, then the second title, then the second body, and otherwise records
     * the first body, even when nothing has focus. Both the field and the focusedView key are
     * updated, and the chosen field's selection ends are stored. For example, with the second
     * title focused and characters 2 to 5 selected, it saves 2, 2 and 5.
     */
    public void saveFocusState() {
        focusedView = NOTEPAD1_TEXT;
        int cursorStartPos = 0;
        int cursorEndPos = 0;

        if (mNotepad1Container.isTitleFocused()) {
            focusedView = NOTEPAD1_TITLE;
            preferences.edit().putInt("focusedView", NOTEPAD1_TITLE).apply();
            cursorStartPos = mNotepad1Container.getNotepadTitleStartPos();
            cursorEndPos = mNotepad1Container.getNotepadTitleEndPos();
        }
        else if (mNotepad2Container.isTitleFocused()) {
            cursorStartPos = mNotepad2Container.getNotepadTitleStartPos();
            cursorEndPos = mNotepad2Container.getNotepadTitleEndPos();
            focusedView = NOTEPAD2_TITLE;
            preferences.edit().putInt("focusedView", NOTEPAD2_TITLE).apply();
        } else if (mNotepad2Container.isTextFocused()) {
            focusedView = NOTEPAD2_TEXT;
            preferences.edit().putInt("focusedView", NOTEPAD2_TEXT).apply();
            cursorStartPos = mNotepad2Container.getNotepadTextStartPos();
            cursorEndPos = mNotepad2Container.getNotepadTextEndPos();
        } else {
            preferences.edit().putInt("focusedView", NOTEPAD1_TEXT).apply();
            cursorStartPos = mNotepad1Container.getNotepadTextStartPos();
            cursorEndPos = mNotepad1Container.getNotepadTextEndPos();
        }

        preferences.edit().putInt("focusCursorStart", cursorStartPos)
                .putInt("focusCursorEnd", cursorEndPos).apply();
    }

    /**
     * Each pane's background must be a ColorDrawable, or the cast throws ClassCastException. All
     * values are cached before any setter runs, so the first pane's settings survive being
     * overwritten. Title colour is never read: each title takes the other pane's body text colour.
     * The new values are also written through PreferenceHelper under pane numbers 1 and 2.
     */
    public void swapNotepadSettings() {
        // Grab properties of notepad1 and cache
        boolean showLines1 = mNotepad1Container.getNotepadTextShowLines();
        int lineColour1 = mNotepad1Container.getNotepadTextLineColour();
        int textColour1 = mNotepad1Container.getNotepadTextEditableTextColour();
        int backgroundColour1 = ((ColorDrawable) mNotepad1Container.getBackground()).getColor();
        // Grab properties of notepad2 and cache
        boolean showLines2 = mNotepad2Container.getNotepadTextShowLines();
        int lineColour2 = mNotepad2Container.getNotepadTextLineColour();
        int textColour2 = mNotepad2Container.getNotepadTextEditableTextColour();
        int backgroundColour2 = ((ColorDrawable) mNotepad2Container.getBackground()).getColor();

        // Swap views properties
        mNotepad1Container.setNotepadTextShowLines(showLines2);
        mNotepad1Container.setNotepadTextLineColour(lineColour2);
        mNotepad1Container.setNotepadTextEditableTextColour(textColour2);
        mNotepad1Container.setNotepadTitleEditableTextColour(textColour2);
        mNotepad1Container.setBackgroundColor(backgroundColour2);

        mNotepad2Container.setNotepadTextShowLines(showLines1);
        mNotepad2Container.setNotepadTextLineColour(lineColour1);
        mNotepad2Container.setNotepadTextEditableTextColour(textColour1);
        mNotepad2Container.setNotepadTitleEditableTextColour(textColour1);
        mNotepad2Container.setBackgroundColor(backgroundColour1);

        // Swap preferences properties
        PreferenceHelper.setLinesVisible(preferences, 1, showLines2);
        PreferenceHelper.setLineColour(preferences, 1, lineColour2);
        PreferenceHelper.setTextColour(preferences, 1, textColour2);
        PreferenceHelper.setBackgroundColour(preferences, 1, backgroundColour2);

        PreferenceHelper.setLinesVisible(preferences, 2, showLines1);
        PreferenceHelper.setLineColour(preferences, 2, lineColour1);
        PreferenceHelper.setTextColour(preferences, 2, textColour1);
        PreferenceHelper.setBackgroundColour(preferences, 2, backgroundColour1);
    }

    public void applySeparatorVisibility() {
        final boolean showSeparatorLine = preferences.getBoolean("showSeparatorLine", true);
        // INVISIBLE keeps the separator's space in the layout, unlike the GONE used by
        // setExpanded.
        mSeparator.setVisibility(showSeparatorLine ? View.VISIBLE : View.INVISIBLE);
    }

    public void applySeparatorColour() {
        // The app's separator colour resource is used when separatorLineColour has never been
        // saved.
        final int defaultColour = ContextCompat.getColor(getContext(), R.color
                .app_separator_line_colour);
        final int lineColour = preferences.getInt("separatorLineColour",
                defaultColour);
        mSeparator.setBackgroundColor(lineColour);
    }

    public void setPreferredNotepadLinesShowing(int notepadNum){
        // An unset key means lines are shown, which matches NotepadEditText's own default.
        boolean showLines = notepadNum == 1 ? preferences.getBoolean
                ("showNotepad1Lines", true) : preferences.getBoolean
                ("showNotepad2Lines", true);
        getNotepad(notepadNum).setNotepadTextShowLines(showLines);
    }

    public void setPreferredNotepadLineColour(int notepadNum) {
        final int defaultColour = ContextCompat.getColor(getContext(), R.color
                .app_notepad_line_colour);
        final int lineColour = notepadNum == 1 ? preferences.getInt
                ("notepad1LineColour", defaultColour) : preferences
                .getInt("notepad2LineColour", defaultColour);
        getNotepad(notepadNum).setNotepadTextLineColour(lineColour);
    }

    public void setPreferredNotepadTextColour(int notepadNum) {
        final int defaultColour = ContextCompat.getColor(getContext(), R.color
                .app_primary_text);
        final int textColour = notepadNum == 1 ? preferences.getInt
                ("notepad1TextColour", defaultColour) : preferences
                .getInt("notepad2TextColour", defaultColour);
        NotepadContainer note = getNotepad(notepadNum);
        note.setNotepadTextEditableTextColour(textColour);
        // The title gets the same colour as the body text.
        note.setNotepadTitleEditableTextColour(textColour);
    }

    public void setPreferredNotepadBackgroundColour(int notepadNum) {
        // Transparent is the default, so whatever is behind the pane shows through until a colour
        // is saved.
        final int defaultColour = ContextCompat.getColor(getContext(), android
                .R.color.transparent);
        final int backgroundColour = notepadNum == 1 ? preferences.getInt
                ("notepad1BackgroundColour", defaultColour) : preferences
                .getInt("notepad2BackgroundColour", defaultColour);
        getNotepad(notepadNum).setBackgroundColor(backgroundColour);
    }

    public void setNotepadBackgroundColour(int notepadNum) {
        // Reads the same keys and default as setPreferredNotepadBackgroundColour, but picks the
        // key name first.
        final String pref = notepadNum == 1 ? "notepad1BackgroundColour" :
                "notepad2BackgroundColour";
        final int defaultColour = ContextCompat.getColor(getContext(), android.R.color
                .transparent);
        final int backgroundColour = preferences.getInt(pref, defaultColour);
        getNotepad(notepadNum).setBackgroundColor(backgroundColour);
    }

    public boolean isNotepadEditable(int notepadNum) {
        return getNotepad(notepadNum).getNotepadEditable();
    }

    public void setNotepadEditable(int notepadNum, boolean editable) {
        getNotepad(notepadNum).setNotepadEditable(editable);
    }

    public String getNotepadText(int notepadNum) {
        return getNotepad(notepadNum).getNotepadText();
    }

    public void setNotepadTextAndHint(int notepadNum, String text, Spanned hint) {
        getNotepad(notepadNum).setNotepadTextAndHint(text, hint);
    }

    public String getNotepadTitle(int notepadNum){
        return getNotepad(notepadNum).getNotepadTitle();
    }

    public void setNotepadTitleAndHint(int notepadNum, String title, Spanned hint) {
        getNotepad(notepadNum).setNotepadTitleAndHint(title, hint);
    }
}
