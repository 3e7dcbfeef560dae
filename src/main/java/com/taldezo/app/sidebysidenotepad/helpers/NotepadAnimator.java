/*
 * Animates the split between two NotepadContainer panes by tweening their MyWeight property
 * together with the fade of the icon on the expanded pane. The call order is: construct with a
 * duration set, call setViews, then call animate for each change. Each transition is one
 * AnimatorSet built by createAnimatorSet, whose listener sets the icons' enabled state, hides the
 * overlay after an expand and passes lifecycle events to the optional callback. No record of which
 * pane is expanded is kept here; the caller passes that state in on every call.
 */
package com.taldezo.app.sidebysidenotepad.helpers;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.taldezo.app.sidebysidenotepad.ui.views.NotepadContainer;

public class NotepadAnimator {

    /**
     * These are the views the animators target and the end listener changes; they stay null until
     * setViews runs.
     */
    private NotepadContainer firstNotepad;
    private NotepadContainer secondNotepad;
    private ImageView firstIcon;
    private ImageView secondIcon;
    private View overlayView;

    /**
     * Durations in milliseconds, chosen once in the constructor by setDurations.
     */
    private long shortDuration;
    private long mediumDuration;
    private long longDuration;

    /**
     * May be null; every use is null-checked.
     */
    private AnimationCallback callback;

    public interface AnimationCallback{
        void onTransitionStart();
        void onTransitionEnd();
        void onTransitionCancel();
        void onTransitionRepeat();
    }

    public NotepadAnimator(int animationSet, AnimationCallback callback){
        this.callback = callback;
        setDurations(animationSet);
    }

    /**
     * Must be called before animate, because the end listener uses the icons and the overlay
     * without null checks.
     */
    public void setViews(NotepadContainer notepad1, NotepadContainer notepad2, View overlayView, ImageView icon1, ImageView icon2){
        this.firstNotepad = notepad1;
        this.secondNotepad = notepad2;
        this.overlayView = overlayView;
        this.firstIcon = icon1;
        this.secondIcon = icon2;
    }

    private void setDurations(int animationSet){
        // Set 1 gives 2200/1600/1200 ms, set 2 gives 2600/2200/1800 ms, and any other value gives
        // the quickest set, 1500/800/600 ms.
        if(animationSet == 1) {
            longDuration = 2200;
            mediumDuration = 1600;
            shortDuration = 1200;
        }else if(animationSet == 2) {
            longDuration = 2600;
            mediumDuration = 2200;
            shortDuration = 1800;
        }else {
            longDuration = 1500;
            mediumDuration = 800;
            shortDuration = 600;
        }
    }

