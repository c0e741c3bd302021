/*
 * Defines a Binder interface for a device-control service, together with the two classes that
 * carry its calls between processes. A caller gets an IFlyscaleManager from Stub.asInterface.
 * Inside the service's own process that is the Stub object itself. Elsewhere it is a Proxy, which
 * packs each call's arguments into a Parcel after the interface token, sends them with transact
 * under a numeric code, and unpacks the reply. On the service side Stub.onTransact checks the
 * token, reads the arguments in the same order, calls the method a subclass implements, and writes
 * a no-exception marker followed by any result. Both sides must agree on every method's code,
 * argument order and encoding, such as booleans sent as the ints 1 or 0.
 */
package android.flyscale;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Operations the service exposes to other processes; each method declares RemoteException because
 * a call through a Proxy crosses a process boundary. Adding a method means adding a TRANSACTION
 * code, an onTransact case and a Proxy method, and all three must use the same code and argument
 * order.
 */
public interface IFlyscaleManager extends IInterface {
    /**
     * Sent under code 51; the Proxy reads the reply int and treats any nonzero value as true.
     */
    boolean getGps() throws RemoteException;

    boolean getMobileDataEnabled() throws RemoteException;

    /**
     * The phone id goes out as one int, and the answer comes back as an int that the Proxy turns
     * into a boolean by comparing it with zero.
     */
    boolean getMobileDataEnabledByPhoneId(int phoneId) throws RemoteException;

    boolean isAdbEnabled() throws RemoteException;

    boolean isButtonVoiceEnable() throws RemoteException;

    boolean isMultiSim() throws RemoteException;

    boolean isScreenOn() throws RemoteException;

    boolean isTTSEnable() throws RemoteException;

    /**
     * The text comes back through Parcel.readString, so a null returned by the service reaches the
     * caller as null.
     */
    String readStringFromNV() throws RemoteException;

    void setTTSEnable(boolean enable) throws RemoteException;

    /**
     * The argument travels as a single Parcel string, and the service's success flag comes back as
     * 1 or 0.
     */
    boolean writeStringToNV(String value) throws RemoteException;

    String getAccountInfoFromFile() throws RemoteException;
    
    int getFlashlightBrightness() throws RemoteException;

    int getRedLedBrightness() throws RemoteException;

    int getGreenLedBrightness() throws RemoteException;

    int getBlueLedBrightness() throws RemoteException;

    int getPreferredNetworkType() throws RemoteException;
    
    int getStringLengthFromNV() throws RemoteException;

    int getButtonLightOffTimeOut() throws RemoteException;

    int getInternalPreferredNetworkTypeForPhone(int phone) throws RemoteException;

	int getNetworkMode(int phone) throws RemoteException;

    int getPTTState() throws RemoteException;

	int getPreferredNetworkModeForPhone(int phone) throws RemoteException;

	int getScreenOffTimeOut() throws RemoteException;

    String getUsbConfig() throws RemoteException;

