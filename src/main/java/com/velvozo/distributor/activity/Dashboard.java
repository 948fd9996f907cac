/*
 * Shows the home tiles in a two-column grid and turns each tap into navigation by its position,
 * with the last tile ending the stored session before going to login.
 */
package com.velvozo.distributor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvozo.distributor.R;
import com.velvozo.distributor.adapters.HomeAdapter;
import com.velvozo.distributor.intent.IntentFactory;
import com.velvozo.distributor.preferences.DistributorLocalPreferences;

/**
 * Home screen: the home tiles above DashboardFragment's order counts and chart (the layout hosts
 * the fragment). Tiles by position: order list, employee list, change password, log out.
 */
public class Dashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Labels come from a string array and icons from this array, both listed in tile order, so
        // adding a tile means extending both lists and the switch below.
        HomeAdapter homeAdapter = new HomeAdapter(this, getResources().getStringArray(R.array.home_tiles),
                new int[]{R.drawable.ic_home_orders, R.drawable.ic_home_employees,
                        R.drawable.ic_home_password, R.drawable.ic_home_logout});
        homeAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the tapped position decides the target, so reordering the tiles also
                // requires reordering these cases.
                switch (position) {
                    case 0:
                        startActivity(new Intent(Dashboard.this, OrderList.class));
                        break;
                    case 1:
                        startActivity(new Intent(Dashboard.this, EmployeeList.class));
                        break;
                    case 2:
                        startActivity(new Intent(Dashboard.this, ChangeProfilePassword.class));
                        break;
                    // Every position past 2 lands here, so the fourth tile logs out. The stored
                    // session is cleared before the login screen starts, and finish takes the
                    // dashboard off the back stack.
                    default:
                        DistributorLocalPreferences.clearSession(Dashboard.this);
                        startActivity(IntentFactory.createUserLoginActivity(Dashboard.this));
                        finish();
                        break;
                }
            }
        });
        recyclerView.setAdapter(homeAdapter);
    }
}
