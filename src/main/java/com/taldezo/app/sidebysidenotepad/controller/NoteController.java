package com.taldezo.app.sidebysidenotepad.controller;

import android.content.Context;

import com.taldezo.app.sidebysidenotepad.listeners.NoteChangeListener;

/**
 * Operations on the two side-by-side notes, addressed by position. The boolean results report
 * whether the operation ran.
 */
public interface NoteController {
    void initialize(NoteChangeListener changeListener, Context context);

    boolean loadLastUsedNote(int position);

    boolean saveNoteTitleAndText(int position, String noteTitle, String noteText);

    void clearNote(int position);

    boolean resetNote(int position);

    boolean shareNote(int position);

    boolean copyNoteToOther(int position);

    boolean copyFromOther(int position);

    boolean swapNotes();

    boolean setNoteFlag(int position, boolean flag);

    void addListener(Listener l);

    void removeListener(Listener l);

    /**
     * NotePresenter fires these callbacks in pairs before and after an operation on one note. The
     * value is usually null. onAllChangedA and onAllChangedB bracket swapNotes, which changes both
     * notes at once.
     */
    public interface Listener {
        void onFieldSetA(int position, Object value);

        void onFieldSetB(int position, Object value);

        void onFieldSetC(int position, Object value);

        void onFieldSetD(int position, Object value);

        void onFieldSetE(int position, Object value);

        void onFieldSetF(int position, Object value);

        void onFieldSetG(int position, Object value);

        void onFieldSetH(int position, Object value);

        void onFieldSetI(int position, Object value);

        void onFieldSetJ(int position, Object value);

        void onAllChangedA(Object value);

        void onAllChangedB(Object value);

        void onFieldSetM(int position, Object value);

        void onFieldSetN(int position, Object value);

        void onFieldSetK(int position, Object value);

        void onFieldSetO(int position, Object value);

        void onFieldSetL(int position, Object value);

        void onFieldSetP(int position, Object value);

        void onFieldSetQ(int position, Object value);

        void onFieldSetR(int position, Object value);

        void onFieldSetS(int position, Object value);

        void onFieldSetT(int position, Object value);

        void onFieldSetU(int position, Object value);

        void onFieldSetV(int position, Object value);
    }

    boolean setNoteDisplayed(int position, boolean flag);

    boolean confirmDeleteNote(int position);

    boolean showNoteInfo(int position);

    boolean resetNoteView(int position);

    boolean touchNote(int position);
}
