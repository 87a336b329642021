package com.soldaro.videostatus.Rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the YouTube Data API v3. The system property videostatus.youtube_url replaces its
 * base URL.
 */
public class Api_Client {

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("videostatus.youtube_url", "https://www.googleapis.com/youtube/v3/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
