package com.cydevan.skynest;

import android.view.View;

/**
 * SkipClickListener is reacting to skip click event.
 * 
 * @see SkipClickListener#onClick(View)
 */
class SkipClickListener implements View.OnClickListener {
    final VideoAdsUI owner;

    SkipClickListener(VideoAdsUI ui) {
        owner = ui;
    }

    @Override
    public void onClick(View v) {
        if (owner.skipListener != null) {
            owner.skipListener.run();
        }
    }
}
