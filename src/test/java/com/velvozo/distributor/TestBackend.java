package com.velvozo.distributor;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.velvozo.distributor.preferences.DistributorLocalPreferences;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.ShopBackend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;

/** The backend stand-in for the tests: one server a test JVM, its data put back before each test. */
public final class TestBackend {

    private static ShopBackend backend;

    /** Starts the stand-in once and points NetworkConstant.BASE_URL at it, before that class loads. */
    public static ShopBackend start() throws IOException {
        if (backend == null) {
            backend = new ShopBackend();
            System.setProperty("distributor.base_url", backend.baseUrl());
        }
        backend.reset();
        return backend;
    }

    /** Signs in as the sign-in screen does, for tests of the screens behind it. */
    public static void signIn(Context context) throws IOException, JSONException {
        String body = new JSONObject().put("username", backend.username).put("password", backend.password).toString();
        Request request = new Request.Builder().url(backend.baseUrl() + "/api/login")
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject answer = new JSONObject(response.body().string());
            DistributorLocalPreferences.putUserToken(context, answer.getString("token"));
            DistributorLocalPreferences.putUserID(context, answer.getString("userId"));
        }
    }

    /** Waits for an AlertDialog with this message and returns it. */
    public static AlertDialog awaitAlert(String message) throws InterruptedException {
        await(() -> {
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs the main looper until the condition holds: the app's requests answer on other threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for the app");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
