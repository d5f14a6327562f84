package com.zenvetec.bbmrafkalyani.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient
{
    // the backend's address; runs and tests point it elsewhere with -Dapi.url=...
    private static final String BASE_URL = "https://bbmrafkalyani.example/api/";

    /**
     * A new Retrofit is built on every call, so a changed api.url property applies to the next
     * request.
     */
    public static Retrofit getRetrofit()
    {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
