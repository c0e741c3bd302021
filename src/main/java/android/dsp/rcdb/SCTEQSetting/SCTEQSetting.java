/*
 * Holds SCT equalizer settings: three enable flags, a mode, a reserved bit, and three TX plus
 * three RX filters with f0, df and dbGain each. The 23 int fields travel through an Android Parcel
 * as plain ints in a fixed order shared by the Parcel constructor and writeToParcel. toHrcppBytes
 * packs them instead into a 37-byte hrcpp record of one bit-packed flag byte followed by 18
 * big-endian 16-bit values. equals and hashCode compare and mix the same 23 fields, so equal
 * settings hash alike.
 */
package android.dsp.rcdb.SCTEQSetting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SCT_EQ_Parameters 设置信息
 */
public class SCTEQSetting implements Parcelable {

    /**
     * 1 flag byte + 18 parameters × 2 bytes = 37; toHrcppBytes writes exactly indices 0 to 36.
     */
    public static int HRCPP_BYTES_SIZE = 37;
    /**
     * 是否启用SCT的EQ
     */
    public int SCT_Set_EQ_Eable_Flag = -1; //1

    /**
     * 是否启用TX的EQ
     */
    public int SCT_Set_EQ_TX_Eable_Flag = -1; //1

    /**
     * 是否启用RX的EQ
     */
    public int SCT_Set_EQ_RX_Eable_Flag = -1; //1

    /**
     * EQ模式
     */
    public int SCT_EQ_MODE = -1; //3

    //保留字节
    public int Reserved1 = -1; //1

    //Parameter 参数  一共18个 (
    // 3个 （TX_Filter{ CenterFreq, Qfactor\BW, Gain }）
    // 3个 （RX_Filter{ CenterFreq, Qfactor\BW, Gain }）
    // )

    /**
     * 发射滤波器1（TX_Filter）的中心频率  2个字节
     */
    public int TX_Filter1_Param_f0 = -1; //2

    /**
     * 发射滤波器1（TX_Filter）的Qfactor\BW  2个字节
     */
    public int TX_Filter1_Param_df = -1; //2

    /**
     * 发射滤波器1（TX_Filter）的增益  2个字节
     */
    public int TX_Filter1_Param_dbGain = -1; //2

    //发射滤波器2
    public int TX_Filter2_Param_f0 = -1;
    /**
     * Filters 2 and 3 follow filter 1's pattern; each value is sent as its low 16 bits, so it must
     * lie in 0..65535 or -32768..32767 to arrive unchanged.
     */
    public int TX_Filter2_Param_df = -1;
    public int TX_Filter2_Param_dbGain = -1;

    //发射滤波器3
    public int TX_Filter3_Param_f0 = -1;
    public int TX_Filter3_Param_df = -1;
    public int TX_Filter3_Param_dbGain = -1;


    //接收滤波器1
    public int RX_Filter1_Param_f0 = -1; //2
    /**
     * RX filters use the same three-value layout as TX and come after all TX values in both the
     * Parcel and the byte record.
     */
    public int RX_Filter1_Param_df = -1; //2
    public int RX_Filter1_Param_dbGain = -1; //2

    //接收滤波器2
    public int RX_Filter2_Param_f0 = -1; //2
    public int RX_Filter2_Param_df = -1; //2
    public int RX_Filter2_Param_dbGain = -1; //2

    //接收滤波器3
    public int RX_Filter3_Param_f0 = -1; //2
    public int RX_Filter3_Param_df = -1; //2
    public int RX_Filter3_Param_dbGain = -1; //2

    /**
     * All fields start at -1, which toHrcppBytes turns into set bits: flag byte 0xBF and FF FF for
     * every parameter.
     */
    public SCTEQSetting(){

    }

