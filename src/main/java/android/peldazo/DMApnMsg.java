/*
 * Carries one APN record's seven text fields across processes as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, name through password, or
 * values land in the wrong fields.
 */
package android.peldazo;

import android.os.Parcel;
import android.os.Parcelable;

public class DMApnMsg implements Parcelable{
    public String name;
    public String numeric;
    public String proxy;
    public String port;
    public String apn;
    public String user;
    public String password;

    /**
     * Rebuilds instances on the receiving side through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<DMApnMsg> CREATOR = new Parcelable.Creator<DMApnMsg>() {  
        public DMApnMsg createFromParcel(Parcel in) {  
            return new DMApnMsg(in);  
        }  
  
        public DMApnMsg[] newArray(int size) {  
            return new DMApnMsg[size];  
        }  
    }; 
    
    public DMApnMsg() {
    }
    
    /**
     * The read order must mirror writeToParcel; Parcel.readString gives back null for a field
     * written as null.
     */
    protected DMApnMsg(Parcel in) {
        name = in.readString();
        numeric = in.readString();
        proxy = in.readString();
        port = in.readString();
        apn = in.readString();
        user = in.readString();
        password = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(numeric);
        dest.writeString(proxy);
        dest.writeString(port);
        dest.writeString(apn);
        dest.writeString(user);
        dest.writeString(password);
    } 
}
