/*
 * Drives sign-in and password recovery against the local test backend, starting from whichever
 * activity the manifest registers as launcher. Setup does not sign in, so each test begins with no
 * stored session. Sign-in cases check the started activity and the session values saved in
 * preferences. Recovery cases request an OTP through the forgot-password dialog, follow the intent
 * it starts to ForgotPassword and set a new password there. They check both the alerts and the
 * password the backend ends up holding.
 */
package com.velvozo.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velvozo.distributor.activity.Dashboard;
import com.velvozo.distributor.activity.ForgotPassword;
import com.velvozo.distributor.preferences.DistributorLocalPreferences;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.ShopBackend;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    private ShopBackend backend;
    private Activity activity;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // The start: the launcher activity that the manifest names.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        // The class named by the resolved entry is loaded by reflection, so the test follows the
        // manifest instead of naming a class.
        activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup().get();
    }

    private void signIn(String username, String password) {
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.sign_in).performClick();
    }

    @Test
    public void signsInStoresTheSessionAndOpensDashboard() throws Exception {
        signIn("distributor", "123456");
        // The sign-in screen finishing marks the end of the request.
        TestBackend.await(activity::isFinishing);
        assertEquals(Dashboard.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(DistributorLocalPreferences.getUserToken(context).isEmpty());
        // The user id and distributor name are stored exactly as the backend holds them.
        assertEquals(backend.userId, DistributorLocalPreferences.getUserID(context));
        assertEquals(backend.name, DistributorLocalPreferences.getDistName(context));
    }

    @Test
    public void showsTheServersMessageForAWrongPassword() throws Exception {
        signIn("distributor", "000000");
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        TestBackend.await(() -> dialog.getAlerType() == SweetAlertDialog.ERROR_TYPE);
        assertEquals("Invalid username or password.", dialog.getContentText());
        // No activity was started and the token is still an empty string, so a failed sign-in
        // stores no session.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", DistributorLocalPreferences.getUserToken(context));
    }

    @Test
    public void refusesEmptyFieldsBeforeAnyRequest() {
        // An empty password alone stops the request with a plain AlertDialog.
        signIn("distributor", "");
        assertEquals("Username and password are required.",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private Intent requestOtp(String userData) throws Exception {
        // The forgot-password link opens an AlertDialog whose custom view is the EditText for the
        // email or mobile number.
        activity.findViewById(R.id.forgot_password).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText(userData);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        SweetAlertDialog progress = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The wait ends on either outcome: an error leaves the dialog up as ERROR_TYPE, while
        // success dismisses it and starts ForgotPassword. The method returns null when no activity
        // was started.
        TestBackend.await(() -> progress.getAlerType() == SweetAlertDialog.ERROR_TYPE || !progress.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private void setPassword(ForgotPassword screen, String otp, String password) {
        ((EditText) screen.findViewById(R.id.otp)).setText(otp);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        ((EditText) screen.findViewById(R.id.confirmpassword)).setText(password);
        screen.findViewById(R.id.submit).performClick();
    }

    @Test
    public void recoversThePasswordWithTheOtp() throws Exception {
        Intent forgot = requestOtp("distributor@example.com");
        assertEquals(ForgotPassword.class.getName(), forgot.getComponent().getClassName());
        // For this email address the intent says email type and carries the account's usersUId as
        // the backend holds it.
        assertEquals("email", forgot.getStringExtra("userDataType"));
        assertEquals(backend.usersUId, forgot.getStringExtra("usersUId"));

        ForgotPassword screen = Robolectric.buildActivity(ForgotPassword.class, forgot).setup().get();
        // Picks whichever of two six-digit codes differs from the real OTP, so this attempt is
        // wrong whatever code the backend generated.
        setPassword(screen, backend.otp.equals("000000") ? "111111" : "000000", "secret77");
        TestBackend.awaitAlert("Invalid OTP.");

        setPassword(screen, backend.otp, "secret77");
        // Confirming the success alert finishes the recovery screen.
        TestBackend.awaitAlert("Your password has been reset. Please sign in.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals("secret77", backend.password);
    }

    @Test
    public void resendsTheOtpOnlyAfterTheCountdown() throws Exception {
        ForgotPassword screen = Robolectric.buildActivity(ForgotPassword.class, requestOtp("9876543210")).setup().get();
        TextView resend = screen.findViewById(R.id.resend_otp);
        String firstOtp = backend.otp;
        // After 60 simulated seconds the countdown is still running; after 61 more, 121 in all,
        // the resend link is enabled.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(resend.isEnabled());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(resend.isEnabled());

        resend.performClick();
        // Resending disables the link again and replaces the backend's OTP, so the first code is
        // refused from then on.
        TestBackend.await(() -> !resend.isEnabled());
        setPassword(screen, firstOtp, "secret77");
        TestBackend.awaitAlert("Invalid OTP.");
        setPassword(screen, backend.otp, "secret77");
        TestBackend.awaitAlert("Your password has been reset. Please sign in.");
        assertEquals("secret77", backend.password);
    }

    @Test
    public void showsTheServersMessageForAnUnknownAccount() throws Exception {
        // An unknown email starts no activity, and the error dialog carries the server's message.
        assertNull(requestOtp("nobody@example.com"));
        assertEquals("No account found for this email address.", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }
}
