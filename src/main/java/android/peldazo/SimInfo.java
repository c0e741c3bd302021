/*
 * Holds one SIM's phone id, ICC ID, name, serial number, number and name source, and moves them
 * between processes as a Parcelable. Two instances are equal exactly when their ICC IDs are equal,
 * and hashCode uses the same single field. The ICC ID must therefore be non-null before an
 * instance is compared or placed in a hash-based collection.
 */
package android.peldazo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Information about a subscriber identity module (SIM card).
 */
public class SimInfo implements Parcelable{

    private String mName;
    private int    mPhoneId = -1;
    private int    mSerialNum;
    private String mIccId;
    private String mNumber;
    private int    mNameSource;
    
    public SimInfo(int phoneId, String iccId, String name, int serialNum, String number, int nameSource) {
        mPhoneId = phoneId;
        mIccId = iccId;
        mName = name;
        mSerialNum = serialNum;
        mNumber = number;
        mNameSource = nameSource;
    }

    /**
     * Reads fields in the same order writeToParcel writes them: int, string, string, int, string,
     * int. Changing either side alone shifts every later field into the wrong member.
     */
    public SimInfo(Parcel source) {
        mPhoneId = source.readInt();
        mIccId = source.readString();
        mName = source.readString();
        mSerialNum = source.readInt();
        mNumber = source.readString();
        mNameSource = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPhoneId);
        dest.writeString(mIccId);
        dest.writeString(mName);
        dest.writeInt(mSerialNum);
        dest.writeString(mNumber);
        dest.writeInt(mNameSource);
    }

    /**
     * Creates {@link SimInfo} objects from their parcelled representation.
     */
    public static final Parcelable.Creator<SimInfo> CREATOR = new Creator<SimInfo>() {

        @Override
        public SimInfo createFromParcel(Parcel source) {
            return new SimInfo(source);
        }

        @Override
        public SimInfo[] newArray(int size) {
            return new SimInfo[size];
        }

    };

    @Override
    public boolean equals(Object o) {
        /* The object is tested for reference equality */
        if (o == this) {
            return true;
        }

        /* The object is tested for the class type */
        if (!(o instanceof SimInfo)) {
            return false;
        } else {
            SimInfo other = (SimInfo) o;
            // Only mIccId counts, so objects whose name, number or phone id differ are still
            // equal. A null mIccId on this side throws NullPointerException.
            return mIccId.equals(other.mIccId);
        }
    }

    @Override
    public int hashCode() {
        // With 17 and 31 applied to one field, an ICC ID whose hashCode is h gives 17 * 31 + h =
        // 527 + h, and the int addition wraps on overflow.
        int result = 17;
        result = 31 * result + mIccId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // mNameSource is left out of this text, so two instances that differ only there print the
        // same.
        return ("SimInfo {name=" + mName + ", serialNum=" + mSerialNum + ", iccId=" + mIccId + ", phoneId=" +mPhoneId + ", number=" + mNumber +"}");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return mName;
    }
    public int getSerialNum() {
        return mSerialNum;
    }
    public String getIccId() {
        return mIccId;
    }
    public int getPhoneId() {
        return mPhoneId;
    }
    public String getNumber() {
        return mNumber;
    }

    public void setName(String name) {
        mName = name;
    }
    public void setPhoneId(int phoneId) {
        mPhoneId = phoneId;
    }
    public void setSerialNum(int serialNum) {
        mSerialNum = serialNum;
    }
    public void setNumber(String number) {
        mNumber = number;
    }
    public int getNameSource() {
        return mNameSource;
    }
    /**
     * Unlike the other setters, this one returns the value it stored.
     */
    public int setNameSource(int nameSource) {
        mNameSource = nameSource;
        return nameSource;
    }
}
