/*
 * Lets a signed-in distributor change their password. The current password, new password and
 * confirmation are checked on the device, then sent as a JSON POST together with the stored user
 * id and bearer token. The submit click runs isValidate first; when a rule fails, isValidate shows
 * its own alert and no request is made. On a valid submit a SweetAlert progress dialog is stored
 * in pDialog, and the network callbacks reuse that same dialog to show the server's result. Only a
 * successful reply closes the screen, once the user presses OK.
 */
package com.velvozo.distributor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.velvozo.distributor.R;
import com.velvozo.distributor.constant.NetworkConstant;
import com.velvozo.distributor.preferences.DistributorLocalPreferences;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import android.util.Log;

import timber.log.Timber;

public class ChangeProfilePassword extends AppCompatActivity {

    private Toolbar mToolbar;
    /**
     * Read by both isValidate and the submit handler, and both trim the text, so the values that
     * are validated are exactly the values that are sent.
     */
    EditText existingPassword, newPassword, re_newPassword;
    /**
     * Created on each valid submit; the response callbacks change this dialog's type and text
     * rather than opening a second one.
     */
    private SweetAlertDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_profile_password);

        mToolbar = findViewById(R.id.toolbar);
        existingPassword = findViewById(R.id.tv_existing_pwd);
        newPassword = findViewById(R.id.tv_new_pwd);
        re_newPassword = findViewById(R.id.tv_confirm_pwd);
        Button submit = findViewById(R.id.submit);

        //toolbar
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Tints the back arrow with the white colour resource; SRC_ATOP keeps the icon's shape and
        // replaces only its colour.
        mToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any typed values are discarded, and the custom animation slides the screen out
                // to the right.
                finish();
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            }
        });

        //submit button
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A failing rule has already shown its alert inside isValidate, so this branch
                // simply skips the request.
                if (isValidate()){

                    pDialog = new SweetAlertDialog(ChangeProfilePassword.this, SweetAlertDialog.PROGRESS_TYPE)
                            .setTitleText("Please wait...");
                    pDialog.show();
                    // Made non-cancelable so the spinner cannot be dismissed while the request is
                    // pending; the callbacks later turn it into the result dialog.
                    pDialog.setCancelable(false);

                    // parameter for  Change Password request
                    JSONObject changePasswordJsonObject = new JSONObject();
                    // A JSONException here is only logged, so the request still goes out with
                    // whatever keys were put before the failure.
                    try {
                        changePasswordJsonObject.put("user_type", "distributor");
                        changePasswordJsonObject.put("user_type_id", DistributorLocalPreferences.getUserID(ChangeProfilePassword.this));
                        changePasswordJsonObject.put("current_password", existingPassword.getText().toString().trim());
                        changePasswordJsonObject.put("new_password", newPassword.getText().toString().trim());
                        changePasswordJsonObject.put("new_password_confirmation", re_newPassword.getText().toString().trim());
                    } catch (JSONException je) {
                        Timber.e("JSONException. message : " + je.getMessage());
                    }

                    // A fresh client is built per submit with three-minute connect, read and write
                    // limits, far longer than OkHttp's defaults, so a slow server keeps the
                    // spinner up for that long before onError fires.
                    OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                            .connectTimeout(3, TimeUnit.MINUTES)
                            .readTimeout(3, TimeUnit.MINUTES)
                            .writeTimeout(3, TimeUnit.MINUTES)
                            .build();

                    AndroidNetworking.post(NetworkConstant.BASE_URL + NetworkConstant.API_MERCHANT_CHANGE_PASSWORD)
                            .addJSONObjectBody(changePasswordJsonObject)
                            .addHeaders("Authorization", "Bearer " + DistributorLocalPreferences.getUserToken(ChangeProfilePassword.this))
                            .setOkHttpClient(okHttpClient)
                            .setPriority(Priority.HIGH)
                            .setTag("TAG_PERFORM_CHANGE_PASSWORD")
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    Log.e("change-pwd-res", response.toString());

                                    try {
                                        // A status of 0 means failure and any other value is
                                        // treated as success. If the reply lacks status or msg,
                                        // getInt or getString throws and the catch below shows the
                                        // exception text instead.
                                        if (response.getInt("status") == 0) {
                                            pDialog.setTitleText("Failed! Please Try Again.")
                                                    .setContentText(response.getString("msg"))
                                                    .setConfirmText("OK")
                                                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                        } else {
                                            pDialog.setTitleText("Success!")
                                                    .setContentText(response.getString("msg"))
                                                    .setConfirmText("OK")
                                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                            // Only this success path finishes the activity, and
                                            // only after the user confirms the dialog.
                                            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismissWithAnimation();
                                                    finish();
                                                }
                                            });
                                        }

                                    } catch (JSONException e) {
                                        Timber.e("JSONException Caught.  Message : " + e.getMessage());
                                        pDialog.setTitleText("Failed! Please Try Again.")
                                                .setContentText(e.getMessage())
                                                .setConfirmText("OK")
                                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                    }

                                }

                                @Override
                                public void onError(ANError anError) {

                                    // Failures reported by the networking library land here; the
                                    // same dialog switches to an error that shows the library's
                                    // message, and the details are logged.
                                    pDialog.setTitleText("Failed! Please Try Again.")
                                            .setContentText(anError.getMessage())
                                            .setConfirmText("OK")
                                            .changeAlertType(SweetAlertDialog.ERROR_TYPE);

                                    Timber.e("called onError of Change profile password.");
                                    Timber.e("Error Message : " + anError.getMessage());
                                    Timber.e("Error code : " + anError.getErrorCode());
                                    Timber.e("Error Body : " + anError.getErrorBody());
                                    Timber.e("Error Detail : " + anError.getErrorDetail());
                                }
                            });
                }

            }
        });

    }



    /**
     * Checks the trimmed fields in a fixed order, stops at the first broken rule and shows one
     * alert for it. The new password must be at least six characters and all digits: "12345a"
     * fails the digit test and "12345" fails the length test. Next, the confirmation must equal it
     * exactly. Last, it must differ from the current password, so a current "123456" with a new
     * "123456" is refused. Returns true only when all four checks pass.
     */
    private boolean isValidate(){
        String existingPass = existingPassword.getText().toString().trim();
        String newPass = newPassword.getText().toString().trim();
        String re_newPass = re_newPassword.getText().toString().trim();

        // Emptiness is tested after trimming, so a field holding only spaces counts as empty.
        if(existingPass.length() ==0 || newPass.length() == 0 || re_newPass.length() ==0 ){
            showDialog("Invalid", "All fields are required.");
            return false;
        }else if(newPass.length() < 6 || !newPass.matches("\\d+")){
            showDialog("Error", "Please use minimum 6 digit password.");
            return false;
        }else  if(!re_newPass.equals(newPass)){
            showDialog("Error", "New password and confirm password do not matching");
            return false;
        }else  if(newPass.equals(existingPass)){
            showDialog("Error", "New password can't set as existing password.");
            return false;
        }else{
            return true;
        }
    }

    /**
     * Builds a framework AlertDialog with one OK button that only closes it. It is used for
     * validation messages and is separate from the SweetAlert progress dialog.
     */
    private void showDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChangeProfilePassword.this);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
