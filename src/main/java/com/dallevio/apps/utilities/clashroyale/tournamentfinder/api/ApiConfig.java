/*
 * Declares the Retrofit endpoints the app calls: a Clash Royale profile lookup by player tag, a
 * feedback message send, and a raw download from any full URL. The first two return a call whose
 * body is parsed into ResponseModel. Both take the API key, source code and source location that
 * RetrofitClient supplies.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.api;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.ResponseModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiConfig {

    @GET("/v1/clashroyale/profile/json/get")
    Call<ResponseModel> getProfile(@Query("apikey") String apiKey,
                                   @Query("sourcecode") String sourceCode,
                                   @Query("sourceloc") String sourceLoc,
                                   @Query("tag") String tag
    );

    /**
     * This is sent as a GET, so the message and email travel as query parameters in the URL.
     */
    @GET("/v1/firebase/feedback/json/post")
    Call<ResponseModel> sendMail(@Query("apikey") String apiKey,
                                 @Query("sourcecode") String sourceCode,
                                 @Query("message") String message,
                                 @Query("sourceloc") String sourceLoc,
                                 @Query("os") String os,
                                 @Query("appname") String appname,
                                 @Query("email") String email
    );

    @GET
    Call<ResponseBody> downloadSoundFile(@Url String fileUrl);
}
