/*
 * Carries a batch of decoded records across an Android Parcel: separate arrays of target and
 * sender IDs, aliases, year-to-second time parts and reserved values, plus a Process and Count
 * pair. writeToParcel flattens the fields in a fixed order, and the private Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two lists must change
 * together. Nothing here ties the array lengths to each other or to Count, and each array carries
 * its own length in the parcel.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class DSDmrCAlmDecode implements Parcelable {
    public int[] TargetID;
    public int[] SenderID;
    public String[] TargetAlias;
    public String[] SenderAlias;
    public int[] Year;
    public int[] Month;
    public int[] Day;
    public int[] Hour;
    public int[] Minute;
    public int[] Second;
    public int[] Reserved;
    /**
     * Process and Count start at -1 rather than 0, and that value is what gets written if they are
     * never set.
     */
    public int Process = -1;
    public int Count = -1;
    public static final Parcelable.Creator<DSDmrCAlmDecode> CREATOR = new Parcelable.Creator<DSDmrCAlmDecode>() {

        @Override
        public DSDmrCAlmDecode createFromParcel(Parcel source) {
            return new DSDmrCAlmDecode(source);
        }

        @Override
        public DSDmrCAlmDecode[] newArray(int size) {
            return new DSDmrCAlmDecode[size];
        }
    };

    public DSDmrCAlmDecode() {

    }

    /**
     * Reads the two scalars first, then each array using the length stored before it; reading any
     * one field out of order shifts every later one.
     */
    private DSDmrCAlmDecode(Parcel in) {
        Process = in.readInt();
        Count = in.readInt();
        TargetID = in.createIntArray();
        SenderID = in.createIntArray();
        TargetAlias = in.createStringArray();
        SenderAlias = in.createStringArray();
        Year = in.createIntArray();
        Month = in.createIntArray();
        Day = in.createIntArray();
        Hour = in.createIntArray();
        Minute = in.createIntArray();
        Second = in.createIntArray();
        Reserved = in.createIntArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Process);
        dest.writeInt(Count);
        dest.writeIntArray(TargetID);
        dest.writeIntArray(SenderID);
        dest.writeStringArray(TargetAlias);
        dest.writeStringArray(SenderAlias);
        dest.writeIntArray(Year);
        dest.writeIntArray(Month);
        dest.writeIntArray(Day);
        dest.writeIntArray(Hour);
        dest.writeIntArray(Minute);
        dest.writeIntArray(Second);
        dest.writeIntArray(Reserved);
    }

    @Override
    public String toString() {
        // Arrays.toString prints each array's elements, or "null" for an array that was never
        // assigned.
        return "DSDmrCAlmDecode [Process=" + Process + ", Count=" + Count + ", TargetID=" + Arrays.toString(TargetID)
                + ", SenderID=" + Arrays.toString(SenderID) + ", TargetAlias=" + Arrays.toString(TargetAlias)
                + ", SenderAlias=" + Arrays.toString(SenderAlias) + ", Year=" + Arrays.toString(Year) + ", Month="
                + Arrays.toString(Month) + ", Day=" + Arrays.toString(Day) + ", Hour=" + Arrays.toString(Hour)
                + ", Minute=" + Arrays.toString(Minute) + ", Second=" + Arrays.toString(Second) + ", Reserved="
                + Arrays.toString(Reserved) + "]";
    }

}
