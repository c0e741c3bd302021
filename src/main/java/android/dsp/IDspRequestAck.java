/*
 * Carries a request's outcome across processes as a Parcelable: protocol id, result code, two int
 * arguments and an optional Serializable payload. The private Parcel constructor must read the
 * fields in the order writeToParcel writes them, with the flag deciding whether a payload follows.
 */
package android.dsp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class IDspRequestAck implements Parcelable {

	//request Ack
	public static final int RESULT_SUCESS = 0;
	public static final int RESULT_FAILURE = 2;
	public static final int RESULT_REJECT  = 4;
	public static final int RESULT_TIME_OUT  = 6;
	
	private static final int HAS_OJB = 0;
	private static final int HAS_NOT_OBJ = 1;
	public int protocalid;
	public int result;
	
	public int arg0 = 0;
	public int arg1 = 0;
	
	/**
	 * Only setMobj with a non-null argument switches this to HAS_OJB; passing null leaves the
	 * earlier object and flag as they were.
	 */
	private int mResultFlag=HAS_NOT_OBJ;
	private Serializable mobj = null;
	/**
	 * Never written to the parcel, so it is null in any copy rebuilt by CREATOR.
	 */
	private Object mtempData = null;
	

	public IDspRequestAck(int protocalid,int result){		
		this.protocalid=protocalid;
		this.result = result;
	}


	private IDspRequestAck(Parcel p) {
		protocalid = p.readInt();
		result = p.readInt();
		arg0 = p.readInt();
		arg1 = p.readInt();
		mResultFlag = p.readInt();
		// Reads the payload only when the writer set HAS_OJB, matching the check in writeToParcel.
		if(mResultFlag == HAS_OJB){
			mobj = p.readSerializable();
		}
	}

	public Serializable getMobj() {
		return mobj;
	}
	
	public Object getTempObj() {
		return mtempData;
	}
	
	public void setTempObj(Object obj) {
		mtempData = obj;
	}

	public void setMobj(Serializable obj) {
		if(obj != null){
			mResultFlag = HAS_OJB;
			mobj = obj;
		}
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(protocalid);
		dest.writeInt(result);
		dest.writeInt(arg0);
		dest.writeInt(arg1);
		dest.writeInt(mResultFlag);
		if(mResultFlag == HAS_OJB){
			dest.writeSerializable(mobj);
		}
		

	}
	public int describeContents() {

		return 0;
	}

	

	public static final Creator<IDspRequestAck> CREATOR = new Creator<IDspRequestAck>() {

		public IDspRequestAck createFromParcel(Parcel arg0) {

			return new IDspRequestAck(arg0);
		}

		public IDspRequestAck[] newArray(int arg0) {

			return new IDspRequestAck[arg0];
		}

	};

}
