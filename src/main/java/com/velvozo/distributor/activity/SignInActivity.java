/*
 * Runs two separate flows that share one progress dialog. Sign-in and the OTP request each open it
 * with showProgress, and their callbacks either dismiss it and move on or turn it into an error
 * through showError. Sign-in stores the session values before starting the dashboard and then
 * finishes, while the OTP flow leaves this screen open under ForgotPassword. Neither request sends
 * an Authorization header, since no token exists yet.
 */
package com.velvozo.distributor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.velvozo.distributor.R;
import com.velvozo.distributor.constant.Constant;
import com.velvozo.distributor.constant.NetworkConstant;
import com.velvozo.distributor.intent.IntentFactory;
import com.velvozo.distributor.preferences.DistributorLocalPreferences;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The launcher: signs the distributor in and stores the token, user id and name that every other
 * screen reads, then opens Dashboard. "Forgot password?" asks the server for an OTP, the first step
 * of password recovery, and hands the identifiers it returns to ForgotPassword.
 */
public class SignInActivity extends AppCompatActivity {

    /**
     * Read and trimmed only when Sign in is tapped.
     */
    EditText username, password;
    /**
     * Created by showProgress and reused by showError, so showError expects showProgress to have
     * run earlier in the same flow.
     */
    private SweetAlertDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        Button signIn = findViewById(R.id.sign_in);
        TextView forgotPassword = findViewById(R.id.forgot_password);

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user = username.getText().toString().trim();
                String pass = password.getText().toString().trim();
                // The trimmed values are checked, so a password of only spaces is rejected here,
                // and a password with leading or trailing spaces is sent without them.
                if (user.length() == 0 || pass.length() == 0) {
                    showDialog("Invalid", "Username and password are required.");
                    return;
                }
                // Shown only after validation passes, so the plain validation dialog never leaves
                // a spinner behind.
                showProgress();

                JSONObject loginJsonObject = new JSONObject();
                try {
                    loginJsonObject.put(Constant.USERNAME, user);
                    loginJsonObject.put(Constant.PASSWORD, pass);
                    // The user type is fixed to distributor for every sign-in sent from here.
                    loginJsonObject.put(Constant.USER_TYPE, "distributor");
                } catch (JSONException je) {
                    Timber.e("JSONException. message : " + je.getMessage());
                }

                // The same three-minute limits as the other requests, with a new client built per
                // call.
                OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                        .connectTimeout(3, TimeUnit.MINUTES)
                        .readTimeout(3, TimeUnit.MINUTES)
                        .writeTimeout(3, TimeUnit.MINUTES)
                        .build();

                AndroidNetworking.post(NetworkConstant.BASE_URL + NetworkConstant.API_DISTRIBUTOR_LOGIN)
                        .addJSONObjectBody(loginJsonObject)
                        .setOkHttpClient(okHttpClient)
                        .setPriority(Priority.HIGH)
                        .setTag("TAG_PERFORM_LOGIN")
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Status 0 is a refusal whose msg replaces the spinner; any
                                    // other status counts as success.
                                    if (response.getInt(Constant.STATUS) == 0) {
                                        showError(response.getString(Constant.MSG));
                                    } else {
                                        // All three values are stored before Dashboard starts,
                                        // since the later screens read them. If a key is missing,
                                        // getString throws and the catch shows the error; values
                                        // stored before the missing one stay stored.
                                        DistributorLocalPreferences.putUserToken(SignInActivity.this, response.getString(Constant.TOKEN));
                                        DistributorLocalPreferences.putUserID(SignInActivity.this, response.getString(Constant.USER_ID));
                                        DistributorLocalPreferences.putDistributorUsername(SignInActivity.this, response.getString(Constant.NAME));
                                        pDialog.dismiss();
                                        startActivity(IntentFactory.createDashboardActivity(SignInActivity.this));
                                        // Finishing takes sign-in off the back stack, so back from
                                        // Dashboard does not return here.
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    Timber.e("JSONException Caught.  Message : " + e.getMessage());
                                    showError(e.getMessage());
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                showError(anError.getMessage());
                                Timber.e("called onError of sign in.");
                                Timber.e("Error code : " + anError.getErrorCode());
                                Timber.e("Error Body : " + anError.getErrorBody());
                                Timber.e("Error Detail : " + anError.getErrorDetail());
                            }
                        });
            }
        });

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input field is built in code and captured by the button listener, which
                // reads it once when Send OTP is tapped.
                final EditText userData = new EditText(SignInActivity.this);
                userData.setHint("Email or mobile number");
                new AlertDialog.Builder(SignInActivity.this)
                        .setTitle("Forgot password?")
                        .setView(userData)
                        .setPositiveButton("Send OTP", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // An empty entry is still sent. It has no '@', so it goes as a
                                // mobile number.
                                requestOtp(userData.getText().toString().trim());
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });
    }

    /**
     * The same create-request that ForgotPassword's resend sends; an address with '@' is an email,
     * anything else a mobile number.
     */
    private void requestOtp(String userData) {
        showProgress();
        JSONObject otpJsonObject = new JSONObject();
        try {
            otpJsonObject.put("userType", "distributor");
            otpJsonObject.put("userDataType", userData.contains("@") ? "email" : "mobile");
            otpJsonObject.put("userData", userData);
        } catch (JSONException je) {
            Timber.e("JSONException. message : " + je.getMessage());
        }

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .build();

        AndroidNetworking.post(NetworkConstant.BASE_URL + NetworkConstant.API_FORGOT_PASSWORD_CREATE_REQUEST)
                .addJSONObjectBody(otpJsonObject)
                .setTag("TAG_PERFORM_FORGOT_PASSWORD")
                .setPriority(Priority.HIGH)
                .setOkHttpClient(okHttpClient)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt(Constant.STATUS) == 0) {
                                showError(response.getString(Constant.MSG));
                            } else {
                                pDialog.dismiss();
                                Intent intent = new Intent(SignInActivity.this, ForgotPassword.class);
                                // Each of the five reply fields is copied under the same key for
                                // ForgotPassword. A missing one throws before startActivity, so
                                // ForgotPassword never opens with partial extras.
                                for (String key : new String[]{"timeFrom", "userData", "userDataType", "userId", "usersUId"}) {
                                    intent.putExtra(key, response.getString(key));
                                }
                                // Sign-in is not finished here, so coming back from ForgotPassword
                                // lands on this form again.
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            Timber.e("JSONException Caught.  Message : " + e.getMessage());
                            showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        showError(anError.getMessage());
                        Timber.e("called onError of forgot password request.");
                        Timber.e("Error code : " + anError.getErrorCode());
                        Timber.e("Error Body : " + anError.getErrorBody());
                        Timber.e("Error Detail : " + anError.getErrorDetail());
                    }
                });
    }

    /**
     * Builds a new non-cancelable spinner on each call and stores it in pDialog, replacing any
     * earlier one.
     */
    private void showProgress() {
        pDialog = new SweetAlertDialog(SignInActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Please wait...");
        pDialog.show();
        pDialog.setCancelable(false);
    }

    /**
     * Turns the current progress dialog into an error with an OK button in place, so no second
     * dialog stacks up.
     */
    private void showError(String message) {
        pDialog.setTitleText("Failed! Please Try Again.")
                .setContentText(message)
                .setConfirmText("OK")
                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
    }

    /**
     * Plain dialog for input checks, kept apart from pDialog so no progress state is involved.
     */
    private void showDialog(String title, String message) {
        new AlertDialog.Builder(SignInActivity.this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.dialog_ok), null)
                .show();
    }
}