    /**
     * Carries one value of each primitive kind plus a string and returns nothing; the boolean
     * travels as an int, so the Stub must read int, long, int, float, double and string in exactly
     * that order.
     */
    void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString)
            throws RemoteException;

    void goToSleep(long time) throws RemoteException;

	/**
	 * options may be null: the Proxy then sends a 0 presence flag instead of a Bundle, and the
	 * implementation receives null.
	 */
	void lockNow(Bundle options) throws RemoteException;

    /**
     * Wire order is confirm as an int, reason as a string, then wait as an int; both sides rely on
     * that order.
     */
    void reboot(boolean confirm, String reason, boolean wait) throws RemoteException;

    void setAdbEnabled(boolean enabled) throws RemoteException;

    void setButtonLightOffTimeOut(int time) throws RemoteException;

    void setButtonVoice(boolean enabled) throws RemoteException;

    void setLightColor(int color, int ledtype) throws RemoteException;

    /**
     * Four ints are sent in parameter order; the Stub matches them to its own variables only by
     * position.
     */
    void setLightFlashing(int color, int onMS, int offMS, int used) throws RemoteException;

    /**
     * nwType is written before phone, and both are plain ints, so swapping them on one side would
     * pass each value into the other's place without any error.
     */
    void setNetworkMode(int nwType, int phone) throws RemoteException;

    void setPTTState(int state) throws RemoteException;

    void setScreenOffTimeOut(int timeMs) throws RemoteException;

	void setSystemMuted(boolean muted) throws RemoteException;

	void setUsbConfig(String config) throws RemoteException;

    void shutdown(boolean confirm, boolean wait) throws RemoteException;

    void turnOffLight(int color) throws RemoteException;

    void setBrightness(int type, int value) throws RemoteException;

    void wakeUp(long when) throws RemoteException;

    int getPrimaryCard() throws RemoteException;

    void setPrimaryCard(int simId) throws RemoteException;

    String getActiveSimInfos() throws RemoteException;

    /**
     * The id is written first and the enable flag second, as an int of 1 or 0.
     */
    void setMobileDataEnabledByPhoneId(int sub_id, boolean enable) throws RemoteException;

    void setMobileDataEnabled(boolean enable) throws RemoteException;

    int getPhoneCount() throws RemoteException;

    int getDefaultPhoneId() throws RemoteException;

    void setGps(boolean on) throws RemoteException;

    /**
     * Service-side base class. A subclass implements the interface methods, and the Binder
     * machinery delivers each incoming call to onTransact, which decodes it and calls those
     * methods on this object.
     */
    public static abstract class Stub extends Binder implements IFlyscaleManager {
        /**
         * Interface token that every Proxy call writes and every onTransact case checks. Some code
         * uses this constant and other code the same text as a literal, so all copies must stay
         * identical or enforceInterface will reject the call.
         */
        private static final String DESCRIPTOR = "android.flyscale.IFlyscaleManager";
        /**
         * Transaction codes, one for each interface method, numbered 1 to 51 with no repeats.
         * Proxy methods send some of them by name and others as bare numbers, so changing a
         * constant also means changing its matching literal: for example, getFlashlightBrightness
         * sends a plain 1.
         */
        static final int TRANSACTION_getFlashlightBrightness = 1;
        static final int TRANSACTION_getRedLedBrightness = 2;
        static final int TRANSACTION_getGreenLedBrightness = 3;
        static final int TRANSACTION_getBlueLedBrightness = 4;
        static final int TRANSACTION_getAccountInfoFromFile = 5;
        static final int TRANSACTION_getPreferredNetworkType = 6;
        static final int TRANSACTION_getStringLengthFromNV = 7;
        static final int TRANSACTION_basicTypes = 8;
        static final int TRANSACTION_getButtonLightOffTimeOut = 9;
        static final int TRANSACTION_getInternalPreferredNetworkTypeForPhone = 10;
        static final int TRANSACTION_getNetworkMode = 11;
        static final int TRANSACTION_getPTTState = 12;
        static final int TRANSACTION_getPreferredNetworkModeForPhone = 13;
        static final int TRANSACTION_getScreenOffTimeOut = 14;
        static final int TRANSACTION_getUsbConfig = 15;
        static final int TRANSACTION_goToSleep = 16;
        static final int TRANSACTION_isAdbEnabled = 17;
        static final int TRANSACTION_isButtonVoiceEnable = 18;
        static final int TRANSACTION_isScreenOn = 19;
        static final int TRANSACTION_isTTSEnable = 20;
        static final int TRANSACTION_lockNow = 21;
        static final int TRANSACTION_readStringFromNV = 22;
        static final int TRANSACTION_reboot = 23;
        static final int TRANSACTION_setAdbEnabled = 24;
        static final int TRANSACTION_setButtonLightOffTimeOut = 25;
        static final int TRANSACTION_setButtonVoice = 26;
        static final int TRANSACTION_setLightColor = 27;
        static final int TRANSACTION_setLightFlashing = 28;
        static final int TRANSACTION_setNetworkMode = 29;
        static final int TRANSACTION_setPTTState = 30;
        static final int TRANSACTION_setScreenOffTimeOut = 31;
        static final int TRANSACTION_setSystemMuted = 32;
        static final int TRANSACTION_setTTSEnable = 33;
        static final int TRANSACTION_setUsbConfig = 34;
        static final int TRANSACTION_shutdown = 35;
        static final int TRANSACTION_turnOffLight = 36;
        static final int TRANSACTION_setBrightness = 37;
        static final int TRANSACTION_wakeUp = 38;
        static final int TRANSACTION_writeStringToNV = 39;
        static final int TRANSACTION_getPrimaryCard = 40;
        static final int TRANSACTION_setPrimaryCard = 41;
        static final int TRANSACTION_getActiveSimInfos = 42;
        static final int TRANSACTION_setMobileDataEnabledByPhoneId = 43;
        static final int TRANSACTION_setMobileDataEnabled = 44;
        static final int TRANSACTION_getMobileDataEnabledByPhoneId = 45;
        static final int TRANSACTION_getMobileDataEnabled = 46;
        static final int TRANSACTION_getPhoneCount = 47;
        static final int TRANSACTION_isMultiSim = 48;
        static final int TRANSACTION_getDefaultPhoneId = 49;
        static final int TRANSACTION_setGps = 50;
        static final int TRANSACTION_getGps = 51;

        /**
         * Registers this object under the descriptor so that queryLocalInterface on it returns
         * this object, which lets asInterface skip the Proxy when caller and service share a
         * process.
         */
        public Stub() {
            this.attachInterface(this, "android.flyscale.IFlyscaleManager");
        }

        /**
         * A null binder gives null. If the binder was registered locally under the descriptor, the
         * object itself is returned and calls run as plain method calls with no parceling.
         * Otherwise a new Proxy wraps the binder, and every call made through the result becomes a
         * cross-process transaction.
         */
        public static IFlyscaleManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("android.flyscale.IFlyscaleManager");
                return (IFlyscaleManager) ((localInterface != null && localInterface instanceof IFlyscaleManager) ? (IFlyscaleManager) localInterface : new Stub.Proxy(binder));
            }
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so the object handed to other processes is this one.
            return this;
        }

        /**
         * Dispatches one incoming call by its code. Each case checks the interface token, reads
         * arguments in the order the Proxy wrote them, calls the implementation, writes the
         * no-exception marker and then any result, and returns true to mark the code as handled.
         * If the token does not match, enforceInterface throws and the implementation is never
         * reached.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // intArg and text sit above the switch and are reused by several cases as scratch
            // values; nothing carries over between calls.
            int intArg;
            String text;
          switch (code) {
		   case TRANSACTION_getFlashlightBrightness:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
               int flashlightBrightness = getFlashlightBrightness();
                // The marker has to come before the result, because the Proxy calls readException
                // first and only then reads the int that follows.
                reply.writeNoException();
                reply.writeInt(flashlightBrightness);
                return true;


            case TRANSACTION_getRedLedBrightness:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                int redLedBrightness = this.getRedLedBrightness();
                reply.writeNoException();
                reply.writeInt(redLedBrightness);
                return true;
            case TRANSACTION_getGreenLedBrightness:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                int greenLedBrightness = this.getGreenLedBrightness();
                reply.writeNoException();
                reply.writeInt(greenLedBrightness);
                return true;
            case TRANSACTION_getBlueLedBrightness:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                int blueLedBrightness = this.getBlueLedBrightness();
                reply.writeNoException();
                reply.writeInt(blueLedBrightness);
                return true;
			case TRANSACTION_getPTTState:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                // The PTT state goes back exactly as the implementation returned it, as one int.
                int result = this.getPTTState();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case TRANSACTION_getNetworkMode:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
				// phone is declared inside this case but stays in scope for later cases of the
				// switch, and setNetworkMode's case assigns it again. Deleting or moving this case
				// would stop that later case from compiling.
				int phone = data.readInt();
				int networkMode = this.getNetworkMode(phone);
                reply.writeNoException();
                reply.writeInt(networkMode);
                return true;
            case TRANSACTION_getPreferredNetworkModeForPhone:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                // The single int argument is the phone index that the Proxy's
                // getPreferredNetworkModeForPhone wrote.
                int id=data.readInt();
                int preferredNetworkMode = this.getPreferredNetworkModeForPhone(id);
                reply.writeNoException();
                reply.writeInt(preferredNetworkMode);
                return true;
            case TRANSACTION_getScreenOffTimeOut:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                int screenOffTimeOut = this.getScreenOffTimeOut();
                reply.writeNoException();
                reply.writeInt(screenOffTimeOut);
                return true;
            case TRANSACTION_getPreferredNetworkType:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                int preferredNetworkType = this.getPreferredNetworkType();
                reply.writeNoException();
                reply.writeInt(preferredNetworkType);
                return true;
            case TRANSACTION_getAccountInfoFromFile:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                String accountInfo = this.getAccountInfoFromFile();
                reply.writeNoException();
                reply.writeString(accountInfo);
                return true;
            case TRANSACTION_getStringLengthFromNV:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                int stringLength = this.getStringLengthFromNV();
                reply.writeNoException();
                reply.writeInt(stringLength);
                return true;
            case TRANSACTION_basicTypes:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                // Reads the values in the Proxy's write order: int, long, int-as-boolean, float,
                // double, string.
                intArg = data.readInt();
                long aLong = data.readLong();
                boolean aBoolean;
                // Any nonzero int counts as true; for example, both 1 and 7 give true, and only 0
                // gives false.
                if (data.readInt() != 0) {
                    aBoolean = true;
                } else {
                    aBoolean = false;
                }

                float aFloat = data.readFloat();
                double aDouble = data.readDouble();
                text = data.readString();
                // basicTypes has no result, so only the marker is written after it.
                this.basicTypes(intArg, aLong, aBoolean, aFloat, aDouble, text);
                reply.writeNoException();
                return true;
			case TRANSACTION_getButtonLightOffTimeOut:
				data.enforceInterface("android.flyscale.IFlyscaleManager");
                int buttonLightOffTimeOut = this.getButtonLightOffTimeOut();
                reply.writeNoException();
                reply.writeInt(buttonLightOffTimeOut);
                return true;
            case TRANSACTION_getInternalPreferredNetworkTypeForPhone:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                int activeId = data.readInt();
                int internalNetworkType = this.getInternalPreferredNetworkTypeForPhone(activeId);
                reply.writeNoException();
                reply.writeInt(internalNetworkType);
                return true;
            case TRANSACTION_getUsbConfig:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                // text is reused here to hold the returned string before it is written to the
                // reply.
                text = this.getUsbConfig();
                reply.writeNoException();
                reply.writeString(text);
                return true;
            case TRANSACTION_lockNow:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                // flag is declared here and later reused by the reboot and shutdown cases and by
                // several boolean getters, so this declaration has to stay ahead of those cases
                // for them to compile.
                int flag;
                Bundle option = null;
                flag = data.readInt();
                // A nonzero presence flag means the Proxy wrote a Bundle right after it, which
                // CREATOR rebuilds from the same Parcel. A 0 means nothing follows, and the
                // implementation receives null.
                if (flag != 0) {
                    option = android.os.Bundle.CREATOR.createFromParcel(data);
                }
                this.lockNow(option);
                reply.writeNoException();
                return true;
            case TRANSACTION_wakeUp:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                // The long is handed to wakeUp unchanged; no conversion happens here.
                long time_ms=data.readLong();
                this.wakeUp(time_ms);
                reply.writeNoException();
                return true;
            case TRANSACTION_goToSleep:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                long time=data.readLong();
                this.goToSleep(time);
                reply.writeNoException();
                return true;

            case TRANSACTION_readStringFromNV:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                text = this.readStringFromNV();
                reply.writeNoException();
                reply.writeString(text);
                return true;
            case TRANSACTION_reboot:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                // Reads the confirm flag, the reason string and the wait flag in the Proxy's write
                // order. Each int becomes a boolean by comparing it with zero.
                flag = data.readInt();
                String reason = data.readString();
                int waitFlag = data.readInt();
                this.reboot(flag != 0, reason, waitFlag != 0);
                reply.writeNoException();
                return true;

            case TRANSACTION_shutdown:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                // flag carries confirm and intArg carries wait, read in the order the Proxy's
                // shutdown writes them.
                flag = data.readInt();
                intArg = data.readInt();
                this.shutdown(flag != 0, intArg != 0);
                reply.writeNoException();
                return true;
		case TRANSACTION_setSystemMuted:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                // The boolean is decoded inline: any nonzero int means muted.
                this.setSystemMuted(data.readInt() != 0);
                reply.writeNoException();
                return true;
			case TRANSACTION_setPTTState:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                int pttState=data.readInt();
                this.setPTTState(pttState);
                reply.writeNoException();
                return true;
			case TRANSACTION_setNetworkMode:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                // networkType is read before phone, matching the Proxy, which writes nwType first.
                int networkType=data.readInt();
				phone=data.readInt();
                this.setNetworkMode(networkType,phone);
                reply.writeNoException();
                return true;
            case TRANSACTION_setButtonVoice:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                this.setButtonVoice(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case TRANSACTION_setButtonLightOffTimeOut:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                int timeout=data.readInt();
                this.setButtonLightOffTimeOut(timeout);
                reply.writeNoException();
                return true;
            case TRANSACTION_setAdbEnabled:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                this.setAdbEnabled(data.readInt() != 0);
                reply.writeNoException();
                return true;
			case TRANSACTION_setScreenOffTimeOut:
				data.enforceInterface("android.flyscale.IFlyscaleManager");
				// The timeout int goes straight to the implementation with no range check here.
				this.setScreenOffTimeOut(data.readInt());
                reply.writeNoException();
                return true;

            case TRANSACTION_setUsbConfig:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                text = data.readString();
                this.setUsbConfig(text);
                reply.writeNoException();
                return true;
            case TRANSACTION_isButtonVoiceEnable:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                // Booleans go back as 1 or 0, and the Proxy reads any nonzero value as true.
                flag = this.isButtonVoiceEnable() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(flag);
                return true;
            case TRANSACTION_isAdbEnabled:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                flag = this.isAdbEnabled() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(flag);
                return true;
			case TRANSACTION_isScreenOn:
				data.enforceInterface("android.flyscale.IFlyscaleManager");
				flag = this.isScreenOn() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(flag);
                return true;

            case TRANSACTION_setLightFlashing:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                // The four ints arrive in the Proxy's order: color, on time, off time, then the
                // fourth value.
                int color = data.readInt();
                int onMs = data.readInt();
                int offMs = data.readInt();
                int used = data.readInt();
                this.setLightFlashing(color, onMs, offMs, used);
                reply.writeNoException();
                return true;
            case TRANSACTION_setLightColor:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                // Colour is read before type, matching setLightColor's write order.
                int ledColor = data.readInt();
                int ledType = data.readInt();
                this.setLightColor(ledColor, ledType);
                reply.writeNoException();
                return true;
            case TRANSACTION_turnOffLight:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                intArg = data.readInt();
                this.turnOffLight(intArg);
                reply.writeNoException();
                return true;
            case TRANSACTION_setBrightness:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                // The type is read before the value, matching the Proxy's setBrightness.
                int brightnessType = data.readInt();
                int brightnessValue = data.readInt();
                this.setBrightness(brightnessType, brightnessValue);
                reply.writeNoException();
                return true;

            case TRANSACTION_writeStringToNV:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                text = data.readString();
                // The string may be null if the Proxy sent null, and the implementation's boolean
                // result is sent back as 1 or 0.
                boolean writeok = writeStringToNV(text);
                reply.writeNoException();
                reply.writeInt(writeok?1:0);
                return true;
            case TRANSACTION_getPrimaryCard:
                // From here on the cases pass the DESCRIPTOR constant, which holds the same text
                // as the literal used by the earlier cases.
                data.enforceInterface(DESCRIPTOR);
                int card = getPrimaryCard();
                reply.writeNoException();
                reply.writeInt(card);
                return true;
            case TRANSACTION_setPrimaryCard:
                data.enforceInterface("android.flyscale.IFlyscaleManager");
                setPrimaryCard(data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_getActiveSimInfos:
                data.enforceInterface(DESCRIPTOR);
                String sim = getActiveSimInfos();
                reply.writeNoException();
                reply.writeString(sim);
                return true;
            case TRANSACTION_setMobileDataEnabledByPhoneId:
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments from left to right, so the first readInt is the phone
                // id and the second is the enable flag, matching the Proxy's write order.
                setMobileDataEnabledByPhoneId(data.readInt(), data.readInt() != 0);
                reply.writeNoException();
                return true;
            case TRANSACTION_setMobileDataEnabled:
                data.enforceInterface(DESCRIPTOR);
                setMobileDataEnabled(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case TRANSACTION_getMobileDataEnabledByPhoneId:
                data.enforceInterface(DESCRIPTOR);
                // The phone id is the only argument; the answer goes back as 1 or 0.
                boolean md = getMobileDataEnabledByPhoneId(data.readInt());
                reply.writeNoException();
                reply.writeInt(md ? 1 : 0);
                return true;
            case TRANSACTION_getMobileDataEnabled:
                data.enforceInterface(DESCRIPTOR);
                boolean mdt = getMobileDataEnabled();
                reply.writeNoException();
                reply.writeInt(mdt ? 1 : 0);
                return true;
            case TRANSACTION_getPhoneCount:
                data.enforceInterface(DESCRIPTOR);
                int phoneCount = getPhoneCount();
                reply.writeNoException();
                reply.writeInt(phoneCount);
                return true;
            case TRANSACTION_isMultiSim:
                data.enforceInterface(DESCRIPTOR);
                boolean multiSim = isMultiSim();
                reply.writeNoException();
                reply.writeInt(multiSim ? 1 : 0);
                return true;
            case TRANSACTION_getDefaultPhoneId:
                data.enforceInterface(DESCRIPTOR);
                // The default phone id is sent back as the implementation returned it.
                int dId = getDefaultPhoneId();
                reply.writeNoException();
                reply.writeInt(dId);
                return true;
            case TRANSACTION_setTTSEnable:
                data.enforceInterface(DESCRIPTOR);
                setTTSEnable(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case TRANSACTION_isTTSEnable:
                data.enforceInterface(DESCRIPTOR);
                boolean ttsEnabled = isTTSEnable();
                reply.writeNoException();
                reply.writeInt(ttsEnabled ? 1 : 0);
                return true;
            case TRANSACTION_setGps:
                data.enforceInterface(DESCRIPTOR);
                setGps(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case TRANSACTION_getGps:
                data.enforceInterface(DESCRIPTOR);
                boolean isEnabled = getGps();
                reply.writeNoException();
                reply.writeInt(isEnabled ? 1 : 0);
                return true;
			// interface descriptor query
			case 1598968902:
                reply.writeString("android.flyscale.IFlyscaleManager");
                return true;

            default:
                // Codes not listed above go to Binder's own onTransact handling.
                return super.onTransact(code, data, reply, flags);
        }
    }

     /**
      * Client-side implementation that turns each interface call into a blocking transact on the
      * remote binder. Apart from that binder it keeps no state.
      */
     private static class Proxy implements IFlyscaleManager {
        /**
         * Binder received from asInterface; every call goes through it.
         */
        private IBinder mRemote;

        Proxy(IBinder remote) {
            this.mRemote = remote;
        }

        public IBinder asBinder() {
            // Hands back the remote binder rather than this wrapper, so passing the interface on
            // to another party passes the real connection.
            return this.mRemote;
        }

        public String getInterfaceDescriptor() {
            // Returns the same token the Stub checks.
            return Stub.DESCRIPTOR;
        }
		/**
		 * Every Proxy method follows this pattern. It obtains request and reply Parcels, writes
		 * the token and any arguments, and calls transact with flags 0 so the call blocks until a
		 * reply arrives. It then calls readException, so an exception written by the service is
		 * thrown here before any result is read. The finally block recycles both Parcels whether
		 * or not the call threw.
		 */
		public int getFlashlightBrightness() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int res;
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                // The literal 1 must equal TRANSACTION_getFlashlightBrightness, or the Stub will
                // run a different case.
                this.mRemote.transact(1, data, reply, 0);
                reply.readException();
                res = reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return res;
        }


        /**
         * Uses code 2 with no arguments and returns the single int in the reply.
         */
        public int getRedLedBrightness() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int _result;
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                this.mRemote.transact(2, data, reply, 0);
                reply.readException();
                _result = reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return _result;
        }
        /**
         * Uses code 3 with no arguments; the reply holds one int after the exception marker.
         */
        public int getGreenLedBrightness() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int _result;
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                this.mRemote.transact(3, data, reply, 0);
                reply.readException();
                _result = reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return _result;
        }
        /**
         * Uses code 4 with no arguments; the result is read only after readException returns
         * normally.
         */
        public int getBlueLedBrightness() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int _result;
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                this.mRemote.transact(4, data, reply, 0);
                reply.readException();
                _result = reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return _result;
        }
        /**
         * Uses code 5; the reply string may be null if the service returned null.
         */
        public String getAccountInfoFromFile() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String _result;
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                this.mRemote.transact(5, data, reply, 0);
                reply.readException();
                _result = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return _result;
        }
        /**
         * Uses code 6; no arguments are written after the token.
         */
        public int getPreferredNetworkType() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int _result;
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                this.mRemote.transact(6, data, reply, 0);
                reply.readException();
                _result = reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return _result;
        }
        /**
         * Uses code 7 and returns the int the service reported.
         */
        public int getStringLengthFromNV() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int _result;
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                this.mRemote.transact(7, data, reply, 0);
                reply.readException();
                _result = reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return _result;
        }

        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
          Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                data.writeInt(anInt);
                data.writeLong(aLong);
                // The boolean goes out as 1 or 0 because the Stub reads it back with readInt.
                data.writeInt(((aBoolean)) ? (1) : (0));
                data.writeFloat(aFloat);
                data.writeDouble(aDouble);
                data.writeString(aString);
                this.mRemote.transact(8, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int getButtonLightOffTimeOut() throws RemoteException {
             Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int _result;
            try {
               data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                mRemote.transact(9, data, reply, 0);
                reply.readException();
                _result = reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return _result;
        }
        @Override 
        public int getInternalPreferredNetworkTypeForPhone(int phone) throws RemoteException {
             Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int res;
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                data.writeInt(phone);
                mRemote.transact(TRANSACTION_getInternalPreferredNetworkTypeForPhone, data, reply, 0);
                reply.readException();
                res = reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return res;

        }
         @Override
        public int getNetworkMode(int phone) throws RemoteException {
            Parcel data=Parcel.obtain();
            Parcel reply=Parcel.obtain();
            int res;

            try
            {
                data.writeInterfaceToken(DESCRIPTOR);
				data.writeInt(phone);
                mRemote.transact(TRANSACTION_getNetworkMode,data,reply,0);
                reply.readException();
                res=reply.readInt();
            }
            finally
            {
                // The two Parcels are recycled in the opposite order from other methods; each is
                // still returned to the pool exactly once, so the order does not matter.
                data.recycle();
                reply.recycle();
            }
            return res;
        }

        @Override
        public int getPTTState() throws RemoteException {
            Parcel data=Parcel.obtain();
            Parcel reply=Parcel.obtain();
            int res;

            try
            {
                data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(TRANSACTION_getPTTState,data,reply,0);
                reply.readException();
                res=reply.readInt();
            }
            finally
            {
                data.recycle();
                reply.recycle();
            }
            return res;
        }

     @Override
        public int getPreferredNetworkModeForPhone(int phone) throws RemoteException {
            Parcel data=Parcel.obtain();
            Parcel reply=Parcel.obtain();
            int res;

            try
            {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(phone);
            mRemote.transact(TRANSACTION_getPreferredNetworkModeForPhone,data,reply,0);
            reply.readException();
            res=reply.readInt();
            }
            finally
            {
            data.recycle();
            reply.recycle();
            }
            return res;
        }


        @Override
        public int getScreenOffTimeOut() throws RemoteException {
            Parcel data=Parcel.obtain();
            Parcel reply=Parcel.obtain();
            int res;

            try
            {
                data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(TRANSACTION_getScreenOffTimeOut,data,reply,0);
                reply.readException();
                res=reply.readInt();
            }
            finally
            {
                data.recycle();
                reply.recycle();
            }
            return res;
        }

        @Override
        public String getUsbConfig() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String _result;
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                mRemote.transact(15, data, reply, 0);
                reply.readException();
                _result = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return _result;
        }

		 /**
         * 关闭屏幕，进入睡眠状态
         */
        @Override
        public void goToSleep(long time) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                data.writeLong(time);
                mRemote.transact(16, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }

        }
        /**
         * 获取adb的功能
         */
        @Override
        public boolean isAdbEnabled() throws RemoteException {
             Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean _result;
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                mRemote.transact(17, data, reply, 0);
                reply.readException();
                _result = (0 != reply.readInt());
            } finally {
                reply.recycle();
                data.recycle();
            }
            return _result;
        }


        /**
         * 获取口播是否使能
         */
        @Override
        public boolean isButtonVoiceEnable() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean _result;
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                mRemote.transact(18, data, reply, 0);
                reply.readException();
                _result = (0 != reply.readInt());
            } finally {
                reply.recycle();
                data.recycle();
            }
            return _result;
        }
     @Override
        public boolean isScreenOn() throws RemoteException {
            Parcel data=Parcel.obtain();
            Parcel reply=Parcel.obtain();
            boolean res;

            try
            {
                data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(TRANSACTION_isScreenOn,data,reply,0);
                reply.readException();
                int x=reply.readInt();
                res=(x!=0);
            }
            finally
            {
                data.recycle();
                reply.recycle();
            }
            return res;
        }

        /**
         * Lock the console
         */
        @Override
        public void lockNow(Bundle options) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                // The 1 or 0 written first tells the Stub whether a Bundle follows. Writing the
                // Bundle without this flag would make the Stub misread the data.
                if (options != null) {
                    data.writeInt(1);
                    options.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                mRemote.transact(21, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }

        }



          @Override
        public String readStringFromNV() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String _result;
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                mRemote.transact(22, data, reply, 0);
                reply.readException();
                _result = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return _result;
        }

		@Override
        public boolean writeStringToNV(String value)  throws RemoteException
        {
            Parcel data=Parcel.obtain();
            Parcel reply=Parcel.obtain();
            boolean writeok;
            try
            {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(value);
                mRemote.transact(TRANSACTION_writeStringToNV,data,reply,0);
                reply.readException();
                writeok=(0!=reply.readInt());
            }
            finally
            {
                reply.recycle();
                data.recycle();
            }
            return writeok;
        }

        @Override
        public void reboot(boolean confirm, String reason, boolean wait) throws RemoteException {

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                data.writeInt(((confirm)?(1):(0)));
                data.writeString(reason);
                data.writeInt(((wait)?(1):(0)));
                mRemote.transact(23, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }

        }



        /**
         * 开启或关闭adb 功能
         */
        @Override
        public void setAdbEnabled(boolean enable) throws RemoteException {
           Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                data.writeInt(((enable)?(1):(0)));
                mRemote.transact(24, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setButtonLightOffTimeOut(int time) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                data.writeInt(time);
                mRemote.transact(25, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }

        }
           /**
         * 设置语音按键
         */
        @Override
        public void setButtonVoice(boolean enable) throws RemoteException {
                 Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                _data.writeInt(((enable)?(1):(0)));
                mRemote.transact(26, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public void setLightColor(int ledcolor, int ledType) throws RemoteException {
           Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                data.writeInt(ledcolor);
                data.writeInt(ledType);
                mRemote.transact(27, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }

        }

		 @Override
        public void setLightFlashing(int color, int onTime, int offTime, int leftOnTime) throws RemoteException {
           Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                data.writeInt(color);
                data.writeInt(onTime);
                data.writeInt(offTime);
                data.writeInt(leftOnTime);
                mRemote.transact(28, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }

        }

        @Override
        public void setNetworkMode(int nwType,int phone) throws RemoteException {
            Parcel data=Parcel.obtain();
            Parcel reply=Parcel.obtain();
            try
            {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(nwType);
			   data.writeInt(phone);
               mRemote.transact(29,data,reply,0);
                reply.readException();
            }
            finally
            {
                data.recycle();
                reply.recycle();
            }

        }

		 /**
		  * Sends the state as one int under TRANSACTION_setPTTState and reads only the exception
		  * marker back.
		  */
		 public void setPTTState(int pttstate)throws RemoteException {
            Parcel data=Parcel.obtain();
            Parcel reply=Parcel.obtain();
            try
            {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(pttstate);
               mRemote.transact(TRANSACTION_setPTTState,data,reply,0);
                reply.readException();
            }
            finally
            {
                data.recycle();
                reply.recycle();
            }

        }

		 /**
		  * The int is passed to the Stub unchanged; any checking of the value is up to the service
		  * implementation.
		  */
		 public void setScreenOffTimeOut(int timeMs) throws RemoteException {
            Parcel data=Parcel.obtain();
            Parcel reply=Parcel.obtain();
            try
            {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(timeMs);
                mRemote.transact(TRANSACTION_setScreenOffTimeOut,data,reply,0);
                reply.readException();
            }
            finally
            {
                data.recycle();
                reply.recycle();
            }

        }

		@Override
        public void setSystemMuted(boolean on) throws RemoteException {
            Parcel data=Parcel.obtain();
            Parcel reply=Parcel.obtain();
            try
            {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(on?1:0);
               mRemote.transact(32,data,reply,0);
                reply.readException();
            }
            finally
            {
                data.recycle();
                reply.recycle();
            }
        }

		@Override
        public void setUsbConfig(String config) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                data.writeString(config);
                mRemote.transact(34, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
        @Override
        public void shutdown(boolean confirm, boolean wait) throws RemoteException {
           Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                data.writeInt(((confirm)?(1):(0)));
                data.writeInt(((wait)?(1):(0)));
                mRemote.transact(35, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
        @Override
        public void turnOffLight(int ledtype) throws RemoteException {
           Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                data.writeInt(ledtype);
                mRemote.transact(36, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

		  @Override
        public void setBrightness(int ledtype, int value) throws RemoteException {
           Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("android.flyscale.IFlyscaleManager");
                data.writeInt(ledtype);
                data.writeInt(value);
                mRemote.transact(37, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
         @Override
        public void wakeUp(long when) throws RemoteException {
             Parcel data=Parcel.obtain();
            Parcel reply=Parcel.obtain();
            try
            {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeLong(when);
                mRemote.transact(38,data,reply,0);
                reply.readException();
            }
            finally
            {
                data.recycle();
                reply.recycle();
            }
        }

		/**
		 * Uses the named code constant; the reply int is returned as it is.
		 */
		public int getPrimaryCard() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int card;
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(TRANSACTION_getPrimaryCard, data, reply, 0);
                reply.readException();
                card = reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return card;
        }

        /**
         * Sends the SIM id as one int; no result follows the exception marker.
         */
        public void setPrimaryCard(int simId) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
             try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(simId);
                mRemote.transact(TRANSACTION_setPrimaryCard, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

		/**
		 * Returns whatever string the service built, possibly null; this method does not parse it.
		 */
		public String getActiveSimInfos() throws RemoteException
        {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String infos;
             try
            {
                data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(TRANSACTION_getActiveSimInfos, data, reply, 0);
                reply.readException();
                infos = reply.readString();
            }
            finally
            {
                reply.recycle();
                data.recycle();
            }
            return infos;
        }

        /**
         * The id is written before the flag, and the Stub's left-to-right argument evaluation
         * reads them in that same order.
         */
        public void setMobileDataEnabledByPhoneId(int sub_id, boolean enable)
                                                        throws RemoteException
        {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
             try
            {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(sub_id);
                data.writeInt(enable ? 1 : 0);
                mRemote.transact(TRANSACTION_setMobileDataEnabledByPhoneId, data,
                        reply, 0);
                reply.readException();
            }
            finally
            {
                reply.recycle();
                data.recycle();
            }
        }

        /**
         * Sends only the enable flag as 1 or 0, with no phone id.
         */
        public void setMobileDataEnabled(boolean enable) throws RemoteException
        {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
             try
            {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(enable ? 1 : 0);
                mRemote.transact(TRANSACTION_setMobileDataEnabled, data,
                        reply, 0);
                reply.readException();
            }
            finally
            {
                reply.recycle();
                data.recycle();
            }
        }

        /**
         * enable starts as false, but if transact or readException throws, the exception
         * propagates, so false is never returned in place of a failed call.
         */
        public boolean getMobileDataEnabledByPhoneId(int sub_id) throws RemoteException
        {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean enable = false;
             try
            {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(sub_id);
                mRemote.transact(TRANSACTION_getMobileDataEnabledByPhoneId, data,
                        reply, 0);
                reply.readException();
                enable = (reply.readInt() !=0 );
            }
            finally
            {
                reply.recycle();
                data.recycle();
            }
            return enable;
        }

        /**
         * Same decoding as the per-phone version, without an argument: any nonzero reply means
         * true.
         */
        public boolean getMobileDataEnabled() throws RemoteException
        {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean enable = false;
             try
            {
                data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(TRANSACTION_getMobileDataEnabled, data,
                        reply, 0);
                reply.readException();
                enable = (reply.readInt() !=0 );
            }
            finally
            {
                reply.recycle();
                data.recycle();
            }
            return enable;
        }

        /**
         * The count starts at 0 but is always overwritten on success; on failure the method throws
         * instead of returning 0.
         */
        public int getPhoneCount() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int count = 0;
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(TRANSACTION_getPhoneCount, data, reply, 0);
                reply.readException();
                count = reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return count;
        }

        /**
         * The ternary maps a nonzero reply to true and 0 to false.
         */
        public  boolean isMultiSim() throws RemoteException
        {
            boolean ret=false;
            Parcel data=Parcel.obtain();
            Parcel reply=Parcel.obtain();
            try
            {
                data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(TRANSACTION_isMultiSim,data,reply,0);
                reply.readException();
                ret=reply.readInt()!=0 ? true:false;
            }
            finally
            {
                data.recycle();
                reply.recycle();
            }
            return  ret;
        }
        /**
         * Returns the service's default phone id; the starting 0 is never returned, because any
         * failure throws instead.
         */
        public int getDefaultPhoneId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int id = 0;
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(TRANSACTION_getDefaultPhoneId, data, reply, 0);
                reply.readException();
                id = reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return id;
        }
        /**
         * Code 33 via its constant; the flag is sent as 1 or 0.
         */
        public void setTTSEnable(boolean enable) throws RemoteException
        {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try
            {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(enable ? 1 : 0);
                mRemote.transact(TRANSACTION_setTTSEnable, data, reply, 0);
                reply.readException();
            }
            finally
            {
                reply.recycle();
                data.recycle();
            }
        }

        /**
         * Reads one int and returns true when it is nonzero.
         */
        public boolean isTTSEnable()  throws RemoteException
        {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean enable = false;
            try
            {
                data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(TRANSACTION_isTTSEnable, data, reply, 0);
                reply.readException();
                enable = (reply.readInt() !=0 );
            }
            finally
            {
                reply.recycle();
                data.recycle();
            }
            return enable;
        }

        /**
         * Code 50; the on flag travels as 1 or 0.
         */
        public void setGps(boolean on) throws RemoteException
        {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
             try
            {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(on ? 1 : 0);
                mRemote.transact(TRANSACTION_setGps, data,reply, 0);
                reply.readException();
            }
            finally
            {
                reply.recycle();
                data.recycle();
            }
        }

        /**
         * Code 51; any nonzero reply int means true.
         */
        public boolean getGps() throws RemoteException
        {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean enable = false;
             try
            {
                data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(TRANSACTION_getGps, data,
                        reply, 0);
                reply.readException();
                enable = (reply.readInt() != 0);
            }
            finally
            {
                reply.recycle();
                data.recycle();
            }
            return enable;
        }
	}
}
}
