/*
 * Wraps a remote IDmrManager binder service so that callers can drive a DMR radio module through
 * plain calls that never throw RemoteException. Every method other than the constructor forwards
 * exactly one call to mService with its arguments unchanged. It catches RemoteException, prints
 * the stack trace, and returns a fallback: false for booleans, 0 for ints and longs, an empty
 * string for strings, nothing for void calls, or a fixed true for a few setters. No state is
 * cached here beyond the two references set in the constructor, so every getter reads fresh from
 * the service, and the order of calls is left to that service.
 */
package rich.dmr;

import android.content.Context;
import android.os.RemoteException;

public class DmrManager {

    private static final String LOG_TAG = "DmrManager";

    /**
     * Remote service that carries out every call. It is assigned once in the constructor and never
     * null-checked, so a null passed in surfaces as a NullPointerException on the first call,
     * which is not caught because only RemoteException is handled.
     */
    private final IDmrManager mService;
    private final Context mContext;

    /**
     * Takes a service that is already bound. No binding, connection or lifecycle handling happens
     * here, so the caller owns the service's lifetime and must keep it valid while this object is
     * in use.
     */
    public DmrManager(Context context, IDmrManager service) {
        mContext = context;
        mService = service;
    }

    /**
     * Forwards the push-to-talk state to the service's setTransmitInfo but discards that call's
     * boolean reply. The result is true even when the remote call throws; use setTransmitInfo when
     * the service's own answer matters.
     */
    public boolean sendDmrPTT(boolean isTransmit) {
        // Only RemoteException is handled here and in every other method; any runtime exception
        // thrown by the service call reaches the caller.
        try {
            mService.setTransmitInfo(isTransmit);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Makes the same remote call as setVolume, but the reply is dropped and true is returned
     * unconditionally, whereas setVolume passes the service's result back.
     */
    public boolean setStreamVolume(int volume) {
        try {
            mService.setVolume(volume);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Identical to getVolume, since both read mService.getVolume. On a failed call it returns 0,
     * which a caller cannot tell apart from a real volume of 0.
     */
    public int getStreamVolume() {
        int volume = 0;
        try {
            volume = mService.getVolume();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return volume;
    }

    /**
     * Makes the same remote call as setTransmitFrequency with the reply ignored, so whenever it
     * returns, it returns true and cannot report a rejected frequency.
     */
    public boolean setTxFreq(int freq) {
        try {
            mService.setTransmitFrequency(freq);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Makes the same remote call as setReceiveFrequency but ignores its reply and returns true
     * whenever it returns.
     */
    public boolean setRxFreq(int freq) {
        try {
            mService.setReceiveFrequency(freq);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean setMode(int mode) {
        // setResult starts false so that a RemoteException yields false. The same pattern holds
        // for every boolean setter below, where false covers both a false reply from the service
        // and a call that failed.
        boolean setResult = false;
        try {
            setResult = mService.setMode(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }

    /**
     * The int is passed through as is, with no range check on this side, so any validation is up
     * to the service.
     */
    public boolean setHeadSetMic(int mode) {
        boolean setResult = false;
        try {
            setResult = mService.setHeadSetMic(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }

    public int getMode() {
        // A failed call returns 0, the same value as a mode of 0 reported by the service.
        int mode = 0;
        try {
            mode = mService.getMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mode;
    }

    /**
     * Unlike setRxFreq, this returns the service's reply, so prefer it when a failed setting must
     * be detected.
     */
    public boolean setReceiveFrequency(int frequency) {
        boolean setResult = false;
        try {
            setResult = mService.setReceiveFrequency(frequency);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }

    public boolean setTransmitFrequency(int frequency) {
        boolean setResult = false;
        try {
            setResult = mService.setTransmitFrequency(frequency);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }

    /**
     * @return 接收频率
     */
    public int getReceiveFrequency() {
        // The value is returned in the service's own units, unconverted, and 0 comes back when the
        // remote call fails.
        int frequency = 0;
        try {
            frequency = mService.getReceiveFrequency();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return frequency;
    }

    /**
     * @return 发射频率
     */
    public int getTransmitFrequency() {
        // The value is read fresh from the service on each call because nothing is cached here, so
        // a value set through setTxFreq or setTransmitFrequency appears only if the service
        // applied it.
        int frequency = 0;
        try {
            frequency = mService.getTransmitFrequency();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return frequency;
    }

    public boolean setLocalId(int id) {
        boolean setResult = false;
        try {
            setResult = mService.setLocalId(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }

    public boolean setGroup(int id) {
        boolean setResult = false;
        try {
            setResult = mService.setGroup(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }

    /**
     * The whole group list travels as one String, passed through without parsing or splitting, so
     * its format is defined entirely by the service; getGroupList reads a list back as a String.
     */
    public boolean setGroupList(String group) {
        boolean setResult = false;
        try {
            setResult = mService.setGroupList(group);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }

    public boolean removeGroup(int id) {
        boolean setResult = false;
        try {
            setResult = mService.removeGroup(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }

    public boolean setTransmitContact(int contact) {
        boolean setResult = false;
        try {
            setResult = mService.setTransmitContact(contact);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }

    public boolean setContactType(int type) {
        boolean setResult = false;
        try {
            setResult = mService.setContactType(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }

    public boolean setPower(int level) {
        boolean setResult = false;
        try {
            setResult = mService.setPower(level);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }

    public boolean setColorCode(int code) {
        boolean setResult = false;
        try {
            setResult = mService.setColorCode(code);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }

    public boolean setInboundSlot(int slot) {
        boolean setResult = false;
        try {
            setResult = mService.setInboundSlot(slot);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }

    public boolean setOutbountSlot(int slot) {
        boolean setResult = false;
        try {
            setResult = mService.setOutbountSlot(slot);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }

    public boolean setChannelMode(int channel) {
        boolean setResult = false;
        try {
            setResult = mService.setChannelMode(channel);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }

    /**
     * The switch is an int rather than a boolean and is forwarded unchanged; getEncryptSw reads it
     * back.
     */
    public boolean setEncryptSw(int isOpen) {
        boolean setResult = false;
        try {
            setResult = mService.setEncryptSw(isOpen);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }

    /**
     * The key is forwarded as a long and is not stored in this object. setEncrypt sends a mode and
     * a key together in a single call instead.
     */
    public boolean setEncryptKey(long key) {
        boolean setResult = false;
        try {
            setResult = mService.setEncryptKey(key);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }


    public boolean setPowerSave(int isOpen) {
        boolean setResult = false;
        try {
            setResult = mService.setPowerSave(isOpen);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }

    /**
     * Returns the service's reply, whereas setStreamVolume makes the same call but always returns
     * true.
     */
    public boolean setVolume(int volume) {
        boolean setResult = false;
        try {
            setResult = mService.setVolume(volume);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }

    public boolean setMicGain(int volume) {
        boolean setResult = false;
        try {
            setResult = mService.setMicGain(volume);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }

    public boolean setRelay(int relay) {
        boolean setResult = false;
        try {
            setResult = mService.setRelay(relay);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return setResult;
    }



    public int getLocalId() {
        // A failed call returns 0, so a real id of 0 reads the same as a failure.
        int id = 0;
        try {
            id = mService.getLocalId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return id;
    }

    public String getGroupList() {
        // Starts from an empty string so that a failed call returns "" rather than null. If the
        // service itself replies null, that null is passed on unchanged.
        String list = "";
        try {
            list = mService.getGroupList();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }


    public int getGroup() {
        int group = 0;
        try {
            group = mService.getGroup();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return group;
    }

    public int getTransmitContact() {
        int id = 0;
        try {
            id = mService.getTransmitContact();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return id;
    }

    public int getContactType() {
        int contactType = 0;
        try {
            contactType = mService.getContactType();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return contactType;
    }

    public int getPower() {
        int power = 0;
        try {
            power = mService.getPower();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return power;
    }

    public int getColorCode() {
        int colorCode = 0;
        try {
            colorCode = mService.getColorCode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return colorCode;
    }

    /**
     * getInboundSlot
     */
    public int getInboundSlot() {
        int slot = 0;
        try {
            slot = mService.getInboundSlot();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return slot;
    }

    public int getOutbountSlot() {
        int slot = 0;
        try {
            slot = mService.getOutbountSlot();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return slot;
    }

    public int getChannelMode() {
        int mode = 0;
        try {
            mode = mService.getChannelMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mode;
    }

    /**
     * 0 is returned both on failure and when the service reports 0, so a failed read looks the
     * same as a switch value of 0.
     */
    public int getEncryptSw() {
        int encryptSw = 0;
        try {
            encryptSw = mService.getEncryptSw();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return encryptSw;
    }

    public long getEncryptKey() {
        // Returns 0L when the remote call fails.
        long encryptKey = 0;
        try {
            encryptKey = mService.getEncryptKey();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return encryptKey;
    }


    public int getPowerSave() {
        int powerSave = 0;
        try {
            powerSave = mService.getPowerSave();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return powerSave;
    }

    public int getVolume() {
        int volume = 0;
        try {
            volume = mService.getVolume();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return volume;
    }

    public int getMicGain() {
        int micGain = 0;
        try {
            micGain = mService.getMicGain();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return micGain;
    }

    public int getRelay() {
        int relay = 0;
        try {
            relay = mService.getRelay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return relay;
    }

    public boolean setBand(int band) {
        boolean result = false;
        try {
            result = mService.setBand(band);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean setSq(int squelch) {
        boolean result = false;
        try {
            result = mService.setSq(squelch);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean setReceiveType(int type) {
        boolean result = false;
        try {
            result = mService.setReceiveType(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Receive and transmit each take a type and a subcode through separate calls. Nothing here
     * makes such a pair atomic, so if the second of two calls fails, the first is not rolled back
     * on this side.
     */
    public boolean setReceiveSubcode(int code) {
        boolean result = false;
        try {
            result = mService.setReceiveSubcode(code);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean setTransmitType(int type) {
        boolean result = false;
        try {
            result = mService.setTransmitType(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean setTransmitSubcode(int code) {
        boolean result = false;
        try {
            result = mService.setTransmitSubcode(code);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean setMonitor(int monitor) {
        boolean result = false;
        try {
            result = mService.setMonitor(monitor);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getBand() {
        int band = 0;
        try {
            band = mService.getBand();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return band;
    }

    public int getSq() {
        int sq = 0;
        try {
            sq = mService.getSq();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return sq;
    }

    public int getReceiveType() {
        int type = 0;
        try {
            type = mService.getReceiveType();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return type;
    }

    public int getReceiveSubcode() {
        int subcode = 0;
        try {
            subcode = mService.getReceiveSubcode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return subcode;
    }

    public int getTransmitType() {
        int type = 0;
        try {
            type = mService.getTransmitType();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return type;
    }

    public int getTransmitSubcode() {
        int subcode = 0;
        try {
            subcode = mService.getTransmitSubcode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return subcode;
    }

    public int getMonitor() {
        int monitor = 0;
        try {
            monitor =  mService.getMonitor();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return monitor;
    }

    /**
     * Takes no arguments. Each of the three channel calls forwards one parameterless call and
     * returns its boolean reply, or false if that call throws.
     */
    public boolean setDigitalChannel() {
        boolean result = false;
        try {
            result = mService.setDigitalChannel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean setSimulateChannel() {
        boolean result = false;
        try {
            result = mService.setSimulateChannel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean setDigitalSimulateChannel() {
        boolean result = false;
        try {
            result = mService.setDigitalSimulateChannel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns only a boolean, not the information itself. The service's reply is passed on
     * unchanged, and false is also returned when the remote call fails.
     */
    public boolean getDigitalInfo() {
        boolean result = false;
        try {
            result = mService.getDigitalInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean getSimulateInfo() {
        boolean result = false;
        try {
            result = mService.getSimulateInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean getDigitalSimulateInfo() {
        boolean result = false;
        try {
            result = mService.getDigitalSimulateInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Makes the same remote call as sendDmrPTT, but this returns the service's reply instead of a
     * fixed true.
     */
    public boolean setTransmitInfo(boolean isTransmit) {
        boolean result = false;
        try {
            result = mService.setTransmitInfo(isTransmit);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A false here means either that the service replied false or that the call failed; this
     * method does not tell the two apart.
     */
    public boolean getModuleInit() {
        boolean result = false;
        try {
            result = mService.getModuleInit();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Both values go to the service in a single remote call rather than in two separate calls.
     */
    public boolean setEnhance(int inbound, int outbound) {
        boolean result = false;
        try {
            result = mService.setEnhance(inbound, outbound);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends the mode and the key together in one call. By contrast, setEncryptSw followed by
     * setEncryptKey makes two calls, and the first can succeed while the second fails.
     */
    public boolean setEncrypt(int mode, long key) {
        boolean result = false;
        try {
            result = mService.setEncrypt(mode, key);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean getDigitalVoiceInfo() {
        boolean result = false;
        try {
            result = mService.getDigitalVoiceInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Type, target and content are forwarded as given. Content is not checked for null or length
     * here, and the result is false if the call throws.
     */
    public boolean sendSms(int type, int target, String content) {
        boolean result = false;
        try {
            result = mService.sendSms(type, target, content);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Like the other boolean get calls, this returns only the service's boolean reply, with false
     * on a failed call.
     */
    public boolean getSms() {
        boolean result = false;
        try {
            result = mService.getSms();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean getSignal() {
        boolean result = false;
        try {
            result = mService.getSignal();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean getVersion() {
        boolean result = false;
        try {
            result = mService.getVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean setTransmitBreak(int id) {
        boolean result = false;
        try {
            result = mService.setTransmitBreak(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean setCancelState(int key) {
        boolean result = false;
        try {
            result = mService.setCancelState(key);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean setPolite(int state) {
        boolean result = false;
        try {
            result = mService.setPolite(state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A general string command path: cmd and value go to the service unchanged and its String
     * reply comes back. On a failed call the result is "", while a null reply from the service is
     * returned as null.
     */
    public String setCommonCommand(String cmd, String value) {
        String result = "";
        try {
            result = mService.setCommonCommand(cmd, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Void calls give the caller no sign of failure, because a RemoteException is only printed, so
     * callers cannot tell whether the flush took place.
     */
    public void flush() {
        try {
            mService.flush();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void simulateFlush() {
        try {
            mService.simulateFlush();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the flag only. As with flush, a failure is printed and otherwise lost.
     */
    public void skipAdbConfirm(boolean skip) {
        try {
            mService.skipAdbConfirm(skip);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean openOrCloseAdb(boolean open) {
        boolean result = false;
        try {
            result = mService.openOrCloseAdb(open);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The flag is forwarded unchanged, and the result is the service's reply, or false if the call
     * throws.
     */
    public boolean openCloseDmrApp(boolean open) {
        boolean result = false;
        try {
            result = mService.openCloseDmrApp(open);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

}
