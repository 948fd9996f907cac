/*
 * Shows a distributor's order dashboard with one label per order status and a bar chart of order
 * amounts, both filled from a single dashboard POST endpoint. onCreateView sends a default request
 * that fills both parts. Two filter dialogs each build a JSON body from their spinners and call
 * getOrderCount with two flags that choose which part of the response updates the screen. The
 * merchantType and barGraphMerchantType fields carry the merchant choice from each dialog's
 * spinner listener to its submit handlers. The progressDialog field links showProgressDialog to
 * cancelProgressDialog.
 */
package com.velvozo.distributor.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.velvozo.distributor.R;
import com.velvozo.distributor.constant.NetworkConstant;
import com.velvozo.distributor.preferences.DistributorLocalPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DashboardFragment  extends Fragment {

    /**
     * Root view inflated in onCreateView, kept so the later lookups and the returned view are the
     * same object.
     */
    private View view ;
    private BarChart barChart;
    /**
     * One label per key of the "orderCount" response object; getOrderCount writes the server's
     * strings into them unchanged.
     */
    TextView tv_pending, tv_processing, tv_cancel, tv_total, tv_shipping, tv_packing, tv_return, tv_reject, tv_delivered;
    private ProgressDialog progressDialog;
    /**
     * Merchant code chosen in the count dialog: -1 for the prompt item, 6 for food, 7 for
     * medicine, 1 for any other label. As a field it keeps its value after the dialog closes, and
     * it starts at 0, which passes the != -1 checks.
     */
    int merchantType;
    /**
     * Count and graph caption labels, rewritten after each filter is submitted so the screen shows
     * what it was asked for.
     */
    TextView txt_count_filter, txt_graph_filter;
    /**
     * Merchant code for the graph dialog, kept apart from merchantType so one dialog's choice
     * never changes what the other sends.
     */
    int barGraphMerchantType;

    /**
     * Inflates the layout, binds the views, sends the default request and wires the two filter
     * icons to their dialogs.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_dashboard,container,false);

        barChart = view.findViewById(R.id.charts);
        tv_total = view.findViewById(R.id.tv_total);
        tv_pending = view.findViewById(R.id.tv_pending);
        tv_processing = view.findViewById(R.id.tv_processing);
        tv_packing = view.findViewById(R.id.tv_packing);
        tv_shipping = view.findViewById(R.id.tv_shipping);
        tv_delivered = view.findViewById(R.id.tv_delivered);
        tv_return = view.findViewById(R.id.tv_return);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_reject = view.findViewById(R.id.tv_reject);
        txt_count_filter = view.findViewById(R.id.txt_filter);
        txt_graph_filter = view.findViewById(R.id.txt_graph_filter);

        // The chart's description text is turned off, so no caption is drawn inside the chart
        // area.
        Description mDescription = barChart.getDescription();
        mDescription.setEnabled(false);
        ImageView orderFilterIcon = view.findViewById(R.id.ic_order_filter);
        ImageView orderDataFilterIcon = view.findViewById(R.id.ic_order_data_filter);


        // The default body sends merchantType as the string "1", and orderType "1,3" asks for both
        // order types. It has no period or date key, even though the caption below reads "Today".
        JSONObject filterDataJson = new JSONObject();
        // JSONObject.put throws only for a null key or a non-finite number, so with these string
        // values the catch is effectively unreachable. If it did throw, the request would still go
        // out with whatever keys were already added.
        try {
                filterDataJson.put("apiCallFrom" , "distributor");
                filterDataJson.put("distributorId" , DistributorLocalPreferences.getUserID(getContext()));
                filterDataJson.put("merchantType" , "1");
                filterDataJson.put("orderType" , "1,3");
        } catch (JSONException e) {
                Timber.e("JSONException. message : " + e.getMessage());
        }

        txt_count_filter.setText("Today");

        // "MMM" in Locale.US gives English short names such as "Mar", the same spellings that
        // monthConvert and spinnerSelection match. In March the caption reads "Mar - All".
        String barGraphDate = new SimpleDateFormat("MMM",
                Locale.US).format(new Date());
        txt_graph_filter.setText(barGraphDate + " - All");

        // Both flags set to 1 make one response fill the status counts and the chart together.
        int orderCountFilter = 1, barGraphFilter = 1;
        getOrderCount(filterDataJson,orderCountFilter, barGraphFilter);
        barChart.setFitBars(true); // make the x-axis fit exactly all bars
        // Places the x-axis labels under the bars.
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        orderFilterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrderFilterPopup();
            }
        });

        orderDataFilterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrderDataFilterPopup();
            }
        });

        return view;
    }

    /**
     * Builds the count-filter dialog. It can submit in two ways: choosing a period in
     * spinner_filter sends a request at once, and the Search button sends a from/to date range.
     */
    private void showOrderFilterPopup(){

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.filter_order);

        dialog.show();

        ImageView icClose = dialog.findViewById(R.id.ic_close);
        EditText fromDate = dialog.findViewById(R.id.from);
        EditText toDate = dialog.findViewById(R.id.to);
        Spinner spinner = dialog.findViewById(R.id.spinner_filter);
        Button button = dialog.findViewById(R.id.search);
        Spinner spinner_merchant_type = dialog.findViewById(R.id.spinner_merchant_type);
        TextView alert_order_type = dialog.findViewById(R.id.alert_order_type);
        Spinner spinner_order_type = dialog.findViewById(R.id.spinner_order_type);

        // Maps the chosen label to merchantType, e.g. "Food Order" gives 6. Any label other than
        // the three named ones falls to 1. The warning text stays visible only while the prompt
        // item is selected.
        spinner_merchant_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String merchantItem = (String) parent.getItemAtPosition(pos);

                if(merchantItem.equals("Select merchant type")){
                    merchantType = -1;
                }else if(merchantItem.equals("Food Order")){
                    merchantType = 6;
                }else if(merchantItem.equals("Medicine Order")){
                    merchantType = 7;
                }else{
                    merchantType = 1;
                }

                if (merchantType != -1) {
                    alert_order_type.setVisibility(View.GONE);
                }else{
                    alert_order_type.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Choosing a period submits straight away, with no button press. orderFilterConvert turns
        // the prompt item into "tryAgain", and that value alone is ignored here. A label outside
        // its five cases gives "", which still passes the check and is sent.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String orderFilter = (String) parent.getItemAtPosition(pos);
                String updatedOrderFilter = orderFilterConvert(orderFilter);

                // With no merchant chosen, the dialog stays open and shows the warning instead of
                // sending.
                if (merchantType != -1) {

                    if (!updatedOrderFilter.equals("tryAgain")) {
                        alert_order_type.setVisibility(View.GONE);
                        String filterDataOrderType;

                        // Order type is read by spinner position, not by label: 0 gives "1,3", 1
                        // gives "1", and any other position gives "3". Reordering the spinner
                        // entries in the layout changes what is sent.
                        if(spinner_order_type.getSelectedItemPosition() == 0){
                            filterDataOrderType = "1,3";
                        }else if(spinner_order_type.getSelectedItemPosition() == 1){
                            filterDataOrderType = "1";
                        }else{
                            filterDataOrderType = "3";
                        }

                        JSONObject filterDataJson = new JSONObject();
                        try {
                            filterDataJson.put("apiCallFrom", "distributor");
                            filterDataJson.put("distributorId", DistributorLocalPreferences.getUserID(getContext()));
                            // Unlike the default request, merchantType is put here as an int.
                            filterDataJson.put("merchantType", merchantType);
                            filterDataJson.put("orderType", filterDataOrderType);
                            filterDataJson.put("periodFilter", updatedOrderFilter);
                        } catch (JSONException e) {
                            Timber.e("JSONException. message : " + e.getMessage());
                        }

                        // The filter dialog closes before the request starts, and getOrderCount
                        // then shows its own progress dialog.
                        dialog.dismiss();
                        // The caption shows the readable label such as "Last Week", not the
                        // converted "week" that is sent.
                        txt_count_filter.setText(orderFilter);
                        // Flags 1/0 update only the status counts, so the chart keeps its previous
                        // data.
                        int orderCountFilter = 1, barGraphFilter = 0;
                        getOrderCount(filterDataJson, orderCountFilter, barGraphFilter);
                    }
                }else{
                    alert_order_type.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Tapping a date field opens a picker, which writes the chosen date into that field
        // through setDate.
        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(fromDate);
            }
        });

        toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(toDate);
            }
        });

        icClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Search sends the raw text of both date fields. The fields are filled only by setDate as
        // yyyy-MM-dd, and an untouched field is sent as an empty string, since nothing checks that
        // both dates are set or in order.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(merchantType != -1){
                    alert_order_type.setVisibility(View.GONE);
                    String filterDataOrderType;

                    if(spinner_order_type.getSelectedItemPosition() == 0){
                        filterDataOrderType = "1,3";
                    }else if(spinner_order_type.getSelectedItemPosition() == 1){
                        filterDataOrderType = "1";
                    }else{
                        filterDataOrderType = "3";
                    }
                    JSONObject filterDataJson = new JSONObject();
                    try {
                        filterDataJson.put("apiCallFrom" , "distributor");
                        filterDataJson.put("distributorId" , DistributorLocalPreferences.getUserID(getContext()));
                        filterDataJson.put("merchantType" , merchantType);
                        filterDataJson.put("orderType" , filterDataOrderType);
                        filterDataJson.put("fromDateFilter", fromDate.getText().toString());
                        filterDataJson.put("toDateFilter" , toDate.getText().toString());
                    } catch (JSONException e) {
                        Timber.e("JSONException. message : " + e.getMessage());
                    }

                    dialog.dismiss();
                    txt_count_filter.setText(fromDate.getText().toString() + " to " + toDate.getText().toString());
                    int orderCountFilter = 1 , barGraphFilter = 0;
                    getOrderCount(filterDataJson, orderCountFilter, barGraphFilter);
                } else{
                    alert_order_type.setVisibility(View.VISIBLE);
                    Toast.makeText(getContext(), "Please select merchant type",Toast.LENGTH_SHORT).show();
                }
            }
        });


    }



    /**
     * Builds the graph-filter dialog, whose request is sent only when Search is pressed. It
     * preselects the current year and month.
     */
    private void showOrderDataFilterPopup(){

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.filter_order_data);

        dialog.show();
        ImageView icClose = dialog.findViewById(R.id.ic_close);
        Spinner spinner_month = dialog.findViewById(R.id.spinner_month);
        Spinner spinner_status = dialog.findViewById(R.id.spinner_status);
        Button button = dialog.findViewById(R.id.search);
        Spinner spinner_merchant_type = dialog.findViewById(R.id.spinner_merchant_type);
        TextView alert_order_type = dialog.findViewById(R.id.alert_order_type);
        Spinner spinner_year = dialog.findViewById(R.id.spinner_year);
        Spinner spinner_order_type = dialog.findViewById(R.id.spinner_order_type);

        spinner_merchant_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String merchantItem = (String) parent.getItemAtPosition(pos);

                // Same label-to-code mapping as the count dialog, written to barGraphMerchantType.
                switch (merchantItem){
                    case "Select merchant type":
                        barGraphMerchantType = -1;
                        break;
                    case "Food Order":
                        barGraphMerchantType = 6;
                        break;
                    case "Medicine Order":
                        barGraphMerchantType = 7;
                        break;
                    default:
                        barGraphMerchantType = 1;
                        break;
                }

                if (barGraphMerchantType != -1) {
                    alert_order_type.setVisibility(View.GONE);
                }else{
                    alert_order_type.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // years from 2018 up to the current one
        ArrayList<String> years = new ArrayList<String>();
        // Builds the year list from 2018 through the current year inclusive, so it holds thisYear
        // - 2018 + 1 entries.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 2018; i <= thisYear; i++) {
            years.add(Integer.toString(i));
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, years);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_year.setAdapter(spinnerAdapter);

        String yearDate = new SimpleDateFormat("yyyy",
                Locale.US).format(new Date());
        // "yyyy" in Locale.US produces the same digits as Integer.toString, so indexOf finds the
        // current year, which is the last entry. The true argument animates the selection change.
        spinner_year.setSelection(years.indexOf(yearDate), true);

        icClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Preselects the current month. This relies on spinner_month listing Jan to Dec in that
        // order, because spinnerSelection picks by index.
        String monthDate = new SimpleDateFormat("MMM",
                Locale.US).format(new Date());
        spinnerSelection(monthDate , spinner_month);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(barGraphMerchantType != -1){
                    alert_order_type.setVisibility(View.GONE);
                    // All three values are the spinners' display labels. The year is sent as
                    // shown, while month and status are converted, e.g. "Mar" becomes "03" and
                    // "Pending" becomes "1". A label the converters do not know becomes "".
                    String filterDataYear = spinner_year.getSelectedItem().toString();
                    String filterDataMonth = spinner_month.getSelectedItem().toString();
                    String filterDataStatus = spinner_status.getSelectedItem().toString();
                    String updatedMonthValue = monthConvert(filterDataMonth);
                    String updatedStatusValue = orderStatusConvert(filterDataStatus);
                    String filterDataOrderType;

                    if(spinner_order_type.getSelectedItemPosition() == 0){
                        filterDataOrderType = "1,3";
                    }else if(spinner_order_type.getSelectedItemPosition() == 1){
                        filterDataOrderType = "1";
                    }else{
                        filterDataOrderType = "3";
                    }

                    JSONObject filterDataJson = new JSONObject();
                    try {
                        filterDataJson.put("apiCallFrom" , "distributor");
                        filterDataJson.put("distributorId" , DistributorLocalPreferences.getUserID(getContext()));
                        filterDataJson.put("merchantType" , barGraphMerchantType);
                        filterDataJson.put("orderType" , filterDataOrderType);
                        filterDataJson.put("graphOrderMonth" , updatedMonthValue);
                        filterDataJson.put("graphOrderYear" , filterDataYear);
                        filterDataJson.put("graphOrderStatus" , updatedStatusValue);
                    } catch (JSONException e) {
                        Timber.e("JSONException. message : " + e.getMessage());
                    }

                    dialog.dismiss();
                    // The caption shows month and status labels, e.g. "Mar - Pending", but not the
                    // selected year.
                    txt_graph_filter.setText(filterDataMonth + " - " + filterDataStatus);
                    // Flags 0/1 refresh only the chart and leave the status counts as they were.
                    int orderCountFilter = 0, barGraphFilter = 1 ;
                    getOrderCount(filterDataJson,orderCountFilter, barGraphFilter);
                }else{
                    alert_order_type.setVisibility(View.VISIBLE);
                    Toast.makeText(getContext(), "Please select merchant type",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Shows a blocking progress dialog, POSTs the JSON body with the stored bearer token, then
     * updates the screen part or parts whose flag equals exactly 1. Any other flag value skips
     * that part.
     */
    private void getOrderCount(JSONObject filterDataJson, int orderCountFilter, int barGraphFilter){

        showProgressDialog(getContext());

        Log.e("JsonPost",filterDataJson.toString());
        // A new client is built for every call, with 3-minute connect, read and write timeouts,
        // and is handed to this request through setOkHttpClient.
        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .build();


        AndroidNetworking.post(NetworkConstant.BASE_URL + NetworkConstant.API_GET_ORDER_COUNT_DASHBOARD)
                .addJSONObjectBody(filterDataJson)
                .addHeaders("Authorization", "Bearer "+ DistributorLocalPreferences.getUserToken(getContext()))
                .setTag("TAG_ORDER_COUNT")
                .setPriority(Priority.HIGH)
                .setOkHttpClient(okHttpClient)
                .build()
                .getAsJSONObject(
                        new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // Cancelling the progress dialog first means the non-cancelable
                                // dialog closes whether or not the body parses.
                                cancelProgressDialog();
                                // Counts bars as they are added, giving x positions 1, 2, 3 and so
                                // on.
                                int orderBarCount = 0;
                                Log.e("-orderCntRes-",response.toString());

                                try {

                                    // A status of 0 counts as failure, and any other number counts
                                    // as success. A missing "status" key throws and ends in the
                                    // catch below.
                                    if (response.getInt("status") != 0) {

                                        if(orderCountFilter == 1){

                                            // Keys are status codes as strings, the same codes
                                            // orderStatusConvert produces: "-1" total, "0"
                                            // cancelled, "1" pending through "7" rejected.
                                            // getString throws on the first missing key, so labels
                                            // set before it show new values and the rest keep old
                                            // ones.
                                            JSONObject orderStatusCount = response.getJSONObject("orderCount");

                                            tv_total.setText(orderStatusCount.getString("-1"));
                                            tv_pending.setText(orderStatusCount.getString("1"));
                                            tv_processing.setText(orderStatusCount.getString("2"));
                                            tv_packing.setText(orderStatusCount.getString("3"));
                                            tv_shipping.setText(orderStatusCount.getString("4"));
                                            tv_delivered.setText(orderStatusCount.getString("5"));
                                            tv_return.setText(orderStatusCount.getString("6"));
                                            tv_cancel.setText(orderStatusCount.getString("0"));
                                            tv_reject.setText(orderStatusCount.getString("7"));
                                        }


                                        if(barGraphFilter == 1) {
                                            ArrayList<BarEntry> barEntries = new ArrayList<>();
                                            JSONArray monthlyOrderData = response.getJSONArray("monthlyOrderData");

                                            // Adds one bar per array element, in array order.
                                            // Three elements give bars at x = 1, 2 and 3, so the
                                            // axis shows these positions rather than month names.
                                            for(int i =0; i < monthlyOrderData.length();i++ ){

                                                JSONObject monthOrder = monthlyOrderData.getJSONObject(i);
                                                // getInt drops any fraction in the amount, so 12.7
                                                // becomes 12.
                                                float orderAmount = monthOrder.getInt("total_order_amt");

                                                orderBarCount += 1;
                                                barEntries.add(new BarEntry(orderBarCount,orderAmount));
                                            }


                                            // "Data Set" is the legend text. setColors cycles
                                            // through the material palette when there are more
                                            // bars than colours.
                                            BarDataSet barDataSet = new BarDataSet(barEntries, "Data Set");
                                            barDataSet.setColors(ColorTemplate.MATERIAL_COLORS);
                                            barDataSet.setDrawValues(true);
                                            barDataSet.setValueTextSize(12f);
                                            BarData barData = new BarData(barDataSet);

                                            // setData swaps in the new entries, invalidate
                                            // redraws, and animateY grows the bars over 500 ms.
                                            barChart.setData(barData);
                                            barChart.invalidate(); // refresh
                                            barChart.animateY(500);
                                        }

                                    } else {
                                        // A failure status is only logged, and the counts and
                                        // chart keep whatever they showed before.
                                        Timber.d("Got failure in PaymentResponse...");
                                    }
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            @Override
                            public void onError(ANError e) {
                                cancelProgressDialog();
                                Timber.e("called onError of User Payment API.");
                                Timber.e("Error Message : " + e.getMessage());
                                Timber.e("Error code : " + e.getErrorCode());
                                Timber.e("Error Body : " + e.getErrorBody());
                                Timber.e("Error Detail : " + e.getErrorDetail());
                            }
                        }
                );
    }

    /**
     * Creates a new dialog on every call and stores it in progressDialog, replacing the reference
     * to any earlier one. setCancelable(false) stops back-press dismissal, so only
     * cancelProgressDialog closes it.
     */
    protected void showProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIcon(0);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The null check covers a call before any dialog was ever shown.
     */
    protected void cancelProgressDialog() {
        if (null != progressDialog)
            progressDialog.cancel();
    }

    /**
     * Opens a date picker on today's date and writes the picked date into the given field as
     * yyyy-MM-dd.
     */
    private void setDate(final EditText editText) {
        final SimpleDateFormat dateFormatter = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.US);
        final Calendar newCalendar = Calendar.getInstance();

        final DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, as Calendar expects, so index 0 is formatted as "01".
                // The time of day from getInstance is dropped by the format.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);

                editText.setText(dateFormatter.format(newDate.getTime()));

            }

        },  newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
        // The maximum date is applied after show and is set to one second before now, which blocks
        // future days while keeping today selectable.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
    }

    /**
     * Turns an English short month name into a two-digit string, e.g. "Sep" becomes "09". Any
     * other input, including other case or spelling, returns "".
     */
    private String monthConvert(String strMonth){

        String convertedMonth = "";
        switch (strMonth) {
            case "Jan":
                convertedMonth = "01";
                break;
            case "Feb" :
                convertedMonth = "02";
                break;
            case "Mar" :
                convertedMonth = "03";
                break;
            case "Apr" :
                convertedMonth = "04";
                break;
            case "May" :
                convertedMonth = "05";
                break;
            case "Jun" :
                convertedMonth = "06";
                break;
            case "Jul" :
                convertedMonth = "07";
                break;
            case "Aug" :
                convertedMonth = "08";
                break;
            case "Sep" :
                convertedMonth = "09";
                break;
            case "Oct" :
                convertedMonth = "10";
                break;
            case "Nov" :
                convertedMonth = "11";
                break;
            case "Dec" :
                convertedMonth = "12";
                break;

        }

        return convertedMonth;
    }

    /**
     * Maps a status label to the code the server uses, matching the orderCount keys read in
     * getOrderCount, e.g. "Returned" becomes "6". Unknown labels return "".
     */
    private String orderStatusConvert(String statusValue){

        String statusValueNumber = "";
        switch (statusValue) {
            case "All":
                statusValueNumber = "-1";
                break;
            case "Cancel" :
                statusValueNumber = "0";
                break;
            case "Pending" :
                statusValueNumber = "1";
                break;
            case "Processing" :
                statusValueNumber = "2";
                break;
            case "Packing" :
                statusValueNumber = "3";
                break;
            case "Shipping" :
                statusValueNumber = "4";
                break;
            case "Delivered" :
                statusValueNumber = "5";
                break;
            case "Returned" :
                statusValueNumber = "6";
                break;
            case "Rejected" :
                statusValueNumber = "7";
                break;

        }

        return statusValueNumber;
    }

    /**
     * Maps a period label to the periodFilter value. The prompt item becomes "tryAgain", which the
     * period listener treats as "do not send", and any unlisted label returns "".
     */
    private String orderFilterConvert(String strFilter){

        String filterNumber = "";
        switch (strFilter){
            case "Select your filter":
                filterNumber = "tryAgain";
                break;
            case "Today":
                filterNumber = "today";
                break;
            case "Last Week":
                filterNumber = "week";
                break;
            case "Last Month":
                filterNumber = "month";
                break;
            case "All":
                filterNumber = "all";
                break;
        }
        return filterNumber;
    }


    /**
     * Selects index 0–11 for Jan–Dec, so it matches only a month spinner listed in calendar order.
     * Any other string leaves the current selection unchanged.
     */
    private void spinnerSelection(String monthValue, Spinner spinner){
        switch (monthValue){
            case "Jan":
                spinner.setSelection(0);
                break;
            case "Feb":
                spinner.setSelection(1);
                break;
            case "Mar":
                spinner.setSelection(2);
                break;
            case "Apr":
                spinner.setSelection(3);
                break;
            case "May":
                spinner.setSelection(4);
                break;
            case "Jun":
                spinner.setSelection(5);
                break;
            case "Jul":
                spinner.setSelection(6);
                break;
            case "Aug":
                spinner.setSelection(7);
                break;
            case "Sep":
                spinner.setSelection(8);
                break;
            case "Oct":
                spinner.setSelection(9);
                break;
            case "Nov":
                spinner.setSelection(10);
                break;
            case "Dec":
                spinner.setSelection(11);
                break;
        }
    }

}
