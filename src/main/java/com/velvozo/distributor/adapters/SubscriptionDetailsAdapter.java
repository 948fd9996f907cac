/*
 * Lists subscription entries in a RecyclerView, one subscription_details_item row per
 * SubscriptionDetailsModel showing employee name, date and status. Rows are inflated with the
 * constructor's context and filled on each bind straight from the model, with no click handling.
 */
package com.velvozo.distributor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvozo.distributor.R;
import com.velvozo.distributor.models.SubscriptionDetailsModel;

import java.util.ArrayList;

public class SubscriptionDetailsAdapter extends RecyclerView.Adapter<SubscriptionDetailsAdapter.MyViewHolder> {

    public ArrayList<SubscriptionDetailsModel> models;
    Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView employeeName, date, status;

        public MyViewHolder(View view) {
            super(view);
            employeeName = view.findViewById(R.id.employee_name);
            date = view.findViewById(R.id.date);
            status = view.findViewById(R.id.status);
        }
    }

    public SubscriptionDetailsAdapter(Context context, ArrayList<SubscriptionDetailsModel> models) {
        mContext = context;
        this.models = models;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.subscription_details_item, parent,
                false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        SubscriptionDetailsModel model = models.get(position);
        // An employee name given as the text "null" shows as empty; the view is cleared instead of
        // being left alone, so a recycled row does not keep an earlier name. The name itself must
        // not be null.
        if (!model.getEmployeeName().equals("null"))
            holder.employeeName.setText(model.getEmployeeName());
        else
            holder.employeeName.setText("");
        // Date and status are shown exactly as the model holds them, without formatting.
        holder.date.setText(model.getSubscriptionDate());
        holder.status.setText(model.getSubscriptionStatus());
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

}
