/*
 * Exercises the dashboard screen against the local test backend: today's order counts, the
 * count-filter popup, the chart-filter popup and the navigation tiles. Setup signs in, builds the
 * activity and waits until the bar chart has data, and the first test reads the counts right after
 * that wait. Popups are opened by clicking their icon and taken as the latest shown dialog.
 * Spinner choices are made by label, so the tests do not depend on item order. Expected counts
 * come from the orders the test backend seeds relative to today.
 */
package com.velvozo.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.velvozo.distributor.activity.ChangeProfilePassword;
import com.velvozo.distributor.activity.Dashboard;
import com.velvozo.distributor.activity.EmployeeList;
import com.velvozo.distributor.activity.OrderList;
import com.velvozo.distributor.activity.SignInActivity;
import com.velvozo.distributor.preferences.DistributorLocalPreferences;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;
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
public class DashboardTest {

    private ShopBackend backend;
    private Dashboard activity;
    private BarChart chart;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Dashboard.class).setup().get();
        chart = activity.findViewById(R.id.charts);
        TestBackend.await(() -> chart.getData() != null);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * If no item matches the label, the spinner is left as it was and nothing fails here. Idling
     * the main looper lets the spinner's selection listener run before the caller goes on.
     */
    private static void select(Dialog dialog, int spinnerId, String label) {
        Spinner spinner = dialog.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(label)) spinner.setSelection(i);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idling after the click lets the popup be created and shown, so getLatestDialog returns it
     * and not an earlier dialog.
     */
    private Dialog openPopup(int iconId) {
        activity.findViewById(iconId).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void loadsTodaysCountsAndTheMonthsChart() {
        // today: two orders processing, one pending, one delivered
        assertEquals("4", text(R.id.tv_total));
        assertEquals("1", text(R.id.tv_pending));
        assertEquals("2", text(R.id.tv_processing));
        assertEquals("1", text(R.id.tv_delivered));
        assertEquals("0", text(R.id.tv_cancel));
        assertEquals("Today", text(R.id.txt_filter));
        // The chart has one bar per day of the current month, e.g. 30 bars in a 30-day month.
        assertEquals(YearMonth.now().lengthOfMonth(), chart.getData().getDataSet().getEntries().size());
    }

    @Test
    public void countFilterNeedsAMerchantTypeThenReloadsByPeriodOrDates() throws Exception {
        Dialog popup = openPopup(R.id.ic_order_filter);
        popup.findViewById(R.id.search).performClick();
        // Search with no merchant type keeps the popup open and shows both its inline warning and
        // a toast.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.alert_order_type).getVisibility());
        assertEquals("Please select merchant type", ShadowToast.getTextOfLatestToast());

        select(popup, R.id.spinner_merchant_type, "All merchants");
        select(popup, R.id.spinner_filter, "Last Week");
        // Choosing a period closes the popup and starts the reload by itself, without pressing
        // search.
        assertTrue(!popup.isShowing());
        TestBackend.await(() -> text(R.id.tv_total).equals("7"));
        assertEquals("Last Week", text(R.id.txt_filter));

        popup = openPopup(R.id.ic_order_filter);
        select(popup, R.id.spinner_merchant_type, "Food Order");
        // The range runs from ten days ago to three days ago, written as yyyy-MM-dd text as
        // LocalDate.toString gives it.
        String from = LocalDate.now().minusDays(10).toString(), to = LocalDate.now().minusDays(3).toString();
        ((EditText) popup.findViewById(R.id.from)).setText(from);
        ((EditText) popup.findViewById(R.id.to)).setText(to);
        popup.findViewById(R.id.search).performClick();
        // food orders 4 and 9 days ago: one shipping, one cancelled
        TestBackend.await(() -> text(R.id.tv_total).equals("2"));
        assertEquals("1", text(R.id.tv_shipping));
        assertEquals("1", text(R.id.tv_cancel));
        assertEquals(from + " to " + to, text(R.id.txt_filter));
    }

    @Test
    public void graphFilterRedrawsTheChartForTheChosenMonthAndStatus() throws Exception {
        // The last seeded order fixes the year, month and day to filter on. Its short US month
        // name, e.g. Mar, must match a month spinner label.
        ShopBackend.Order old = backend.orders.get(backend.orders.size() - 1);
        LocalDate day = old.created.toLocalDate();
        String month = new SimpleDateFormat("MMM", Locale.US).format(java.sql.Date.valueOf(day));
        // This is kept to compare by identity: the wait ends once the chart has been given a new
        // BarData object.
        BarData before = chart.getData();

        Dialog popup = openPopup(R.id.ic_order_data_filter);
        select(popup, R.id.spinner_year, String.valueOf(day.getYear()));
        select(popup, R.id.spinner_month, month);
        select(popup, R.id.spinner_status, "Delivered");
        select(popup, R.id.spinner_merchant_type, "Medicine Order");
        popup.findViewById(R.id.search).performClick();
        TestBackend.await(() -> chart.getData() != before);

        List<BarEntry> bars = chart.getData().getDataSet().getEntries();
        assertEquals(day.lengthOfMonth(), bars.size());
        for (BarEntry bar : bars) {
            // Each bar's x is a day of the month. Only the old order's day has a height equal to
            // its amount and every other day is zero, so that order must be the only delivered
            // medicine order in its month.
            assertEquals(bar.getX() == day.getDayOfMonth() ? old.amount() : 0, bar.getY(), 0);
        }
        assertEquals(month + " - Delivered", text(R.id.txt_graph_filter));
    }

    private RecyclerView.ViewHolder tile(int position) {
        RecyclerView tiles = activity.findViewById(R.id.recycler_view);
        return tiles.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void tilesOpenTheirScreensAndLogOutEndsTheSession() {
        // Tiles 0 to 2 open these screens in order. getNextStartedActivity removes the intent it
        // returns, so each check sees the intent from the click just before it.
        Class<?>[] screens = {OrderList.class, EmployeeList.class, ChangeProfilePassword.class};
        for (int i = 0; i < screens.length; i++) {
            tile(i).itemView.performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Tile 3 logs out: it opens sign-in, clears the stored token to an empty string and
        // finishes the dashboard.
        tile(3).itemView.performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", DistributorLocalPreferences.getUserToken(activity));
        assertTrue(activity.isFinishing());
    }
}
