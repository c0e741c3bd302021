/*
 * Describes one contact by alias, string call ID and integer call type, and carries it through an
 * Android Parcel; writeToParcel and the CREATOR-backed private constructor both use the order
 * alias, ID, type.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSDmrCContactInfo implements Parcelable {

    public String CallAlias;// Textual alias of contact
    public String CallID;// Unique call ID
    public int CallType;

    public static final Parcelable.Creator<DSDmrCContactInfo> CREATOR = new Parcelable.Creator<DSDmrCContactInfo>() {

        @Override
        public DSDmrCContactInfo createFromParcel(Parcel source) {
            return new DSDmrCContactInfo(source);
        }

        @Override
        public DSDmrCContactInfo[] newArray(int size) {
            return new DSDmrCContactInfo[size];
        }
    };

    public DSDmrCContactInfo() {

    }

    /**
     * Sets the alias, ID and type from the matching arguments in one step, for callers that build
     * a contact directly instead of from a parcel.
     */
    public DSDmrCContactInfo(String alias, String id, int type, int rsvd0) {
        CallAlias = alias;
        CallID = id;
        CallType = type;
    }

    private DSDmrCContactInfo(Parcel in) {
        CallAlias = in.readString();
        CallID = in.readString();
        CallType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(CallAlias);
        parcel.writeString(CallID);
        parcel.writeInt(CallType);
    }

    @Override
    public String toString() {
        // A null alias or ID prints as "null" through string concatenation.
        return "DSDmrCContactInfo [CallAlias=" + CallAlias + ", CallID=" + CallID + ", CallType=" + CallType + "]";
    }
}
