/*
 * Carries a result, index, state, profile, Name and a six-byte address through a Parcel, written
 * and read in that order. The address is filled into the preallocated array instead of being read
 * as a newly created one.
 */
package android.dsp.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class DuBTState implements Parcelable {
    public int result;
    public int index;
    public int state;
    public int profile;
    public String Name = "";
    /**
     * Preallocated to 6 bytes because the Parcel constructor fills this existing array in place.
     */
    public byte[] address = new byte[6];

    public DuBTState(){

    }

    @Override
    public String toString() {
        return "DuBTState [result=" + result + ", index=" + index + ", state=" + state + ", profile=" + profile + ", Name=" + Name + ", address=" + Arrays.toString(address) + "]";
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeInt(index);
        dest.writeInt(state);
        dest.writeInt(profile);
        dest.writeString(Name);
        dest.writeByteArray(address);
    }
    public static final Creator<DuBTState> CREATOR = new Creator<DuBTState>() {
        @Override
        public DuBTState createFromParcel(Parcel source) {
            return new DuBTState(source);
        }

        @Override
        public DuBTState[] newArray(int size) {
            return new DuBTState[size];
        }
    };
    private DuBTState(Parcel source)
      {
      result = source.readInt();
      index = source.readInt();
      state = source.readInt();
      profile = source.readInt();
      Name = source.readString();
      // readByteArray copies into address and throws a RuntimeException when the length in the
      // parcel is not 6. The writer must therefore send exactly six bytes, and a null, written as
      // length -1, also fails here.
      source.readByteArray(address);
    }
}
