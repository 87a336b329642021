// Stand-in for the YouTube player library (no version of it is served here; it renders an outside
// service).
// Instead of playing, it shows the loaded video's id and whether it is paused.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayer {

    private final TextView screen;
    private final List<AbstractYouTubePlayerListener> listeners = new ArrayList<>();
    private String videoId;

    YouTubePlayer(TextView screen) {
        this.screen = screen;
    }

    public void addListener(AbstractYouTubePlayerListener listener) {
        listeners.add(listener);
    }

    void ready() {
        for (AbstractYouTubePlayerListener listener : listeners) {
            listener.onReady();
        }
    }

    public void loadVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
        screen.setText("Playing " + videoId);
    }

    public void pause() {
        if (videoId != null) {
            screen.setText("Paused " + videoId);
        }
    }
}