    /**
     * Protected, so it is reachable from subclasses and the package. Reads 23 ints in exactly
     * writeToParcel's order, flags first, then TX filters 1-3, then RX filters 1-3; any mismatch
     * in order would silently assign values to the wrong fields.
     */
    protected SCTEQSetting(Parcel in) {
        SCT_Set_EQ_Eable_Flag = in.readInt();
        SCT_Set_EQ_TX_Eable_Flag = in.readInt();
        SCT_Set_EQ_RX_Eable_Flag = in.readInt();
        SCT_EQ_MODE = in.readInt();
        Reserved1 = in.readInt();

        //发射
        TX_Filter1_Param_f0 = in.readInt();
        TX_Filter1_Param_df = in.readInt();
        TX_Filter1_Param_dbGain = in.readInt();
        TX_Filter2_Param_f0 = in.readInt();
        TX_Filter2_Param_df = in.readInt();
        TX_Filter2_Param_dbGain = in.readInt();
        TX_Filter3_Param_f0 = in.readInt();
        TX_Filter3_Param_df = in.readInt();
        TX_Filter3_Param_dbGain = in.readInt();

        //接收
        RX_Filter1_Param_f0 = in.readInt();
        RX_Filter1_Param_df = in.readInt();
        RX_Filter1_Param_dbGain = in.readInt();
        RX_Filter2_Param_f0 = in.readInt();
        RX_Filter2_Param_df = in.readInt();
        RX_Filter2_Param_dbGain = in.readInt();
        RX_Filter3_Param_f0 = in.readInt();
        RX_Filter3_Param_df = in.readInt();
        RX_Filter3_Param_dbGain = in.readInt();
    }

    /**
     * Lists all 23 fields by name, in Parcel order.
     */
    @Override
    public String toString() {
        return "SCTEQSetting{" +
                "SCT_Set_EQ_Eable_Flag=" + SCT_Set_EQ_Eable_Flag +
                ", SCT_Set_EQ_TX_Eable_Flag=" + SCT_Set_EQ_TX_Eable_Flag +
                ", SCT_Set_EQ_RX_Eable_Flag=" + SCT_Set_EQ_RX_Eable_Flag +
                ", SCT_EQ_MODE=" + SCT_EQ_MODE +
                ", Reserved1=" + Reserved1 +
                ", TX_Filter1_Param_f0=" + TX_Filter1_Param_f0 +
                ", TX_Filter1_Param_df=" + TX_Filter1_Param_df +
                ", TX_Filter1_Param_dbGain=" + TX_Filter1_Param_dbGain +
                ", TX_Filter2_Param_f0=" + TX_Filter2_Param_f0 +
                ", TX_Filter2_Param_df=" + TX_Filter2_Param_df +
                ", TX_Filter2_Param_dbGain=" + TX_Filter2_Param_dbGain +
                ", TX_Filter3_Param_f0=" + TX_Filter3_Param_f0 +
                ", TX_Filter3_Param_df=" + TX_Filter3_Param_df +
                ", TX_Filter3_Param_dbGain=" + TX_Filter3_Param_dbGain +
                ", RX_Filter1_Param_f0=" + RX_Filter1_Param_f0 +
                ", RX_Filter1_Param_df=" + RX_Filter1_Param_df +
                ", RX_Filter1_Param_dbGain=" + RX_Filter1_Param_dbGain +
                ", RX_Filter2_Param_f0=" + RX_Filter2_Param_f0 +
                ", RX_Filter2_Param_df=" + RX_Filter2_Param_df +
                ", RX_Filter2_Param_dbGain=" + RX_Filter2_Param_dbGain +
                ", RX_Filter3_Param_f0=" + RX_Filter3_Param_f0 +
                ", RX_Filter3_Param_df=" + RX_Filter3_Param_df +
                ", RX_Filter3_Param_dbGain=" + RX_Filter3_Param_dbGain +
                '}';
    }

