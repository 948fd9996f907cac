/*
 * Lists food orders in a RecyclerView, one food_order_item row per FoodOrderModel with order
 * number, amount, date, merchant, client, payment and status fields, and opens OrderAssignDetails
 * for the tapped order. onBindViewHolder fills the texts, colours the assign badge by order status
 * and installs a per-row ItemClickListener that the holder's own click handler forwards to. Each
 * holder constructor replaces the adapter's shared context with the inflated view's context, and
 * that context supplies the font, colours and activity launch.
 */
package com.velvozo.distributor.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvozo.distributor.R;
import com.velvozo.distributor.activity.OrderAssignDetails;
import com.velvozo.distributor.interfaces.ItemClickListener;
import com.velvozo.distributor.models.FoodOrderModel;
import com.velvozo.distributor.utils.DateConvert;
import com.velvozo.distributor.utils.Fonts;

import java.util.List;

public class FoodOrderAdapter extends RecyclerView.Adapter<FoodOrderAdapter.MyViewHolder> {

    private List<FoodOrderModel> foodOrderModels;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ItemClickListener clickListener;
        public TextView orderNo, orderAmount, orderOn, orderStatus, merchantName, clientName, paymentMode,
                paymentStatus, assign;

        public MyViewHolder(View view) {
            super(view);
            orderNo = view.findViewById(R.id.tv_order_id);
            orderAmount = view.findViewById(R.id.tv_order_amount_value);
            orderOn = view.findViewById(R.id.tv_order_on);
            orderStatus = view.findViewById(R.id.tv_order_status);
            merchantName = view.findViewById(R.id.tv_merchant_name);
            clientName = view.findViewById(R.id.tv_client_name);
            paymentMode = view.findViewById(R.id.tv_payment_mode);
            paymentStatus = view.findViewById(R.id.tv_payment_status);
            assign = view.findViewById(R.id.assign);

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

    public FoodOrderAdapter(Context context, List<FoodOrderModel> foodOrderModels) {
        this.foodOrderModels = foodOrderModels;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.food_order_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final FoodOrderModel food = foodOrderModels.get(position);
        holder.orderNo.setText(food.getOrderNo());
        // The escaped character is placed directly before the amount text; the number itself is
        // not formatted.
        holder.orderAmount.setText("\u20b9" + food.getOrderAmount());
        holder.orderOn.setText(DateConvert.getDate(food.getOrderOn()));
        holder.merchantName.setText(food.getMerName());
        holder.clientName.setText(food.getClientName());
        holder.paymentMode.setText(food.getPaymentMode());
        holder.paymentStatus.setText(food.getPaymentStatus());
        holder.orderStatus.setText(food.getOrderStatus());
        // Only the order number gets the semi-bold font.
        holder.orderNo.setTypeface(Fonts.getSemiBold(context));

        // The assign view's background must be a GradientDrawable in the layout, or this cast
        // throws ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.assign.getBackground();
        // The match ignores case, so "pending" or "PROCESSING" both give "Assign" in the primary
        // colour, while any other status, such as "Delivered", gives "Assigned" in gray. Both
        // branches set text and colour, so a recycled row never keeps the previous order's badge.
        if (food.getOrderStatus().equalsIgnoreCase("Processing") ||
                food.getOrderStatus().equalsIgnoreCase("Pending")) {
            holder.assign.setText("Assign");
            gradientDrawable.setColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.assign.setText("Assigned");
            gradientDrawable.setColor(context.getResources().getColor(R.color.dk_gray1));
        }

        // The listener captures this row's order and passes its number, id and status as the
        // "order_no", "order_id" and "order_status" extras; the position argument is ignored.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                Intent intent = new Intent(context, OrderAssignDetails.class);
                intent.putExtra("order_no", food.getOrderNo());
                intent.putExtra("order_id", food.getOrderId());
                intent.putExtra("order_status", food.getOrderStatus());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return foodOrderModels.size();
    }

    @Override
    public long getItemId(int position) {
        setHasStableIds(true);
        // The id equals the position, so it names a slot in the list, not a particular order.
        return position;
    }
}
