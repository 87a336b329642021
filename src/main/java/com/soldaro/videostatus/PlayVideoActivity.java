/*
 * Plays a YouTube video chosen from the list held in CatListActivity.array_cat_list and shows that
 * list below the player so another item can be picked. initView reads the starting index from the
 * intent, marks that item as current, binds Customadapter with a click callback and initialises
 * the player, which loads the item's video id once it is ready. Each click initialises the player
 * again for the clicked index, marks that item as current and refreshes the adapter, and every
 * third click also requests an interstitial. The player reference kept from onReady is used for
 * pausing, and a fullscreen listener switches the orientation and toggles a custom pause action.
 */
package com.soldaro.videostatus;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

public class PlayVideoActivity extends AppCompatActivity {

    YouTubePlayerView youTubePlayerView;
    RecyclerView recyclerView;
    TextView tv_currentplay;

    /**
     * Set only in onReady, so it stays null until a player is ready; onPause checks for that.
     */
    @Nullable
    private YouTubePlayer initializedYouTubePlayer;
    /**
     * clickCount counts item clicks toward the next interstitial and stays between 0 and 2.
     */
    int position,clickCount =0;
    String name;
    Context context;
    private FullScreenManager fullScreenManager;
    Customadapter adapter;
    Customadapter.CatAdapterbigCallback callback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        fullScreenManager = new FullScreenManager(this);

        context = this;
        // Without a connection initView never runs and youTubePlayerView stays null, which the
        // null checks in the lifecycle overrides allow for.
        if(!loadads.hasActiveInternetConnection(context))
        {
            loadads.alert(context);
        }else
        {
            initView();
        }

    }


    public void initView()
    {
        // Defaults to 0 when the intent carries no position; the value must be a valid index into
        // array_cat_list, or get() throws.
        position = getIntent().getIntExtra("position",0);
        name = getIntent().getStringExtra("name");

        tv_currentplay = findViewById(R.id.tv_currentplay);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // Registering the view as a lifecycle observer lets the player library follow this
        // activity's lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);


         // The parameter position shadows the field, so the clicked index is used inside this
         // callback while the field keeps the starting one.
         callback = new Customadapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(final int position) {
                clickCount++;
                // show an interstitial on every third click
                if(clickCount ==3)
                {
                    clickCount =0;
                    // The interstitial callback is empty, so playback of the clicked item does not
                    // wait on the ad.
                    FBinstantads.getInstance().loadintertialads(context, new FBinstantads.MyCallback() {
                        @Override
                        public void callbackCall() {

                        }
                    });
                }

                // The player is initialised again on each click, and its ready listener loads the
                // clicked video from second 0.
                youTubePlayerView.initialize(new YouTubePlayerInitListener() {
                    @Override
                    public void onInitSuccess(@NonNull YouTubePlayer initializedYouTubePlayer) {

                        initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                            @Override
                            public void onReady() {
                                // The field is updated to this player instance so that onPause can
                                // pause it.
                                PlayVideoActivity.this.initializedYouTubePlayer = initializedYouTubePlayer;
                                String videoId=CatListActivity.array_cat_list.get(position).getVideo_id();
                                initializedYouTubePlayer.loadVideo(videoId, 0);

                            }
                        });

                        addFullScreenListenerToPlayer(initializedYouTubePlayer);
                    }
                }, true);

                tv_currentplay.setText(CatListActivity.array_cat_list.get(position).getTitle());


                // Only the clicked item is flagged as current and every other item is cleared; for
                // example, after clicking index 2 of a list of 4 items, only index 2 holds true.
                for(int j=0; j < CatListActivity.array_cat_list.size(); j++){
                    if(position==j){
                        CatListActivity.array_cat_list.get(j).setIscurrentclick(true);
                    }else{
                        CatListActivity.array_cat_list.get(j).setIscurrentclick(false);
                    }
                }

                // Refreshes every row so the adapter can redraw the current flag.
                adapter.notifyDataSetChanged();

            }
        };

        // Applies the same marking as the callback, but for the starting position, and does it
        // before the adapter is created so that the first bind already shows it.
        for(int j=0; j < CatListActivity.array_cat_list.size(); j++){
            if(position==j){
                CatListActivity.array_cat_list.get(j).setIscurrentclick(true);
            }else{
                CatListActivity.array_cat_list.get(j).setIscurrentclick(false);
            }
        }

         // The adapter receives the shared static list itself, so flag changes made in the click
         // callback reach it once notifyDataSetChanged is called.
         adapter = new Customadapter(PlayVideoActivity.this, CatListActivity.array_cat_list,callback,name);
        recyclerView.setAdapter(adapter);


        tv_currentplay.setText(CatListActivity.array_cat_list.get(position).getTitle());

        // On success, a ready listener loads the starting item's video and the fullscreen listener
        // is attached to the view.
        youTubePlayerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(@NonNull YouTubePlayer initializedYouTubePlayer) {
                initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        PlayVideoActivity.this.initializedYouTubePlayer = initializedYouTubePlayer;
                        String videoId=CatListActivity.array_cat_list.get(position).getVideo_id();
                        initializedYouTubePlayer.loadVideo(videoId, 0);

                    }
                });

                addFullScreenListenerToPlayer(initializedYouTubePlayer);
            }
        }, true);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player view's resources; the null check covers the path with no connection.
        if (youTubePlayerView != null) {
            youTubePlayerView.release();
        }
    }
    @Override
    public void onPause() {
        super.onPause();

        if (initializedYouTubePlayer != null) {
            initializedYouTubePlayer.pause();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);

        if (youTubePlayerView != null) {
            // Any open player menu is dismissed when the configuration changes, such as on
            // rotation.
            youTubePlayerView.getPlayerUIController().getMenu().dismiss();
        }
    }



    @Override
    public void onBackPressed() {
        // In fullscreen, back only leaves fullscreen; the next press, outside fullscreen, closes
        // the activity.
        if (youTubePlayerView != null && youTubePlayerView.isFullScreen()) {
            youTubePlayerView.exitFullScreen();
        }
        else {
            super.onBackPressed();
        }
    }

    private void addFullScreenListenerToPlayer(final YouTubePlayer youTubePlayer) {
        // Entering fullscreen locks landscape, hands the window to fullScreenManager and shows a
        // pause action; exiting switches to portrait and undoes the other two.
        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                PlayVideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                fullScreenManager.enterFullScreen();
                addCustomActionToPlayer(youTubePlayer);
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                PlayVideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                fullScreenManager.exitFullScreen();
                removeCustomActionFromPlayer();
            }
        });
    }

    private void addCustomActionToPlayer(final YouTubePlayer youTubePlayer) {
        // The custom action shows a pause icon and pauses the player that was captured when the
        // fullscreen listener was added.
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_pause_36dp);
        youTubePlayerView.getPlayerUIController().setCustomAction1(icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(youTubePlayer != null)
                    youTubePlayer.pause();
            }
        });
    }

    private void removeCustomActionFromPlayer() {
        // Hides the custom action without removing its click handler.
        youTubePlayerView.getPlayerUIController().showCustomAction1(false);
    }

}
