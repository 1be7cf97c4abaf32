/*
 * Holds one lazily created Retrofit instance for the API base URL, plus the fixed key, source
 * code, source location and OS strings that the ApiConfig calls pass along. The base URL can be
 * overridden with the api.base.url system property, which is read once when the class loads.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static String SOURCE_LOC = "clashroyale.tournamentfinder";
    private static String BASE_URL_DALLEVIO = System.getProperty("api.base.url", "https://api.example/");
    private static String APIKEY = "YOUR_API_KEY";
    private static String SOURCE_CODE = "clashroyale.tournamentfinder";
    private static String OS = "android";
    private static Retrofit retrofit;
    private static Retrofit retrofitHotPolls;
    /**
     * Shared by every Retrofit built here; both reads and connects time out after 20 seconds.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(TimeUnit.SECONDS.toSeconds(20), TimeUnit.SECONDS)
            .connectTimeout(TimeUnit.SECONDS.toSeconds(20), TimeUnit.SECONDS)
            .build();

    public static Retrofit getApi() {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // The instance is built on the first call only; later calls return the same one, with its
        // original converter and client.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL_DALLEVIO)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }

    public static String getAPIKEY() {
        return APIKEY;
    }

    public static String getSourceCode() {
        return SOURCE_CODE;
    }

    public static String getSourceLoc() {
        return SOURCE_LOC;
    }

    public static String getOS() {
        return OS;
    }
}
