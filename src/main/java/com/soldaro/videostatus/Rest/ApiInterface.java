package com.soldaro.videostatus.Rest;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    /** The category list of the app's API: {"data":[{"image","name","playlist","ty"}...]}. */
    @GET("categories")
    Call<JsonObject> getCat();

    /** The YouTube Data API v3 playlistItems request. */
    @GET("playlistItems")
    Call<JsonObject> getCat_List(@Query("part") String part, @Query("playlistId") String playlistId,
                                 @Query("key") String key, @Query("maxResults") int maxResults,
                                 @Query("type") String type);
}
