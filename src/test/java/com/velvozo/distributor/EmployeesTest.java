/*
 * Covers the employee list and the add/edit form against the local test backend. Setup signs in
 * and waits until the list holds the two employees the backend seeds. Editing and adding both
 * build the form from the intent the list starts, save, and confirm the success dialog. They then
 * pause and resume the list, after which it is expected to show the change.
 */
package com.velvozo.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velvozo.distributor.activity.AddEmployee;
import com.velvozo.distributor.activity.EmployeeList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.ShopBackend;

@RunWith(RobolectricTestRunner.class)
public class EmployeesTest {

    private ShopBackend backend;
    private ActivityController<EmployeeList> listController;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        listController = Robolectric.buildActivity(EmployeeList.class).setup();
        list = listController.get().findViewById(R.id.recycler_view);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
    }

    /**
     * Idling first lets the RecyclerView bind its rows; findViewHolderForAdapterPosition gives
     * null for a position that is not laid out.
     */
    private String row(int position, int id) {
        ShadowLooper.idleMainLooper();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void fill(AddEmployee form, String first, String last, String mobile) {
        ((EditText) form.findViewById(R.id.first_name)).setText(first);
        ((EditText) form.findViewById(R.id.last_name)).setText(last);
        ((EditText) form.findViewById(R.id.mobile_no)).setText(mobile);
        form.findViewById(R.id.save).performClick();
    }

    /** Waits for the save to succeed and confirms the dialog, which closes the form. */
    private static void confirmSuccess(AddEmployee form) throws Exception {
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The dialog opens in progress state and changes type once the save request is answered.
        TestBackend.await(() -> dialog.getAlerType() != SweetAlertDialog.PROGRESS_TYPE);
        assertEquals("Success!", dialog.getTitleText());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming the success dialog is what finishes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void editsAListedEmployee() throws Exception {
        assertEquals("Ravi Kumar", row(0, R.id.name));
        assertEquals("9000000001", row(0, R.id.mobile_no));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(listController.get()).getNextStartedActivity();
        // Row 0 passes its employee's id as a string extra, from which the form loads that
        // employee.
        assertEquals("1", edit.getStringExtra("emp_id"));
        AddEmployee form = Robolectric.buildActivity(AddEmployee.class, edit).setup().get();
        EditText mobile = form.findViewById(R.id.mobile_no);
        // The fields fill in only after the form's own fetch returns, so the check waits for the
        // mobile number.
        TestBackend.await(() -> mobile.getText().toString().equals("9000000001"));
        assertEquals("Ravi", ((EditText) form.findViewById(R.id.first_name)).getText().toString());

        fill(form, "Ravi", "Kumar", "9111111111");
        confirmSuccess(form);
        assertEquals("9111111111", backend.employees.get(0).mobile);
        // Pausing and resuming the list activity runs its resume path, after which row 0 must show
        // the new number.
        listController.pause().resume();
        TestBackend.await(() -> row(0, R.id.mobile_no).equals("9111111111"));
    }

    @Test
    public void addsANewEmployeeFromTheButton() throws Exception {
        listController.get().findViewById(R.id.add_employee).performClick();
        Intent add = shadowOf(listController.get()).getNextStartedActivity();
        AddEmployee form = Robolectric.buildActivity(AddEmployee.class, add).setup().get();
        fill(form, "Neha", "Roy", "9222222222");
        confirmSuccess(form);
        listController.pause().resume();
        // The count going from 2 to 3, with the new row at position 2, shows the new employee is
        // appended at the end.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Neha Roy", row(2, R.id.name));
    }

    @Test
    public void refusesAnEmptyFirstName() throws Exception {
        // Built with no intent extras, so the form has no employee id and starts empty.
        AddEmployee form = Robolectric.buildActivity(AddEmployee.class).setup().get();
        fill(form, "", "Roy", "9222222222");
        TestBackend.awaitAlert("All fields are required.");
        // No SweetAlertDialog was shown, which is the kind a save opens for its request.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof SweetAlertDialog);
    }
}