    /**
     * Writes 23 whole ints, so the flags keep their full value here while toHrcppBytes keeps only
     * their low bits.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(SCT_Set_EQ_Eable_Flag);
        parcel.writeInt(SCT_Set_EQ_TX_Eable_Flag);
        parcel.writeInt(SCT_Set_EQ_RX_Eable_Flag);
        parcel.writeInt(SCT_EQ_MODE);
        parcel.writeInt(Reserved1);

        //发射
        parcel.writeInt(TX_Filter1_Param_f0);
        parcel.writeInt(TX_Filter1_Param_df);
        parcel.writeInt(TX_Filter1_Param_dbGain);
        parcel.writeInt(TX_Filter2_Param_f0);
        parcel.writeInt(TX_Filter2_Param_df);
        parcel.writeInt(TX_Filter2_Param_dbGain);
        parcel.writeInt(TX_Filter3_Param_f0);
        parcel.writeInt(TX_Filter3_Param_df);
        parcel.writeInt(TX_Filter3_Param_dbGain);

        //接收
        parcel.writeInt(RX_Filter1_Param_f0);
        parcel.writeInt(RX_Filter1_Param_df);
        parcel.writeInt(RX_Filter1_Param_dbGain);
        parcel.writeInt(RX_Filter2_Param_f0);
        parcel.writeInt(RX_Filter2_Param_df);
        parcel.writeInt(RX_Filter2_Param_dbGain);
        parcel.writeInt(RX_Filter3_Param_f0);
        parcel.writeInt(RX_Filter3_Param_df);
        parcel.writeInt(RX_Filter3_Param_dbGain);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SCTEQSetting> CREATOR = new Creator<SCTEQSetting>() {
        @Override
        public SCTEQSetting createFromParcel(Parcel in) {
            return new SCTEQSetting(in);
        }

        @Override
        public SCTEQSetting[] newArray(int size) {
            return new SCTEQSetting[size];
        }
    };

    /**
     * Lays out byte 0 as flags, bytes 1-18 as TX filters 1-3 and bytes 19-36 as RX filters 1-3,
     * each filter taking six bytes in the order f0, df, dbGain.
     */
    public byte[] toHrcppBytes() {
        byte[] buffer = new byte[HRCPP_BYTES_SIZE];

        // Bit 0 is enable, bit 1 TX enable, bit 2 RX enable, bits 3-5 SCT_EQ_MODE and bit 7
        // Reserved1; bit 6 is always 0.
        int first_byte = 0;
        first_byte |= (SCT_Set_EQ_Eable_Flag & 0x01) << 0;
        first_byte |= (SCT_Set_EQ_TX_Eable_Flag & 0x01) << 1;
        first_byte |= (SCT_Set_EQ_RX_Eable_Flag & 0x01) << 2;
        // Mode keeps three bits, so 0-7 survive and 8 wraps to 0. Example: enable 1, TX 1, RX 0,
        // mode 5 gives 1 + 2 + 0 + 40 = 43 (0x2B).
        first_byte |= (SCT_EQ_MODE & 0x07) << 3;
        // Setting bit 7 makes the Java byte negative, e.g. 0xBF reads as -65, but the stored bit
        // pattern is unchanged.
        first_byte |= (Reserved1 & 0x01) << 7;
        buffer[0] = (byte) first_byte;


        //TX_Filter1_Param_f0
        buffer[1] = (byte) (TX_Filter1_Param_f0 >> 8 & 0xFF);
        // High byte first, then low: f0 = 1000 (0x03E8) becomes 0x03, 0xE8, and any bits above 16
        // are dropped.
        buffer[2] = (byte) (TX_Filter1_Param_f0 >> 0 & 0xFF);

        //TX_Filter1_Param_df
        buffer[3] = (byte) (TX_Filter1_Param_df >> 8 & 0xFF);
        // Negative values arrive as 16-bit two's complement, so df = -1 gives FF FF.
        buffer[4] = (byte) (TX_Filter1_Param_df >> 0 & 0xFF);

        //TX_Filter1_Param_dbGain
        buffer[5] = (byte) (TX_Filter1_Param_dbGain >> 8 & 0xFF);
        // A gain of -6 is encoded as 0xFF, 0xFA.
        buffer[6] = (byte) (TX_Filter1_Param_dbGain >> 0 & 0xFF);

        //TX_Filter2_Param_f0
        buffer[7] = (byte) (TX_Filter2_Param_f0 >> 8 & 0xFF);
        // TX filter 2 occupies bytes 7-12, starting at 1 + 6 since each filter is three 2-byte
        // values.
        buffer[8] = (byte) (TX_Filter2_Param_f0 >> 0 & 0xFF);

        //TX_Filter2_Param_df
        buffer[9] = (byte) (TX_Filter2_Param_df >> 8 & 0xFF);
        buffer[10] = (byte) (TX_Filter2_Param_df >> 0 & 0xFF);

        //TX_Filter2_Param_dbGain
        buffer[11] = (byte) (TX_Filter2_Param_dbGain >> 8 & 0xFF);
        buffer[12] = (byte) (TX_Filter2_Param_dbGain >> 0 & 0xFF);

        //TX_Filter3_Param_f0
        buffer[13] = (byte) (TX_Filter3_Param_f0 >> 8 & 0xFF);
        // TX filter 3, the last TX block, occupies bytes 13-18, starting at 1 + 2 × 6.
        buffer[14] = (byte) (TX_Filter3_Param_f0 >> 0 & 0xFF);

        //TX_Filter3_Param_df
        buffer[15] = (byte) (TX_Filter3_Param_df >> 8 & 0xFF);
        buffer[16] = (byte) (TX_Filter3_Param_df >> 0 & 0xFF);

        //TX_Filter3_Param_dbGain
        buffer[17] = (byte) (TX_Filter3_Param_dbGain >> 8 & 0xFF);
        buffer[18] = (byte) (TX_Filter3_Param_dbGain >> 0 & 0xFF);

        //RX_Filter1_Param_f0
        buffer[19] = (byte) (RX_Filter1_Param_f0 >> 8 & 0xFF);
        // RX filter 1 occupies bytes 19-24, right after the 18 TX bytes, with the same f0, df,
        // dbGain order.
        buffer[20] = (byte) (RX_Filter1_Param_f0 >> 0 & 0xFF);

        //RX_Filter1_Param_df
        buffer[21] = (byte) (RX_Filter1_Param_df >> 8 & 0xFF);
        buffer[22] = (byte) (RX_Filter1_Param_df >> 0 & 0xFF);

        //RX_Filter1_Param_dbGain
        buffer[23] = (byte) (RX_Filter1_Param_dbGain >> 8 & 0xFF);
        buffer[24] = (byte) (RX_Filter1_Param_dbGain >> 0 & 0xFF);

        //RX_Filter2_Param_f0
        buffer[25] = (byte) (RX_Filter2_Param_f0 >> 8 & 0xFF);
        // RX filter 2 occupies bytes 25-30.
        buffer[26] = (byte) (RX_Filter2_Param_f0 >> 0 & 0xFF);

        //RX_Filter2_Param_df
        buffer[27] = (byte) (RX_Filter2_Param_df >> 8 & 0xFF);
        buffer[28] = (byte) (RX_Filter2_Param_df >> 0 & 0xFF);

        //RX_Filter2_Param_dbGain
        buffer[29] = (byte) (RX_Filter2_Param_dbGain >> 8 & 0xFF);
        buffer[30] = (byte) (RX_Filter2_Param_dbGain >> 0 & 0xFF);

        //RX_Filter3_Param_f0
        buffer[31] = (byte) (RX_Filter3_Param_f0 >> 8 & 0xFF);
        // RX filter 3 occupies bytes 31-36.
        buffer[32] = (byte) (RX_Filter3_Param_f0 >> 0 & 0xFF);

        //RX_Filter3_Param_df
        buffer[33] = (byte) (RX_Filter3_Param_df >> 8 & 0xFF);
        buffer[34] = (byte) (RX_Filter3_Param_df >> 0 & 0xFF);

        //RX_Filter3_Param_dbGain
        buffer[35] = (byte) (RX_Filter3_Param_dbGain >> 8 & 0xFF);
        // Byte 36 is the last index, HRCPP_BYTES_SIZE - 1.
        buffer[36] = (byte) (RX_Filter3_Param_dbGain >> 0 & 0xFF);

        // A new array is built on each call; nothing is cached between calls.
        return buffer;
    }

