package com.cydevan.skynest;

import android.view.View;

/**
 * GotoClickListener is reacting to goto click event.
 * 
 * @see GotoClickListener#onClick(View)
 */
class GotoClickListener implements View.OnClickListener {
    final VideoAdsUI owner;

    GotoClickListener(VideoAdsUI ui) {
        owner = ui;
    }

    @Override
    public void onClick(View v) {
        if (owner.gotoListener != null) {
            owner.gotoListener.run();
        }
    }
}
