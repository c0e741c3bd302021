/*
 * Holds one set of emergency options in three groups: unprefixed fields, a parallel group of
 * Analog_ fields, and four trailing values starting at Man_Down. Callers set the public fields
 * directly. The object travels between Android components through a Parcel. The Parcel constructor
 * reads values back in exactly the order writeToParcel writes them. toHrcppBytes packs the same
 * values into a fixed 52-byte array: small values share bit-packed bytes, the channel values take
 * four bytes each, and the IDs become ASCII runs of bytes. equals and hashCode compare every
 * field, so two instances with equal values are interchangeable as map keys or set members.
 */
package android.dsp.rcdb.Emergency;

import android.dsp.Utils.BytesStringUtils;
import android.os.Parcel;
import android.os.Parcelable;

public class EmergencySetting implements Parcelable {

    /**
     * Length of the array built by toHrcppBytes. That method writes indexes 0 through 51, so this
     * value must stay at least 52. It is public, static and not final, so any code can reassign
     * it, and the next toHrcppBytes call uses whatever value it holds.
     */
    public static int HRCPP_BYTES_SIZE = 52;;

    /**
     * Each int field starts at -1 except Reserved6, which starts at 0. With these defaults, every
     * masked bit-field in toHrcppBytes comes out all ones, so most packed bytes of a fresh object
     * are 0xFF.
     */
    public int Emergency_Type = -1;
    public int Emergency_Mode = -1;
    public int Reserved1 = -1;
    public int PowerOnOff_switch = -1;
    public int AlarmCalll_to_Follow = -1;
    public int Emergency_Pri_interrupt = -1;
    public int GPS_Send_on = -1;
    public int Local_Emergency_Alarm = -1;
    public int Background_TX = -1;
    public int Reserved2 = -1;
    public int Revert_Channal = -1;
    /**
     * Only the US-ASCII bytes of this string go into the packed array, starting at index 6. Index
     * 14 is written after the copy loop, so only bytes 6 to 13 keep ID data.
     */
    public String Emergency_ID = "";
    public int Emergency_ID_Type = -1;
    public int Signalling_System = -1;
    public int Reserved3 = -1;
    public int Emergency_Telegram = -1;
    public int Impolite_Retries = -1;
    public int Polite_Retries = -1;
    public int Alarm_Duration = -1;
    public int Alarm_Cycles = -1;
    public int Squelch_Mode = -1;
    public int Voice_Cycles = -1;
    public int HotMic_Duration = -1;
    public int Tx_Interval_Duration = -1;
    public int Analog_Emergency_Type = -1;
    public int Analog_Emergency_Mode = -1;
    public int Reserved4 = -1;
    public int Analog_PowerOnOff_switch = -1;
    public int Analog_AlarmCalll_to_Follow = -1;
    public int Analog_Emergency_Pri_interrupt = -1;
    public int Analog_GPS_Send_on = -1;
    public int Analog_Local_Emergency_Alarm = -1;
    public int Analog_Background_TX = -1;
    public int Reserved5 = -1;
    public int Analog_Revert_Channal = -1;
    public String Analog_Emergency_ID = "";
    public int Analog_Emergency_ID_Type = -1;
    public int Analog_Signalling_System = -1;
    /**
     * The only int field that starts at 0 rather than -1. For a fresh object this makes packed
     * byte 38 equal to 7 | (3 << 3) | 0 = 0x1F, not 0xFF.
     */
    public int Reserved6 = 0;
    public int Analog_Emergency_Telegram = -1;
    public int Analog_Impolite_Retries = -1;
    public int Analog_Polite_Retries = -1;
    public int Analog_Alarm_Duration = -1;
    public int Analog_Alarm_Cycles = -1;
    public int Analog_Squelch_Mode = -1;
    public int Analog_Voice_Cycles = -1;
    public int Analog_HotMic_Duration = -1;
    public int Analog_Tx_Interval_Duration = -1;
    /**
     * These four values sit after both groups in the Parcel and in the packed array, taking bytes
     * 48 to 51 there.
     */
    public int Man_Down = -1;
    public int Trig_Entry_Delay_Time = -1;
    public int Pre_Alert_Time = -1;
    public int Trig_Exit_Delay_Time = -1;

