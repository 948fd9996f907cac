/*
 * Lists the line items of an order in a RecyclerView, one other_order_group_item row per
 * OrderDetailsItemModel, showing merchant company, category, classifications, item name, unit, a
 * "quantity x price" text and the computed line total. onBindViewHolder sets every text view on
 * each bind, clearing optional names that arrive as the text "null". It computes the total through
 * two parsing helpers that turn unparsable numbers into zero. The holder constructor replaces the
 * adapter's context with the inflated view's context.
 */
package com.velvozo.distributor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvozo.distributor.R;
import com.velvozo.distributor.models.OrderDetailsItemModel;

import java.util.List;
import java.util.Random;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.MyViewHolder> {

    public List<OrderDetailsItemModel> itemModels;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView merCompany, category, classification, subClassification, itemName, unit, qtyAmount, amount;

        public MyViewHolder(View view) {
            super(view);
            merCompany = view.findViewById(R.id.tv_merchant_company);
            amount = view.findViewById(R.id.tv_amount);
            category = view.findViewById(R.id.tv_category);
            classification = view.findViewById(R.id.tv_classification);
            subClassification = view.findViewById(R.id.tv_sub_classification);
            itemName = view.findViewById(R.id.tv_item_name);
            unit = view.findViewById(R.id.tv_unit);
            qtyAmount = view.findViewById(R.id.tv_qty_amount);

            context = view.getContext();
            view.setTag(view);
        }

    }


    public OrderDetailsAdapter(Context context, List<OrderDetailsItemModel> itemModels) {
        this.itemModels = itemModels;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.other_order_group_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final OrderDetailsItemModel itemModel = itemModels.get(position);
        holder.merCompany.setText(itemModel.getMerchantCompany());

        // The literal text "null" marks a missing name; the view is then cleared, so a recycled
        // row does not keep the previous item's text.
        if (!itemModel.getItemCategoryName().equals("null"))
            holder.category.setText(itemModel.getItemCategoryName());
        else holder.category.setText("");
        if (!itemModel.getItemClassificationName().equals("null"))
            holder.classification.setText(itemModel.getItemClassificationName());
        else holder.classification.setText("");
        if (!itemModel.getItemSubClassificationName().equals("null"))
            holder.subClassification.setText(itemModel.getItemSubClassificationName());
        else holder.subClassification.setText("");
        holder.itemName.setText(itemModel.getItemName());
        if (!itemModel.getItemUnitName().equals("null"))
            holder.unit.setText(itemModel.getItemUnitName());
        else holder.unit.setText("");

        // The raw strings are shown as given: quantity "3" and amount "12.5" give "3 x 12.5".
        holder.qtyAmount.setText(itemModel.getItemQty().concat(" x ").concat
                (itemModel.getItemAmount()));
        // Quantity is parsed as an int and amount as a double, so "3" and "12.5" show "37.5"; a
        // quantity such as "2.5" fails integer parsing, becomes 0 and shows "0.0".
        holder.amount.setText(String.valueOf(getIntegerValue(itemModel.getItemQty()) *
                getDoubleValue(itemModel.getItemAmount())));

    }

    @Override
    public int getItemCount() {
        return itemModels.size();
    }

    @Override
    public long getItemId(int position) {
        setHasStableIds(true);
        // The id equals the position, so it names a slot in the list, not a particular item.
        return position;
    }

    private int getRandomColor() {
        Random rgen = new Random();
        return Color.argb(255, rgen.nextInt(256), rgen.nextInt(256), rgen.nextInt(256));
    }

    /**
     * Text that Double.parseDouble rejects gives 0, so a bad amount yields a zero line total
     * instead of an exception; a null argument throws NullPointerException, which this catch does
     * not handle.
     */
    private double getDoubleValue(String str) {
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, non-numeric or out-of-range text
     * such as "abc" or "3000000000", so all of these return 0.
     */
    private int getIntegerValue(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
