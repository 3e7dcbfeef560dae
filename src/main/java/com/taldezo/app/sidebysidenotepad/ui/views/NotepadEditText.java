/*
 * Draws ruled lines under one pane's body text, enough to fill at least the view's height, before
 * the normal text is drawn. Whether lines show, and their colour, are loaded once at construction
 * from preference keys chosen by noteNumber. noteNumber is 1 for the view with id notepad1_text
 * and 2 otherwise. The setters later change only the in-memory values.
 */
package com.taldezo.app.sidebysidenotepad.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.taldezo.app.sidebysidenotepad.free.R;
import com.taldezo.app.sidebysidenotepad.helpers.NoteUtils;

public class NotepadEditText extends EditableEditText {
    private Rect lineBounds;
    private Paint linePaint;
    private int lineColour;
    private boolean showLines = true;

    public NotepadEditText(Context context) {
        super(context);
        initView(context, null);
    }

    public NotepadEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public NotepadEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setShowLines(boolean showLines) {
        // Takes effect on the next draw, since this does not invalidate the view.
        this.showLines = showLines;
    }

    public boolean getShowLines() {
        return showLines;
    }

    public void setLineColour(int lineColour) {
        this.lineColour = lineColour;
        // Keeps the cached paint in step with the colour that getLineColour reports.
        linePaint.setColor(lineColour);
    }

    public int getLineColour() {
        return lineColour;
    }

    @Override
    protected void loadNoteNumber() {
        noteNumber = getId() == R.id.notepad1_text ? 1 : 2;
    }

    private void initView(Context context, AttributeSet attrs) {
        // loadShowLines and loadLineColour read the inherited noteNumber and preferences fields,
        // so they run only after this base setup.
        super.init(context);
        lineBounds = new Rect();
        linePaint = new Paint();

        NoteUtils.setFont(this, "RobotoSlab-Regular.ttf");

        loadShowLines();
        loadLineColour(attrs);
    }

    private void loadShowLines() {
        String propertyName = noteNumber == 1 ? "showNotepad1Lines"
                : "showNotepad2Lines";

        showLines = preferences.getBoolean(propertyName, true);
    }

    /**
     * A saved preference wins over the first styleable attribute, and that wins over the app line
     * colour resource, which an absent attribute leaves in place.
     */
    private void loadLineColour(AttributeSet attrs) {
        lineColour = ContextCompat.getColor(context, R.color.app_notepad_line_colour);

        if (attrs != null) {
            final TypedArray arr = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.NotepadEditText, 0, 0);

            try {
                if (arr != null) {
                    lineColour = arr.getColor(0, lineColour);
                }
            }
            finally {
                if (arr != null) {
                    arr.recycle();
                }
            }
        }

        String propertyName = noteNumber == 1 ? "notepad1LineColour"
                : "notepad2LineColour";

        lineColour = preferences.getInt(propertyName, lineColour);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColour);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showLines) {
            // This is integer division: a 500-pixel view with 48-pixel lines gives 10, so a short
            // or empty note is still ruled down to the bottom.
            final int minLineCount = getHeight()/getLineHeight();
            final int lineCount = getLineCount() > minLineCount ? getLineCount() : minLineCount;

            final Rect r = lineBounds;
            final Paint p = linePaint;

            // Only the first line's bounds are measured. Later rules reuse its left and right
            // edges and step down by the line height.
            int baseline = getLineBounds(0, r);

            for (int i = 0; i < lineCount; i++) {
                // Each rule sits one pixel below the baseline.
                canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1, p);
                baseline += getLineHeight();
            }
        }
        // The lines are drawn first so that the text is painted on top of them.
        super.onDraw(canvas);
    }
}
