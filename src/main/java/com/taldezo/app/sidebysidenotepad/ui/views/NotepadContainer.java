/*
 * Wraps one pane's scroll view, ruled body field and title field, and forwards MainContainer's
 * listener, focus, selection, text, colour and editability calls to them. bindViews must run
 * first, since every method other than the constructors and the size setters uses the fields it
 * sets. Scroll restoration is asynchronous: scrollToPosition posts the work, and scrollToLine
 * reports back through MainContainer.onContainerReady so that the parent can restore focus once
 * both panes are done.
 */
package com.taldezo.app.sidebysidenotepad.ui.views;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.taldezo.app.sidebysidenotepad.ui.listeners.EditorActionHandler;
import com.taldezo.app.sidebysidenotepad.ui.listeners.NoteTextWatcher;
import com.taldezo.app.sidebysidenotepad.ui.listeners.OnFocusLostListener;

public class NotepadContainer extends LinearLayout {

    private ScrollView scrollView;
    private NotepadEditText notepadText;
    private EditableEditText notepadTitle;
    private MainContainer mainContainer;

    public void bindViews(final MainContainer parent, final int scrollerId, final int notepadTextId,
                  int notepadTitleId) {
        mainContainer = parent;

        // The ids are searched across the parent MainContainer, not just this pane, so they must
        // be unique in that tree.
        scrollView = ButterKnife.findById(parent, scrollerId);
        notepadText = ButterKnife.findById(parent, notepadTextId);
        notepadTitle = ButterKnife.findById(parent, notepadTitleId);
    }

    public void setFocusChangedListener(OnFocusLostListener focusLostListener) {
        // One listener serves both fields, so it sees focus changes from the title as well as the
        // body.
        notepadText.setOnFocusChangeListener(focusLostListener);
        notepadTitle.setOnFocusChangeListener(focusLostListener);
    }

    public void setEditorActionListener(EditorActionHandler listener) {
        notepadText.setOnEditorActionListener(listener);
    }


    public void setTextChangedListener(NoteTextWatcher noteTextWatcher) {
        // The same watcher goes on both title and body, so it receives edits from either. Adding
        // is cumulative, so a second call attaches it again.
        notepadText.addTextChangedListener(noteTextWatcher);
        notepadTitle.addTextChangedListener(noteTextWatcher);
    }

    public void requestTextFocus() {
        notepadText.requestFocus();
    }

    public boolean isTextFocused() {
        return notepadText.hasFocus();
    }

    public boolean isTitleFocused() {
        return notepadTitle.hasFocus();
    }

    public int getNotepadTextStartPos() {
        return notepadText.getSelectionStart();
    }

    public int getNotepadTextEndPos() {
        return notepadText.getSelectionEnd();
    }

    public int getNotepadTitleStartPos() {
        return notepadTitle.getSelectionStart();
    }

    public int getNotepadTitleEndPos() {
        return notepadTitle.getSelectionEnd();
    }

    public int getCharacterYOffset() {
        // Converts the pixel scroll into the character offset at the left edge of the top visible
        // row of the body text, which MainContainer saves.
        int scrollY = scrollView.getScrollY();
        return notepadText.getOffsetForPosition(0f, scrollY);
    }