    /**
     * Builds the usual 31-multiplier hash over every field, in alphabetical order rather than
     * declaration order. Any field added to equals must also be added here, or equal objects could
     * hash differently.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + AlarmCalll_to_Follow;
        result = prime * result + Alarm_Cycles;
        result = prime * result + Alarm_Duration;
        result = prime * result + Analog_AlarmCalll_to_Follow;
        result = prime * result + Analog_Alarm_Cycles;
        result = prime * result + Analog_Alarm_Duration;
        result = prime * result + Analog_Background_TX;
        // A null ID adds 0 here, matching the null-equals-null rule in equals. A Parcel can
        // deliver a null string if one was written.
        result = prime * result + ((Analog_Emergency_ID == null) ? 0 : Analog_Emergency_ID.hashCode());
        result = prime * result + Analog_Emergency_ID_Type;
        result = prime * result + Analog_Emergency_Mode;
        result = prime * result + Analog_Emergency_Pri_interrupt;
        result = prime * result + Analog_Emergency_Telegram;
        result = prime * result + Analog_Emergency_Type;
        result = prime * result + Analog_GPS_Send_on;
        result = prime * result + Analog_HotMic_Duration;
        result = prime * result + Analog_Impolite_Retries;
        result = prime * result + Analog_Local_Emergency_Alarm;
        result = prime * result + Analog_Polite_Retries;
        result = prime * result + Analog_PowerOnOff_switch;
        result = prime * result + Analog_Revert_Channal;
        result = prime * result + Analog_Signalling_System;
        result = prime * result + Analog_Squelch_Mode;
        result = prime * result + Analog_Tx_Interval_Duration;
        result = prime * result + Analog_Voice_Cycles;
        result = prime * result + Background_TX;
        result = prime * result + ((Emergency_ID == null) ? 0 : Emergency_ID.hashCode());
        result = prime * result + Emergency_ID_Type;
        result = prime * result + Emergency_Mode;
        result = prime * result + Emergency_Pri_interrupt;
        result = prime * result + Emergency_Telegram;
        result = prime * result + Emergency_Type;
        result = prime * result + GPS_Send_on;
        result = prime * result + HotMic_Duration;
        result = prime * result + Impolite_Retries;
        result = prime * result + Local_Emergency_Alarm;
        result = prime * result + Man_Down;
        result = prime * result + Polite_Retries;
        result = prime * result + PowerOnOff_switch;
        result = prime * result + Pre_Alert_Time;
        result = prime * result + Reserved1;
        result = prime * result + Reserved2;
        result = prime * result + Reserved3;
        result = prime * result + Reserved4;
        result = prime * result + Reserved5;
        result = prime * result + Reserved6;
        result = prime * result + Revert_Channal;
        result = prime * result + Signalling_System;
        result = prime * result + Squelch_Mode;
        result = prime * result + Trig_Entry_Delay_Time;
        result = prime * result + Trig_Exit_Delay_Time;
        result = prime * result + Tx_Interval_Duration;
        result = prime * result + Voice_Cycles;
        return result;
    }

    /**
     * Compares every field one by one and returns false at the first difference. The field set
     * must stay the same as in hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses an exact class match, so an instance of a subclass is never equal to a plain
        // EmergencySetting, even when all its fields match.
        if (getClass() != obj.getClass())
            return false;
        EmergencySetting other = (EmergencySetting) obj;
        if (AlarmCalll_to_Follow != other.AlarmCalll_to_Follow)
            return false;
        if (Alarm_Cycles != other.Alarm_Cycles)
            return false;
        if (Alarm_Duration != other.Alarm_Duration)
            return false;
        if (Analog_AlarmCalll_to_Follow != other.Analog_AlarmCalll_to_Follow)
            return false;
        if (Analog_Alarm_Cycles != other.Analog_Alarm_Cycles)
            return false;
        if (Analog_Alarm_Duration != other.Analog_Alarm_Duration)
            return false;
        if (Analog_Background_TX != other.Analog_Background_TX)
            return false;
        // Two null IDs count as equal. A null ID never equals an empty string, although the field
        // starts out as an empty string.
        if (Analog_Emergency_ID == null) {
            if (other.Analog_Emergency_ID != null)
                return false;
        } else if (!Analog_Emergency_ID.equals(other.Analog_Emergency_ID))
            return false;
        if (Analog_Emergency_ID_Type != other.Analog_Emergency_ID_Type)
            return false;
        if (Analog_Emergency_Mode != other.Analog_Emergency_Mode)
            return false;
        if (Analog_Emergency_Pri_interrupt != other.Analog_Emergency_Pri_interrupt)
            return false;
        if (Analog_Emergency_Telegram != other.Analog_Emergency_Telegram)
            return false;
        if (Analog_Emergency_Type != other.Analog_Emergency_Type)
            return false;
        if (Analog_GPS_Send_on != other.Analog_GPS_Send_on)
            return false;
        if (Analog_HotMic_Duration != other.Analog_HotMic_Duration)
            return false;
        if (Analog_Impolite_Retries != other.Analog_Impolite_Retries)
            return false;
        if (Analog_Local_Emergency_Alarm != other.Analog_Local_Emergency_Alarm)
            return false;
        if (Analog_Polite_Retries != other.Analog_Polite_Retries)
            return false;
        if (Analog_PowerOnOff_switch != other.Analog_PowerOnOff_switch)
            return false;
        if (Analog_Revert_Channal != other.Analog_Revert_Channal)
            return false;
        if (Analog_Signalling_System != other.Analog_Signalling_System)
            return false;
        if (Analog_Squelch_Mode != other.Analog_Squelch_Mode)
            return false;
        if (Analog_Tx_Interval_Duration != other.Analog_Tx_Interval_Duration)
            return false;
        if (Analog_Voice_Cycles != other.Analog_Voice_Cycles)
            return false;
        if (Background_TX != other.Background_TX)
            return false;
        // Same null rule as the analog ID above: null matches only null.
        if (Emergency_ID == null) {
            if (other.Emergency_ID != null)
                return false;
        } else if (!Emergency_ID.equals(other.Emergency_ID))
            return false;
        if (Emergency_ID_Type != other.Emergency_ID_Type)
            return false;
        if (Emergency_Mode != other.Emergency_Mode)
            return false;
        if (Emergency_Pri_interrupt != other.Emergency_Pri_interrupt)
            return false;
        if (Emergency_Telegram != other.Emergency_Telegram)
            return false;
        if (Emergency_Type != other.Emergency_Type)
            return false;
        if (GPS_Send_on != other.GPS_Send_on)
            return false;
        if (HotMic_Duration != other.HotMic_Duration)
            return false;
        if (Impolite_Retries != other.Impolite_Retries)
            return false;
        if (Local_Emergency_Alarm != other.Local_Emergency_Alarm)
            return false;
        if (Man_Down != other.Man_Down)
            return false;
        if (Polite_Retries != other.Polite_Retries)
            return false;
        if (PowerOnOff_switch != other.PowerOnOff_switch)
            return false;
        if (Pre_Alert_Time != other.Pre_Alert_Time)
            return false;
        if (Reserved1 != other.Reserved1)
            return false;
        if (Reserved2 != other.Reserved2)
            return false;
        if (Reserved3 != other.Reserved3)
            return false;
        if (Reserved4 != other.Reserved4)
            return false;
        if (Reserved5 != other.Reserved5)
            return false;
        if (Reserved6 != other.Reserved6)
            return false;
        if (Revert_Channal != other.Revert_Channal)
            return false;
        if (Signalling_System != other.Signalling_System)
            return false;
        if (Squelch_Mode != other.Squelch_Mode)
            return false;
        if (Trig_Entry_Delay_Time != other.Trig_Entry_Delay_Time)
            return false;
        if (Trig_Exit_Delay_Time != other.Trig_Exit_Delay_Time)
            return false;
        if (Tx_Interval_Duration != other.Tx_Interval_Duration)
            return false;
        if (Voice_Cycles != other.Voice_Cycles)
            return false;
        return true;
    }

    /**
     * Leaves every field at its declared default: -1 for the ints, 0 for Reserved6, and empty
     * strings for both IDs.
     */
    public EmergencySetting() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering, adding or removing
     * a line here without the same change there would shift every later value into the wrong
     * field.
     */
    protected EmergencySetting(Parcel in) {
        Emergency_Type = in.readInt();
        Emergency_Mode = in.readInt();
        Reserved1 = in.readInt();
        PowerOnOff_switch = in.readInt();
        AlarmCalll_to_Follow = in.readInt();
        Emergency_Pri_interrupt = in.readInt();
        GPS_Send_on = in.readInt();
        Local_Emergency_Alarm = in.readInt();
        Background_TX = in.readInt();
        Reserved2 = in.readInt();
        Revert_Channal = in.readInt();
        // One of two string reads in the sequence. Its position must match the writeString call
        // for Emergency_ID, or every following int would be misaligned.
        Emergency_ID = in.readString();
        Emergency_ID_Type = in.readInt();
        Signalling_System = in.readInt();
        Reserved3 = in.readInt();
        Emergency_Telegram = in.readInt();
        Impolite_Retries = in.readInt();
        Polite_Retries = in.readInt();
        Alarm_Duration = in.readInt();
        Alarm_Cycles = in.readInt();
        Squelch_Mode = in.readInt();
        Voice_Cycles = in.readInt();
        HotMic_Duration = in.readInt();
        Tx_Interval_Duration = in.readInt();
        Analog_Emergency_Type = in.readInt();
        Analog_Emergency_Mode = in.readInt();
        Reserved4 = in.readInt();
        Analog_PowerOnOff_switch = in.readInt();
        Analog_AlarmCalll_to_Follow = in.readInt();
        Analog_Emergency_Pri_interrupt = in.readInt();
        Analog_GPS_Send_on = in.readInt();
        Analog_Local_Emergency_Alarm = in.readInt();
        Analog_Background_TX = in.readInt();
        Reserved5 = in.readInt();
        Analog_Revert_Channal = in.readInt();
        Analog_Emergency_ID = in.readString();
        Analog_Emergency_ID_Type = in.readInt();
        Analog_Signalling_System = in.readInt();
        Reserved6 = in.readInt();
        Analog_Emergency_Telegram = in.readInt();
        Analog_Impolite_Retries = in.readInt();
        Analog_Polite_Retries = in.readInt();
        Analog_Alarm_Duration = in.readInt();
        Analog_Alarm_Cycles = in.readInt();
        Analog_Squelch_Mode = in.readInt();
        Analog_Voice_Cycles = in.readInt();
        Analog_HotMic_Duration = in.readInt();
        Analog_Tx_Interval_Duration = in.readInt();
        Man_Down = in.readInt();
        Trig_Entry_Delay_Time = in.readInt();
        Pre_Alert_Time = in.readInt();
        Trig_Exit_Delay_Time = in.readInt();
    }