    private AnimatorSet createAnimatorSet(final boolean firstEnabled, final boolean secondEnabled, long duration, Animator... animators){
        // The set's duration overrides the duration of each child animator, so all of them run in
        // parallel for the same time. firstEnabled and secondEnabled are captured for the end
        // listener, which applies them to the icons.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(callback != null) callback.onTransitionStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This runs when the set finishes and also after a cancel, because
                // Animator.cancel() is followed by onAnimationEnd.
                firstIcon.setEnabled(firstEnabled);
                secondIcon.setEnabled(secondEnabled);
                // The overlay is hidden only after an expand, which is when one icon ends
                // enabled. Shrink transitions leave its visibility as it was.
                if(firstEnabled || secondEnabled){
                    overlayView.setVisibility(View.GONE);
                }
                if(callback != null) callback.onTransitionEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if(callback != null) callback.onTransitionCancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if(callback != null) callback.onTransitionRepeat();
            }
        });
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    /**
     * notepadId (1 or 2) with expand=true expands that pane. With expand=false, notepadId is
     * ignored and the expanded flags decide which pane returns to the 0.5/0.5 split. If both
     * flags or neither are set, nothing runs.
     */
    public void animate(int notepadId, boolean expand, boolean firstExpanded, boolean secondExpanded) {
        ObjectAnimator iconAlpha1, iconAlpha2, weightAnim1, weightAnim2;
        AnimatorSet animatorSet;
        // The expand flags test only notepadId, so when expand is true but the id is neither 1 nor
        // 2, both flags are false and the call falls through to the shrink branches below.
        boolean animateSecond = (notepadId == 2 && expand);
        boolean animateFirst = (notepadId == 1 && expand);
        if(animateFirst) {
            iconAlpha1 = ObjectAnimator.ofFloat(firstIcon, "alpha", 0f, 1f);
            if(!secondExpanded) {
                weightAnim1 = ObjectAnimator.ofFloat(firstNotepad, "MyWeight", 0.5f, -1);
                weightAnim2 = ObjectAnimator.ofFloat(secondNotepad, "MyWeight", 0.5f, 0);
                animatorSet = createAnimatorSet(true, false, mediumDuration,
                        weightAnim1,
                        weightAnim2,
                        iconAlpha1);
                animatorSet.start();
            }else{
                // The second pane was the expanded one, so its icon fades out while expanding
                // moves to the first pane. This uses longDuration.
                iconAlpha2 = ObjectAnimator.ofFloat(secondIcon, "alpha", 1f, 0f);
                weightAnim1 = ObjectAnimator.ofFloat(firstNotepad, "MyWeight", 1f, -1);
                // The second weight is animated from 0 to 0, which holds it at 0 for the whole
                // set.
                weightAnim2 = ObjectAnimator.ofFloat(secondNotepad, "MyWeight", 0, 0);
                animatorSet = createAnimatorSet(true, false, longDuration,
                        weightAnim1,
                        weightAnim2,
                        iconAlpha1,
                        iconAlpha2);
                animatorSet.start();
            }
        }else if(animateSecond) {
            // In this branch iconAlpha1 animates the second icon, not the first.
            iconAlpha1 = ObjectAnimator.ofFloat(secondIcon, "alpha", 0f, 1f);
            // Expanding the second pane takes shortDuration, while the matching case for the
            // first pane takes mediumDuration.
            if (!firstExpanded) {
                weightAnim1 = ObjectAnimator.ofFloat(firstNotepad, "MyWeight", 0.5f, 1);
                weightAnim2 = ObjectAnimator.ofFloat(secondNotepad, "MyWeight", 0.5f, 0);
                animatorSet = createAnimatorSet(false, true, shortDuration,
                        weightAnim1,
                        weightAnim2,
                        iconAlpha1);
                animatorSet.start();
            }else{
                // Expanding moves from the first pane to the second: the first weight goes from
                // -1 to 1 and the first icon fades out.
                iconAlpha2 = ObjectAnimator.ofFloat(firstIcon, "alpha", 1f, 0f);
                weightAnim1 = ObjectAnimator.ofFloat(firstNotepad, "MyWeight", -1f, 1);
                weightAnim2 = ObjectAnimator.ofFloat(secondNotepad, "MyWeight", 0, 0);
                animatorSet = createAnimatorSet(false, true, longDuration,
                        weightAnim1,
                        weightAnim2,
                        iconAlpha2,
                        iconAlpha1);
                animatorSet.start();
            }
        }else if(firstExpanded && !secondExpanded){
            // Shrinks the first pane back to 0.5/0.5. Both icons end disabled.
            iconAlpha1 = ObjectAnimator.ofFloat(firstIcon, "alpha", 1f, 0f);
            weightAnim1 = ObjectAnimator.ofFloat(firstNotepad, "MyWeight", -1f, 0.5f);
            weightAnim2 = ObjectAnimator.ofFloat(secondNotepad, "MyWeight", 0f, 0.5f);
            animatorSet = createAnimatorSet(false,false, mediumDuration,
                    weightAnim1,
                    weightAnim2,
                    iconAlpha1);
            animatorSet.start();
        }else if(secondExpanded && !firstExpanded){
            iconAlpha1 = ObjectAnimator.ofFloat(secondIcon, "alpha", 1f, 0f);
            weightAnim1 = ObjectAnimator.ofFloat(firstNotepad, "MyWeight", 1f, 0.5f);
            weightAnim2 = ObjectAnimator.ofFloat(secondNotepad, "MyWeight", 0f, 0.5f);
            animatorSet = createAnimatorSet(false, false, shortDuration,
                    weightAnim1,
                    weightAnim2,
                    iconAlpha1);
            animatorSet.start();
        }
    }
}
