/*
 * Animates the bar's progress property from its current value to each new value over 300 ms. Any
 * running animation is cancelled first, so only one runs at a time. After destroy, every call
 * returns at once.
 */
package com.garreno.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Drives a horizontal ProgressBar for a page load: it shows at the start, moves smoothly to each
 * reported progress and hides once 100 is reached.
 */
public class SlowlyProgressBar {

    private ProgressBar progressBar;
    private ObjectAnimator animator;

    public SlowlyProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void onProgressStart() {
        if (progressBar == null) return;
        cancel();
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void onProgressChange(int newProgress) {
        if (progressBar == null) return;
        cancel();
        // Needed after cancel(): cancelling an animation aimed at 100 still fires onAnimationEnd,
        // which hides the bar.
        progressBar.setVisibility(View.VISIBLE);
        // Starts from the bar's current progress, which is where a cancelled run stopped, so jumps
        // stay smooth. For example, reports of 40 and then 70 animate from 40 to 70.
        animator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), newProgress);
        animator.setDuration(300);
        if (newProgress >= 100) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
        animator.start();
    }

    public void destroy() {
        cancel();
        progressBar = null;
    }

    private void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
