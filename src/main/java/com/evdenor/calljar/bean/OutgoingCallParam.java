package com.evdenor.calljar.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the app asks the call service to set up; its fields are the service's.
 */
public class OutgoingCallParam implements Parcelable {

    public static final Parcelable.Creator<OutgoingCallParam> CREATOR = new Parcelable.Creator<OutgoingCallParam>() {

        @Override
        public OutgoingCallParam createFromParcel(Parcel source) {
            return new OutgoingCallParam();
        }

        @Override
        public OutgoingCallParam[] newArray(int size) {
            return new OutgoingCallParam[size];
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
