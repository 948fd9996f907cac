/*
 * Completes an OTP-based password reset for a distributor. The launching intent supplies the
 * request identifiers (timeFrom, userData, userDataType, userId, usersUId); the user enters the
 * OTP and a new password twice, and all of these are posted to the reset endpoint. A two-minute
 * countdown keeps the resend link disabled. Once it ends, a tap requests a new OTP; a successful
 * reply overwrites the identifiers and restarts the countdown, so the next submit sends the
 * refreshed values. A ProgressDialog is shown before each request and cancelled in each callback,
 * results appear in plain AlertDialogs, and only a confirmed success closes the screen.
 */
package com.velvozo.distributor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.velvozo.distributor.R;
import com.velvozo.distributor.constant.NetworkConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ForgotPassword extends AppCompatActivity {
    Toolbar mToolbar;
    /**
     * First read from the intent extras and replaced by resendOtpApi when it gets a successful
     * reply. The reset request sends all five, while resendOtpApi sends only userDataType and
     * userData.
     */
    String timeFrom,userData,userDataType,userId,usersUId;
    EditText otp, confirmPassword, password;
    Button submit;
    /**
     * Filled with trimmed text by input() on every submit and read when the reset request body is
     * built.
     */
    String enteredPassword, enteredConfirmPassword, enteredOtp;
    TextView resendOtp;
    /**
     * showProgressDialog assigns a new dialog on each call and cancelProgressDialog cancels
     * whichever one is stored, so each callback cancels the most recently shown dialog.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Holds the most recently started countdown, which onDestroy cancels.
     */
    private CountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        mToolbar = findViewById(R.id.toolbar);
        otp = findViewById(R.id.otp);
        password = findViewById(R.id.password);
        confirmPassword = findViewById(R.id.confirmpassword);
        submit = findViewById(R.id.submit);
        resendOtp = findViewById(R.id.resend_otp);

        // getExtras() returns null when the intent carries no extras, so this screen must be
        // launched with a bundle. A missing key reads as null, and JSONObject.put with a null
        // value leaves that key out of the request body.
        timeFrom  = getIntent().getExtras().getString("timeFrom");
        userData = getIntent().getExtras().getString("userData");
        userDataType  = getIntent().getExtras().getString("userDataType");
        userId  = getIntent().getExtras().getString("userId");
        usersUId = getIntent().getExtras().getString("usersUId");

        // The action bar and back handler are set up only when the layout provides a toolbar.
        if (mToolbar != null) {
            //toolbar
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                }
            });
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // input() also stores the trimmed enteredOtp, enteredPassword and
                // enteredConfirmPassword fields that the request body below reads, so it must run
                // before the body is built.
                if (input()) {
                    // Shown before the body is built; both response callbacks cancel it before
                    // doing anything else.
                    showProgressDialog();
                    JSONObject passwordJsonObject = new JSONObject();
                    try {
                        passwordJsonObject.put("userType", "distributor");
                        passwordJsonObject.put("userDataType", userDataType);
                        passwordJsonObject.put("userData", userData);
                        passwordJsonObject.put("otp", enteredOtp);
                        passwordJsonObject.put("timeFrom", timeFrom);
                        passwordJsonObject.put("userId", userId);
                        passwordJsonObject.put("usersUId", usersUId);
                        passwordJsonObject.put("newPassword", enteredPassword);
                        passwordJsonObject.put("newPassword_confirmation", enteredConfirmPassword);
                    } catch (JSONException je) {
                        Timber.e("JSONException. message : " + je.getMessage());
                    }
                    // A new client per submit with three-minute connect, read and write timeouts;
                    // until the request completes or times out, the non-cancelable progress dialog
                    // stays on screen.
                    OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                            .connectTimeout(3, TimeUnit.MINUTES)
                            .readTimeout(3, TimeUnit.MINUTES)
                            .writeTimeout(3, TimeUnit.MINUTES)
                            .build();
                    AndroidNetworking.post(NetworkConstant.BASE_URL + NetworkConstant.API_FORGOT_PASSWORD)
                            .addJSONObjectBody(passwordJsonObject)
                            .setTag("TAG_PERFORM_SET_PASSWORD")
                            .setPriority(Priority.HIGH)
                            .setOkHttpClient(okHttpClient)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    cancelProgressDialog();
                                    Log.e("changePasswordByOtp", response.toString());
                                    Timber.e("called onResponse of User payment API.");
                                    try {
                                        // Any non-zero status counts as success: the server's msg
                                        // appears in a dialog whose OK closes the screen. Status 0
                                        // shows msg in an error dialog instead. If status or msg
                                        // is missing, the exception is only printed, and because
                                        // the progress dialog is already gone, no message is
                                        // shown.
                                        if (response.getInt("status") != 0) {
                                            showSuccessDialog(response.getString("msg"));

                                        } else {
                                            showErrorDialog(response.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    // The user sees a fixed retry message rather than the
                                    // library's error text; the details go only to the log.
                                    cancelProgressDialog();
                                    Log.e("request_error", anError.toString());
                                    showErrorDialog("Failed! Please Try Again.");

                                    Timber.e("called onError of User Payment API.");
                                    Timber.e("Error Message : " + anError.getMessage());
                                    Timber.e("Error code : " + anError.getErrorCode());
                                    Timber.e("Error Body : " + anError.getErrorBody());
                                    Timber.e("Error Detail : " + anError.getErrorDetail());

                                }
                            });
                }
            }
        });
        // Start the resend OTP countdown

        startResendOtpTimer();

        // The link is disabled while the countdown runs, so this click can only arrive after
        // onFinish has re-enabled it.
        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOtpApi();
            }
        });

    }

    /**
     * Pressing OK dismisses the dialog and finishes the activity. Because the dialog is
     * cancelable, Back closes only the dialog and keeps the screen open.
     */
    public void showSuccessDialog(String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ForgotPassword.this.finish();
            }

        });

        AlertDialog alert = builder.create();
        alert.setCancelable(true);
        alert.show();
    }

    /**
     * Built like the success dialog, but OK only dismisses it, leaving the form as typed so the
     * user can correct it and resubmit.
     */
    public void showErrorDialog(String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });

        AlertDialog alert = builder.create();
        alert.setCancelable(true);
        alert.show();
    }

    /**
     * Validates the OTP and password fields.
     */
    private boolean input() {
        // The trimmed texts are stored into the fields before any check, so they are set even when
        // validation fails. Checks run in order and the first failure shows one Toast: empty OTP,
        // password or confirmation (focus moves to that field), then a mismatch, then a password
        // under six characters, then an OTP whose length is not exactly six. For example, OTP
        // "12345" with matching passwords "abcdef" passes every earlier check and is rejected as
        // an invalid OTP. Unlike the change screen, letters are allowed in the password.
        enteredOtp = otp.getText().toString().trim();
        enteredPassword = password.getText().toString().trim();
        enteredConfirmPassword = confirmPassword.getText().toString().trim();

        if (TextUtils.isEmpty(enteredOtp)) {
            Toast.makeText(this.getApplicationContext(), "Enter OTP", Toast.LENGTH_SHORT).show();
            otp.requestFocus();
            return false;
        }else if (TextUtils.isEmpty(enteredPassword)) {
            Toast.makeText(this.getApplicationContext(), "Enter Password", Toast.LENGTH_SHORT).show();
            password.requestFocus();
            return false;
        }else if (TextUtils.isEmpty(enteredConfirmPassword)) {
            Toast.makeText(this.getApplicationContext(), "Enter Confirm Password", Toast.LENGTH_SHORT).show();
            confirmPassword.requestFocus();
            return false;
        }else if (!enteredPassword.equals(enteredConfirmPassword)){
            Toast.makeText(this.getApplicationContext(), "Password and Confirm Password Should be Same", Toast.LENGTH_SHORT).show();
            return false;
        }else if (enteredPassword.length() < 6){
            Toast.makeText(this.getApplicationContext(), "Password length should be minimum 6 character", Toast.LENGTH_SHORT).show();
            return false;
        }else if (enteredOtp.length() != 6){
            Toast.makeText(this.getApplicationContext(), "Invalid OTP", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(enteredOtp) && TextUtils.isEmpty(enteredPassword) && TextUtils.isEmpty(enteredConfirmPassword)) {
            return true;
        } else {
            return true;
        }

    }

    // The countdown is stopped with the screen, so it no longer updates a finished activity.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resending is possible only after the previous countdown has finished, so the stored
        // timer is the only one that can still be ticking.
        timer.cancel();
    }

    // Show and Cancel progress dialog for Real time network...
    public void showProgressDialog() {
        // A new dialog is created on each call and made non-cancelable, so the user waits for the
        // callback; setIcon(0) shows no icon.
        progressDialog = new ProgressDialog(ForgotPassword.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIcon(0);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void cancelProgressDialog() {
        // The null check covers a call made before any request has shown a dialog.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    // OTP Countdown timer
    private void startResendOtpTimer(){
        // Runs 120000 ms in total with a tick every 1000 ms. The label shows whole seconds left,
        // so 119500 ms appears as "Resend OTP (119)". The link stays disabled and dimmed to 0.6
        // alpha until onFinish restores it.
        timer = new CountDownTimer(120000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendOtp.setText("Resend OTP"+" (" + String.valueOf(millisUntilFinished/1000) + ")");
                resendOtp.setEnabled(false);
                resendOtp.setAlpha(0.6f);

            }

            @Override
            public void onFinish() {
                resendOtp.setText("Resend OTP");
                resendOtp.setEnabled(true);
                resendOtp.setAlpha(1f);
            }
        };
        timer.start();
    }

    // Resend OTP
    private void resendOtpApi() {

        // Shown here and cancelled first in both callbacks below.
        showProgressDialog();
        JSONObject resendOtpJsonObject = new JSONObject();
        try {
            // Only the user type and the user's contact data are sent; timeFrom, userId and
            // usersUId are read from the reply below.
            resendOtpJsonObject.put("userType", "distributor");
            resendOtpJsonObject.put("userDataType", userDataType);
            resendOtpJsonObject.put("userData", userData);
        } catch (JSONException je) {
            Timber.e("JSONException. message : " + je.getMessage());
        }

        Log.e("jsonMissOtp", resendOtpJsonObject.toString());

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .build();
        AndroidNetworking.post(NetworkConstant.BASE_URL + NetworkConstant.API_FORGOT_PASSWORD_CREATE_REQUEST)
                .addJSONObjectBody(resendOtpJsonObject)
                .setTag("TAG_PERFORM_FORGOT_PASSWORD")
                .setPriority(Priority.HIGH)
                .setOkHttpClient(okHttpClient)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        cancelProgressDialog();
                        Log.e("generate-forgot-res", response.toString());

                        try {
                            // On a non-zero status, the five fields that the next submit sends are
                            // replaced from the reply and the countdown restarts, which disables
                            // the link again. If a key is missing, getString throws after the
                            // earlier keys were already stored, and the exception is only printed.
                            if (response.getInt("status") != 0) {

                                timeFrom  = response.getString("timeFrom");
                                userData = response.getString("userData");
                                userDataType  = response.getString("userDataType");
                                userId  = response.getString("userId");
                                usersUId = response.getString("usersUId");
                                startResendOtpTimer();

                            } else {

                                showErrorDialog(response.getString("msg"));

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // No new countdown starts on this path, so the link stays enabled and the user
                    // can retry at once.
                    @Override
                    public void onError(ANError anError) {
                        cancelProgressDialog();
                        showErrorDialog("Failed! Please Try Again.");
                        Timber.e("called onError of User Payment API.");
                        Timber.e("Error Message : " + anError.getMessage());
                        Timber.e("Error code : " + anError.getErrorCode());
                        Timber.e("Error Body : " + anError.getErrorBody());
                        Timber.e("Error Detail : " + anError.getErrorDetail());
                    }
                });
    }

}
