/*
 * Shows employees in a RecyclerView, one employee_item row per EmployeeModel with full name and
 * mobile number, and opens the AddEmployee screen for the tapped employee. Each MyViewHolder
 * registers itself as its row's click handler and forwards taps to the ItemClickListener that
 * onBindViewHolder installs for that row. Holder constructors replace the adapter's shared context
 * with the inflated view's context, and that context is the one used to start the activity.
 */
package com.velvozo.distributor.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvozo.distributor.R;
import com.velvozo.distributor.activity.AddEmployee;
import com.velvozo.distributor.interfaces.ItemClickListener;
import com.velvozo.distributor.models.EmployeeModel;

import java.util.List;

public class EmployeeListAdapter extends RecyclerView.Adapter<EmployeeListAdapter.MyViewHolder> {

    private List<EmployeeModel> employeeModels;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView name, mobileNo;
        public ItemClickListener clickListener;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            mobileNo = view.findViewById(R.id.mobile_no);

            context = view.getContext();
            view.setTag(view);
            view.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // Calls the listener installed by the latest bind, without a null check, so a row must
            // be bound before it can be tapped.
            clickListener.onClick(v, getAdapterPosition(), false);
        }
    }

    public EmployeeListAdapter(Context context, List<EmployeeModel> employeeModels) {
        this.employeeModels = employeeModels;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.employee_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final EmployeeModel emp = employeeModels.get(position);
        // First name, one space, then last name: first "X" and last "Y" show as "X Y".
        holder.name.setText(emp.getFname().concat(" ").concat(emp.getLname()));
        holder.mobileNo.setText(emp.getMobile_no());

        // The listener captures this row's employee and sends its id as the "emp_id" extra; the
        // position argument is not used.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                Intent intent = new Intent(context, AddEmployee.class);
                intent.putExtra("emp_id", emp.getEmpId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return employeeModels.size();
    }

    @Override
    public long getItemId(int position) {
        setHasStableIds(true);
        // The id equals the position, so it names a slot in the list, not a particular employee.
        return position;
    }

}
