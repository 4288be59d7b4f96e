package com.lanvitor.android.androiddemo.service;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends app events to the server's event path, on OkHttp's background threads. A failure is
 * logged and the event dropped.
 */
public class BurryService {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public void submitBurryTask(Map<String, Object> event) {
        Request request = new Request.Builder()
                .url(ServiceAccessorEx.SERVER + "/events")
                .post(RequestBody.create(JSON, new Gson().toJson(event)))
                .build();
        ServiceAccessorEx.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("BurryService", "event not sent: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    Log.w("BurryService", "event not accepted: " + response.code());
                }
                response.close();
            }
        });
    }
}
