/*
 * Pages through the distributor's orders in steps of PAGE_LENGTH, using the current list size as
 * the start offset of the next request. Both the scroll listener and onResume call loadOrders. The
 * loading flag keeps only one request in flight, and recordsFiltered, taken from each successful
 * reply, tells the listener when to stop.
 */
package com.velvozo.distributor.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.velvozo.distributor.adapters.FoodOrderAdapter;
import com.velvozo.distributor.constant.Constant;
import com.velvozo.distributor.constant.NetworkConstant;
import com.velvozo.distributor.models.FoodOrderModel;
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
 * The signed-in distributor's orders, a page at a time: the next page loads when the list is
 * scrolled to its end while the server holds more (recordsFiltered). Tapping a card opens
 * OrderAssignDetails; the list loads afresh whenever the screen comes back.
 */
public class OrderList extends AppCompatActivity {

    /**
     * Rows asked for per request; the server's page may hold fewer.
     */
    private static final int PAGE_LENGTH = 10;
    private final List<FoodOrderModel> orders = new ArrayList<>();
    private FoodOrderAdapter adapter;
    /**
     * The total the server reports for this distributor's orders. It starts at 0, so scroll paging
     * cannot begin until the first reply has arrived.
     */
    private int recordsFiltered;
    /**
     * Set when a request goes out and cleared in both callbacks before any parsing, so after a
     * failed page, scrolling again retries it.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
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
        adapter = new FoodOrderAdapter(this, orders);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // onScrolled fires many times per gesture, so a load starts only when nothing is
                // in flight, more rows exist, and the list cannot scroll further down. Example:
                // with 10 of 23 orders shown, reaching the end requests start 10, then start 20;
                // at 23 of 23 the size check stops further calls.
                if (!loading && orders.size() < recordsFiltered && !recyclerView.canScrollVertically(1)) {
                    loadOrders();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first makes the next request start at offset 0, so returning from a detail
        // screen shows current data instead of appending duplicates.
        orders.clear();
        adapter.notifyDataSetChanged();
        loadOrders();
    }

    private void loadOrders() {
        loading = true;
        JSONObject orderListJson = new JSONObject();
        try {
            orderListJson.put(Constant.DISTRIBUTORID, DistributorLocalPreferences.getUserID(this));
            // The offset is the number of rows already held, so pages must be appended in order
            // for the next start to be right.
            orderListJson.put(Constant.ITEM_START, orders.size());
            orderListJson.put(Constant.ITEM_LENGTH, PAGE_LENGTH);
        } catch (JSONException e) {
            Timber.e("JSONException. message : " + e.getMessage());
        }

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .build();

        AndroidNetworking.post(NetworkConstant.BASE_URL + NetworkConstant.API_GET_ORDER_LIST)
                .addHeaders("Authorization", "Bearer " + DistributorLocalPreferences.getUserToken(this))
                .addJSONObjectBody(orderListJson)
                .setTag("TAG_API_GET_ORDER_LIST")
                .setOkHttpClient(okHttpClient)
                .setPriority(Priority.HIGH)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                loading = false;
                Log.e("order-list-res", response.toString());
                try {
                    if (response.getInt(Constant.STATUS) != 0) {
                        // Updated on every successful page, so a change in the server's total
                        // between pages moves the stopping point.
                        recordsFiltered = response.getInt(Constant.ITEM_RECORDS_FILTERED);
                        JSONArray rows = response.getJSONArray(Constant.DATA);
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject row = rows.getJSONObject(i);
                            // Nine fields per row, all read as strings. A missing key throws into
                            // the catch, and the rest of that page is dropped.
                            orders.add(new FoodOrderModel(row.getString(Constant.ORDER_ID), row.getString(Constant.ORDER_NO),
                                    row.getString(Constant.ORD_AMT), row.getString(Constant.ORD_ON), row.getString(Constant.ORD_STATUS),
                                    row.getString(Constant.MER_NAME), row.getString(Constant.CLIENT_NAME),
                                    row.getString(Constant.PAYMENT_MODE), row.getString(Constant.PAYMENT_STATUS)));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        new SweetAlertDialog(OrderList.this, SweetAlertDialog.ERROR_TYPE)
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
                // Cleared here as well, otherwise one network failure would block all further
                // paging.
                loading = false;
                Timber.e("called onError of order list API.");
                Timber.e("Error Message : " + anError.getMessage());
                Timber.e("Error code : " + anError.getErrorCode());
                Timber.e("Error Body : " + anError.getErrorBody());
                Timber.e("Error Detail : " + anError.getErrorDetail());
            }
        });
    }
}
