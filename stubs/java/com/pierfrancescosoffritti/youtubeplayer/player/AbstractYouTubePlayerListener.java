// Stand-in for the YouTube player library (no version of it is served here; it renders an outside
// service).
package com.pierfrancescosoffritti.youtubeplayer.player;

public abstract class AbstractYouTubePlayerListener {
    public void onReady() {
    }
}
