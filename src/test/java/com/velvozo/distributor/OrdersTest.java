/*
 * Covers the order list and the order detail screen against the local test backend. The list test
 * checks paging, the fields of a row and the extras of the intent a row opens. The detail tests
 * open OrderAssignDetails directly with order number and id extras and wait until its top layout
 * shows. They then check a subscription order with its items, dialer link and subscription popup,
 * and assign an employee through the date and time pickers. They also check a refused save with no
 * employee to pick, an already assigned regular order and an unknown id. Expected values come from
 * the orders and employees the backend seeds, which the tests read and change through its fields.
 */
package com.velvozo.distributor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velvozo.distributor.activity.OrderAssignDetails;
import com.velvozo.distributor.activity.OrderList;
import com.velvozo.distributor.adapters.OrderDetailsAdapter;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.ShopBackend;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private ShopBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.signIn(RuntimeEnvironment.getApplication());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheOrdersPageByPageAndOpensOne() throws Exception {
        OrderList activity = Robolectric.buildActivity(OrderList.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The first page holds 10 orders.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 10);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        ShopBackend.Order order = backend.orders.get(0);
        assertEquals("ORD-1001", text(first, R.id.tv_order_id));
        // The expected text is the escaped symbol followed by the backend's own amount(), so the
        // format follows whatever amount() returns.
        assertEquals("\u20b9" + order.amount(), text(first, R.id.tv_order_amount_value));
        // The first seeded order is dated today at midnight and shown as dd MMM yyyy plus a
        // 12-hour time.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)) + ", 12:00 AM", text(first, R.id.tv_order_on));
        assertEquals("Spice Kitchen", text(first, R.id.tv_merchant_name));
        assertEquals("Client 1", text(first, R.id.tv_client_name));
        assertEquals("Online", text(first, R.id.tv_payment_mode));
        assertEquals("Paid", text(first, R.id.tv_payment_status));
        assertEquals("Processing", text(first, R.id.tv_order_status));
        assertEquals("Assign", text(first, R.id.assign));

        // Scrolling to the last row of the first page makes the list fetch more, and the wait ends
        // once every seeded order is loaded.
        list.scrollToPosition(9);
        TestBackend.await(() -> list.getAdapter().getItemCount() == backend.orders.size());
        list.scrollToPosition(11);
        ShadowLooper.idleMainLooper();
        // Row 11 comes from the later load: a delivered order whose button reads Assigned instead
        // of Assign.
        assertEquals("Delivered", text(list.findViewHolderForAdapterPosition(11).itemView, R.id.tv_order_status));
        assertEquals("Assigned", text(list.findViewHolderForAdapterPosition(11).itemView, R.id.assign));
        // Scrolling back and idling lays row 0 out again, since findViewHolderForAdapterPosition
        // gives null for rows that are off screen.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderAssignDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals("ORD-1001", opened.getStringExtra("order_no"));
        // The id travels as a string, here 101 for ORD-1001.
        assertEquals("101", opened.getStringExtra("order_id"));
        assertEquals("Processing", opened.getStringExtra("order_status"));
    }

    private OrderAssignDetails open(ShopBackend.Order order) throws Exception {
        // Only the number and id are passed, with no status as the list sends, so the status on
        // screen comes from the screen's own fetch.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderAssignDetails.class)
                .putExtra("order_no", order.orderNo).putExtra("order_id", String.valueOf(order.id));
        OrderAssignDetails activity = Robolectric.buildActivity(OrderAssignDetails.class, intent).setup().get();
        // The top layout turning visible is taken as the sign that the order's details have
        // loaded.
        TestBackend.await(() -> activity.findViewById(R.id.top_layout).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void showsASubscriptionOrderAndAssignsAnEmployee() throws Exception {
        ShopBackend.Order order = backend.orders.get(3);
        OrderAssignDetails activity = open(order);
        View screen = activity.getWindow().getDecorView();
        assertEquals(order.orderNo, text(screen, R.id.toolbar_title));
        assertEquals("Processing", text(screen, R.id.tv_order_status));
        assertEquals(String.valueOf(order.amount()), text(screen, R.id.total_amount));
        // This order runs for five subscription days, the same count the popup list shows later.
        assertEquals("5", text(screen, R.id.total_subscription_day));

        RecyclerView items = activity.findViewById(R.id.recycler_view);
        ShadowLooper.idleMainLooper();
        View item = items.findViewHolderForAdapterPosition(1).itemView;
        // The row shows quantity times unit price as 2 x 15 and the line amount 2 * 15 printed as
        // the decimal 30.0.
        assertEquals("2 x 15", text(item, R.id.tv_qty_amount));
        assertEquals("30.0", text(item, R.id.tv_amount));
        OrderDetailsAdapter.MyViewHolder recycled = (OrderDetailsAdapter.MyViewHolder) items.findViewHolderForAdapterPosition(0);
        ((OrderDetailsAdapter) items.getAdapter()).onBindViewHolder(recycled, 1);
        assertEquals("", text(recycled.itemView, R.id.tv_classification));
        assertEquals("", text(recycled.itemView, R.id.tv_unit));

        activity.findViewById(R.id.tv_client_mobile).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
        // permission.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + order.clientMobile, dial.getDataString());

        activity.findViewById(R.id.rl_show_subscription_details).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(order.orderNo, text(popup.getContentView(), R.id.name));
        // The popup lists one entry per subscription day, five here.
        assertEquals(5, ((RecyclerView) popup.getContentView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        popup.dismiss();

        ((RadioButton) activity.findViewById(R.id.individual)).setChecked(true);
        ((Spinner) activity.findViewById(R.id.spinner_employee)).setSelection(1);
        // Idling lets the radio button and spinner listeners run before the date picker is opened.
        ShadowLooper.idleMainLooper();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        activity.findViewById(R.id.et_delivery_time).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so LocalDate's month value is reduced by one.
        datePicker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date opens the time picker, which getLatestDialog then returns.
        ShadowLooper.idleMainLooper();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(13, 45);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // 13:45 is written in 12-hour form as 01:45 PM, after the date in dd-MM-yyyy form.
        String deliveryTime = tomorrow.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + " 01:45 PM";
        assertEquals(deliveryTime, text(screen, R.id.et_delivery_time));
        activity.findViewById(R.id.save).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        TestBackend.await(() -> dialog.getAlerType() != SweetAlertDialog.PROGRESS_TYPE);
        assertEquals("Success!", dialog.getTitleText());
        // The backend's own order object now carries status 3, the picked employee and the chosen
        // time.
        assertEquals(3, order.status);
        assertEquals("Priya", order.employee.firstName);
        assertEquals(deliveryTime, order.deliveryTime);

        View reopened = open(order).getWindow().getDecorView();
        // Opening the order again shows the assigned employee's details and hides the save button.
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.rl_assigned_employee_details).getVisibility());
        assertEquals(View.GONE, reopened.findViewById(R.id.save).getVisibility());
        assertEquals("Priya Sen", text(reopened, R.id.txt_emp_name));
    }

    @Test
    public void savingWithNoEmployeeToPickFailsAndAssignsNoOne() throws Exception {
        // Only employees whose own flag is set are kept, so the employee spinner has nobody to
        // pick.
        backend.employees.removeIf(employee -> !employee.own);
        ShopBackend.Order order = backend.orders.get(0);
        OrderAssignDetails activity = open(order);
        ((RadioButton) activity.findViewById(R.id.individual)).setChecked(true);
        activity.findViewById(R.id.save).performClick();
        // Only the main looper is idled, with no wait on the backend, so the error alert comes
        // straight from the click.
        ShadowLooper.idleMainLooper();
        assertEquals(SweetAlertDialog.ERROR_TYPE, ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType());
        // The status is still 2, so nothing was assigned.
        assertEquals(2, order.status);
    }

    @Test
    public void aRegularOrderHasNoSubscriptionAndAnUnknownOneIsRefused() throws Exception {
        View screen = open(backend.orders.get(4)).getWindow().getDecorView();
        assertEquals(View.GONE, screen.findViewById(R.id.total_subscription_day).getVisibility());
        // A regular order that is already assigned hides the subscription day count and the
        // assignment section and shows the assigned employee instead.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_employee_assignment).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_assigned_employee_details).getVisibility());

        ShopBackend.Order unknown = new ShopBackend.Order();
        unknown.id = 999;
        // A fresh Order with id 999 matches no seeded order. open still has to get past its wait
        // on the top layout before the toast is read.
        open(unknown);
        assertEquals("Order not found.", ShadowToast.getTextOfLatestToast());
    }
}
