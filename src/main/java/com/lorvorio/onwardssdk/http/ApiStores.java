package com.lorvorio.onwardssdk.http;

import com.lorvorio.onwardssdk.bean.report.PlayerReport;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Report server API. The server answers with plain text, which NotJsonResponseConverterFactory
 * reads.
 */
public interface ApiStores {

    /**
     * Playback report, posted as JSON to the root of the report server.
     */
    @POST("/")
    Call<String> uploadPlayerReport(@Body PlayerReport report);
}
