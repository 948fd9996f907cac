/*
 * Shows one order's details, loaded from the server by order id, and lets the user assign a
 * delivery employee with a delivery date and time. onCreate binds the views, reads the order
 * number and id from the launching intent, then calls dataLoad. The single response from dataLoad
 * fills the order summary, the item list, the subscription days and two employee lists, and the
 * order status decides which panels show. The radio group swaps the spinner between the two
 * employee lists, and the spinner listener copies the chosen employee's id and delivery rate into
 * fields that the save handler later posts together with the delivery time. The delivery time
 * field opens a date picker and then a time picker, which write their result back into it.
 */
package com.velvozo.distributor.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.velvozo.distributor.R;
import com.velvozo.distributor.adapters.OrderDetailsAdapter;
import com.velvozo.distributor.constant.NetworkConstant;
import com.velvozo.distributor.models.OrderDetailsItemModel;
import com.velvozo.distributor.models.SubscriptionDetailsModel;
import com.velvozo.distributor.preferences.DistributorLocalPreferences;
import com.velvozo.distributor.utils.FullPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Acts as its own click listener only for the delivery time field; every other view gets an
 * anonymous listener in onCreate.
 */
public class OrderAssignDetails extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    /**
     * Holds the item models from the order details response; each one is also appended to
     * listArray, which the adapter displays.
     */
    OrderDetailsItemModel[] order;
    Toolbar mToolbar;
    TextView tvOrderDate,tvOrderStatus,tvClientName,tvClientMobile,tvClientEmail,
            tvPaymentStatus,tvClientAddress,totalAmount,subTotal,discountAmount,gst,deliveryAmount,txtEmpName,txtEmpMobile,txtEmpEmail,txtTotalSubscriptionDay,totalSubscriptionDay;
    /**
     * Progress dialog of the save request; the same instance is later turned into the success or
     * error alert, so it must be set before the request starts.
     */
    private SweetAlertDialog pDialog;
    private RelativeLayout rlEmployeeAssignment,rlAssignedEmployeeDetails,rlShowSubscriptionDetails;
    private SpinKitView progressBar;
    private LinearLayout topLayout;
    private Spinner employeeSpinner;
    private EditText etDeliveryTime;
    OrderDetailsAdapter adapter;
    /**
     * orderId comes from the intent, is sent in the details request body and is appended to the
     * assignment URL; employeeDeliveryRate is the rate of the spinner's current pick.
     */
    private String orderId,employeeDeliveryRate;
    private Button save;
    /**
     * Day chosen in the date picker, formatted as dd-MM-yyyy; the time listener puts it before the
     * time, so it is set before the time picker opens.
     */
    String date;
    /**
     * sethour and setmin hold the clock at onCreate and seed the time picker; empId is the chosen
     * employee's id; selectedIndex is 0 while the spinner shows distributorEmp and 1 while it
     * shows individualEmp, and it picks which id and rate lists are read.
     */
    private int sethour,setmin,empId,selectedIndex=0;
    /**
     * distributorEmp, distEmpDeliveryRateData and distributorEmpIdData are parallel lists: index i
     * in each describes the same entry of distributor_employee_list. The three individual lists do
     * the same for self_employee_list, so each group must be appended together to stay aligned.
     */
    private ArrayList<String> distributorEmp = new ArrayList<>();
    private ArrayList<String> individualEmp = new ArrayList<>();
    private ArrayList<String> distEmpDeliveryRateData = new ArrayList<>();
    private ArrayList<String> individualEmpDeliveryRateData = new ArrayList<>();
    private ArrayList<Integer> distributorEmpIdData = new ArrayList<>();
    private ArrayList<Integer> individualEmpIdData = new ArrayList<>();
    /**
     * Backing list shared by reference with OrderDetailsAdapter; rows appear once items are added
     * here and the adapter is notified.
     */
    private List<OrderDetailsItemModel> listArray = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Subscription days of a category 4 order, filled by dataLoad and handed to the popup.
     */
    private ArrayList<SubscriptionDetailsModel> subscriptionArray=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_assign_details);

        tvOrderDate=findViewById(R.id.tv_order_date);
        tvOrderStatus=findViewById(R.id.tv_order_status);
        tvClientName=findViewById(R.id.tv_client_name);
        tvClientMobile=findViewById(R.id.tv_client_mobile);
        tvClientEmail=findViewById(R.id.tv_client_email);
        tvPaymentStatus=findViewById(R.id.tv_payment_status);
        tvClientAddress=findViewById(R.id.tv_client_address);
        recyclerView=findViewById(R.id.recycler_view);
        totalAmount=findViewById(R.id.total_amount);
        subTotal=findViewById(R.id.sub_total);
        discountAmount=findViewById(R.id.discount_amount);
        gst=findViewById(R.id.gst);
        deliveryAmount=findViewById(R.id.delivery_amount);
        txtEmpName=findViewById(R.id.txt_emp_name);
        txtEmpEmail=findViewById(R.id.txt_emp_email);
        txtEmpMobile=findViewById(R.id.txt_emp_mobile);

        final RadioGroup group = findViewById(R.id.employee_type_group);
        employeeSpinner=findViewById(R.id.spinner_employee);

        etDeliveryTime=findViewById(R.id.et_delivery_time);
        progressBar=findViewById(R.id.spin_kit_view);
        rlEmployeeAssignment=findViewById(R.id.rl_employee_assignment);
        rlAssignedEmployeeDetails=findViewById(R.id.rl_assigned_employee_details);
        topLayout=findViewById(R.id.top_layout);
        save=findViewById(R.id.save);

        txtTotalSubscriptionDay=findViewById(R.id.txt_total_subscription_day);
        totalSubscriptionDay=findViewById(R.id.total_subscription_day);
        rlShowSubscriptionDetails=findViewById(R.id.rl_show_subscription_details);

        mToolbar = findViewById(R.id.toolbar);
        final TextView title = mToolbar.findViewById(R.id.toolbar_title);
        title.setText(orderId);

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // The layout's own toolbar_title view replaces the default action bar title.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back arrow closes the screen with a slide out to the right.
                    finish();
                    overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                }
            });
        }

        // The time picker later opens at the hour and minute captured here, not at the time it is
        // shown.
        final Calendar myCalender = Calendar.getInstance();
        sethour = myCalender.get(Calendar.HOUR_OF_DAY);
        setmin = myCalender.get(Calendar.MINUTE);

        etDeliveryTime.setOnClickListener(this);

        final String orderNo=getIntent().getStringExtra("order_no");
        getIntent().getStringExtra("order_status");
        // orderId must be set before dataLoad runs, because dataLoad sends it in the request body.
        orderId=getIntent().getStringExtra("order_id");
        // The toolbar title shows the order number rather than the id.
        title.setText(orderNo);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter keeps listArray itself, so dataLoad only appends to that list and then
        // notifies.
        adapter=new OrderDetailsAdapter(this,listArray);
        recyclerView.setAdapter(adapter);

        dataLoad();

        tvClientMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                Uri uri= Uri.parse("tel:"+tvClientMobile.getText().toString());
                Intent intent=new Intent(Intent.ACTION_DIAL,uri);
                startActivity(intent);
            }
        });

        rlShowSubscriptionDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup reads subscriptionArray as dataLoad filled it; the row that opens it
                // is visible only for category 4 orders.
                new FullPopupWindow(OrderAssignDetails.this,view,subscriptionArray,orderNo);
            }
        });

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (RadioGroup group,int checkedId){
                // R.id.self shows distributorEmp and any other button shows individualEmp.
                // selectedIndex is updated together with the adapter, so the spinner listener
                // reads the id and rate lists that match the rows on screen.
                if (checkedId == R.id.self) {
                    selectedIndex=0;
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                            OrderAssignDetails.this, android.R.layout.simple_spinner_dropdown_item, distributorEmp);
                    employeeSpinner.setAdapter(adapter);
                } else {
                    selectedIndex=1;
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                            OrderAssignDetails.this, android.R.layout.simple_spinner_dropdown_item, individualEmp);
                    employeeSpinner.setAdapter(adapter);
                }
            }
        });

        employeeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (selectedIndex==0){
                    // ArrayAdapter reports each row's position as its item id, so this is a
                    // position into the parallel id and rate lists; for example, the third row,
                    // position 2, reads distributorEmpIdData.get(2).
                    empId=distributorEmpIdData.get((int)parent.getItemIdAtPosition(position));
                    employeeDeliveryRate=distEmpDeliveryRateData.get((int)parent.getItemIdAtPosition(position));
                }else{
                    empId=individualEmpIdData.get((int)parent.getItemIdAtPosition(position));
                    employeeDeliveryRate=individualEmpDeliveryRateData.get((int)parent.getItemIdAtPosition(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This non-cancelable progress dialog stays on screen until a response or an error
                // turns it into an alert with an OK button.
                pDialog = new SweetAlertDialog(OrderAssignDetails.this, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.setTitleText("Please wait...");
                pDialog.show();
                pDialog.setCancelable(false);

                JSONObject post_json = new JSONObject();
                // An empty employee list leaves the spinner with nothing selected, and empId would
                // still hold an employee of the other list, so nothing is sent.
                if (employeeSpinner.getSelectedItem() == null) {
                    pDialog.setTitleText("Failed! Please Try Again.").setContentText("No employee selected.")
                            .setConfirmText("OK").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                String empName=employeeSpinner.getSelectedItem().toString();
                // Spinner rows read "First Last | status", so the part before the first bar is the
                // name, including the space before the bar; for example, "First Last | status"
                // sends "First Last ".
                String [] separated = empName.split("\\|");
                try {
                    // Sent as a POST whose body names PUT in _method, along with the action and
                    // the caller.
                    post_json.put("_method","PUT");
                    post_json.put("action","employee_assignment" );
                    post_json.put("call_from", "app");
                    post_json.put("employee_id",empId);
                    post_json.put("employee_name",separated[0]);
                    post_json.put("employee_delivery_rate",employeeDeliveryRate);
                    // The delivery time is sent as the field's text: either the prefilled current
                    // time or the picker result.
                    post_json.put("order_delivery_time",etDeliveryTime.getText().toString());
                    post_json.put("user_type_id", DistributorLocalPreferences.getUserID(OrderAssignDetails.this));
                } catch (JSONException e) {
                    Timber.e("JSONException. message : " + e.getMessage());
                }

                Log.e("order-assign-json",post_json.toString());

                // A client with three-minute connect, read and write timeouts is built for this
                // request alone.
                OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                        .connectTimeout(3, TimeUnit.MINUTES)
                        .readTimeout(3, TimeUnit.MINUTES)
                        .writeTimeout(3, TimeUnit.MINUTES)
                        .build();

                // The order id is appended directly after the assignment path.
                AndroidNetworking.post(NetworkConstant.BASE_URL + NetworkConstant.API_ORDER_ASSIGNMENT + orderId)
                        .addHeaders("Authorization", "Bearer " + DistributorLocalPreferences.getUserToken(OrderAssignDetails.this))
                        .addJSONObjectBody(post_json)
                        .setTag("TAG_API_VIEW_ORDER_DETAILS")
                        .setOkHttpClient(okHttpClient)
                        .setPriority(Priority.HIGH)
                        .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("order-assign-res",response.toString());
                        try {
                            // Any non-zero status counts as success; in both cases the server's
                            // msg fills the alert.
                            if (response.getInt("status") != 0) {
                                pDialog.setTitleText("Success!").setContentText(response.getString("msg"))
                                        .setConfirmText("OK").changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        // The screen closes only after the user confirms the
                                        // success alert.
                                        OrderAssignDetails.this.finish();
                                    }
                                });

                            } else {
                                pDialog.setTitleText("Failed! Please Try Again.").setContentText(response.getString("msg"))
                                        .setConfirmText("OK").changeAlertType(SweetAlertDialog.ERROR_TYPE);

                            }
                        } catch (JSONException e) {
                            Log.e("JSONException Caught.:",e.getMessage()+"");
                            // A missing status or msg key shows the parse message in the error
                            // alert.
                            pDialog.setTitleText("Failed! Please Try Again.").setContentText(e.getMessage())
                                    .setConfirmText("OK").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network or HTTP failure the screen stays open and shows the error
                        // alert.
                        pDialog.setTitleText("Failed! Please Try Again.").setContentText(anError.getMessage())
                                .setConfirmText("OK").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        Timber.e("called onError of food order API.");
                        Timber.e("Error Message : " + anError.getMessage());
                        Timber.e("Error code : " + anError.getErrorCode());
                        Timber.e("Error Body : " + anError.getErrorBody());
                        Timber.e("Error Detail : " + anError.getErrorDetail());
                    }
                });
            }
        });
    }

    private void dataLoad() {
        // The spinner shows while loading; topLayout stays hidden until a response arrives.
        progressBar.setVisibility(View.VISIBLE);

        JSONObject post_json = new JSONObject();
        try {
            post_json.put("order_id", orderId);

        } catch (JSONException e) {
            Timber.e("JSONException. message : " + e.getMessage());
        }

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .build();

        AndroidNetworking.post(NetworkConstant.BASE_URL + NetworkConstant.API_VIEW_ORDER_DETAILS)
                .addHeaders("Authorization", "Bearer " + DistributorLocalPreferences.getUserToken(OrderAssignDetails.this))
                .addJSONObjectBody(post_json)
                .setTag("TAG_API_VIEW_ORDER_DETAILS")
                .setOkHttpClient(okHttpClient)
                .setPriority(Priority.HIGH)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                progressBar.setVisibility(View.GONE);
                // topLayout is shown for any parsed response, including one with a status of 0.
                topLayout.setVisibility(View.VISIBLE);
                Log.e("order-details-res",response.toString());
                try {
                    // Keys are read in order, and a JSONException stops at the first missing one,
                    // so the views filled before it keep their new text.
                    if (response.getInt("status") != 0) {
                        JSONObject orderSummary=response.getJSONObject("order");

                        tvOrderDate.setText(orderSummary.getString("order_on"));
                        tvOrderStatus.setText(orderSummary.getString("status_name"));
                        tvClientName.setText(orderSummary.getString("client_name"));
                        tvClientMobile.setText(orderSummary.getString("client_mobile_no"));
                        tvClientEmail.setText(orderSummary.getString("client_email"));
                        tvPaymentStatus.setText(orderSummary.getString("payment_status_name"));
                        tvClientAddress.setText(orderSummary.getString("client_address"));
                        totalAmount.setText(orderSummary.getString("order_amount"));
                        subTotal.setText(orderSummary.getString("sub_total"));
                        discountAmount.setText(orderSummary.getString("discount_amount"));
                        gst.setText(orderSummary.getString("gst_amount"));
                        deliveryAmount.setText(orderSummary.getString("delivery_amount"));
                        txtEmpName.setText(orderSummary.getString("employee_name"));
                        txtEmpEmail.setText(orderSummary.getString("employee_email"));
                        txtEmpMobile.setText(orderSummary.getString("employee_mobile_no"));
                        orderSummary.getInt("order_confirmed_by_client");
                        int order_status=orderSummary.getInt("order_status");
                        int order_category=orderSummary.getInt("order_category");
                        // Category 4 orders show the number of subscription entries and the button
                        // for their popup; other categories hide all three views.
                        if(order_category==4){
                            txtTotalSubscriptionDay.setVisibility(View.VISIBLE);
                            totalSubscriptionDay.setVisibility(View.VISIBLE);
                            JSONArray subscriptionDetailArray = response.getJSONArray("order_subscriptions");
                            // The day count is the array length, so 7 entries show 7.
                            totalSubscriptionDay.setText(String.valueOf(subscriptionDetailArray.length()));
                            rlShowSubscriptionDetails.setVisibility(View.VISIBLE);
                            for(int i=0;i<subscriptionDetailArray.length();i++){
                                JSONObject subscriptionObject = subscriptionDetailArray.getJSONObject(i);
                                SubscriptionDetailsModel subscriptionDetailsModel=new SubscriptionDetailsModel();
                                subscriptionDetailsModel.employeeName=subscriptionObject.getString("employee_name");
                                subscriptionDetailsModel.subscriptionDate=subscriptionObject.getString("subscription_date");
                                subscriptionDetailsModel.subscriptionStatus=subscriptionObject.getString("subscription_status_name");
                                // Each entry keeps the employee name, date and status name that
                                // the popup lists.
                                subscriptionArray.add(subscriptionDetailsModel);
                            }
                        }else{
                            txtTotalSubscriptionDay.setVisibility(View.GONE);
                            totalSubscriptionDay.setVisibility(View.GONE);
                            rlShowSubscriptionDetails.setVisibility(View.GONE);
                        }
                        // Prefills the current device time as day-month-year with 12-hour time,
                        // the same layout the pickers write.
                        String modifiedDate= new SimpleDateFormat(" dd-MM-yyyy hh:mm a", Locale.US)
                                .format(new Date());
                        etDeliveryTime.setText(modifiedDate);

                        JSONArray orderDetails = response.getJSONArray("order_details");

                        // The array is sized to the response, and each element is also appended to
                        // listArray.
                        order=new OrderDetailsItemModel[orderDetails.length()];
                        for(int i=0;i<orderDetails.length();i++){
                            JSONObject orderDetailsObject = orderDetails.getJSONObject(i);


                            order[i]=new OrderDetailsItemModel(
                                    orderDetailsObject.getString("merchant_company"),
                                    orderDetailsObject.getString("item_category_name"),
                                    orderDetailsObject.getString("item_classification_name"),
                                    orderDetailsObject.getString("item_sub_classification_name"),
                                    orderDetailsObject.getString("item_name"),
                                    orderDetailsObject.getString("item_unit_name"),
                                    orderDetailsObject.getString("item_qty"),
                                    orderDetailsObject.getString("item_amount"));
                            listArray.add(order[i]);

                        }

                        // Cached row views are dropped, so every row is bound again from
                        // listArray.
                        recyclerView.getRecycledViewPool().clear();
                        adapter.notifyDataSetChanged();

                        JSONArray distributorEmployeeList = response.getJSONArray("distributor_employee_list");
                        for(int i=0;i<distributorEmployeeList.length();i++){
                            JSONObject employeeObject = distributorEmployeeList.getJSONObject(i);
                            String fName=employeeObject.getString("employee_first_name");
                            String lName=employeeObject.getString("employee_last_name");
                            // org.json returns the text "null" for a JSON null, so a missing last
                            // name becomes empty and the row then reads "First  | status" with two
                            // spaces.
                            if (lName.equals("null")) lName="";
                            String employeeName=fName.concat(" ").concat(lName).concat(" | ")
                                    .concat(employeeObject.getString("employee_current_status_name"));
                            distributorEmp.add(employeeName);
                            distributorEmpIdData.add(employeeObject.getInt("id"));
                            distEmpDeliveryRateData.add(employeeObject.getString("employee_delivery_rate"));
                        }

                        JSONArray selfEmployeeList = response.getJSONArray("self_employee_list");
                        for(int i=0;i<selfEmployeeList.length();i++){
                            JSONObject employeeObject = selfEmployeeList.getJSONObject(i);
                            String fName=employeeObject.getString("employee_first_name");
                            String lName=employeeObject.getString("employee_last_name");
                            if (lName.equals("null")) lName="";
                            String employeeName=fName.concat(" ").concat(lName).concat(" | ")
                                    .concat(employeeObject.getString("employee_current_status_name"));
                            individualEmp.add(employeeName);
                            individualEmpIdData.add(employeeObject.getInt("id"));
                            individualEmpDeliveryRateData.add(employeeObject.getString("employee_delivery_rate"));
                        }

                        // The spinner starts on the distributor list, which matches the initial
                        // selectedIndex of 0.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                OrderAssignDetails.this, android.R.layout.simple_spinner_dropdown_item, distributorEmp);
                        employeeSpinner.setAdapter(adapter);

                        // Order status 2 shows the assignment form and the save button; statuses 3
                        // to 6 show the assigned employee instead; any other value hides both
                        // panels.
                        if(order_status==2){
                            rlEmployeeAssignment.setVisibility(View.VISIBLE);
                            save.setVisibility(View.VISIBLE);
                            rlAssignedEmployeeDetails.setVisibility(View.GONE);
                        }else if(order_status==3||order_status==4||order_status==5||order_status==6){
                            rlEmployeeAssignment.setVisibility(View.GONE);
                            save.setVisibility(View.GONE);
                            rlAssignedEmployeeDetails.setVisibility(View.VISIBLE);
                        }else{
                            rlEmployeeAssignment.setVisibility(View.GONE);
                            save.setVisibility(View.GONE);
                            rlAssignedEmployeeDetails.setVisibility(View.GONE);
                        }

                    } else {
                        // Here the failure text comes from the message key, while the save
                        // response uses msg.
                        Toast.makeText(OrderAssignDetails.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e("JSONException Caught.:",e.getMessage()+"");
                }
            }

            @Override
            public void onError(ANError anError) {
                // On error only the spinner is hidden; topLayout stays hidden and the request is
                // not retried.
                progressBar.setVisibility(View.GONE);
                Timber.e("called onError of food order API.");
                Timber.e("Error Message : " + anError.getMessage());
                Timber.e("Error code : " + anError.getErrorCode());
                Timber.e("Error Body : " + anError.getErrorBody());
                Timber.e("Error Detail : " + anError.getErrorDetail());
            }
        });
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIcon(0);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void cancelProgressDialog() {
        if (progressDialog != null) progressDialog.cancel();
    }

    /**
     * Converts the 24-hour pick to 12-hour text and appends it to date. For example, 0:05 gives
     * 12:05 AM, 12:00 gives 12:00 PM and 13:30 gives 01:30 PM.
     */
    private TimePickerDialog.OnTimeSetListener mDeliveryTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            int hour = hourOfDay % 12;
             String time=String.format(Locale.US,"%02d:%02d %s", hour == 0 ? 12 : hour,
                    minute, hourOfDay < 12 ? "AM" : "PM");
            etDeliveryTime.setText(date.concat(" ").concat(time));
        }
    };

    @Override
    public void onClick(View view) {
        // Only the delivery time field is routed here; other ids fall through.
        switch (view.getId()){

            case R.id.et_delivery_time:
                setDate();
                break;

            default:
                break;
        }
    }
    /**
     * The date picker opens on today. Picking a day stores it in date and then opens the time
     * picker, so the field is written only after both steps are completed.
     */
    private void setDate()
    {
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar newCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                date = dateFormatter.format(newDate.getTime());

                // false selects the 12-hour picker style, which starts at sethour and setmin.
                TimePickerDialog timePickerDialog = new TimePickerDialog(OrderAssignDetails.this, mDeliveryTimeSetListener, sethour, setmin, false);
                timePickerDialog.show();
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
        // The minimum is one second before now, so today stays selectable while earlier days are
        // blocked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() -1000);
    }
}
