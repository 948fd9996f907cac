/*
 * Builds explicit intents that start either the sign-in screen or the dashboard screen from a
 * given context, without adding any extras or flags.
 */
package com.velvozo.distributor.intent;

import android.content.Context;
import android.content.Intent;

import com.velvozo.distributor.activity.Dashboard;
import com.velvozo.distributor.activity.SignInActivity;

public class IntentFactory {

    public static Intent createUserLoginActivity(Context context) {
        return new Intent(context, SignInActivity.class);
    }

    public static Intent createDashboardActivity(Context context) {
        return new Intent(context, Dashboard.class);
    }
    }
