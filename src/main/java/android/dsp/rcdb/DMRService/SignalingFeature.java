/*
 * Holds a radio's signalling-decode settings as public int fields, each starting at -1, and
 * converts them two ways. The first is an Android Parcel, where writeToParcel and the private
 * Parcel constructor must list the nine fields in the same order. The second is a fixed 4-byte
 * array built by toHrcppBytes. In that array the five one-bit decode flags and a 3-bit reserved
 * value share byte 0, and the last three fields take one byte each. equals and hashCode both use
 * all nine fields, so two instances that parcel identically are equal.
 */
package android.dsp.rcdb.DMRService;

import android.os.Parcel;
import android.os.Parcelable;

public class SignalingFeature implements Parcelable {
    /*字段说明 ：信令功能 */
    public static int HRCPP_BYTES_SIZE = 4;

    /**
     * Each field starts at -1. In toHrcppBytes a -1 flag is masked to 1 and a -1 byte field is
     * cast to 0xFF, so a fresh instance encodes as four 0xFF bytes.
     */
    public int Radio_Disable_or_Enable_Decode = -1; /*: 1*/
    public int Remote_Monitor_Decode = -1;          /*: 1*/
    public int Emergency_Remote_Monitor_Decode = -1;/*: 1*/
    public int Alert_Call_Decode = -1;              /*: 1*/
    public int Radio_Check_Decode = -1;             /*: 1*/
    /**
     * Only the low 3 bits are packed, into bits 5 to 7 of byte 0; for example, 5 becomes 0xA0
     * there.
     */
    public int Reserved = -1;          /*: 3	备用*/
    /**
     * Cast to a byte when encoded, so only the low 8 bits survive: 300 is sent as 44.
     */
    public int Remote_Monitor_Duration = -1;      /*: 8*/
    public int Disable_Radio_Channel_Number = -1;/*: 8*/
    public int Disable_Radio_Channel_Type = -1;  /*: 8*/

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Combines the same nine fields that equals compares, so equal objects always hash alike.
        result = prime * result + this.Alert_Call_Decode;
        result = prime * result + this.Disable_Radio_Channel_Number;
        result = prime * result + this.Disable_Radio_Channel_Type;
        result = prime * result + this.Emergency_Remote_Monitor_Decode;
        result = prime * result + this.Radio_Check_Decode;
        result = prime * result + this.Radio_Disable_or_Enable_Decode;
        result = prime * result + this.Remote_Monitor_Decode;
        result = prime * result + this.Remote_Monitor_Duration;
        result = prime * result + this.Reserved;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses an exact class match rather than instanceof, so a subclass instance never equals a
        // SignalingFeature.
        if (getClass() != obj.getClass()) {
            return false;
        }
        SignalingFeature other = (SignalingFeature) obj;
        if (this.Alert_Call_Decode != other.Alert_Call_Decode) {
            return false;
        }
        if (this.Disable_Radio_Channel_Number != other.Disable_Radio_Channel_Number) {
            return false;
        }
        if (this.Disable_Radio_Channel_Type != other.Disable_Radio_Channel_Type) {
            return false;
        }
        if (this.Emergency_Remote_Monitor_Decode != other.Emergency_Remote_Monitor_Decode) {
            return false;
        }
        if (this.Radio_Check_Decode != other.Radio_Check_Decode) {
            return false;
        }
        if (this.Radio_Disable_or_Enable_Decode != other.Radio_Disable_or_Enable_Decode) {
            return false;
        }
        if (this.Remote_Monitor_Decode != other.Remote_Monitor_Decode) {
            return false;
        }
        if (this.Remote_Monitor_Duration != other.Remote_Monitor_Duration) {
            return false;
        }
        if (this.Reserved != other.Reserved) {
            return false;
        }
        return true;
    }

    public SignalingFeature() {
        super();
    }


    /**
     * Reads the nine ints in exactly the order writeToParcel writes them. Reordering either side
     * alone would shift every later value into the wrong field.
     */
    private SignalingFeature(Parcel in) {
        this.Radio_Disable_or_Enable_Decode = in.readInt();
        this.Remote_Monitor_Decode = in.readInt();
        this.Emergency_Remote_Monitor_Decode = in.readInt();
        this.Alert_Call_Decode = in.readInt();
        this.Radio_Check_Decode = in.readInt();
        this.Reserved = in.readInt();
        this.Remote_Monitor_Duration = in.readInt();
        this.Disable_Radio_Channel_Number = in.readInt();
        this.Disable_Radio_Channel_Type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.Radio_Disable_or_Enable_Decode);
        out.writeInt(this.Remote_Monitor_Decode);
        out.writeInt(this.Emergency_Remote_Monitor_Decode);
        out.writeInt(this.Alert_Call_Decode);
        out.writeInt(this.Radio_Check_Decode);
        out.writeInt(this.Reserved);
        out.writeInt(this.Remote_Monitor_Duration);
        out.writeInt(this.Disable_Radio_Channel_Number);
        out.writeInt(this.Disable_Radio_Channel_Type);
    }

    /**
     * Android's Parcelable mechanism looks up this public static field by name to rebuild
     * instances through the private constructor.
     */
    public static final Parcelable.Creator<SignalingFeature> CREATOR =
            new Parcelable.Creator<SignalingFeature>() {
                @Override
                public SignalingFeature createFromParcel(Parcel parcel) {
                    return new SignalingFeature(parcel);
                }

                @Override
                public SignalingFeature[] newArray(int size) {
                    return new SignalingFeature[size];
                }
            };

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SignalingFeature [");
        builder.append("Radio_Disable_or_Enable_Decode=");
        builder.append(Radio_Disable_or_Enable_Decode);
        builder.append(", ");
        builder.append("Remote_Monitor_Decode=");
        builder.append(Remote_Monitor_Decode);
        builder.append(", ");
        builder.append("Emergency_Remote_Monitor_Decode=");
        builder.append(Emergency_Remote_Monitor_Decode);
        builder.append(", ");
        builder.append("Alert_Call_Decode=");
        builder.append(Alert_Call_Decode);
        builder.append(", ");
        builder.append("Radio_Check_Decode=");
        builder.append(Radio_Check_Decode);
        builder.append(", ");
        builder.append("Reserved=");
        builder.append(Reserved);
        builder.append(", ");
        builder.append("Remote_Monitor_Duration=");
        builder.append(Remote_Monitor_Duration);
        builder.append(", ");
        builder.append("Disable_Radio_Channel_Number=");
        builder.append(Disable_Radio_Channel_Number);
        builder.append(", ");
        builder.append("Disable_Radio_Channel_Type=");
        builder.append(Disable_Radio_Channel_Type);
        builder.append("]");
        return builder.toString();
    }

    public byte[] toHrcppBytes() {
        byte[] relResult = new byte[HRCPP_BYTES_SIZE];
        // Bit i holds the low bit of the i-th flag, from Radio_Disable_or_Enable_Decode at bit 0
        // to Radio_Check_Decode at bit 4, with Reserved in bits 5 to 7. With flags 1,0,1,0,0 and
        // Reserved 0 the byte is 0x05.
        relResult[0] = (byte) (((Radio_Disable_or_Enable_Decode & 0x01) << 0) | ((Remote_Monitor_Decode & 0x01) << 1) | ((Emergency_Remote_Monitor_Decode & 0x01) << 2) | ((Alert_Call_Decode & 0x01) << 3) | ((Radio_Check_Decode & 0x01) << 4) | ((Reserved & 0x07) << 5));
        relResult[1] = (byte) Remote_Monitor_Duration;
        relResult[2] = (byte) Disable_Radio_Channel_Number;
        relResult[3] = (byte) Disable_Radio_Channel_Type;
        return relResult;
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
