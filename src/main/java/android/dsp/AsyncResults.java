package android.dsp;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pairs the request Bundle carried by a Message with the acknowledgement for it, so both travel
 * together in msg.obj.
 */
public class AsyncResults implements Parcelable {
/***************** Field *****************************/
    /**
     * Field  Bundle 
     */
    public Bundle mRequest;
	/**
     * Field  IDspRequestAck
     */
    public IDspRequestAck mResult;

/***************** Method *****************************/	
    /**
     * Constructor from a request bundle and its acknowledgement
     */
    private AsyncResults(Bundle request, IDspRequestAck result) {
        mRequest = request;
        mResult = result;
    }

    /**
     * Wraps the message's request bundle with the given acknowledgement and stores the result in the message
     */
    public static AsyncResults forMessage(Message msg, IDspRequestAck result) {
        AsyncResults result1 = new AsyncResults((Bundle)msg.obj, result);
        msg.obj = result1;
        return result1;
    }

    /**
     * Wraps the message's request bundle without an acknowledgement and stores the result in the message
     */
    public static AsyncResults forMessage(Message msg) {
        AsyncResults result = new AsyncResults((Bundle)msg.obj, null);
        msg.obj = result;
        return result;
    }

    /**
     * Reads in the order writeToParcel writes: the bundle, then the acknowledgement. A null
     * mResult written by writeParcelable reads back as null.
     */
    private AsyncResults(Parcel source) {
        mRequest = source.readBundle();
        mResult = source.readParcelable(IDspRequestAck.class.getClassLoader());
    }

    /**
     * @Method writeToParcel
     * @param dest
     * @param flags
     * @return void
     * @Description writeToParcel interface write 
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mRequest);
        dest.writeParcelable(mResult, flags);
    }

    public static final Parcelable.Creator<AsyncResults> CREATOR =
                          new Parcelable.Creator<AsyncResults>() {

        @Override
        public AsyncResults createFromParcel(Parcel source) {
            return new AsyncResults(source);
        }

        @Override
        public AsyncResults[] newArray(int size) {
            return new AsyncResults[size];
        }

    };

    /**
     * @Method describeContents
     * @return 0
     * @Description no special contents
     * @see android.os.Parcelable#describeContents()
     */
    public int describeContents() {
        return 0;
    }
}
