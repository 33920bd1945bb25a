/*
 * Builds the video ad overlay. The constructor parses the campaign JSON and wires up the tagged
 * views of an inflated layout. startTimers then posts UpdateTimerRunnable, which re-posts itself
 * to drive the skip countdown and the progress toolbar until the view is detached. The skip
 * button, the back key and the go-to button run runnables supplied by the caller, and
 * toggleToolbar slides the progress toolbar in and out, with ToolbarAnimationListener ending each
 * slide.
 */
package com.cydevan.skynest;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UI for video ad, including video playback screen.
 */
class VideoAdsUI extends RelativeLayout {
    VideoView videoView;

    private TextView progressTimer;
    private ProgressBar progressBar;

    /**
     * Null means no countdown is running; UpdateTimerRunnable, updateSkipTimer and
     * onCountdownFinished all check it first.
     */
    TextView skipTimer;
    private ImageButton skipButton;

    /**
     * -1 means the ad cannot be skipped, 0 makes skipping available at once, and a positive value
     * is the countdown length in milliseconds.
     */
    int minViewTimeMs;
    int remainingMs;

    Runnable updateTimer = null;

    Runnable skipListener = null;
    Runnable gotoListener = null;

    View progressToolbar;
    /**
     * Holds the state toggleToolbar has just switched to; while true, the latest slide moved the
     * toolbar out of view and its end hides it.
     */
    boolean toolbarShown = true;
    TranslateAnimation toolbarAnimation = null;

    /**
     * Creates a new {@link VideoAdsUI} with the video and config data provided
     * by the campaign settings.
     * 
     * @param context
     *            the context where this view is in
     * @param video
     *            video from campaign.
     * @param stringConfig
     *            json configurations taken from campaign.
     */
    VideoAdsUI(Context context, VideoView video, String stringConfig) {
        super(context);

        videoView = video;

        minViewTimeMs = 0;

        boolean rewardable = false;
        boolean userClosable = false;
        boolean linkDisabled = false;
        boolean showAdsLabel = false;

        // A malformed string leaves every flag false and minViewTimeMs at 0, so skipping is
        // offered at once; a wrongly typed key stops parsing there and keeps the values read
        // before it.
        try {
            JSONObject config = new JSONObject(stringConfig);
            userClosable = (config.has("userClosable") ? config
                    .getBoolean("userClosable") : false);
            linkDisabled = (config.has("linkDisabled") ? config
                    .getBoolean("linkDisabled") : false);
            if (userClosable) {
                // A closable ad without minViewTimeSeconds keeps 0 and can be skipped immediately;
                // 5 seconds becomes 5000 ms.
                if (config.has("minViewTimeSeconds"))
                    minViewTimeMs = config.getInt("minViewTimeSeconds") * 1000;
            } else {
                minViewTimeMs = -1;
            }
            rewardable = (config.has("rewardable") ? config
                    .getBoolean("rewardable") : false);

            showAdsLabel = (config.has("showAdsLabel") ? config
                    .getBoolean("showAdsLabel") : false);

        } catch (JSONException e) {
        }

        remainingMs = minViewTimeMs;
        Resources resources = getContext().getResources();
        // The layout is found by name at run time and inflated directly into this view.
        int layoutid = resources.getIdentifier("cydevan_ads_video_layout",
                "layout", getContext().getPackageName());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(layoutid, this, true);

        ImageButton gotoButton;

        gotoButton = (ImageButton) findViewWithTag("goto_btn");
        if (!linkDisabled) {
            gotoButton.setOnClickListener(new GotoClickListener(this));
        } else {
            gotoButton.setVisibility(View.GONE);
            removeView(gotoButton);
        }

        progressToolbar = findViewWithTag("progress_toolbar");
        progressTimer = (TextView) progressToolbar
                .findViewWithTag("progress_timer");
        progressBar = (ProgressBar) progressToolbar
                .findViewWithTag("progress_bar");

        skipButton = (ImageButton) findViewWithTag("skip_btn");
        skipTimer = (TextView) findViewWithTag("skip_timer");

        TextView adsLabel = (TextView) findViewWithTag("ads_label");
        if (showAdsLabel) {
            Resources r = context.getResources();
            int labelid = r.getIdentifier("video_ads_label", "string",
                    context.getPackageName());
            adsLabel.setText(r.getString(labelid));
        } else {
            adsLabel.setVisibility(View.GONE);
            removeView(adsLabel);
        }

        if (rewardable) {
            int skipid = getContext().getResources().getIdentifier(
                    "cydevan_ads_close_btn_selector", "drawable",
                    getContext().getPackageName());
            skipButton.setImageResource(skipid);
        }

        // Only a skippable ad gets a click handler; otherwise the countdown text is removed and
        // nulled, which disables all countdown logic.
        if (minViewTimeMs >= 0) {
            skipButton.setOnClickListener(new SkipClickListener(this));
        } else {
            skipTimer.setVisibility(View.GONE);
            removeView(skipTimer);
            skipTimer = null;
        }

        updateTimer = new UpdateTimerRunnable(this);

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        if (minViewTimeMs > 0) {
            updateSkipTimer();
        } else if (minViewTimeMs == 0) {
            onCountdownFinished();
        }
    }