    /**
     * Mixes exactly the field set that equals compares, so objects equal by equals always get the
     * same hash; int overflow during the multiply simply wraps.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        // Starting from 1 and multiplying by 31 before each add makes the result depend on
        // position, so swapping two different field values usually changes the hash.
        int result = 1;
        result = prime * result + RX_Filter1_Param_dbGain;
        result = prime * result + RX_Filter1_Param_df;
        result = prime * result + RX_Filter1_Param_f0;
        result = prime * result + RX_Filter2_Param_dbGain;
        result = prime * result + RX_Filter2_Param_df;
        result = prime * result + RX_Filter2_Param_f0;
        result = prime * result + RX_Filter3_Param_dbGain;
        result = prime * result + RX_Filter3_Param_df;
        result = prime * result + RX_Filter3_Param_f0;
        result = prime * result + Reserved1;
        result = prime * result + SCT_EQ_MODE;
        result = prime * result + SCT_Set_EQ_Eable_Flag;
        result = prime * result + SCT_Set_EQ_RX_Eable_Flag;
        result = prime * result + SCT_Set_EQ_TX_Eable_Flag;
        result = prime * result + TX_Filter1_Param_dbGain;
        result = prime * result + TX_Filter1_Param_df;
        result = prime * result + TX_Filter1_Param_f0;
        result = prime * result + TX_Filter2_Param_dbGain;
        result = prime * result + TX_Filter2_Param_df;
        result = prime * result + TX_Filter2_Param_f0;
        result = prime * result + TX_Filter3_Param_dbGain;
        result = prime * result + TX_Filter3_Param_df;
        result = prime * result + TX_Filter3_Param_f0;
        return result;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain
     * SCTEQSetting even with identical fields; null returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SCTEQSetting other = (SCTEQSetting) obj;
        // Compares each of the 23 int fields and returns at the first difference; the order of
        // these checks does not change the outcome.
        if (RX_Filter1_Param_dbGain != other.RX_Filter1_Param_dbGain)
            return false;
        if (RX_Filter1_Param_df != other.RX_Filter1_Param_df)
            return false;
        if (RX_Filter1_Param_f0 != other.RX_Filter1_Param_f0)
            return false;
        if (RX_Filter2_Param_dbGain != other.RX_Filter2_Param_dbGain)
            return false;
        if (RX_Filter2_Param_df != other.RX_Filter2_Param_df)
            return false;
        if (RX_Filter2_Param_f0 != other.RX_Filter2_Param_f0)
            return false;
        if (RX_Filter3_Param_dbGain != other.RX_Filter3_Param_dbGain)
            return false;
        if (RX_Filter3_Param_df != other.RX_Filter3_Param_df)
            return false;
        if (RX_Filter3_Param_f0 != other.RX_Filter3_Param_f0)
            return false;
        if (Reserved1 != other.Reserved1)
            return false;
        if (SCT_EQ_MODE != other.SCT_EQ_MODE)
            return false;
        if (SCT_Set_EQ_Eable_Flag != other.SCT_Set_EQ_Eable_Flag)
            return false;
        if (SCT_Set_EQ_RX_Eable_Flag != other.SCT_Set_EQ_RX_Eable_Flag)
            return false;
        if (SCT_Set_EQ_TX_Eable_Flag != other.SCT_Set_EQ_TX_Eable_Flag)
            return false;
        if (TX_Filter1_Param_dbGain != other.TX_Filter1_Param_dbGain)
            return false;
        if (TX_Filter1_Param_df != other.TX_Filter1_Param_df)
            return false;
        if (TX_Filter1_Param_f0 != other.TX_Filter1_Param_f0)
            return false;
        if (TX_Filter2_Param_dbGain != other.TX_Filter2_Param_dbGain)
            return false;
        if (TX_Filter2_Param_df != other.TX_Filter2_Param_df)
            return false;
        if (TX_Filter2_Param_f0 != other.TX_Filter2_Param_f0)
            return false;
        if (TX_Filter3_Param_dbGain != other.TX_Filter3_Param_dbGain)
            return false;
        if (TX_Filter3_Param_df != other.TX_Filter3_Param_df)
            return false;
        if (TX_Filter3_Param_f0 != other.TX_Filter3_Param_f0)
            return false;
        // Reached only when all 23 fields match, which also means both objects produce identical
        // toHrcppBytes output.
        return true;
    }
}
