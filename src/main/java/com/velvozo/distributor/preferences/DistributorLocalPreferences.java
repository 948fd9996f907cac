/*
 * Stores the signed-in distributor's session values (token, ids, status, username and a
 * first-time-login flag) in one private SharedPreferences file, keyed by the constants below. Each
 * value has a static writer and a matching reader that take any Context and open the same named
 * file, so callers share the state without holding an instance. The string readers return an empty
 * string for a key that was never written, and the boolean reader returns false. clearSession
 * wipes the whole file at once.
 */
package com.velvozo.distributor.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class DistributorLocalPreferences {

    /**
     * Name of the preferences file itself rather than an entry key; every method in this class
     * must use it so that the readers see what the writers stored.
     */
    public static final String KEY_DISTRIBUTOR_LOCAL_PREFERENCE = "key_distributor_local_database";

    public static final String KEY_USER_TOKEN = "key_user_token";
    public static final String KEY_DISTRIBUTOR_ID = "key_distributor_id";
    public static final String KEY_DISTRIBUTOR_USERS_ID = "key_distributor_users_id";
    public static final String KEY_DISTRIBUTOR_STATUS = "key_distributor_status";
    public static final String KEY_DISTRIBUTOR_USERNAME = "key_distributor_username";
    public static final String KEY_LARAVEL_FIRST_TIME_LOGIN = "key_laravel_first_time_login";


    /**
     * apply() schedules the write in the background, and the following commit() writes to storage
     * synchronously, so the value is persisted before the method returns.
     */
    public static void putFirstTimeLoginInLaravel(Context context, boolean firstTimeLogin) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_DISTRIBUTOR_LOCAL_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_LARAVEL_FIRST_TIME_LOGIN, firstTimeLogin);
        editor.apply();
        editor.commit();
    }

    /**
     * Returns false both when the flag was stored as false and when it was never stored or the
     * session was cleared.
     */
    public static boolean getFirstTimeLoginInLaravel(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_DISTRIBUTOR_LOCAL_PREFERENCE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_LARAVEL_FIRST_TIME_LOGIN, false);
    }

    public static void putDistributorUsersId(Context context, String usersId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_DISTRIBUTOR_LOCAL_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_DISTRIBUTOR_USERS_ID, usersId);
        editor.apply();
        editor.commit();
    }

    /**
     * Returns an empty string when nothing is stored, so callers cannot tell a missing id from one
     * saved as empty.
     */
    public static String getDistributorUsersId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_DISTRIBUTOR_LOCAL_PREFERENCE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_DISTRIBUTOR_USERS_ID, "");
    }

    /**
     * Stored under KEY_DISTRIBUTOR_STATUS, the key that getStatus reads.
     */
    public static void distributorStatus(Context context, String status) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_DISTRIBUTOR_LOCAL_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_DISTRIBUTOR_STATUS, status);
        editor.apply();
        editor.commit();
    }

    public static String getStatus(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_DISTRIBUTOR_LOCAL_PREFERENCE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_DISTRIBUTOR_STATUS, "");
    }

    public static void putDistributorUsername(Context context, String userName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_DISTRIBUTOR_LOCAL_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_DISTRIBUTOR_USERNAME, userName);
        editor.apply();
        editor.commit();
    }

    /**
     * Reads the value written by putDistributorUsername.
     */
    public static String getDistName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_DISTRIBUTOR_LOCAL_PREFERENCE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_DISTRIBUTOR_USERNAME, "");
    }

    /**
     * Writes under KEY_DISTRIBUTOR_ID, and getUserID reads the same key, so this pair and the
     * users-id pair above hold two separate values.
     */
    public static void putUserID(Context context, String userId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_DISTRIBUTOR_LOCAL_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_DISTRIBUTOR_ID, userId);
        editor.apply();
        editor.commit();
    }

    public static String getUserID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_DISTRIBUTOR_LOCAL_PREFERENCE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_DISTRIBUTOR_ID, "");
    }

    public static void putUserToken(Context context, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_DISTRIBUTOR_LOCAL_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_USER_TOKEN, token);
        editor.apply();
        editor.commit();
    }

    public static String getUserToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_DISTRIBUTOR_LOCAL_PREFERENCE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_USER_TOKEN, "");
    }

    /**
     * clear() removes every key in this file, including the token and the first-time-login flag,
     * so after this every string reader returns an empty string and getFirstTimeLoginInLaravel
     * returns false.
     */
    public static void clearSession(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_DISTRIBUTOR_LOCAL_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
        editor.commit();
    }

}