    /**
     * updates timer text to skip ad.
     */
    final void updateSkipTimer() {
        if (skipTimer != null && remainingMs > 0) {
            // Shows whole seconds rounded up: 4500 ms gives 4499 / 1000 + 1 = 5, and 1 ms gives 1;
            // the guard above keeps 0 from being shown.
            skipTimer.setText(Integer.toString((remainingMs - 1) / 1000 + 1));
        }
    }

    /**
     * updates video progressbar.
     */
    final void updateProgress() {
        int dur = videoView.getDuration() / 1000;

        // Does nothing when the duration is under a second or unknown, which avoids dividing by
        // zero below, or while the toolbar is not visible.
        if (dur > 0 && progressToolbar.getVisibility() == View.VISIBLE) {

            int pos = videoView.getCurrentPosition() / 1000;
            int remaining = dur - pos;
            // For a 95 s video at 10 s, this shows 1:25 and sets the bar to 10 * 100 / 95 = 10.
            progressTimer.setText(String.format("%d:%02d", remaining / 60,
                    remaining % 60));

            progressBar.setProgress(pos * 100 / dur);
        }
    }

    /**
     * Sets the skip button visible when counting down is finished.
     */
    void onCountdownFinished() {
        // The null check makes this run only once; nulling skipTimer stops UpdateTimerRunnable
        // from recomputing the countdown.
        if (skipTimer != null) {
            skipTimer.setVisibility(View.GONE);
            removeView(skipTimer);
            skipTimer = null;

            skipButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the listeners for skip click.
     * 
     * @param listener
     *            the skip listener.
     */
    void setSkipListener(Runnable listener) {
        skipListener = listener;
    }

    /**
     * Toggles progress bar and timer to be visible or invisible.
     */
    void toggleToolbar() {
        //dont open toolbar if we dont have duration (error)
        if (toolbarShown && videoView.getDuration() <= 0) {
            // While the flag is true, the next toggle would bring the toolbar into view, and that
            // is refused when the duration is 0 or less.
            return;
        }
        //this refers to new toolbar shown/hidden, not the current.
        toolbarShown = !toolbarShown;
        // This is the distance from the toolbar's top to this view's bottom; sliding by it puts
        // the toolbar just below the edge.
        float target = getHeight() - progressToolbar.getTop();

        float from = toolbarShown ? 0 : target;
        float to = toolbarShown ? target : 0;

        if (toolbarAnimation != null) {
            // Detaching the listener keeps the cancelled slide from hiding the toolbar or clearing
            // the new animation; its current vertical offset becomes the new start, so reversing
            // mid-slide does not jump.
            toolbarAnimation.setAnimationListener(null);

            Transformation t = new Transformation();
            float[] mv = new float[9];
            toolbarAnimation.getTransformation(
                    AnimationUtils.currentAnimationTimeMillis(), t);
            t.getMatrix().getValues(mv);
            from = mv[Matrix.MTRANS_Y];

            toolbarAnimation.cancel();
        }

        toolbarAnimation = new TranslateAnimation(0f, 0f, from, to);
        toolbarAnimation.setDuration(400);
        toolbarAnimation.setAnimationListener(new ToolbarAnimationListener(this));

        // The toolbar is made visible and refreshed first, since updateProgress does nothing while
        // it is not visible.
        if(!toolbarShown) {
            progressToolbar.setVisibility(View.VISIBLE);
            updateProgress();
        }
        progressToolbar.startAnimation(toolbarAnimation);
    }

    void setGotoListener(Runnable listener) {
        gotoListener = listener;
    }

    boolean isSkipButtonShown() {
        return skipButton.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // UpdateTimerRunnable re-posts itself on each tick, so removing it here stops the loop
        // after detach.
        removeCallbacks(updateTimer);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the key does nothing beyond calling skipListener, and only
        // when the skip button is visible and a listener is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSkipButtonShown()) {
                if (skipListener != null) {
                    skipListener.run();
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void startTimers() {
        // Caps the countdown at the video length: 30000 ms against a 15000 ms video gives 15000. A
        // value of -1 stays -1, and a duration of 0 or less makes the first tick end any running
        // countdown.
        minViewTimeMs = Math.min(videoView.getDuration(), minViewTimeMs);
        remainingMs = minViewTimeMs;

        if (minViewTimeMs > 0) {
            updateSkipTimer();
        }

        // invoke updateTimer soon
        postDelayed(updateTimer, 100);
    }
}
