/*
 * Small static helpers for the notepad screens: orientation-aware names for the two notes, text
 * shaping and counting, snackbars, keyboard hiding, fonts and colour alpha. getNoteLabel and
 * getNoteLabels both read the current orientation, so notepad 1 reads as top in portrait and left
 * in landscape, and notepad 2 as bottom or right. getAlreadyOpenedMessage builds on getNoteLabel.
 * The remaining helpers are independent and keep no state.
 */
package com.taldezo.app.sidebysidenotepad.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.taldezo.app.sidebysidenotepad.free.R;

public class NoteUtils {

    public static boolean isLargeScreen(Context context){
        // Masks out the size bits of screenLayout before comparing, so large and xlarge screens
        // both count.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getOrientation(Context context){
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * A notepadId of 1 or 2 picks the label from the orientation and falls back to the first or
     * second label when the orientation is neither portrait nor landscape; any other id leaves the
     * label empty. Capitalization 1 gives sentence case, 2 upper case, 3 lower case and 4 title
     * case; any other value returns the string as stored.
     */
    public static String getNoteLabel(Context context, int notepadId, int capitalization){
        int requiredOrientation = getOrientation(context);
        String label = "";
        Resources resources = context.getResources();
        if(notepadId == 1){
            label = resources.getString(R.string.label_first_note);
            if(requiredOrientation == Configuration.ORIENTATION_PORTRAIT) label = resources.getString(R.string.label_top_note);
            else if(requiredOrientation == Configuration.ORIENTATION_LANDSCAPE) label = resources.getString(R.string.label_left_note);
        }else if(notepadId == 2){
            label = resources.getString(R.string.label_second_note);
            if(requiredOrientation == Configuration.ORIENTATION_PORTRAIT) label = resources.getString(R.string.label_bottom_note);
            else if(requiredOrientation == Configuration.ORIENTATION_LANDSCAPE) label = resources.getString(R.string.label_right_note);
        }

        switch (capitalization){
            case 1:
                return capitalizeFirst(label);
            case 2:
                return label.toUpperCase();
            case 3:
                return label.toLowerCase();
            case 4:
                return toTitleCase(label);
            default:
                return label;
        }
    }

    /**
     * Lowercases the whole string and then uppercases index 0, so the input must have at least one
     * character; "TOP NOTE" becomes "Top note".
     */
    private static String capitalizeFirst(String str){
        String lower = str.toLowerCase();
        char[] c = lower.toCharArray();
        c[0] = Character.toUpperCase(c[0]);
        return new String(c);
    }

    /**
     * Splits on single spaces and capitalizes the first letter of each piece, so every piece must
     * be non-empty. The space added after the last word is removed by trim().
     */
    private static String toTitleCase(String str){
        String[] s = str.split(" ");
        StringBuilder sb = new StringBuilder();
        for(String word : s){
            char[] c = word.toLowerCase().toCharArray();
            c[0] = Character.toUpperCase(c[0]);
            sb.append(new String(c)).append(" ");
        }
        return sb.toString().trim();
    }

    // Narrow characters count as half width
    private static int estimateWidth(String s){
        // Deletes every character outside the narrow set, so the remaining length is the count of
        // narrow characters. For "Hello, world" these are l, l, the comma and l, giving 12 - 4/2 =
        // 10.
        int smalls = s.replaceAll("[^iIl1\\.,']", "").length();
        return s.length() - smalls / 2;
    }

    /**
     * Returns the text unchanged if its estimated width fits; otherwise it cuts at a space and
     * appends "...". It starts from the last space at or before index width - 3, then moves to the
     * next space for as long as the cut plus "..." still estimates under width. For "one two three
     * four" with width 10, it starts at the space at index 7, finds "one two three..." too wide
     * and returns "one two...".
     */
    public static String truncate(String text, int width){
        if(estimateWidth(text) <= width){
            return text;
        }
        int lastSpace = text.lastIndexOf(" ", width - 3);
        // With no space early enough, the text is cut mid-word at width - 3, so the result is
        // exactly width characters long.
        if(lastSpace == -1){
            return text.substring(0, width - 3) + "...";
        }
        int nextSpace = -1;
        while(true){
            nextSpace = text.indexOf(" ", lastSpace + 1);
            if(nextSpace == -1){
                nextSpace = text.length();
            }

            if(estimateWidth(text.substring(0, nextSpace) + "...") >= width){
                break;
            }
            lastSpace = nextSpace;
        }

        return text.substring(0, lastSpace) + "...";
    }

    public static String getAlreadyOpenedMessage(Context context, int currentNotepad){
        int otherNotepad = currentNotepad == 1 ? 2 : 1;
        // Names the other notepad in lower case; any currentNotepad other than 1 names notepad 1.
        return String.format(context.getString(R.string.content_dialog_note_already_opened), getNoteLabel(context, otherNotepad, 3));
    }

    public static CharSequence[] getNoteLabels(Context context){
        int orientation = getOrientation(context);
        String label1 = context.getString(R.string.label_first_note);
        String label2 = context.getString(R.string.label_second_note);
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            label1 = context.getString(R.string.label_top_note);
            label2 = context.getString(R.string.label_bottom_note);
        }else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            label1 = context.getString(R.string.label_left_note);
            label2 = context.getString(R.string.label_right_note);
        }