    public void scrollToPosition(final int cursorPosition) {
        // Posting defers the work to a later pass of the UI thread, after pending layout, because
        // getLayout in scrollToLine can return null before the text has been laid out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollToLine(cursorPosition);
            }
        });
    }

    private void scrollToLine(final int cursorPos) {
        final Layout layout = notepadText.getLayout();
        final int line = layout.getLineForOffset(cursorPos);
        // Ascent is negative, so this is the top of the line: a baseline of 60 with an ascent of
        // -14 gives 46.
        int y = layout.getLineBaseline(line) + layout.getLineAscent(line);
        scrollView.smoothScrollTo(0, y);
        // Reports completion right away, while the smooth scroll may still be animating.
        mainContainer.onContainerReady(this);
    }

    public void selectTextRange(int startPos, int endPos) {
        // Positions are accepted up to the length, the caret after the last character; for "abc"
        // the limit is 3. Values past that are ignored and focus is not requested.
        int textLen = notepadText.getText().length();
        if (startPos <= textLen && endPos <= textLen) {
            notepadText.setSelection(startPos, endPos);
            notepadText.requestFocus();
        }
    }

    public void selectTitleRange(int startPos, int endPos) {
        // Applies the same bounds rule as selectTextRange, checked against the title's length.
        int titleLen = notepadTitle.getText().length();
        if (startPos <= titleLen && endPos <= titleLen) {
            notepadTitle.setSelection(startPos, endPos);
            notepadTitle.requestFocus();
        }
    }

    public NotepadContainer(Context context) {
        super(context);
    }

    public NotepadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotepadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These size setters cast to LinearLayout.LayoutParams, which requires the pane to sit in a
     * LinearLayout parent.
     */
    public void setMyWidth(int width) {
        ((LinearLayout.LayoutParams)this.getLayoutParams()).width = width;
        requestLayout();
    }

    public void setMyHeight(int height) {
        ((LinearLayout.LayoutParams)this.getLayoutParams()).height = height;
        requestLayout();
    }

    public void setMyWeight(float weight) {
        ((LinearLayout.LayoutParams)this.getLayoutParams()).weight = weight;
        requestLayout();
    }

    public void scrollTextToEnd() {
        notepadText.requestFocus();
        // Scrolls to the body's bottom edge to show the end of the text; the scroll view keeps the
        // target within its range.
        scrollView.smoothScrollTo(0, notepadText.getBottom());
    }

    public void scrollTextToTop() {
        notepadText.requestFocus();
        scrollView.smoothScrollTo(0, 0);
    }

    public void moveCursorToEnd() {
        final String text = notepadText.getText().toString();

        // Empty text leaves the cursor where it is; otherwise the caret goes after the last
        // character, which is 3 for "abc".
        if (text.length() == 0) return;

        final int cursorPos = text.length();
        notepadText.setSelection(cursorPos);
    }

    public boolean getNotepadEditable() {
        return notepadText.isEditable();
    }

    public void setNotepadEditable(boolean editable) {
        // Editability is set on both fields together, while getNotepadEditable reads only the
        // body.
        notepadText.setEditable(editable);
        notepadTitle.setEditable(editable);
    }

    public String getNotepadText() {
        return notepadText.getText().toString();
    }

    private void setNotepadText(String text) {
        notepadText.setText(text);
    }

    public void setNotepadTextAndHint(String text, Spanned hint) {
        setNotepadText(text);
        notepadText.setHint(hint);
    }

    public String getNotepadTitle() {
        return notepadTitle.getText().toString();
    }

    private void setNotepadTitle(String title) {
        notepadTitle.setText(title);
    }

    public void setNotepadTitleAndHint (String title, Spanned hint) {
        setNotepadTitle(title);
        notepadTitle.setHint(hint);
    }

    public boolean getNotepadTextShowLines() {
        return notepadText.getShowLines();
    }

    public void setNotepadTextShowLines(boolean showLines) {
        notepadText.setShowLines(showLines);
    }
    public int getNotepadTextLineColour() {
        return notepadText.getLineColour();
    }

    public void setNotepadTextLineColour(int lineColour) {
        notepadText.setLineColour(lineColour);
    }
    public int getNotepadTextEditableTextColour() {
        return notepadText.getEditableTextColour();
    }

    public void setNotepadTextEditableTextColour(int editableTextColour) {
        notepadText.setTextColor(editableTextColour);
    }

    public int getNotepadTitleEditableTextColour() {
        return notepadTitle.getEditableTextColour();
    }

    public void setNotepadTitleEditableTextColour(int editableTextColour) {
        notepadTitle.setTextColor(editableTextColour);
    }
}
