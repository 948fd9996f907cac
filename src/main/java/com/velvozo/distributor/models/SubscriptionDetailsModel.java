/*
 * Carries one subscription row (employee name, date and status) and can travel through a Parcel.
 * writeToParcel writes the three strings in a fixed order, and the Parcel constructor reads them
 * back in that same order, which is how CREATOR rebuilds the object on the receiving side. The
 * fields are public and the empty constructor leaves all three null.
 */
package com.velvozo.distributor.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SubscriptionDetailsModel implements Parcelable {

    public String employeeName;
    public String subscriptionDate;
    public String subscriptionStatus;

    public SubscriptionDetailsModel(){

    }

    /**
     * The read order must match writeToParcel exactly; adding or reordering a field in only one of
     * the two methods shifts every later value into the wrong field.
     */
    public SubscriptionDetailsModel(Parcel in) {
        this.employeeName = in.readString();
        this.subscriptionDate = in.readString();
        this.subscriptionStatus = in.readString();

    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<SubscriptionDetailsModel> CREATOR = new Creator<SubscriptionDetailsModel>() {
        @Override
        public SubscriptionDetailsModel createFromParcel(Parcel in) {
            return new SubscriptionDetailsModel(in);

        }

        @Override
        public SubscriptionDetailsModel[] newArray(int size) {
            return new SubscriptionDetailsModel[size];
        }
    };


    public int describeContents() {
        return 0;
    }


    /**
     * Each getter returns its field directly, so null values are written as null strings and read
     * back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getEmployeeName());
        dest.writeString(this.getSubscriptionDate());
        dest.writeString(this.getSubscriptionStatus());

    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getSubscriptionDate() {
        return subscriptionDate;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }
}
