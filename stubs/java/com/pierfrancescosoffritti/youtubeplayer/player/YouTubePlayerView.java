// Stand-in for the YouTube player library (no version of it is served here; it renders an outside
// service).
// A screen that shows what the player does, a full-screen control and the custom action.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends LinearLayout implements LifecycleObserver {

    private final TextView screen;
    private final PlayerUIController playerUIController;
    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private boolean fullScreen;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setMinHeight(200);
        addView(screen);
        Button fullScreenControl = new Button(context);
        fullScreenControl.setText("Full screen");
        fullScreenControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen(!fullScreen);
            }
        });
        addView(fullScreenControl);
        ImageView customAction1 = new ImageView(context);
        customAction1.setVisibility(GONE);
        addView(customAction1);
        playerUIController = new PlayerUIController(customAction1);
    }

    /** Hands a new player to the listener, then tells that player's listeners it is ready. */
    public void initialize(YouTubePlayerInitListener listener, boolean handleNetworkEvents) {
        // The handleNetworkEvents argument is ignored in this stub, whereas the library uses it to
        // decide whether to watch network connectivity; the player here writes to a TextView
        // rather than loading the YouTube web player.
        final YouTubePlayer player = new YouTubePlayer(screen);
        listener.onInitSuccess(player);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                player.ready();
            }
        });
    }

    public PlayerUIController getPlayerUIController() {
        return playerUIController;
    }

    public void addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        fullScreenListeners.add(listener);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void exitFullScreen() {
        setFullScreen(false);
    }

    private void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        getLayoutParams().height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
        for (YouTubePlayerFullScreenListener listener : fullScreenListeners) {
            if (fullScreen) {
                listener.onYouTubePlayerEnterFullScreen();
            } else {
                listener.onYouTubePlayerExitFullScreen();
            }
        }
    }

    public void release() {
        // Release here only drops listeners and clears the text, while the library also destroys
        // its web player.
        fullScreenListeners.clear();
        screen.setText("");
    }
}
