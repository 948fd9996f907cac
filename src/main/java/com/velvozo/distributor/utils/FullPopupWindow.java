/*
 * Shows a full-screen popup that lists subscription rows under a name heading, with a close
 * button. Building the window is enough to display it, because the constructor ends by showing it
 * centred over the given view. The rows are passed unchanged to SubscriptionDetailsAdapter in a
 * vertical list.
 */
package com.velvozo.distributor.utils;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvozo.distributor.R;
import com.velvozo.distributor.adapters.SubscriptionDetailsAdapter;
import com.velvozo.distributor.models.SubscriptionDetailsModel;

import java.util.ArrayList;

public class FullPopupWindow extends PopupWindow{

    /**
     * The view is used only as the anchor for showAtLocation, so it must already be attached to a
     * window when the constructor runs, or the popup cannot be shown.
     */
    public FullPopupWindow(Context context, View view,
                         ArrayList<SubscriptionDetailsModel> subscriptionDetailsModels,String name) {
        // The layout is inflated without a parent, and the window is sized MATCH_PARENT in both
        // directions, so it covers the screen whatever size the layout's root declares.
        super(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.popup_subscription_order_details, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // setElevation exists only from API 21 (Lollipop), so older devices skip the shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(5);
        }

        View contentView = getContentView();
        ImageView imageViewCancel = contentView.findViewById(R.id.ib_close);

        // Being focusable and outside-touchable lets the window take input and be dismissed by a
        // touch outside it, in addition to the close button.
        setOutsideTouchable(true);
        setFocusable(true);

        imageViewCancel.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        TextView textViewName = contentView.findViewById(R.id.name);
        textViewName.setText(name);


        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(new SubscriptionDetailsAdapter(context, subscriptionDetailsModels));


        // Shown last, after the list and heading are filled, so the popup appears already
        // populated; a second show would fail while it is still open.
        showAtLocation(view, Gravity.CENTER, 0, 0);


    }


}
