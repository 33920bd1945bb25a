/*
 * Ends each toolbar slide started by VideoAdsUI.toggleToolbar, hiding the toolbar when the owner's
 * flag is true, since that slide moved it out of view.
 */
package com.cydevan.skynest;

import android.view.View;
import android.view.animation.Animation;

/**
 * ToolbarAnimationListener reacts to animation in toolbar.
 * 
 * @see ToolbarAnimationListener#onAnimationEnd(Animation)
 */
class ToolbarAnimationListener implements Animation.AnimationListener {
    final VideoAdsUI owner;

    ToolbarAnimationListener(VideoAdsUI ui) {
        owner = ui;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.toolbarShown) {
            owner.progressToolbar.setVisibility(View.INVISIBLE);
        }
        // Null tells toggleToolbar that no slide is running.
        owner.toolbarAnimation = null;
    }

}
