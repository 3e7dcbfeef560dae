package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the colour-picker preference (no registry serves it). A click shows a dialog of the
 * colour choices; a pick goes to the change listener as an Integer and, if accepted, becomes the
 * colour that the preference shows beside its title.
 */
public class ColorPickerPreference extends Preference {
    private String dialogTitle;
    private int selectedColour;
    private int[] colours = new int[0];
    private int shownColour;

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The dialog's title. */
    public void a(String title) {
        dialogTitle = title;
    }

    /** The colour marked as chosen in the dialog. */
    public void a(int colour) {
        selectedColour = colour;
    }

    /** The array resource of the colour choices. */
    public void b(int coloursResId) {
        TypedArray array = getContext().getResources().obtainTypedArray(coloursResId);
        colours = new int[array.length()];
        for (int index = 0; index < colours.length; index++) {
            colours[index] = array.getColor(index, 0);
        }
        array.recycle();
    }

    /** The colour shown beside the title. */
    public void c(int colour) {
        shownColour = colour;
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = view.findViewById(android.R.id.widget_frame);
        frame.removeAllViews();
        View swatch = new View(getContext());
        swatch.setBackgroundColor(shownColour);
        int size = (int) (32 * getContext().getResources().getDisplayMetrics().density);
        frame.addView(swatch, new LinearLayout.LayoutParams(size, size));
        frame.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onClick() {
        String[] names = new String[colours.length];
        for (int index = 0; index < colours.length; index++) {
            names[index] = String.format("#%06X", colours[index] & 0xFFFFFF)
                    + (colours[index] == selectedColour ? " \u2713" : "");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                int colour = colours[position];
                item.setBackgroundColor(colour);
                // Dark text on light colours and light text on dark ones keeps each name readable.
                boolean light = Color.red(colour) * 299 + Color.green(colour) * 587 + Color.blue(colour) * 114 > 128000;
                item.setTextColor(light ? Color.BLACK : Color.WHITE);
                return item;
            }
        };
        new AlertDialog.Builder(getContext())
                .setTitle(dialogTitle)
                .setAdapter(adapter, (dialog, which) -> {
                    if (callChangeListener(colours[which])) {
                        a(colours[which]);
                        c(colours[which]);
                    }
                })
                .show();
    }
}
