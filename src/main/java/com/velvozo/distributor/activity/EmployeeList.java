/*
 * Fetches the employee rows for the stored user id and shows them through EmployeeListAdapter,
 * which works on the same list instance this activity fills. Every return to the screen triggers a
 * full reload, including coming back from AddEmployee after a save. The rows are replaced only
 * when the server reports success.
 */
package com.velvozo.distributor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.velvozo.distributor.R;
import com.velvozo.distributor.adapters.EmployeeListAdapter;
import com.velvozo.distributor.constant.Constant;
import com.velvozo.distributor.constant.NetworkConstant;
import com.velvozo.distributor.models.EmployeeModel;
import com.velvozo.distributor.preferences.DistributorLocalPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The signed-in distributor's employees; a row opens AddEmployee for that employee, the button
 * opens it for a new one. The list loads again whenever the screen comes back.
 */
public class EmployeeList extends AppCompatActivity {

    /**
     * Handed to the adapter by reference. It changes only in the reply handler, always followed by
     * notifyDataSetChanged, so the view stays in step.
     */
    private final List<EmployeeModel> employees = new ArrayList<>();
    private EmployeeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The toolbar was just set as the action bar, so this call does not return null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EmployeeListAdapter(this, employees);
        recyclerView.setAdapter(adapter);

        Button addEmployee = findViewById(R.id.add_employee);
        addEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without an employee id, so AddEmployee opens in create mode.
                startActivity(new Intent(EmployeeList.this, AddEmployee.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this one call covers both the first load and
        // every later reload.
        loadEmployees();
    }

    private void loadEmployees() {
        JSONObject employeeListJson = new JSONObject();
        try {
            // The body carries only the user id; the bearer token sent with the request identifies
            // the session.
            employeeListJson.put(Constant.USER_TYPE_ID, DistributorLocalPreferences.getUserID(this));
        } catch (JSONException e) {
            Timber.e("JSONException. message : " + e.getMessage());
        }

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .build();

        AndroidNetworking.post(NetworkConstant.BASE_URL + NetworkConstant.GET_EMP_LIST)
                .addHeaders("Authorization", "Bearer " + DistributorLocalPreferences.getUserToken(this))
                .addJSONObjectBody(employeeListJson)
                .setTag("TAG_GET_EMP_LIST")
                .setOkHttpClient(okHttpClient)
                .setPriority(Priority.HIGH)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("employee-list-res", response.toString());
                try {
                    // Rows are cleared only after a success status arrives, so a refused or failed
                    // reload leaves the previous list on screen.
                    if (response.getInt(Constant.STATUS) != 0) {
                        employees.clear();
                        JSONArray rows = response.getJSONArray(Constant.DATA);
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject row = rows.getJSONObject(i);
                            // Each row needs id, both names and mobile number as strings. A
                            // missing key throws, skipping the rest of the loop into the catch,
                            // where it is only logged.
                            employees.add(new EmployeeModel(row.getString(Constant.ID), row.getString(Constant.EMPLOYEE_FIRST_NAME),
                                    row.getString(Constant.EMPLOYEE_LAST_NAME), row.getString(Constant.MOBILE_NO)));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A refusal shows the server's msg in a new error dialog, since this
                        // screen has no progress dialog to reuse.
                        new SweetAlertDialog(EmployeeList.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Failed! Please Try Again.")
                                .setContentText(response.getString(Constant.MSG))
                                .show();
                    }
                } catch (JSONException e) {
                    Log.e("JSONException Caught.:", e.getMessage() + "");
                }
            }

            @Override
            public void onError(ANError anError) {
                // Transport failures are only logged, so the user keeps seeing the existing rows.
                Timber.e("called onError of employee list API.");
                Timber.e("Error Message : " + anError.getMessage());
                Timber.e("Error code : " + anError.getErrorCode());
                Timber.e("Error Body : " + anError.getErrorBody());
                Timber.e("Error Detail : " + anError.getErrorDetail());
            }
        });
    }
}
