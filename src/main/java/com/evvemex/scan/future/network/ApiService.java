/*
 * Declares the one HTTP call the client uses: a POST to /v1/entry with caller headers and an
 * encrypted body, answered by an encrypted envelope.
 */
package com.evvemex.scan.future.network;

import com.evvemex.scan.future.network.model.EBody;
import com.evvemex.scan.future.network.model.EResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiService {
    @POST("/v1/entry")
    Call<EResponse> postEntry(@HeaderMap Map<String, String> headers, @Body EBody body);
}
