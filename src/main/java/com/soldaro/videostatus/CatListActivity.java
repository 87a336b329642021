/*
 * Shows a single-column list of videos gathered from four playlists, with an ad banner and an
 * interstitial ad before playback. onCreate checks the connection and only then runs initView,
 * which sets up the ads and views and starts the fetch chain. load_cat_list clears the shared
 * static list, and each fetch appends its parsed items before starting the next one, so items end
 * up in playlist, playlist1, playlist2, playlist3 order. Only the fourth response attaches
 * CatListAdapter. Tapping a row shows an interstitial through FBinstantads and then opens
 * PlayVideoActivity with the row's index into that combined list and the incoming name extra.
 */
package com.soldaro.videostatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.soldaro.videostatus.Rest.ApiInterface;
import com.soldaro.videostatus.Rest.Api_Client;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CatListActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; the fetch callbacks use it for toasts and to build the
     * adapter.
     */
    Context context;
    RecyclerView recycler;
    AdRequest adRequest;
    RelativeLayout rl_pb;
    AdView mAdView;
    /**
     * Banner shown in banner_container; it is created in initView and destroyed in onDestroy.
     */
    com.facebook.ads.AdView adView;
    CatListAdapter catListAdapter;
    /**
     * Label read from the launching intent's "name" extra and passed on unchanged to
     * PlayVideoActivity on every row tap.
     */
    String name;
    /**
     * Playlist ids fetched in order by load_cat_list through load_cat_list3; each is passed as the
     * second argument of getCat_List.
     */
    String playlist = "PLH9kdpYCUmyIs9GMBQcCCceywnRmxqN4S";
    String playlist1 = "PL4hVNRayUx39dnyVSSGmOXqDQyir-ucOg";
    String playlist2 = "PLH9kdpYCUmyIs9GMBQcCCceywnRmxqN4S";
    String playlist3 = "PL4hVNRayUx3_d7tfsUZ5hhfgpOUItNtjN";

    /**
     * Static, so one list serves every instance of this activity and outlives it. load_cat_list
     * clears it before the first fetch, and the adapter reads this same list object, so a row's
     * position is an index into it.
     */
    public static ArrayList<model> array_cat_list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_list);
         context = this;
        // With no connection only the alert appears: initView never runs, so there are no ads, no
        // iv_back listener and no fetch. adView stays null, which onDestroy's check allows for.
        if (!loadads.hasActiveInternetConnection(context)) {
            loadads.alert(context);
        } else {
            initView();
        }
    }

    public void initView(){
        // The banner is attached to its container before loadAd, so it has a place to render when
        // the ad arrives.
        MobileAds.initialize(context, getResources().getString(R.string.MobileAds));
        adView = new com.facebook.ads.AdView(this, getResources().getString(R.string.fb_bannerads), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        name = getIntent().getStringExtra("name");
        rl_pb = findViewById(R.id.rl_pb);
        recycler = findViewById(R.id.recyclerView);
        recycler.setHasFixedSize(true);
        // A grid with a span count of 1 lays the rows out as a single column.
        recycler.setLayoutManager(new GridLayoutManager(context,1));
        // The fetch is asynchronous, so this returns at once, and the back listener is wired while
        // the requests are in flight.
        load_cat_list();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    // fetch api for video lists
    public void load_cat_list(){
        // The progress view is hidden by an onFailure, a non-200 code or the last fetch's response.
        // If an earlier step throws, it stays visible.
        rl_pb.setVisibility(View.VISIBLE);
        // Cleared only here, at the start of the chain; later steps append, so a reload starts
        // from empty instead of stacking on old results.
        array_cat_list.clear();
        ApiInterface apiService = Api_Client.getClient().create(ApiInterface.class);
        // Apart from the playlist id, the arguments are the same in all four fetches. The callback
        // is queued and, with Retrofit on Android, delivered on the main thread, which lets it
        // change views directly.
        final Call call = apiService.getCat_List("snippet", playlist,loadads.API_KEY,50,"video");
        call.enqueue(new retrofit2.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                int statusCode = response.code();
                // Success requires exactly 200. Any other code takes the else branch, which hides
                // the progress view and ends the chain without an adapter.
                if (response.isSuccessful() && statusCode == 200) {
                    try {
                        // The body is turned back into JSON text with Gson so org.json can walk it
                        // by key. Per item the path is items[i].snippet, then its
                        // thumbnails.high.url and resourceId.videoId.
                        String json = new Gson().toJson(response.body());
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray items = jsonObject.getJSONArray("items");
                        for (int i = 0; i < items.length(); i++) {
                            // Per-item catch: an item missing any key read here, for example one
                            // with no "high" thumbnail, is skipped, and the rest of the page is
                            // still added.
                            try {
                                JSONObject item_obj = items.getJSONObject(i);
                                JSONObject snippet_obj = item_obj.getJSONObject("snippet");
                                JSONObject thumb_obj = snippet_obj.getJSONObject("thumbnails");
                                JSONObject res_obj = snippet_obj.getJSONObject("resourceId");
                                JSONObject high = thumb_obj.getJSONObject("high");

                                model obj = new model();
                                obj.setTitle(snippet_obj.getString("title"));
                                obj.setPosition(snippet_obj.getInt("position"));
                                obj.setThumb(high.getString("url"));
                                obj.setVideo_id(res_obj.getString("videoId"));
                                // The model is added only after all four fields have parsed, so no
                                // half-filled item reaches the list.
                                array_cat_list.add(obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The next playlist is requested only after this page is fully parsed,
                        // which keeps the list order fixed.
                        load_cat_list1();

                    } catch (Exception e) {
                        // Any exception outside the per-item catch, such as a body with no "items"
                        // array, lands here. The toast shows its message and no further fetch
                        // starts.
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    rl_pb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A network failure also ends the chain. Items already appended stay in the static
                // list, but no adapter is set, so the list shows nothing.
                rl_pb.setVisibility(View.GONE);
            }
        });
    }

    // fetch api for video lists
    public void load_cat_list1(){
        // Second link: the same request and parsing as load_cat_list, but for playlist1. It
        // appends after the first playlist's items without clearing them, and on success hands on
        // to load_cat_list2.
        ApiInterface apiService = Api_Client.getClient().create(ApiInterface.class);
        final Call call = apiService.getCat_List("snippet", playlist1,loadads.API_KEY,50,"video");
        call.enqueue(new retrofit2.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                int statusCode = response.code();
                if (response.isSuccessful() && statusCode == 200) {
                    try {
                        String json = new Gson().toJson(response.body());
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray items = jsonObject.getJSONArray("items");
                        for (int i = 0; i < items.length(); i++) {
                            try {
                                JSONObject item_obj = items.getJSONObject(i);
                                JSONObject snippet_obj = item_obj.getJSONObject("snippet");
                                JSONObject thumb_obj = snippet_obj.getJSONObject("thumbnails");
                                JSONObject res_obj = snippet_obj.getJSONObject("resourceId");
                                JSONObject high = thumb_obj.getJSONObject("high");

                                model obj = new model();
                                obj.setTitle(snippet_obj.getString("title"));
                                obj.setPosition(snippet_obj.getInt("position"));
                                obj.setThumb(high.getString("url"));
                                obj.setVideo_id(res_obj.getString("videoId"));
                                array_cat_list.add(obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The third fetch starts only after this page parsed without an outer
                        // exception.
                        load_cat_list2();

                    } catch (Exception e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    rl_pb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                rl_pb.setVisibility(View.GONE);
            }
        });
    }

    // fetch api for video lists
    public void load_cat_list2(){
        // Third link: fetches playlist2 and appends its items; success leads to load_cat_list3.
        ApiInterface apiService = Api_Client.getClient().create(ApiInterface.class);
        final Call call = apiService.getCat_List("snippet", playlist2,loadads.API_KEY,50,"video");
        call.enqueue(new retrofit2.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                int statusCode = response.code();
                if (response.isSuccessful() && statusCode == 200) {
                    try {
                        String json = new Gson().toJson(response.body());
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray items = jsonObject.getJSONArray("items");
                        for (int i = 0; i < items.length(); i++) {
                            try {
                                JSONObject item_obj = items.getJSONObject(i);
                                JSONObject snippet_obj = item_obj.getJSONObject("snippet");
                                JSONObject thumb_obj = snippet_obj.getJSONObject("thumbnails");
                                JSONObject res_obj = snippet_obj.getJSONObject("resourceId");
                                JSONObject high = thumb_obj.getJSONObject("high");

                                model obj = new model();
                                obj.setTitle(snippet_obj.getString("title"));
                                obj.setPosition(snippet_obj.getInt("position"));
                                obj.setThumb(high.getString("url"));
                                obj.setVideo_id(res_obj.getString("videoId"));
                                array_cat_list.add(obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        load_cat_list3();
                    } catch (Exception e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    rl_pb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                rl_pb.setVisibility(View.GONE);
            }
        });
    }

    // fetch api for video lists
    public void load_cat_list3(){
        // Last link: fetches playlist3, and it is the only step that builds the adapter.
        ApiInterface apiService = Api_Client.getClient().create(ApiInterface.class);
        final Call call = apiService.getCat_List("snippet", playlist3,loadads.API_KEY,50,"video");
        call.enqueue(new retrofit2.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Hidden at the start of every response, whatever the status, because no later
                // fetch would hide it; so the non-200 case here needs no else branch.
                rl_pb.setVisibility(View.GONE);
                int statusCode = response.code();
                if (response.isSuccessful() && statusCode == 200) {
                    try {
                        String json = new Gson().toJson(response.body());
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray items = jsonObject.getJSONArray("items");
                        for (int i = 0; i < items.length(); i++) {
                            try {
                                JSONObject item_obj = items.getJSONObject(i);
                                JSONObject snippet_obj = item_obj.getJSONObject("snippet");
                                JSONObject thumb_obj = snippet_obj.getJSONObject("thumbnails");
                                JSONObject res_obj = snippet_obj.getJSONObject("resourceId");
                                JSONObject high = thumb_obj.getJSONObject("high");

                                model obj = new model();
                                obj.setTitle(snippet_obj.getString("title"));
                                obj.setPosition(snippet_obj.getInt("position"));
                                obj.setThumb(high.getString("url"));
                                obj.setVideo_id(res_obj.getString("videoId"));
                                // Positions run across all four pages: if the first three
                                // playlists yield 3, 5 and 2 valid items, the first item of
                                // playlist3 is at index 10.
                                array_cat_list.add(obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Created once, after all four pages, around the same static list object;
                        // rows become visible only at this point.
                        catListAdapter = new CatListAdapter(array_cat_list,context);
                        recycler.setAdapter(catListAdapter);

                    } catch (Exception e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                rl_pb.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // adView is null when onCreate took the offline path, since initView never created the
        // banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    // custom adapter
    public class CatListAdapter extends RecyclerView.Adapter<CatListAdapter.MyViewHolder> {

        /**
         * Same object as the outer static list, passed in by load_cat_list3; the name shadows the
         * outer field but the data is shared.
         */
        private ArrayList<model> array_cat_list;
        private Context context;

        public CatListAdapter(ArrayList<model> array_cat_list, Context context) {
            this.array_cat_list = array_cat_list;
            this.context = context;
        }

        @Override
        public CatListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sub_cat_list_item, parent, false);

            return new CatListAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CatListAdapter.MyViewHolder holder, final int position) {
            // Each row reads its model by position from the combined list.
            final model model = array_cat_list.get(position);
            holder.tv_cat.setText(model.getTitle());
            Glide.with(context).load(model.getThumb()).into(holder.iv_cat);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap first runs the interstitial flow, and the activity starts only from
                    // the callback. FBinstantads runs it after the ad is dismissed or fails to
                    // load. The context here is the activity, which FBinstantads casts to
                    // Activity.
                    FBinstantads.getInstance().loadintertialads(context, new FBinstantads.MyCallback() {
                        @Override
                        public void callbackCall() {
                            Intent i = new Intent(context, PlayVideoActivity.class);
                            // position is the index captured when this row was bound. name is the
                            // outer activity's field, which this inner class can read.
                            i.putExtra("position", position);
                            i.putExtra("name",name);
                            // startActivity is the enclosing activity's method, reachable because
                            // this adapter is a non-static inner class.
                            startActivity(i);
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            // Size of the shared list, so the row count covers all pages appended before the
            // adapter was set.
            return array_cat_list.size();
        }

        /**
         * Looks up the row's views once per inflated row, so binding does not search the view tree
         * again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_cat;
            public TextView tv_cat;
            CardView cardView;


            public MyViewHolder(View view) {
                super(view);
                iv_cat = view.findViewById(R.id.iv_cat);
                tv_cat = view.findViewById(R.id.tv_cat);
                cardView =  view.findViewById(R.id.cardview);
            }
        }

    }

}
