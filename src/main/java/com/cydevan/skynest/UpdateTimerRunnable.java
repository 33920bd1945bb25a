package com.cydevan.skynest;

import android.view.View;

/**
 * Periodically updates the skip countdown and the video progress.
 */
class UpdateTimerRunnable implements Runnable {
    final VideoAdsUI owner;

    UpdateTimerRunnable(VideoAdsUI ui) {
        owner = ui;
    }

    @Override
    public void run() {
        try {
            int pos = owner.videoView.getCurrentPosition();
            if (owner.skipTimer != null) {
                owner.remainingMs = owner.minViewTimeMs - pos;
                if (owner.remainingMs <= 0) {
                    owner.onCountdownFinished();
                }
                owner.updateSkipTimer();
            }
            owner.updateProgress();
            int delay = (((pos + 1000) / 1000) * 1000) - pos;
            delay += 50;

            owner.postDelayed(owner.updateTimer, delay);

        } catch (IllegalStateException e) {
            // Looks like video is not in valid state -> hide the UI
            owner.setVisibility(View.GONE);
        }
    }
}