    /**
     * Returns 0 because the object holds only ints and strings, with no file descriptors to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lists the fields in Parcel and declaration order, not the alphabetical order used by equals
     * and hashCode. A null ID prints as "null".
     */
    @Override
    public String toString() {
        return "EmergencySetting{" +
                "Emergency_Type=" + Emergency_Type +
                ", Emergency_Mode=" + Emergency_Mode +
                ", Reserved1=" + Reserved1 +
                ", PowerOnOff_switch=" + PowerOnOff_switch +
                ", AlarmCalll_to_Follow=" + AlarmCalll_to_Follow +
                ", Emergency_Pri_interrupt=" + Emergency_Pri_interrupt +
                ", GPS_Send_on=" + GPS_Send_on +
                ", Local_Emergency_Alarm=" + Local_Emergency_Alarm +
                ", Background_TX=" + Background_TX +
                ", Reserved2=" + Reserved2 +
                ", Revert_Channal=" + Revert_Channal +
                ", Emergency_ID=" + Emergency_ID +
                ", Emergency_ID_Type=" + Emergency_ID_Type +
                ", Signalling_System=" + Signalling_System +
                ", Reserved3=" + Reserved3 +
                ", Emergency_Telegram=" + Emergency_Telegram +
                ", Impolite_Retries=" + Impolite_Retries +
                ", Polite_Retries=" + Polite_Retries +
                ", Alarm_Duration=" + Alarm_Duration +
                ", Alarm_Cycles=" + Alarm_Cycles +
                ", Squelch_Mode=" + Squelch_Mode +
                ", Voice_Cycles=" + Voice_Cycles +
                ", HotMic_Duration=" + HotMic_Duration +
                ", Tx_Interval_Duration=" + Tx_Interval_Duration +
                ", Analog_Emergency_Type=" + Analog_Emergency_Type +
                ", Analog_Emergency_Mode=" + Analog_Emergency_Mode +
                ", Reserved4=" + Reserved4 +
                ", Analog_PowerOnOff_switch=" + Analog_PowerOnOff_switch +
                ", Analog_AlarmCalll_to_Follow=" + Analog_AlarmCalll_to_Follow +
                ", Analog_Emergency_Pri_interrupt=" + Analog_Emergency_Pri_interrupt +
                ", Analog_GPS_Send_on=" + Analog_GPS_Send_on +
                ", Analog_Local_Emergency_Alarm=" + Analog_Local_Emergency_Alarm +
                ", Analog_Background_TX=" + Analog_Background_TX +
                ", Reserved5=" + Reserved5 +
                ", Analog_Revert_Channal=" + Analog_Revert_Channal +
                ", Analog_Emergency_ID=" + Analog_Emergency_ID +
                ", Analog_Emergency_ID_Type=" + Analog_Emergency_ID_Type +
                ", Analog_Signalling_System=" + Analog_Signalling_System +
                ", Reserved6=" + Reserved6 +
                ", Analog_Emergency_Telegram=" + Analog_Emergency_Telegram +
                ", Analog_Impolite_Retries=" + Analog_Impolite_Retries +
                ", Analog_Polite_Retries=" + Analog_Polite_Retries +
                ", Analog_Alarm_Duration=" + Analog_Alarm_Duration +
                ", Analog_Alarm_Cycles=" + Analog_Alarm_Cycles +
                ", Analog_Squelch_Mode=" + Analog_Squelch_Mode +
                ", Analog_Voice_Cycles=" + Analog_Voice_Cycles +
                ", Analog_HotMic_Duration=" + Analog_HotMic_Duration +
                ", Analog_Tx_Interval_Duration=" + Analog_Tx_Interval_Duration +
                ", Man_Down=" + Man_Down +
                ", Trig_Entry_Delay_Time=" + Trig_Entry_Delay_Time +
                ", Pre_Alert_Time=" + Pre_Alert_Time +
                ", Trig_Exit_Delay_Time=" + Trig_Exit_Delay_Time +
                '}';
    }

