/*
 * Stand-in for Fast Android Networking, which no registry here serves: only the members this app
 * calls. Requests really go out through the OkHttpClient the caller gives.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
