/*
 * Stand-in for Fast Android Networking's request: a POST with a JSON body, sent through the given
 * OkHttpClient on its own threads; the listener is called on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest {

    private final PostRequestBuilder builder;

    private ANRequest(PostRequestBuilder builder) {
        this.builder = builder;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder()
                .url(builder.url)
                .headers(builder.headers.build())
                .tag(builder.tag)
                .post(RequestBody.create(builder.body.toString(), MediaType.get("application/json; charset=utf-8")))
                .build();
        // When setOkHttpClient was not called, this stub builds a new OkHttpClient for each
        // request, whereas Fast Android Networking reuses one shared client.
        OkHttpClient client = builder.okHttpClient != null ? builder.okHttpClient : new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(mainThread, listener, new ANError(e.getMessage(), 0, null, "connectionError"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                if (!response.isSuccessful()) {
                    deliverError(mainThread, listener, new ANError("HTTP " + response.code(), response.code(), text, "responseFromServerError"));
                    return;
                }
                try {
                    final JSONObject json = new JSONObject(text);
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(json);
                        }
                    });
                } catch (JSONException e) {
                    deliverError(mainThread, listener, new ANError(e.getMessage(), response.code(), text, "parseError"));
                }
            }
        });
    }

    private static void deliverError(Handler mainThread, final JSONObjectRequestListener listener, final ANError error) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    public static class PostRequestBuilder {
        private final String url;
        private final Headers.Builder headers = new Headers.Builder();
        private JSONObject body = new JSONObject();
        private OkHttpClient okHttpClient;
        private Object tag;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject body) {
            this.body = body;
            return this;
        }

        public PostRequestBuilder addHeaders(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public PostRequestBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
