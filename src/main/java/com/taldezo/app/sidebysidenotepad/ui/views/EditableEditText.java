/*
 * EditText that switches between editable and read-only by removing and restoring its key
 * listener, and dims text and hint to 40% alpha while read-only. On construction it records the
 * default key listener and colours, takes its note number from its id, and applies a per-note text
 * colour stored in the "notes" preferences. textColour always holds the undimmed colour, so
 * switching back restores it.
 */
package com.taldezo.app.sidebysidenotepad.ui.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.helpers.NoteUtils;

public class EditableEditText extends EditText {

    protected Context context;
    /**
     * Captured in init before setEditable(false) can null the listener, so it is available to
     * restore.
     */
    private KeyListener defaultKeyListener;

    // Colours shown while editable; dimmed versions of both are shown while read-only.
    private int textColour;
    private int hintColour;

    protected int noteNumber;
    protected SharedPreferences preferences;

    // Only the first note's title view counts as note 1; every other view is treated as note 2.
    protected void loadNoteNumber() {
        noteNumber = getId() == R.id.notepad1_title ? 1 : 2;
    }

    private void applyStoredTextColour() {
        int defaultColour = ContextCompat.getColor(context, R.color.app_primary_text);
        String prefKey = noteNumber == 1 ? "notepad1TextColour" : "notepad2TextColour";
        // Falls back to the app's primary text colour when no colour is stored for this note.
        textColour = preferences.getInt(prefKey, defaultColour);
        setTextColor(textColour);
    }

    protected void init(Context context) {
        this.context = context;
        defaultKeyListener = getKeyListener();
        textColour = getTextColors().getDefaultColor();
        hintColour = getHintTextColors().getDefaultColor();
        // The note number must be set before applyStoredTextColour uses it to choose the
        // preference key.
        loadNoteNumber();
        preferences = context.getSharedPreferences("notes", Context.MODE_PRIVATE);
        applyStoredTextColour();
    }

    public EditableEditText(Context context) {
        super(context);
        init(context);
    }

    public EditableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setEditable(boolean editable) {
        if (editable) {
            setKeyListener(defaultKeyListener);
        } else {
            setKeyListener(null);
        }
        refreshColours();
    }

    public boolean isEditable() {
        // A null key listener is the read-only marker set by setEditable(false).
        return getKeyListener() != null;
    }

    @Override
    public void setTextColor(int color) {
        // Keeps textColour in step with every colour set from outside, so dimming and restoring
        // start from the latest one.
        textColour = color;
        super.setTextColor(color);
    }

    public int getTextColour() {
        return textColour;
    }

    public int getEditableTextColour() {
        return textColour;
    }

    private void applyDimmedColours() {
        float dimFactor = 0.4f;
        int dimmedTextColour = NoteUtils.withAlpha(textColour, dimFactor);
        int dimmedHintColour = NoteUtils.withAlpha(hintColour, dimFactor);
        // super is called so textColour keeps the undimmed value; going through the override would
        // store the dimmed colour and dim it further on each later toggle.
        super.setTextColor(dimmedTextColour);
        super.setHintTextColor(dimmedHintColour);
    }

    private void refreshColours() {
        if (isEditable()) {
            // Re-applies the saved colours, undoing any dimming.
            setTextColor(textColour);
            setHintTextColor(hintColour);
        } else {
            applyDimmedColours();
        }
    }

}
