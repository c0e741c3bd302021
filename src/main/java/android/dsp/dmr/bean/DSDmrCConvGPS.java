/*
 * Carries a block of GPS reporting settings between Android components as a Parcelable. It holds
 * integer options plus start, stop, interval and longest-report times, with each time part kept as
 * a small byte array. There is one such time set for normal reports and one for the QGPS ones.
 * writeToParcel flattens the fields in a fixed order and the private Parcel constructor, reached
 * through CREATOR, reads them back in that same order. A new instance starts with -1 in every int
 * and zero-filled byte arrays.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class DSDmrCConvGPS implements Parcelable {
	/**
	 * Scalar options; each is sent as one 32-bit parcel int, so any int value, including the -1
	 * set by the no-argument constructor, passes through unchanged.
	 */
	public int GPSType;
	public int GPSDataCompression;
	public int Button;
	public int PowerOn;
	public int PowerOff;
	public int Time;
	public int Distance;
	public int RelationOfTimeandDistance;
	/**
	 * Time parts are held as raw bytes; the no-argument constructor makes year arrays 4 bytes and
	 * all others 2, but nothing checks a length when a field is assigned or read back from a
	 * parcel.
	 */
	public byte[] ReportStartYear;
	public byte[] ReportStartMonth;
	public byte[] ReportStartDay;
	public byte[] ReportStartHour;
	public byte[] ReportStartMinute;
	public byte[] ReportStartSecond;
	public byte[] ReportStopYear;
	public byte[] ReportStopMonth;
	public byte[] ReportStopDay;
	public byte[] ReportStopHour;
	public byte[] ReportStopMinute;
	public byte[] ReportStopSecond;
	public byte[] ReportIntervalDay;
	public byte[] ReportIntervalHour;
	public byte[] ReportIntervalMinute;
	public byte[] ReportIntervalSecond;
	/**
	 * An int placed between the interval and longest-report arrays; its position matters because
	 * the parcel order must match the field order used below.
	 */
	public int ReportIntervalDistance;
	public byte[] TheLongestReportDay;
	public byte[] TheLongestReportHour;
	public byte[] TheLongestReportMinute;
	public byte[] TheLongestReportSecond;
	public int QuickGPS;
	public int TimeSynchronizationMode;
	public int CallLocation;
	public int PercentageofChannelLoading;
	public int ReportIntervalTime;
	public int ReportStep;
	public int ReportOrder;
	/**
	 * A second start/stop set with the same layout as the ReportStart/ReportStop arrays: 4-byte
	 * years and 2-byte other parts.
	 */
	public byte[] QGPSReportStartYear;
	public byte[] QGPSReportStartMonth;
	public byte[] QGPSReportStartDay;
	public byte[] QGPSReportStartHour;
	public byte[] QGPSReportStartMinute;
	public byte[] QGPSReportStartSecond;
	public byte[] QGPSReportStopYear;
	public byte[] QGPSReportStopMonth;
	public byte[] QGPSReportStopDay;
	public byte[] QGPSReportStopHour;
	public byte[] QGPSReportStopMinute;
	public byte[] QGPSReportStopSecond;

	/**
	 * Gives every int the value -1 rather than Java's default 0 and allocates every byte array
	 * zero-filled, so no array field is null until a caller replaces one.
	 */
	public DSDmrCConvGPS() {
		super();
		GPSType = -1;
		GPSDataCompression = -1;
		Button = -1;
		PowerOn = -1;
		PowerOff = -1;
		Time = -1;
		Distance = -1;
		RelationOfTimeandDistance = -1;
		ReportStartYear = new byte[4];
		ReportStartMonth = new byte[2];
		ReportStartDay = new byte[2];
		ReportStartHour = new byte[2];
		ReportStartMinute = new byte[2];
		ReportStartSecond = new byte[2];
		ReportStopYear = new byte[4];
		ReportStopMonth = new byte[2];
		ReportStopDay = new byte[2];
		ReportStopHour = new byte[2];
		ReportStopMinute = new byte[2];
		ReportStopSecond = new byte[2];
		ReportIntervalDay = new byte[2];
		ReportIntervalHour = new byte[2];
		ReportIntervalMinute = new byte[2];
		ReportIntervalSecond = new byte[2];
		ReportIntervalDistance = -1;
		TheLongestReportDay = new byte[2];
		TheLongestReportHour = new byte[2];
		TheLongestReportMinute = new byte[2];
		TheLongestReportSecond = new byte[2];
		QuickGPS = -1;
		TimeSynchronizationMode = -1;
		CallLocation = -1;
		PercentageofChannelLoading = -1;
		ReportIntervalTime = -1;
		ReportStep = -1;
		ReportOrder = -1;
		QGPSReportStartYear = new byte[4];
		QGPSReportStartMonth = new byte[2];
		QGPSReportStartDay = new byte[2];
		QGPSReportStartHour = new byte[2];
		QGPSReportStartMinute = new byte[2];
		QGPSReportStartSecond = new byte[2];
		QGPSReportStopYear = new byte[4];
		QGPSReportStopMonth = new byte[2];
		QGPSReportStopDay = new byte[2];
		QGPSReportStopHour = new byte[2];
		QGPSReportStopMinute = new byte[2];
		QGPSReportStopSecond = new byte[2];
	}

	/**
	 * Returns 0 because only ints and byte arrays are written, with no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here is the wire format. It must stay step for step the same as the Parcel
	 * constructor, because a parcel carries no field names: swapping two writes, or adding a field
	 * to one side only, shifts every later read.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(GPSType);
		dest.writeInt(GPSDataCompression);
		dest.writeInt(Button);
		dest.writeInt(PowerOn);
		dest.writeInt(PowerOff);
		dest.writeInt(Time);
		dest.writeInt(Distance);
		dest.writeInt(RelationOfTimeandDistance);
		// writeByteArray stores the array length followed by its bytes, so a 4-byte year takes a
		// length int plus the data; a null array is written as length -1.
		dest.writeByteArray(ReportStartYear);
		dest.writeByteArray(ReportStartMonth);
		dest.writeByteArray(ReportStartDay);
		dest.writeByteArray(ReportStartHour);
		dest.writeByteArray(ReportStartMinute);
		dest.writeByteArray(ReportStartSecond);
		dest.writeByteArray(ReportStopYear);
		dest.writeByteArray(ReportStopMonth);
		dest.writeByteArray(ReportStopDay);
		dest.writeByteArray(ReportStopHour);
		dest.writeByteArray(ReportStopMinute);
		dest.writeByteArray(ReportStopSecond);
		dest.writeByteArray(ReportIntervalDay);
		dest.writeByteArray(ReportIntervalHour);
		dest.writeByteArray(ReportIntervalMinute);
		dest.writeByteArray(ReportIntervalSecond);
		// A plain int written inside the run of arrays, in the same place where the constructor
		// reads it.
		dest.writeInt(ReportIntervalDistance);
		dest.writeByteArray(TheLongestReportDay);
		dest.writeByteArray(TheLongestReportHour);
		dest.writeByteArray(TheLongestReportMinute);
		dest.writeByteArray(TheLongestReportSecond);
		// The seven options from QuickGPS to ReportOrder are written together, before the QGPS
		// arrays, and are read back in the same place.
		dest.writeInt(QuickGPS);
		dest.writeInt(TimeSynchronizationMode);
		dest.writeInt(CallLocation);
		dest.writeInt(PercentageofChannelLoading);
		dest.writeInt(ReportIntervalTime);
		dest.writeInt(ReportStep);
		dest.writeInt(ReportOrder);
		dest.writeByteArray(QGPSReportStartYear);
		dest.writeByteArray(QGPSReportStartMonth);
		dest.writeByteArray(QGPSReportStartDay);
		dest.writeByteArray(QGPSReportStartHour);
		dest.writeByteArray(QGPSReportStartMinute);
		dest.writeByteArray(QGPSReportStartSecond);
		dest.writeByteArray(QGPSReportStopYear);
		dest.writeByteArray(QGPSReportStopMonth);
		dest.writeByteArray(QGPSReportStopDay);
		dest.writeByteArray(QGPSReportStopHour);
		dest.writeByteArray(QGPSReportStopMinute);
		dest.writeByteArray(QGPSReportStopSecond);
	}

	/**
	 * Android finds this public static field by the name CREATOR when it rebuilds the object from
	 * a parcel, so it must keep that name and type.
	 */
	public static final Creator<DSDmrCConvGPS> CREATOR = new Creator<DSDmrCConvGPS>() {
		@Override
		public DSDmrCConvGPS createFromParcel(Parcel source) {
			// Delegates to the private constructor, which consumes the parcel from its current
			// read position.
			return new DSDmrCConvGPS(source);
		}

		@Override
		public DSDmrCConvGPS[] newArray(int size) {
			// Returns an array of nulls with the requested length, as Parcelable array
			// unmarshalling expects.
			return new DSDmrCConvGPS[size];
		}
	};

	/**
	 * Reads fields in exactly the order writeToParcel wrote them; a mismatch would silently put
	 * one field's value into another.
	 */
	private DSDmrCConvGPS(Parcel in) {
		GPSType = in.readInt();
		GPSDataCompression = in.readInt();
		Button = in.readInt();
		PowerOn = in.readInt();
		PowerOff = in.readInt();
		Time = in.readInt();
		Distance = in.readInt();
		RelationOfTimeandDistance = in.readInt();
		// createByteArray allocates a new array of whatever length was written, so a field sent
		// with 3 bytes arrives with 3, and one sent as null arrives as null.
		ReportStartYear = in.createByteArray();
		ReportStartMonth = in.createByteArray();
		ReportStartDay = in.createByteArray();
		ReportStartHour = in.createByteArray();
		ReportStartMinute = in.createByteArray();
		ReportStartSecond = in.createByteArray();
		ReportStopYear = in.createByteArray();
		ReportStopMonth = in.createByteArray();
		ReportStopDay = in.createByteArray();
		ReportStopHour = in.createByteArray();
		ReportStopMinute = in.createByteArray();
		ReportStopSecond = in.createByteArray();
		ReportIntervalDay = in.createByteArray();
		ReportIntervalHour = in.createByteArray();
		ReportIntervalMinute = in.createByteArray();
		ReportIntervalSecond = in.createByteArray();
		// This read sits between the interval and longest-report arrays to mirror its position in
		// writeToParcel.
		ReportIntervalDistance = in.readInt();
		TheLongestReportDay = in.createByteArray();
		TheLongestReportHour = in.createByteArray();
		TheLongestReportMinute = in.createByteArray();
		TheLongestReportSecond = in.createByteArray();
		QuickGPS = in.readInt();
		TimeSynchronizationMode = in.readInt();
		CallLocation = in.readInt();
		PercentageofChannelLoading = in.readInt();
		ReportIntervalTime = in.readInt();
		ReportStep = in.readInt();
		ReportOrder = in.readInt();
		QGPSReportStartYear = in.createByteArray();
		QGPSReportStartMonth = in.createByteArray();
		QGPSReportStartDay = in.createByteArray();
		QGPSReportStartHour = in.createByteArray();
		QGPSReportStartMinute = in.createByteArray();
		QGPSReportStartSecond = in.createByteArray();
		QGPSReportStopYear = in.createByteArray();
		QGPSReportStopMonth = in.createByteArray();
		QGPSReportStopDay = in.createByteArray();
		QGPSReportStopHour = in.createByteArray();
		QGPSReportStopMinute = in.createByteArray();
		QGPSReportStopSecond = in.createByteArray();
	}

	/**
	 * Arrays.toString prints each byte as a signed decimal, so a stored 0xFF shows as -1, and a
	 * null array shows as "null".
	 */
	@Override
	public String toString() {
		return "DSDmrCConvGPS [GPSType=" + GPSType + ", GPSDataCompression="
				+ GPSDataCompression + ", Button=" + Button + ", PowerOn="
				+ PowerOn + ", PowerOff=" + PowerOff + ", Time=" + Time
				+ ", Distance=" + Distance + ", RelationOfTimeandDistance="
				+ RelationOfTimeandDistance + ", ReportStartYear="
				+ Arrays.toString(ReportStartYear) + ", ReportStartMonth="
				+ Arrays.toString(ReportStartMonth) + ", ReportStartDay="
				+ Arrays.toString(ReportStartDay) + ", ReportStartHour="
				+ Arrays.toString(ReportStartHour) + ", ReportStartMinute="
				+ Arrays.toString(ReportStartMinute) + ", ReportStartSecond="
				+ Arrays.toString(ReportStartSecond) + ", ReportStopYear="
				+ Arrays.toString(ReportStopYear) + ", ReportStopMonth="
				+ Arrays.toString(ReportStopMonth) + ", ReportStopDay="
				+ Arrays.toString(ReportStopDay) + ", ReportStopHour="
				+ Arrays.toString(ReportStopHour) + ", ReportStopMinute="
				+ Arrays.toString(ReportStopMinute) + ", ReportStopSecond="
				+ Arrays.toString(ReportStopSecond) + ", ReportIntervalDay="
				+ Arrays.toString(ReportIntervalDay)
				+ ", ReportIntervalHour=" + Arrays.toString(ReportIntervalHour)
				+ ", ReportIntervalMinute="
				+ Arrays.toString(ReportIntervalMinute)
				+ ", ReportIntervalSecond="
				+ Arrays.toString(ReportIntervalSecond)
				+ ", ReportIntervalDistance=" + ReportIntervalDistance
				+ ", TheLongestReportDay="
				+ Arrays.toString(TheLongestReportDay)
				+ ", TheLongestReportHour="
				+ Arrays.toString(TheLongestReportHour)
				+ ", TheLongestReportMinute="
				+ Arrays.toString(TheLongestReportMinute)
				+ ", TheLongestReportSecond="
				+ Arrays.toString(TheLongestReportSecond) + ", QuickGPS="
				+ QuickGPS + ", TimeSynchronizationMode="
				+ TimeSynchronizationMode + ", CallLocation=" + CallLocation
				+ ", PercentageofChannelLoading="
				+ PercentageofChannelLoading + ", ReportIntervalTime="
				+ ReportIntervalTime + ", ReportStep=" + ReportStep
				+ ", ReportOrder=" + ReportOrder + ", QGPSReportStartYear="
				+ Arrays.toString(QGPSReportStartYear)
				+ ", QGPSReportStartMonth="
				+ Arrays.toString(QGPSReportStartMonth)
				+ ", QGPSReportStartDay="
				+ Arrays.toString(QGPSReportStartDay)
				+ ", QGPSReportStartHour="
				+ Arrays.toString(QGPSReportStartHour)
				+ ", QGPSReportStartMinute="
				+ Arrays.toString(QGPSReportStartMinute)
				+ ", QGPSReportStartSecond="
				+ Arrays.toString(QGPSReportStartSecond)
				+ ", QGPSReportStopYear="
				+ Arrays.toString(QGPSReportStopYear)
				+ ", QGPSReportStopMonth="
				+ Arrays.toString(QGPSReportStopMonth)
				+ ", QGPSReportStopDay=" + Arrays.toString(QGPSReportStopDay)
				+ ", QGPSReportStopHour=" + Arrays.toString(QGPSReportStopHour)
				+ ", QGPSReportStopMinute="
				+ Arrays.toString(QGPSReportStopMinute)
				+ ", QGPSReportStopSecond="
				+ Arrays.toString(QGPSReportStopSecond) + "]";
	}
}