    /**
     * Writes the digital group, then the analog group, then the four trailing values. Each group
     * writes its ID string between the channel value and the ID type. The flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Emergency_Type);
        dest.writeInt(Emergency_Mode);
        dest.writeInt(Reserved1);
        dest.writeInt(PowerOnOff_switch);
        dest.writeInt(AlarmCalll_to_Follow);
        dest.writeInt(Emergency_Pri_interrupt);
        dest.writeInt(GPS_Send_on);
        dest.writeInt(Local_Emergency_Alarm);
        dest.writeInt(Background_TX);
        dest.writeInt(Reserved2);
        dest.writeInt(Revert_Channal);
        // Parcel accepts a null string here, and the constructor then reads it back as null.
        dest.writeString(Emergency_ID);
        dest.writeInt(Emergency_ID_Type);
        dest.writeInt(Signalling_System);
        dest.writeInt(Reserved3);
        dest.writeInt(Emergency_Telegram);
        dest.writeInt(Impolite_Retries);
        dest.writeInt(Polite_Retries);
        dest.writeInt(Alarm_Duration);
        dest.writeInt(Alarm_Cycles);
        dest.writeInt(Squelch_Mode);
        dest.writeInt(Voice_Cycles);
        dest.writeInt(HotMic_Duration);
        dest.writeInt(Tx_Interval_Duration);
        dest.writeInt(Analog_Emergency_Type);
        dest.writeInt(Analog_Emergency_Mode);
        dest.writeInt(Reserved4);
        dest.writeInt(Analog_PowerOnOff_switch);
        dest.writeInt(Analog_AlarmCalll_to_Follow);
        dest.writeInt(Analog_Emergency_Pri_interrupt);
        dest.writeInt(Analog_GPS_Send_on);
        dest.writeInt(Analog_Local_Emergency_Alarm);
        dest.writeInt(Analog_Background_TX);
        dest.writeInt(Reserved5);
        dest.writeInt(Analog_Revert_Channal);
        dest.writeString(Analog_Emergency_ID);
        dest.writeInt(Analog_Emergency_ID_Type);
        dest.writeInt(Analog_Signalling_System);
        dest.writeInt(Reserved6);
        dest.writeInt(Analog_Emergency_Telegram);
        dest.writeInt(Analog_Impolite_Retries);
        dest.writeInt(Analog_Polite_Retries);
        dest.writeInt(Analog_Alarm_Duration);
        dest.writeInt(Analog_Alarm_Cycles);
        dest.writeInt(Analog_Squelch_Mode);
        dest.writeInt(Analog_Voice_Cycles);
        dest.writeInt(Analog_HotMic_Duration);
        dest.writeInt(Analog_Tx_Interval_Duration);
        dest.writeInt(Man_Down);
        dest.writeInt(Trig_Entry_Delay_Time);
        dest.writeInt(Pre_Alert_Time);
        dest.writeInt(Trig_Exit_Delay_Time);
    }

    /**
     * Android uses this factory to rebuild instances from a Parcel and to allocate typed arrays.
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<EmergencySetting> CREATOR = new Creator<EmergencySetting>() {
        @Override
        public EmergencySetting createFromParcel(Parcel in) {
            return new EmergencySetting(in);
        }

        @Override
        public EmergencySetting[] newArray(int size) {
            return new EmergencySetting[size];
        }
    };

    /**
     * Builds the packed form. Bytes 0 to 23 hold the unprefixed group, bytes 24 to 47 hold the
     * analog group at the same offsets plus 24, and bytes 48 to 51 hold the trailing values. Each
     * int is masked or truncated to its slot, so out-of-range values lose their high bits without
     * any error.
     */
    public byte[] toHrcppBytes(){
        // A new Java byte array starts as all zeros. Any ID bytes the copy loops do not fill
        // therefore stay 0.
        byte[] temp = new byte[HRCPP_BYTES_SIZE];
        // Packs type into bits 0 to 2, mode into bits 3 and 4, and Reserved1 into bits 5 to 7. For
        // example, type 2, mode 1 and reserved 0 give 2 | 8 = 0x0A. The defaults of -1 give 7 | 24
        // | 224 = 0xFF.
        temp[0] = (byte)(Emergency_Type & 0x07 | ((Emergency_Mode & 0x03)<<3) | ((Reserved1 & 0x07)<<5));
        // Six one-bit flags fill bits 0 to 5 in declaration order, and Reserved2 fills bits 6 and
        // 7. Only the lowest bit of each flag counts, so a value of 2 packs as 0. With
        // PowerOnOff_switch 1, GPS_Send_on 1 and everything else 0, the byte is 1 | 8 = 0x09.
        temp[1] = (byte)(PowerOnOff_switch & 0x01 | ((AlarmCalll_to_Follow & 0x01)<<1)
                | ((Emergency_Pri_interrupt & 0x01)<<2)
                | ((GPS_Send_on & 0x01)<<3)
                | ((Local_Emergency_Alarm & 0x01)<<4)
                | ((Background_TX & 0x01)<<5)
                | ((Reserved2 & 0x03)<<6)
        );

        // Stores the whole int big-endian in bytes 2 to 5, so 0x01020304 becomes 01 02 03 04 and
        // -1 becomes FF FF FF FF.
        temp[2] = (byte)(Revert_Channal >> 24 & 0xFF);
        temp[3] = (byte)(Revert_Channal >> 16 & 0xFF);
        temp[4] = (byte)(Revert_Channal >> 8 & 0xFF);
        temp[5] = (byte)(Revert_Channal >> 0 & 0xFF);

        // The loop below copies every byte of the conversion without checking its length, so the
        // ID's byte length decides how far it writes from index 6. Byte 14 is set only after the
        // loop.
        byte[] byteEmergency_ID = BytesStringUtils.StringTobyteUS_ASCII(Emergency_ID);
        for(int i=0 ;i < byteEmergency_ID.length;i++){
            temp[6+i] = byteEmergency_ID[i];
        }
        // Same layout as byte 0: ID type in bits 0 to 2, signalling system in bits 3 and 4,
        // Reserved3 in bits 5 to 7. For example, ID type 1 and signalling 2 give 1 | 16 = 0x11.
        temp[14] = (byte)(Emergency_ID_Type & 0x07 | (Signalling_System & 0x03)<<3 | (Reserved3 & 0x07)<<5);
        // Each single-byte field keeps only its low 8 bits. For example, 300 is stored as 44, and
        // 200 becomes the Java byte -56, which is 0xC8 on the wire.
        temp[15] = (byte)(Emergency_Telegram);
        temp[16] = (byte)(Impolite_Retries);
        temp[17] = (byte)(Polite_Retries);
        temp[18] = (byte)(Alarm_Duration);
        temp[19] = (byte)(Alarm_Cycles);
        temp[20] = (byte)(Squelch_Mode);
        temp[21] = (byte)(Voice_Cycles);
        temp[22] = (byte)(HotMic_Duration);
        temp[23] = (byte)(Tx_Interval_Duration);


        // Analog copy of byte 0, with Reserved4 in the top three bits.
        temp[24] = (byte)(Analog_Emergency_Type & 0x07 | (Analog_Emergency_Mode & 0x03)<<3 | (Reserved4 & 0x07)<<5 );
        // Analog copy of byte 1, with Reserved5 in bits 6 and 7.
        temp[25] = (byte)(Analog_PowerOnOff_switch & 0x01 | (
                (Analog_AlarmCalll_to_Follow & 0x01)<<1) |
                ((Analog_Emergency_Pri_interrupt & 0x01)<<2)|
                ((Analog_GPS_Send_on & 0x01)<<3)|
                ((Analog_Local_Emergency_Alarm & 0x01)<<4)|
                ((Analog_Background_TX & 0x01)<<5)|
                ((Reserved5 & 0x03)<<6));
        // Analog channel value, big-endian in bytes 26 to 29, split the same way as bytes 2 to 5.
        temp[26] = (byte)(Analog_Revert_Channal >> 24 & 0xFF);
        temp[27] = (byte)(Analog_Revert_Channal >> 16 & 0xFF);
        temp[28] = (byte)(Analog_Revert_Channal >> 8 & 0xFF);
        temp[29] = (byte)(Analog_Revert_Channal >> 0 & 0xFF);

        // Analog ID bytes start at 30. Byte 38 is written after this loop, in the same way byte 14
        // follows the first ID.
        byte[] tempbyteAnalog_Emergency_ID = BytesStringUtils.StringTobyteUS_ASCII(Analog_Emergency_ID);
        for(int i=0 ;i < tempbyteAnalog_Emergency_ID.length;i++){
            temp[30+i] = tempbyteAnalog_Emergency_ID[i];
        }
        // With the defaults, ID type 7 and signalling 3 plus Reserved6 0 give 0x1F. Setting
        // Reserved6 to 1 would add 1 << 5 and give 0x3F.
        temp[38] = (byte)(Analog_Emergency_ID_Type & 0x07 | (Analog_Signalling_System & 0x03)<<3 | (Reserved6 & 0x07)<<5);
        temp[39] = (byte)(Analog_Emergency_Telegram);
        temp[40] = (byte)(Analog_Impolite_Retries);
        temp[41] = (byte)(Analog_Polite_Retries);
        temp[42] = (byte)(Analog_Alarm_Duration);
        temp[43] = (byte)(Analog_Alarm_Cycles);
        temp[44] = (byte)(Analog_Squelch_Mode);
        temp[45] = (byte)(Analog_Voice_Cycles);
        temp[46] = (byte)(Analog_HotMic_Duration);
        temp[47] = (byte)(Analog_Tx_Interval_Duration);
        // The trailing values are truncated to one byte each like the other single-byte fields, so
        // -1 in any of them becomes 0xFF.
        temp[48] = (byte)(Man_Down);
        temp[49] = (byte)(Trig_Entry_Delay_Time);
        temp[50] = (byte)(Pre_Alert_Time);
        temp[51] = (byte)(Trig_Exit_Delay_Time);
        // Returns a new array on every call, so callers may change it without affecting this
        // object or later results.
        return temp;
    }
}
