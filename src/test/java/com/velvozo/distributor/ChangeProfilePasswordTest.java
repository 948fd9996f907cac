/*
 * Drives the password-change screen through its form against a local test backend and checks both
 * what the user is shown and what the backend ends up storing. Each test starts the backend and
 * stores a signed-in session in the app's preferences before building the activity, so the screen
 * opens with a session in place. Cases that reach the server wait on the SweetAlertDialog that a
 * submit opens until it leaves its progress state. Input checks read the latest plain AlertDialog
 * instead.
 */
package com.velvozo.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velvozo.distributor.activity.ChangeProfilePassword;
import com.velvozo.distributor.preferences.DistributorLocalPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.ShopBackend;
import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class ChangeProfilePasswordTest {

    private ShopBackend backend;
    private ChangeProfilePassword activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(ChangeProfilePassword.class).setup().get();
    }

    /**
     * Every case goes through the submit button's own click handler, as a user's tap would.
     */
    private void submit(String current, String next, String confirm) {
        ((EditText) activity.findViewById(R.id.tv_existing_pwd)).setText(current);
        ((EditText) activity.findViewById(R.id.tv_new_pwd)).setText(next);
        ((EditText) activity.findViewById(R.id.tv_confirm_pwd)).setText(confirm);
        activity.findViewById(R.id.submit).performClick();
    }

    /**
     * Gives null while no AlertDialog has been shown yet and otherwise the latest one's message,
     * so a missing alert fails the assertion instead of throwing.
     */
    private static String latestAlertMessage() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : org.robolectric.Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void changesThePasswordOnTheServer() throws Exception {
        submit("123456", "654321", "654321");
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        TestBackend.await(() -> dialog.getAlerType() != SweetAlertDialog.PROGRESS_TYPE);
        assertEquals("Success!", dialog.getTitleText());
        // The backend's stored password moving from 123456 to 654321 shows the request reached it,
        // not just that the screen reported success.
        assertEquals("654321", backend.password);
    }

    @Test
    public void showsTheServersMessageForAWrongCurrentPassword() throws Exception {
        submit("111111", "654321", "654321");
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        TestBackend.await(() -> dialog.getAlerType() == SweetAlertDialog.ERROR_TYPE);
        assertEquals("The current password is incorrect.", dialog.getContentText());
        // The stored password keeps its starting value, so a refused change leaves the backend
        // untouched.
        assertEquals("123456", backend.password);
    }

    @Test
    public void anExpiredSessionIsRefusedByTheServer() throws Exception {
        // The token is replaced only after setup, so the screen opened normally but its request
        // carries a token the backend is expected to refuse.
        DistributorLocalPreferences.putUserToken(activity, "expired");
        submit("123456", "654321", "654321");
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        TestBackend.await(() -> dialog.getAlerType() == SweetAlertDialog.ERROR_TYPE);
        assertEquals("123456", backend.password);
    }

    @Test
    public void aReplyWithoutAMessageEndsInAFailureAlert() throws Exception {
        java.lang.reflect.Field field = ShopBackend.class.getDeclaredField("server");
        field.setAccessible(true);
        HttpServer server = (HttpServer) field.get(backend);
        // HttpServer hands each request to the context with the longest matching path prefix.
        // While this handler is registered, it answers change-password requests with a status and
        // no message field.
        server.createContext("/online/api/change-password", exchange -> {
            byte[] reply = "{\"status\":1}".getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        try {
            submit("123456", "654321", "654321");
            SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
            TestBackend.await(() -> dialog.getAlerType() == SweetAlertDialog.ERROR_TYPE);
        } finally {
            // Unregistering in finally puts the backend's own routing for this path back even when
            // the wait times out.
            server.removeContext("/online/api/change-password");
        }
    }

    @Test
    public void refusesInvalidInputBeforeAnyRequest() {
        submit("", "", "");
        assertEquals("All fields are required.", latestAlertMessage());
        // abc123 is six characters long, yet the expected reply is the minimum-length message.
        submit("123456", "abc123", "abc123");
        assertEquals("Please use minimum 6 digit password.", latestAlertMessage());
        submit("123456", "654321", "654320");
        assertEquals("New password and confirm password do not matching", latestAlertMessage());
        submit("123456", "123456", "123456");
        assertEquals("New password can't set as existing password.", latestAlertMessage());
        // Only plain AlertDialogs appeared for these four submits. None was the SweetAlertDialog
        // the other tests see once a request is under way.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof SweetAlertDialog);
    }
}