        return new String[]{label1, label2};
    }

    public static void showSnackbar(View rootView, String message, int duration){
        Snackbar snackbar = Snackbar.make(rootView, message, duration);
        View sbview = snackbar.getView();
        sbview.setBackgroundColor(NoteUtils.getThemeColour(
                rootView.getContext(),
                R.attr.colorPrimaryDark));
        snackbar.show();
    }

    private static int getThemeColour(Context context, int colourAttr){
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Passing true makes resolveAttribute follow references. typedValue.data is then read as
        // the colour, which holds when the attribute resolves to a colour value.
        theme.resolveAttribute(colourAttr, typedValue, true);
        return typedValue.data;
    }

    public static void showSnackbarAction(View rootView, String message, int duration, String actionText, View.OnClickListener actionListener){
        Snackbar snackbar = Snackbar.make(rootView, message, duration)
                .setAction(actionText, actionListener);

        snackbar.show();
    }

    public static void hideKeyboard(Activity activity){
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // When nothing has focus, a new unattached View is created so that view is never null when
        // its window token is read.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void setFont(TextView textView, String fontPath){
        if(textView != null) {
            Typeface fontFace = Typeface.createFromAsset(textView.getContext().getAssets(), fontPath);
            textView.setTypeface(fontFace);
        }
    }

    public static Spanned fromHtmlItalic(String textFragment){
        return Html.fromHtml("<i>"+textFragment+"</i>");
    }

    /**
     * Null or empty input is returned as is. Otherwise the localized copy suffix is appended and
     * the result is cut to its first 256 characters, which can cut into the suffix.
     */
    public static String appendSuffix(String str, Context context){
        if(str == null || str.length() == 0){
            return str;
        }
        String copySuffix = context.getString(R.string.copied_note_suffix);
        str += copySuffix;
        if(str.length() > 256){
            str = str.substring(0, 256);
        }
        return str;
    }

    public static int withAlpha(int color, float ratio) {
        // Scales the existing alpha instead of replacing it: alpha 200 with ratio 0.5 gives 100. A
        // ratio between 0 and 1 keeps the result in range.
        int alpha = Math.round(Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(alpha, r, g, b);
    }

    public static int countWords(String s){
        String trimmed = s.trim();
        if (trimmed.isEmpty()) {
            return 0;
        }
        // \W+ splits on runs of non-word characters, so "it's done" counts as 3 words, and "...hi
        // there" splits into "", "hi" and "there", which is counted as 2.
        String[] words = trimmed.split("\\W+");
        int wordCount = words.length;
        // Leading punctuation yields an empty first token
        if (wordCount > 0 && words[0].isEmpty()) {
            wordCount--;
        }
        return wordCount;
    }

    public static int countNonSpaces(String s){
        int charCount = 0;
        // Only the plain space character is skipped, so tabs and newlines are counted.
        for(int i = 0; i < s.length(); i++){
            if(s.charAt(i) != ' '){
                charCount += 1;
            }
        }
        return charCount;
    }

}
