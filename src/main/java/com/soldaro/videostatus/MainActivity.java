/*
 * Shows a two-column grid of video categories fetched from a REST endpoint, with a banner ad above
 * it, and opens a category's video list after an interstitial. onCreate checks connectivity and
 * runs initView only when a connection exists; initView sets up the banner and grid and then calls
 * load_cat. load_cat fills array_cat from the response and hands that same list to the nested
 * adapter. Tapping a card requests an interstitial, and the callback starts CatListActivity with
 * the category's playlist and name.
 */
package com.soldaro.videostatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.gson.Gson;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.soldaro.videostatus.Rest.ApiClient;
import com.soldaro.videostatus.Rest.ApiInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    Context context;
    RecyclerView recycler;

    /**
     * Filled by load_cat and passed by reference to the adapter, so the adapter reads this same
     * list instance.
     */
    ArrayList<model> array_cat =new ArrayList<model>();

    @Nullable
    private YouTubePlayer youTubePlayer;
    private FullScreenManager fullScreenManager;
    RelativeLayout rl_pb,rl_toolbar,rl_ad;
    RecyclerViewAdapter recyclerViewAdapter;
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Starts loading an interstitial from the shared loadads instance as soon as the screen is
        // created, before the connectivity check.
        loadads.getInstance().loadintertialads(this);
        fullScreenManager = new FullScreenManager(this);

        context = this;

        // With no connection only the alert is shown and initView is skipped, so adView, recycler
        // and rl_pb stay null for the life of this activity.
        if(!loadads.hasActiveInternetConnection(context))
        {
            loadads.alert(context);
        }else
        {
            initView();
        }

        // Set outside the connectivity branch, so the back arrow works even when the grid was
        // never built.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    public void initView()
    {
        // The banner is created in code with the placement id from resources and is added to its
        // container before loadAd is called.
        adView = new AdView(this, getResources().getString(R.string.fb_bannerads), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        rl_pb = findViewById(R.id.rl_pb);
        rl_toolbar = findViewById(R.id.rl_toolbar);
        rl_ad = findViewById(R.id.rl_ad);
        recycler = findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);
        // Two columns, so categories appear two to a row.
        recycler.setLayoutManager(new GridLayoutManager(context,2));

        load_cat();

    }

    public void load_cat()
    {
        // The progress overlay stays visible until one of the two callbacks hides it.
        rl_pb.setVisibility(View.VISIBLE);


        // Cleared before each request so that a repeated call does not append duplicates to rows
        // already held.
        array_cat.clear();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call call = apiService.getCat();

        // enqueue runs the request asynchronously; Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so the views can be changed in them directly.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, final Response response) {
                int statusCode = response.code();


                // Hidden for every HTTP response, error codes included, before the body is
                // inspected.
                rl_pb.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    // Other success codes such as 204 leave the grid unchanged.
                    if (statusCode == 200) {

                        try {
                            // The untyped body is serialised back to JSON with Gson so that
                            // org.json can walk it by key; it must be an object that holds a data
                            // array.
                            String json = new Gson().toJson(response.body());

                            JSONObject jObject = new JSONObject(json);
                            JSONArray categories = jObject.getJSONArray("data");


                            // Each entry must carry image, name, playlist and ty as strings;
                            // getString throws on a missing key, which ends the loop and leaves
                            // the earlier entries in array_cat.
                            for (int i=0;i<categories.length();i++){

                                JSONObject jsnObj = categories.getJSONObject(i);
                                model obj = new model();

                                obj.setImage(jsnObj.getString("image"));
                                obj.setName(jsnObj.getString("name"));
                                obj.setPlaylist(jsnObj.getString("playlist"));
                                obj.setTy(jsnObj.getString("ty"));

                                array_cat.add(obj);
                            }


                            // The adapter is created only after the whole array is parsed, so a
                            // parse failure leaves the grid without an adapter.
                            recyclerViewAdapter=new RecyclerViewAdapter(array_cat, context);
                            recycler.setAdapter(recyclerViewAdapter);

                        } catch (Exception e) {

                            // Parsing errors are reported as a long toast that shows the exception
                            // message.
                            Toast.makeText(MainActivity.this,e.getMessage(),Toast.LENGTH_LONG).show();

                        }


                    }
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Network or conversion failures only hide the progress overlay; no message is
                // shown.
                rl_pb.setVisibility(View.GONE);
            }
        });
    }
    @Override
    protected void onDestroy() {
        // adView is null when initView was skipped because there was no connection.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();

        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }

    }

    /**
     * Binds each category to a card that shows its name and image; the list it holds is the
     * activity's array_cat, passed from load_cat.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {
        private ArrayList<model> array_cat;
        private Context context;
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_cat;
            public TextView tv_cat;
            CardView cardView;

            public MyViewHolder(View view) {
                super(view);
                iv_cat = view.findViewById(R.id.iv_cat);
                tv_cat = view.findViewById(R.id.tv_cat);
                cardView = view.findViewById(R.id.cardview);
            }
        }
        public RecyclerViewAdapter(ArrayList<model> array_cat, Context context) {
            this.array_cat = array_cat;
            this.context=context;
        }
        @Override
        public RecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cat_list_item, parent, false);
            return new MyViewHolder(itemView);
        }
        @Override
        public void onBindViewHolder(RecyclerViewAdapter.MyViewHolder holder, final int position) {
            final model category = array_cat.get(position);
            holder.tv_cat.setText(category.getName());
            // Glide loads the image URL asynchronously into the card's image view.
            Glide.with(context).load(category.getImage()).into(holder.iv_cat);

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The interstitial helper receives a callback, and the category screen is
                    // opened only from inside that callback.
                    FBinstantads.getInstance().loadintertialads(context, new FBinstantads.MyCallback() {
                        @Override
                        public void callbackCall() {

                            Intent intent = new Intent(context,CatListActivity.class);
                            // The extras are keyed playlist and name and carry the tapped
                            // category's values.
                            intent.putExtra("playlist",category.getPlaylist());
                            intent.putExtra("name",category.getName());
                            startActivity(intent);
                        }
                    });


                }
            });

        }

        @Override
        public int getItemCount() {
            return array_cat.size();
        }
    }


}
