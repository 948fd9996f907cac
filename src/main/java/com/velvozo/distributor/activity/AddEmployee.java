/*
 * Serves one form for both creating and editing an employee, chosen by whether an employee id
 * arrived in the intent. onCreate reads that id once into empId. The first fetch and the save both
 * go through send, which builds the URL from empId and reuses one progress dialog whose final look
 * the reply decides. A confirmed save finishes the screen and returns control to EmployeeList,
 * whose onResume reloads the rows, so the new or edited employee appears without extra work.
 */
package com.velvozo.distributor.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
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
import com.velvozo.distributor.constant.Constant;
import com.velvozo.distributor.constant.NetworkConstant;
import com.velvozo.distributor.preferences.DistributorLocalPreferences;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Adds an employee, or, opened with "emp_id", loads that employee into the form and saves the
 * changes with _method PUT to the employee's own path, as OrderAssignDetails does for an order.
 */
public class AddEmployee extends AppCompatActivity {

    /**
     * Bound once in onCreate. When editing, the fetch reply in send fills them, and the save
     * handler reads them back trimmed.
     */
    EditText firstName, lastName, mobileNo;
    /**
     * Null for a new employee. When set, it is appended to the request path and makes the save
     * body carry the PUT method marker.
     */
    private String empId;
    /**
     * Replaced on every send call; the reply callbacks act on whichever dialog the latest call
     * created.
     */
    private SweetAlertDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_employee);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        firstName = findViewById(R.id.first_name);
        lastName = findViewById(R.id.last_name);
        mobileNo = findViewById(R.id.mobile_no);
        Button save = findViewById(R.id.save);

        setSupportActionBar(mToolbar);
        // Non-null here because setSupportActionBar has just installed the toolbar as the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The back arrow closes the screen with a slide to the right and returns no result
                // to the caller.
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            }
        });

        // Set by EmployeeListAdapter for an existing employee, absent for a new one.
        empId = getIntent().getStringExtra(Constant.EMP_ID);
        // Editing starts with a fetch: an empty body (send adds the user id) and save false, so
        // the reply fills the three fields instead of showing a success dialog.
        if (empId != null) {
            send(new JSONObject(), false);
        }

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String first = firstName.getText().toString().trim();
                String last = lastName.getText().toString().trim();
                String mobile = mobileNo.getText().toString().trim();
                // The check runs after trimming, so a field of only spaces counts as empty and
                // nothing is sent. This plain dialog leaves pDialog untouched.
                if (first.length() == 0 || last.length() == 0 || mobile.length() == 0) {
                    new AlertDialog.Builder(AddEmployee.this)
                            .setTitle("Invalid")
                            .setMessage("All fields are required.")
                            .setPositiveButton(getString(R.string.dialog_ok), null)
                            .show();
                    return;
                }
                JSONObject employeeJson = new JSONObject();
                try {
                    // Only an edit carries the method marker. A new employee's body has just the
                    // three fields plus the user id that send adds.
                    if (empId != null) employeeJson.put(Constant.METHOD, Constant.PUT);
                    employeeJson.put(Constant.EMPLOYEE_FIRST_NAME, first);
                    employeeJson.put(Constant.EMPLOYEE_LAST_NAME, last);
                    employeeJson.put(Constant.MOBILE_NO, mobile);
                } catch (JSONException e) {
                    Timber.e("JSONException. message : " + e.getMessage());
                }
                send(employeeJson, true);
            }
        });
    }

    /**
     * Loads the employee into the form (save false), or saves the form: the reply's msg is shown,
     * and a success closes the screen once confirmed.
     */
    private void send(JSONObject employeeJson, final boolean save) {
        pDialog = new SweetAlertDialog(AddEmployee.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Please wait...");
        pDialog.show();
        // Not cancelable, so the user waits until the reply turns the spinner into an error or
        // success dialog, or dismisses it after a fetch.
        pDialog.setCancelable(false);
        try {
            // The id is added here rather than by the callers, so both fetch and save carry the
            // signed-in user's id.
            employeeJson.put(Constant.USER_TYPE_ID, DistributorLocalPreferences.getUserID(this));
        } catch (JSONException e) {
            Timber.e("JSONException. message : " + e.getMessage());
        }

        // A new client is built per request with three-minute connect, read and write limits; a
        // slower server surfaces through onError.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .build();

        // Worked example: with empId "42" the path becomes the add-employee path plus "/42". With
        // empId null nothing is appended, and the same POST creates an employee.
        AndroidNetworking.post(NetworkConstant.BASE_URL + NetworkConstant.PARAM_ADD_EMPLOYEE + (empId != null ? "/" + empId : ""))
                .addHeaders("Authorization", "Bearer " + DistributorLocalPreferences.getUserToken(this))
                .addJSONObjectBody(employeeJson)
                .setTag("TAG_PARAM_ADD_EMPLOYEE")
                .setOkHttpClient(okHttpClient)
                .setPriority(Priority.HIGH)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("employee-res", response.toString());
                try {
                    // A status of 0 means the server refused, and its msg is shown in the same
                    // dialog. Any other status is success, handled by the save flag.
                    if (response.getInt(Constant.STATUS) == 0) {
                        pDialog.setTitleText("Failed! Please Try Again.").setContentText(response.getString(Constant.MSG))
                                .setConfirmText("OK").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    } else if (!save) {
                        // Fetch reply: each of the three keys must be present in data, or
                        // getString throws and the catch below shows the exception message
                        // instead.
                        JSONObject employee = response.getJSONObject(Constant.DATA);
                        firstName.setText(employee.getString(Constant.EMPLOYEE_FIRST_NAME));
                        lastName.setText(employee.getString(Constant.EMPLOYEE_LAST_NAME));
                        mobileNo.setText(employee.getString(Constant.MOBILE_NO));
                        pDialog.dismiss();
                    } else {
                        pDialog.setTitleText("Success!").setContentText(response.getString(Constant.MSG))
                                .setConfirmText("OK").changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        // Closing waits for the user's OK, so the success message stays readable;
                        // finish then returns to EmployeeList.
                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    Log.e("JSONException Caught.:", e.getMessage() + "");
                    pDialog.setTitleText("Failed! Please Try Again.").setContentText(e.getMessage())
                            .setConfirmText("OK").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                }
            }

            @Override
            public void onError(ANError anError) {
                // Network and HTTP failures reuse the same dialog. The details logged below are
                // not shown to the user.
                pDialog.setTitleText("Failed! Please Try Again.").setContentText(anError.getMessage())
                        .setConfirmText("OK").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                Timber.e("called onError of employee API.");
                Timber.e("Error code : " + anError.getErrorCode());
                Timber.e("Error Body : " + anError.getErrorBody());
                Timber.e("Error Detail : " + anError.getErrorDetail());
            }
        });
    }
}
