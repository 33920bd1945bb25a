package com.cydevan.skynest;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

/**
 * Plays a video ad over a view group: a VideoView under the VideoAdsUI overlay. Skipping it,
 * following its link or its end closes it and runs onFinished.
 */
class VideoPlayer {
    private final Runnable onFinished;
    private final Context context;
    private final ViewGroup parent;
    private final String url;
    private final String optionsJson;
    VideoAdsUI ui;

    VideoPlayer(Runnable onFinished, Context context, ViewGroup parent, String url, int mode, String optionsJson) {
        this.onFinished = onFinished;
        this.context = context;
        this.parent = parent;
        this.url = url;
        this.optionsJson = optionsJson;
    }

    void play() {
        if (ui != null) {
            return;
        }
        VideoView video = new VideoView(context);
        final VideoAdsUI shown = new VideoAdsUI(context, video, optionsJson);
        ui = shown;
        shown.addView(video, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Runnable finish = new Runnable() {
            public void run() {
                finish(shown);
            }
        };
        shown.setSkipListener(finish);
        shown.setGotoListener(finish);
        shown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shown.toggleToolbar();
            }
        });
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                shown.startTimers();
            }
        });
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                finish(shown);
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                finish(shown);
                return true;
            }
        });
        parent.addView(shown, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown.requestFocus();
        video.setVideoURI(Uri.parse(url));
        video.start();
    }

    private void finish(VideoAdsUI shown) {
        if (ui != shown) {
            return;
        }
        ui = null;
        shown.videoView.stopPlayback();
        parent.removeView(shown);
        onFinished.run();
    }
}
