package com.evdenor.calljar.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An emergency alarm the call service hands to the app; its fields are the service's.
 */
public class EmgAlarm implements Parcelable {

    public static final Parcelable.Creator<EmgAlarm> CREATOR = new Parcelable.Creator<EmgAlarm>() {

        @Override
        public EmgAlarm createFromParcel(Parcel source) {
            return new EmgAlarm();
        }

        @Override
        public EmgAlarm[] newArray(int size) {
            return new EmgAlarm[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
