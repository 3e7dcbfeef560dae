/*
 * Builds Material Dialogs dialogs for three uses: a two-choice list asking which note to open at,
 * a plain message with one button, and a yes/no confirmation. Each method only builds the dialog
 * with MaterialDialog.Builder.build() and returns it, so the caller must call show(). Clicks are
 * passed on to the two listener interfaces, which get back the dialog and the pressed action so
 * the caller can dismiss it or branch.
 */
package com.taldezo.app.sidebysidenotepad.helpers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.taldezo.app.sidebysidenotepad.free.R;

public class DialogHelper {

    /**
     * Each list selection and each button press goes straight to the matching listener with no
     * null check, so callers must supply all four listeners. The positive button is labelled with
     * the platform cancel string, so pressing it reaches positiveListener.
     */
    public static Dialog showChoiceDialog(Context context, CharSequence[] items, final ItemClickListener itemListener, final ButtonClickListener positiveListener, final ButtonClickListener negativeListener, final ButtonClickListener neutralListener){
        return new MaterialDialog.Builder(context)
                .title(R.string.content_dialog_open_at_which_note)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        itemListener.onItemSelected(materialDialog, view, i, charSequence);
                    }
                })
                .positiveText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        positiveListener.onClick(materialDialog, dialogAction);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        negativeListener.onClick(materialDialog, dialogAction);
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        neutralListener.onClick(materialDialog, dialogAction);
                    }
                })
                .build();
    }

    /**
     * Only a positive button, labelled with the platform yes string, is set, and it has no
     * callback.
     */
    public static Dialog showMessageDialog(Context context, String title, String message){
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .positiveText(android.R.string.yes)
                .build();
    }

    /**
     * Only the yes button passes the press to a listener; the no button has no callback.
     */
    public static Dialog showConfirmDialog(Context context, String title, String message, final ButtonClickListener positiveListener){
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        positiveListener.onClick(materialDialog, dialogAction);
                    }
                })
                .build();
    }

    /**
     * Receives the dialog as a plain Dialog, along with the tapped row's position and text.
     */
    public interface ItemClickListener{
        void onItemSelected(Dialog dialog, View view, int position, CharSequence charSequence);
    }

    public interface ButtonClickListener{
        void onClick(MaterialDialog dialog, DialogAction dialogAction);
    }

}
