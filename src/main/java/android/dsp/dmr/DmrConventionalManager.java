/*
 * Client-side bridge to a DMR conventional-radio service reached over binder. Each command method
 * passes its arguments to the IDmrConventionalManager fetched from IDspManager in the constructor.
 * It returns the service's int or object, or BINDER_SERVICE_ERROR (-1) or null when there is no
 * service or the call throws RemoteException. Events travel the other way through
 * DmrConventionalManagerListenerTransport, a binder stub that packs each incoming callback into a
 * Message holding a Bundle and posts it to a Handler; _handleMessage then unpacks it and calls the
 * caller's DmrConventionalManagerListener on that Handler's looper. The shared map
 * mDmrConventionalManagerListeners links each listener to its one transport, so registering reuses
 * it and unregistering can find and detach it.
 */
package android.dsp.dmr;

import android.app.PendingIntent;
import android.dsp.IDspManager;
import android.dsp.bean.CInt2Pracel;
import android.dsp.dmr.bean.DSDmrCAlmDecode;
import android.dsp.dmr.bean.DSDmrCCallLog;
import android.dsp.dmr.bean.DSDmrCCallStatus;
import android.dsp.dmr.bean.DSDmrCReceiveMessage;
import android.dsp.dmr.bean.DSDmrCRoamInfo;
import android.dsp.dmr.bean.DSDmrShortData;
import android.dsp.dmr.bean.DSDmrTContactAliasSync;
import android.dsp.rcdb.RcdbAnalogChParam;
import android.dsp.rcdb.RcdbDigitalChParam;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;

/**
 * Usable only when the constructor obtained a service. Otherwise every int command returns -1,
 * every object query returns null, and the register and unregister methods return at once without
 * doing anything. No method here retries the service lookup, so a manager built while the service
 * was unavailable stays in that state for its whole life.
 */
public class DmrConventionalManager {
    public static final String TAG = "DmrConventionalManager";
    public final boolean DEBUG = false;
    /**
     * Assigned only in the constructor and never changed afterwards in this class. It stays null
     * when getDmrConventionalManager threw, and every public method tests it before making a
     * binder call, which is what turns a missing service into the -1 or null failure values.
     */
    private IDmrConventionalManager mService;

    public DmrConventionalManager(IDspManager dspManager) {
        // Created before the service lookup, so the map exists even when that lookup throws and
        // mService stays null. wrapDmrConventionalListener and unregisterDmrConventionalListener
        // lock on this same object, so it must never be replaced after construction.
        mDmrConventionalManagerListeners = new HashMap<>();
        try {
            // A RemoteException is only printed, and construction still succeeds with mService
            // left null. A null dspManager is not caught here and throws NullPointerException out
            // of the constructor.
            mService = dspManager.getDmrConventionalManager();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returned by every int command method when mService is null or the binder call throws. Any
     * value the service returns, including its own negative results, is passed back unchanged, so
     * a caller cannot tell a service-side -1 from this local failure value.
     */
    public static final int BINDER_SERVICE_ERROR = -1;
    /**
     * These codes go to the service as the type argument of registerDmrConventionalPendingIntent
     * and unregisterDmrConventionalPendingIntent. Their values, 301 to 306, equal the transport's
     * TYPE_ constants with the same suffixes, such as 302 for ReceiveMessage and 306 for
     * ReceivedShortData. If either set is renumbered, keep the two aligned.
     */
    public static final int PENDING_TYPE_DmrCReceiveMessage = 302;
    public static final int PENDING_TYPE_DmrCReceivedShortData = 306;
    public static final int PENDING_TYPE_DmrCSendMessageReply = 301;
    public static final int PENDING_TYPE_DmrCSendMessageReport = 303;
    public static final int PENDING_TYPE_DmrCSendShortDataReply = 304;
    public static final int PENDING_TYPE_DmrCSendShortDataResult = 305;
    /**
     * Keyed by the caller's listener through equals and hashCode, which for
     * DmrConventionalManagerListener are object identity unless a subclass overrides them. Each
     * entry owns the transport handed to the service for that listener. Every read and write
     * happens inside a block synchronized on this map, because registration and removal may run on
     * different threads.
     */
    private HashMap<DmrConventionalManagerListenerInternal, DmrConventionalManagerListenerTransport> mDmrConventionalManagerListeners;

    /**
     * All four ints go to the service unchanged, with no range or value checks here. The returned
     * int is the service's immediate answer. The listener type also has
     * HRCPP_DMR_C_Setup_Call_Reply, posted under message code 101, which is a separate event and
     * not this return value.
     */
    public int HRCPP_DMR_C_Setup_Call(int callType, int targetId, int dupixMode, int callPriority) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Setup_Call(callType, targetId, dupixMode, callPriority);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Frequencies of a digital channel, or null when there is no service or the call throws.
     */
    public RcdbDigitalChParam DMR_C_Get_DigitalChParam(int channel) {
        if (mService != null) {
            try {
                // The object comes straight from the service, and this method neither inspects nor
                // keeps it. A later call with the same channel asks the service again.
                return mService.DMR_C_Get_DigitalChParam(channel);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Has the same failure contract as the digital lookup: null when mService is null or the
     * binder call throws. Callers therefore have to null-check the result before reading any
     * channel field.
     */
    public RcdbAnalogChParam DMR_C_Get_AnalogChParam(int channel) {
        if (mService != null) {
            try {
                return mService.DMR_C_Get_AnalogChParam(channel);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Takes no arguments, so it acts on whatever call state the service holds. Its only local
     * failure value is -1, for a missing service or a thrown RemoteException.
     */
    public int HRCPP_DMR_C_Hangup_Call() {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Hangup_Call();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Zone, channel and channel type are sent unchanged. The listener type has two related
     * callbacks: Set_ZoneChannel_Reply under code 201 and Broadcast_CurrentZoneChannelInfo under
     * code 203. Both arrive as separate messages on the listener's looper.
     */
    public int HRCPP_DMR_C_Set_ZoneChannel(int zoneNum, int channelNum, int channelType) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Set_ZoneChannel(zoneNum, channelNum, channelType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Builds a Bundle holding only the fields that configType selects, then sends configType and
     * the Bundle together. Each code from 0 to 13 writes its argument or arguments under a fixed
     * key and adds one to param_number. Codes 0 and 7 write two keys but still count once, and any
     * other code is skipped without counting. For example, configType {2, 5, 99} writes
     * param2_tx_freq and param5_color_code, ignores 99, and ends with param_number 2. Arguments
     * whose code is absent from configType never enter the Bundle.
     */
    public int HRCPP_DMR_C_Set_ChannelParameter(int channelType, int channelID, int[] configType, int ct, int id, int groupList,
                                                int txFrequency, int rxFrequency, int timeSlot, int color, int powerLevel, int chType,
                                                int index, int squelch, int txCtcssType, int txCtcssFreq, int rxCtcssType, int rxCtcssFreq, int slotOperation) {
        int i;
        int param_number = 0;
        // param_channel_type and ChannelID are written before the loop, so they are present
        // whatever configType holds, even when no selector code matches.
        Bundle param = new Bundle();
        param.putInt("param_channel_type", channelType);
        param.putInt("ChannelID", channelID);
        // A null configType throws NullPointerException here, before the service check. An empty
        // array leaves only param_channel_type, ChannelID and a param_number of 0. Repeated codes
        // each count: {3, 3} writes param3_rx_freq twice to the same key but leaves param_number
        // at 2.
        for (i = 0; i < configType.length; i++) {
            switch (configType[i]) {
                case 0:
                    param.putInt("param0_call_type", ct);
                    param.putInt("param0_call_id", id);
                    param_number++;
                    break;
                case 1:
                    param.putInt("param1_group_list", groupList);
                    param_number++;
                    break;
                case 2:
                    param.putInt("param2_tx_freq", txFrequency);
                    param_number++;
                    break;
                case 3:
                    param.putInt("param3_rx_freq", rxFrequency);
                    param_number++;
                    break;
                case 4:
                    param.putInt("param4_slot", timeSlot);
                    param_number++;
                    break;
                case 5:
                    param.putInt("param5_color_code", color);
                    param_number++;
                    break;
                case 6:
                    param.putInt("param6_power_level", powerLevel);
                    param_number++;
                    break;
                case 7:
                    param.putInt("param7_type", chType);
                    param.putInt("param7_list_index", index);
                    param_number++;
                    break;
                case 8:
                    param.putInt("param8_squelch_level", squelch);
                    param_number++;
                    break;
                case 9:
                    param.putInt("TxCTCSS_CDCSS_Type", txCtcssType);
                    param_number++;
                    break;
                case 10:
                    param.putInt("TxCTCSS_CDCSS_Freq", txCtcssFreq);
                    param_number++;
                    break;
                case 11:
                    param.putInt("RxCTCSS_CDCSS_Type", rxCtcssType);
                    param_number++;
                    break;
                case 12:
                    param.putInt("RxCTCSS_CDCSS_Freq", rxCtcssFreq);
                    param_number++;
                    break;
                case 13:
                    param.putInt("Slot_Operation", slotOperation);
                    param_number++;
                    break;
            }
        }
        // Written after the loop so it holds the final count. The service receives it together
        // with the raw configType array, whose length can differ from this count when codes repeat
        // or are outside 0 to 13.
        param.putInt("param_number", param_number);
        // Unlike the other wrappers, this method builds the whole Bundle before it checks
        // mService. A missing service still ends in -1, but only after that work is done.
        if (mService == null) {
            return BINDER_SERVICE_ERROR;
        }
        try {
            // configType goes to the service as the same array the caller passed in, alongside the
            // Bundle. The reply callback, code 205, carries a separate ConfigType array and a
            // Result array of its own.
            return mService.HRCPP_DMR_C_Set_ChannelParameter(configType, param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * privacyPwd, messageType and the byte payload are sent as given. Payload length and encoding
     * are left to the service. The listener type has a SendMessage_Reply callback (code 301) and a
     * SendMessageReport callback (code 303).
     */
    public int HRCPP_DMR_C_SendMessage(int callType, int targetId, int privacyPwd, int messageType, byte[] shortData) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_SendMessage(callType, targetId, privacyPwd, messageType, shortData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Unlike SendMessage, the payload here is a String and shortDataType is a plain int. Both go
     * to the service with no conversion in this method.
     */
    public int HRCPP_DMR_C_Send_ShortData(int callType, int targetId, int shortDataType, String shortData) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Send_ShortData(callType, targetId, shortDataType, shortData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Returns the service's int directly. The listener type has a Get_MonitorSquelchStatus_Reply
     * callback with result and status under code 404, and a Broadcast_MonitorSquelchStatus
     * callback under code 403.
     */
    public int HRCPP_DMR_C_Get_MonitorSquelchStatus(int channelType) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Get_MonitorSquelchStatus(channelType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * type and scrambleCode are sent unchanged. Codes 406 and 407 in the transport carry the
     * matching reply and state callbacks.
     */
    public int HRCPP_DMR_C_Set_ScrambleSwitch(int type, int scrambleCode) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Set_ScrambleSwitch(type, scrambleCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * The alias bytes, ids, list index and the String dupixMode are sent as given. dupixMode is a
     * String here but an int in HRCPP_DMR_C_Setup_Call, so a value cannot be passed between the
     * two without conversion.
     */
    public int HRCPP_DMR_C_Set_ContactConfig(byte[] alias, int callType, int important, int callID, int listIndex, String dupixMode) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Set_ContactConfig(alias, callType, important, callID, listIndex, dupixMode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * lenListAlias is a separate argument from listAlias, and this method never compares it with
     * listAlias.length. Both, along with the gascoKey array and its list index, reach the service
     * exactly as passed.
     */
    public int HRCPP_DMR_C_Set_RxGroupList(byte[] listAlias, int lenListAlias, int priority, int rxGascoEncrypt, int[] gascoKey, int gascoKeyListIndex) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Set_RxGroupList(listAlias, lenListAlias, priority, rxGascoEncrypt, gascoKey, gascoKeyListIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * switchValue and timeout are sent as two independent ints, with no interpretation in this
     * method.
     */
    public int HRCPP_DMR_C_Set_SendTalkerAliasSwitch(int switchValue, int timeout) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Set_SendTalkerAliasSwitch(switchValue, timeout);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * bTrue is an int and is sent unchanged, so this method does not normalize a nonzero value to
     * 1.
     */
    public int HRCPP_DMR_C_Set_AutoAddContactSwitch(int bTrue, int listIndex) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Set_AutoAddContactSwitch(bTrue, listIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * onOff is sent as given. The listener type has separate scan callbacks for the reply (code
     * 601), scan info (code 603) and the scan switch state (code 610).
     */
    public int HRCPP_DMR_C_SwitchScan(int onOff) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_SwitchScan(onOff);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Returns only the service's int. The scan details come through the Get_ScanInfo_Reply
     * callback (code 602), whose Bundle reuses channel-style key names.
     */
    public int HRCPP_DMR_C_Get_ScanInfo(int type) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Get_ScanInfo(type);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * total, listNum and the CInt2Pracel array are independent arguments. The array length is not
     * checked against total or listNum here, and a null array is passed to the service rather than
     * rejected.
     */
    public int HRCPP_DMR_C_Edit_ScanList(int operation, int total, int listNum, CInt2Pracel[] list, int type) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Edit_ScanList(operation, total, listNum, list, type);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Mirrors HRCPP_DMR_C_SwitchScan for roaming. Related listener events use codes 605 (reply),
     * 607 (roam info) and 609 (roam switch).
     */
    public int HRCPP_DMR_C_SwitchRoam(int onOff) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_SwitchRoam(onOff);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    public int HRCPP_DMR_C_Get_RoamInfo(int type) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Get_RoamInfo(type);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Unlike HRCPP_DMR_C_Get_RoamInfo, which returns an int, this returns a DSDmrCRoamInfo object
     * from the service. It returns null when there is no service or the call throws, so callers
     * must check for null before using it.
     */
    public DSDmrCRoamInfo getCacheDmrCRoamInfo() {
        if (mService != null) {
            try {
                return mService.getCacheDmrCRoamInfo();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same argument shape and contract as HRCPP_DMR_C_Edit_ScanList: no check links the array
     * length to total or listNum, and the list is sent as given.
     */
    public int HRCPP_DMR_C_Edit_RoamList(int operation, int total, int listNum, CInt2Pracel[] list, int type) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Edit_RoamList(operation, total, listNum, list, type);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * All three ints go to the service unchanged. The listener type has Set_EncryptSwitch_Reply
     * under code 611 and Broadcast_EncryptionState under code 612.
     */
    public int HRCPP_DMR_C_Set_EncryptSwitch(int type, int encryptType, int invertControl) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Set_EncryptSwitch(type, encryptType, invertControl);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Returns only the service's int. The listener type has a Get_AlmDecode_Reply callback (code
     * 614) with a result int and a DSDmrCAlmDecode stored under the Bundle key "data".
     */
    public int HRCPP_DMR_C_Get_AlmDecode() {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Get_AlmDecode();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Calls the service's HRCPP_DMR_C_WB_Broadcast_AlmDecode, whose name differs from this
     * wrapper's. The caller's object goes out to the service, while the listener callback of the
     * same name (code 616) carries objects of this type inward.
     */
    public int HRCPP_DMR_C_Broadcast_AlmDecode(DSDmrCAlmDecode dsDmrCAlmDecode) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_WB_Broadcast_AlmDecode(dsDmrCAlmDecode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * callID and listIndex are sent unchanged. The RemoteMonitor callbacks (codes 617 to 620)
     * store their third int under the generic Reserved key.
     */
    public int HRCPP_DMR_C_Send_RemoteMonitor(int callID, int listIndex) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Send_RemoteMonitor(callID, listIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    public int HRCPP_DMR_C_RemoteMonitor_CancelTx() {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_RemoteMonitor_CancelTx();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * targetIdNum is a third int beside callID and listIndex, and all three reach the service
     * unchanged with no check between them.
     */
    public int HRCPP_DMR_C_Send_StunRevive(int callID, int listIndex, int targetIdNum) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Send_StunRevive(callID, listIndex, targetIdNum);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    public int HRCPP_DMR_C_StunRevive_CancelTx() {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_StunRevive_CancelTx();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * The reserved argument is sent as given, so whatever the caller passes reaches the service.
     */
    public int HRCPP_DMR_Set_TalkAround(int command, int reserved) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_Set_TalkAround(command, reserved);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * command and listIndex are sent unchanged. The radio-check callbacks are codes 628 to 630.
     */
    public int HRCPP_DMR_C_Send_RadioCheck(int command, int listIndex) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Send_RadioCheck(command, listIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    public int HRCPP_DMR_C_Cancel_RadioCheckTx() {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Cancel_RadioCheckTx();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Same shape as HRCPP_DMR_C_Send_RadioCheck. The alert-call callbacks are codes 631 to 633.
     */
    public int HRCPP_DMR_C_Send_AlertCall(int command, int listIndex) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Send_AlertCall(command, listIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    public int HRCPP_DMR_C_Cancel_AlertCallTx() {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_C_Cancel_AlertCallTx();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * level and rsv are sent unchanged. The power-level events use codes 3004 and 3008, outside
     * the 101 to 634 range of the other transport codes.
     */
    public int HRCPP_DMR_Set_PowerLevel(int level, int rsv) {
        if (mService != null) {
            try {
                return mService.HRCPP_DMR_Set_PowerLevel(level, rsv);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Returns the transport already in the map for this listener, so registering the same listener
     * twice reuses one transport; the looper it got the first time stays in use and a later looper
     * argument is ignored. The put runs on every path, which simply stores the same transport
     * again for an existing entry. A null listener logs an error and returns null without touching
     * the map.
     */
    private DmrConventionalManagerListenerTransport wrapDmrConventionalListener(DmrConventionalManagerListenerInternal listener, Looper looper) {
        if (listener == null) {
            Log.e(TAG, "wrapDmrConventionalListener listener == null");
            return null;
        }
        // The lookup and the put run under the map lock, so two threads registering the same
        // listener at once end up sharing a single transport.
        synchronized (mDmrConventionalManagerListeners) {
            DmrConventionalManagerListenerTransport transport = mDmrConventionalManagerListeners.get(listener);
            if (transport == null) {
                transport = new DmrConventionalManagerListenerTransport(listener, looper);
            }
            mDmrConventionalManagerListeners.put(listener, transport);
            return transport;
        }
    }

    /**
     * Callbacks run on the calling thread's looper. On a thread without a looper,
     * Looper.myLooper() is null and the transport's plain Handler constructor throws.
     */
    public void registerDmrConventionalManagerListener(DmrConventionalManagerListener listener) {
        registerDmrConventionalListener(listener, Looper.myLooper());
    }

    /**
     * Returns silently when there is no service. The transport goes into the map before the binder
     * call, so if that call throws, the entry stays and a later unregister will still find it and
     * try removal.
     */
    private void registerDmrConventionalListener(DmrConventionalManagerListener listener, Looper looper) {
        if (mService == null) {
            return;
        }
        try {
            DmrConventionalManagerListenerTransport transport = wrapDmrConventionalListener(listener, looper);
            this.mService.registerDmrConventionalManagerListener(transport);
        } catch (RemoteException e) {
            Log.e(TAG, "[registerDmrConventionalManagerListener] RemoteException");
        }
    }

    /**
     * The type and intent go only to the service. Nothing is recorded in this class, so there is
     * no local record of registered intents, and a RemoteException is logged rather than rethrown.
     */
    public void registerDmrConventionalPendingIntent(int type, PendingIntent intent) {
        if (mService == null) {
            return;
        }
        try {
            this.mService.registerDmrConventionalPendingIntent(type, intent);
        } catch (RemoteException e) {
            Log.e(TAG, "[registerDmrConventionalPendingIntent] RemoteException");
        }
    }

    /**
     * Mirrors the register call: the same pair goes to the service, and failures are only logged.
     * Nothing local needs clearing.
     */
    public void unregisterDmrConventionalPendingIntent(int type, PendingIntent intent) {
        if (mService == null) {
            return;
        }
        try {
            this.mService.unregisterDmrConventionalPendingIntent(type, intent);
        } catch (RemoteException e) {
            Log.e(TAG, "[unregisterDmrConventionalPendingIntent] RemoteException");
        }
    }

    /**
     * The transport leaves the map first, under the lock, so the same listener can register again
     * with a new transport even if the binder call below fails. A listener that was never
     * registered, or was already removed, logs an error and returns without any binder call.
     */
    public void unregisterDmrConventionalListener(DmrConventionalManagerListener listener) {
        if (listener == null || mService == null) {
            return;
        }
        DmrConventionalManagerListenerTransport transport;
        synchronized (mDmrConventionalManagerListeners) {
            transport = mDmrConventionalManagerListeners.remove(listener);
        }
        if (transport == null) {
            Log.e(TAG, "unregisterDmrConventionalListener transport == null return");
            return;
        }
        try {
            this.mService.unregisterDmrConventionalManagerListener(transport);
        } catch (RemoteException e) {
            Log.e(TAG, "[unregisterDmrConventionalManagerListener] RemoteException");
        }
        // Cleared even if the call throws, so messages already queued are dropped.
        transport.mListener = null;
    }

    /**
     * Every callback has an empty body, so a subclass overrides only the events it needs and the
     * others are silently ignored. Each callback runs on the looper chosen at registration, never
     * on the thread that invoked the transport stub. This is the only type the public register and
     * unregister methods accept.
     */
    public static class DmrConventionalManagerListener implements DmrConventionalManagerListenerInternal {
        public void HRCPP_DMR_C_Setup_Call_Reply(int result) {
        }

        public void HRCPP_DMR_C_Hangup_Call_Reply(int result) {
        }

        public void HRCPP_DMR_C_Broadcast_CallStatus(DSDmrCCallStatus callStatus) {
        }

        public void HRCPP_DMR_C_Broadcast_CallLog(DSDmrCCallLog callLog) {
        }

        public void HRCPP_DMR_C_Set_ZoneChannel_Reply(int result) {
        }

        public void HRCPP_DMR_C_Broadcast_CurrentZoneChannelInfo(int zoneNum, int channelIndex, int channelType, String zoneAlias, String channelAlias) {
        }

        public void HRCPP_DMR_C_Set_ChannelParameter_Reply(int number, int[] configType, int[] result) {
        }

        public void HRCPP_DMR_C_SendMessage_Reply(int result) {
        }

        public void HRCPP_DMR_C_Broadcast_ReceiveMessage(DSDmrCReceiveMessage message) {
        }

        public void HRCPP_DMR_C_Broadcast_SendMessageReport(int result, int sourceType, int sourceID, int targetID, int messageType) {
        }

        public void HRCPP_DMR_C_Send_ShortData_Reply(int result) {
        }

        public void HRCPP_DMR_C_Broadcast_ReceivedShortData(DSDmrShortData shortData) {
        }

        public void HRCPP_DMR_C_Broadcast_SendShortDataResult(int result, int bitWIseError) {
        }

        public void HRCPP_DMR_C_Broadcast_AnalogCallStatus(int process, int status, int id) {
        }

        public void HRCPP_DMR_C_Get_MonitorSquelchStatus_Reply(int result, int status) {
        }

        public void HRCPP_DMR_C_Broadcast_MonitorSquelchStatus(int status) {
        }

        public void HRCPP_DMR_C_Broadcast_AnalogEmergencyStatus(int mode, int source, int em_alarm, int zone_chl) {
        }

        public void HRCPP_DMR_C_Set_ScrambleSwitch_Reply(int result) {
        }

        public void HRCPP_DMR_C_Broadcast_ScrambleState(int status, int type) {
        }

        public void HRCPP_DMR_C_Broadcast_SquelchLevel(int value, int zone_chl) {
        }

        public void HRCPP_DMR_C_Set_ContactConfig_Reply(int result) {
        }

        public void HRCPP_DMR_C_Set_RxGroupList_Reply(int result) {
        }

        public void HRCPP_DMR_C_Broadcast_ContactSync(DSDmrTContactAliasSync data) {
        }

        public void HRCPP_DMR_C_Set_SendTalkerAliasSwitch_Reply(int result) {
        }

        public void HRCPP_DMR_C_Set_AutoAddContactSwitch_Reply(int result) {
        }

        public void HRCPP_DMR_C_SwitchScan_Reply(int result) {
        }

        public void HRCPP_DMR_C_Get_ScanInfo_Reply(int result, int onOff, int selectZoneAIndex, int selectZoneBIndex, String selectZoneAAlias) {
        }

        public void HRCPP_DMR_C_Broadcast_ScanInfo(int onOff, int selectZoneAIndex, int selectZoneBIndex, String selectZoneAAlias) {
        }

        public void HRCPP_DMR_C_Edit_ScanList_Reply(int result) {
        }

        public void HRCPP_DMR_C_SwitchRoam_Reply(int result) {
        }

        public void HRCPP_DMR_C_Get_RoamInfo_Reply(int total, int onOff, int roamZoneIndex, int roamAlias, String roamZoneAAlias) {
        }

        public void HRCPP_DMR_C_Broadcast_RoamInfo(int onOff, int roamZoneIndex, int roamAlias, String roamZoneAAlias) {
        }

        public void HRCPP_DMR_C_Edit_RoamList_Reply(int result) {
        }

        public void HRCPP_DMR_C_Broadcast_RoamSwitch(int onOff) {
        }

        public void HRCPP_DMR_C_Broadcast_ScanSwitch(int onOff) {
        }

        public void HRCPP_DMR_C_Set_EncryptSwitch_Reply(int result) {
        }

        public void HRCPP_DMR_C_Broadcast_EncryptionState(int EncryptState, int SlowRand, int Clock) {
        }

        public void HRCPP_DMR_C_Get_AlmDecode_Reply(int result, DSDmrCAlmDecode alm) {
        }

        public void HRCPP_DMR_C_Broadcast_AlmDecode(DSDmrCAlmDecode result) {
        }

        public void HRCPP_DMR_C_Send_RemoteMonitor_Reply(int result, int targetID, int dataOutgoingID) {
        }

        public void HRCPP_DMR_C_Broadcast_Send_RemoteMonitorReport(int result, int targetID, int dataOutgoingID) {
        }

        public void HRCPP_DMR_C_RemoteMonitor_CancelTx_Reply(int result) {
        }

        public void HRCPP_DMR_C_Broadcast_RemoteMonitor_Infor(int Process, int Result, int SenderID, String SenderAlias, int dataOutgoingID) {
        }

        public void HRCPP_DMR_C_Send_StunRevive_Reply(int result, int targetID, int dataOutgoingID) {
        }

        public void HRCPP_DMR_C_Broadcast_Send_StunReviveReport(int result, int targetType, int targetID, int dataOutgoingID) {
        }

        public void HRCPP_DMR_C_StunRevive_CancelTx_Reply(int result) {
        }

        public void HRCPP_DMR_C_Broadcast_StunRevive_Status(int result, int dataOutgoingID) {
        }

        public void HRCPP_DMR_Broadcast_TalkAround(int result, int channel) {
        }

        public void HRCPP_DMR_Set_TalkAround_Reply(int fun, int result, int channel) {
        }

        public void HRCPP_DMR_C_Send_RadioCheck_Reply(int fun, int result, int channel) {
        }

        public void HRCPP_DMR_C_Broadcast_SendRadioCheckReport(int result, int targetID, int reserved) {
        }

        public void HRCPP_DMR_C_Cancel_RadioCheckTx_Reply(int fun) {
        }

        public void HRCPP_DMR_C_Send_AlertCall_Reply(int fun, int result, int channel) {
        }

        public void HRCPP_DMR_C_Broadcast_SendAlertCallReport(int result, int targetID, int reserved) {
        }

        public void HRCPP_DMR_C_Cancel_AlertCallTx_Reply(int fun) {
        }

        public void HRCPP_DMR_C_Broadcast_PriorityInterruptStatus(int status, int reserved) {
        }

        public void HRCPP_DMR_Broadcast_PowerLevel(int level, int rsv) {
        }

        public void HRCPP_DMR_Set_PowerLevel_Reply(int fun, int result, int level) {
        }

    }

    /**
     * There is one instance per registered listener. Each binder-facing method only copies its
     * arguments into a Bundle under fixed keys and posts a Message. _handleMessage, running on the
     * Handler's looper, reads those keys back and calls mListener. Callbacks therefore reach the
     * listener one at a time, in posting order, on the handler's looper and not on the thread that
     * invoked the stub method.
     */
    class DmrConventionalManagerListenerTransport extends IDmrConventionalManagerListener.Stub {
        /**
         * The codes are grouped by hundreds, with power level apart at 3004 and 3008. Each sending
         * method and its dispatch case must agree on the value. In _handleMessage the cases from
         * 101 to 502 are written as literal numbers rather than these names, so changing a
         * constant here means changing the matching literal there too.
         */
        private static final int TYPE_HRCPP_DMR_C_Broadcast_CallLog = 104;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_CallStatus = 103;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_CurrentZoneChannelInfo = 203;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_MonitorSquelchStatus = 403;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_ReceiveMessage = 302;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_ReceivedShortData = 306;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_SendMessageReport = 303;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_SendShortDataResult = 305;
        private static final int TYPE_HRCPP_DMR_C_Get_ChannelNumberOfZone_Reply = 204;
        private static final int TYPE_HRCPP_DMR_C_Get_MonitorSquelchStatus_Reply = 404;
        private static final int TYPE_HRCPP_DMR_C_Get_ZoneChannelInfo_Reply = 202;
        private static final int TYPE_HRCPP_DMR_C_Hangup_Call_Reply = 102;
        private static final int TYPE_HRCPP_DMR_C_Set_ChannelParameter_Reply = 205;
        private static final int TYPE_HRCPP_DMR_C_Set_ZoneChannel_Reply = 201;
        private static final int TYPE_HRCPP_DMR_C_Setup_Call_Reply = 101;
        private static final int TYPE_HRCPP_DMR_C_SendMessage_Reply = 301;
        private static final int TYPE_HRCPP_DMR_C_Send_ShortData_Reply = 304;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_AnalogCallStatus = 402;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_AnalogEmergencyStatus = 405;
        private static final int TYPE_HRCPP_DMR_C_Set_ScrambleSwitch_Reply = 406;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_ScrambleState = 407;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_SquelchLevel = 409;
        private static final int TYPE_HRCPP_DMR_C_Set_ContactConfig_Reply = 501;
        private static final int TYPE_HRCPP_DMR_C_Set_RxGroupList_Reply = 502;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_ContactSync = 503;
        private static final int TYPE_HRCPP_DMR_C_Set_SendTalkerAliasSwitch_Reply = 504;
        private static final int TYPE_HRCPP_DMR_C_Set_AutoAddContactSwitch_Reply = 505;
        private static final int TYPE_HRCPP_DMR_C_SwitchScan_Reply = 601;
        private static final int TYPE_HRCPP_DMR_C_Get_ScanInfo_Reply = 602;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_ScanInfo = 603;
        private static final int TYPE_HRCPP_DMR_C_Edit_ScanList_Reply = 604;
        private static final int TYPE_HRCPP_DMR_C_SwitchRoam_Reply = 605;
        private static final int TYPE_HRCPP_DMR_C_Get_RoamInfo_Reply = 606;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_RoamInfo = 607;
        private static final int TYPE_HRCPP_DMR_C_Edit_RoamList_Reply = 608;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_RoamSwitch = 609;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_ScanSwitch = 610;
        private static final int TYPE_HRCPP_DMR_C_Set_EncryptSwitch_Reply = 611;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_EncryptionState = 612;
        private static final int TYPE_HRCPP_DMR_C_Get_AlmDecode_Reply = 614;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_AlmDecode = 616;
        private static final int TYPE_HRCPP_DMR_C_Send_RemoteMonitor_Reply = 617;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_Send_RemoteMonitorReport = 618;
        private static final int TYPE_HRCPP_DMR_C_RemoteMonitor_CancelTx_Reply = 619;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_RemoteMonitor_Infor = 620;
        private static final int TYPE_HRCPP_DMR_C_Send_StunRevive_Reply = 621;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_Send_StunReviveReport = 622;
        private static final int TYPE_HRCPP_DMR_C_StunRevive_CancelTx_Reply = 623;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_StunRevive_Status = 624;
        private static final int TYPE_HRCPP_DMR_Broadcast_TalkAround = 626;
        private static final int TYPE_HRCPP_DMR_Set_TalkAround_Reply = 627;
        private static final int TYPE_HRCPP_DMR_C_Send_RadioCheck_Reply = 628;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_SendRadioCheckReport = 629;
        private static final int TYPE_HRCPP_DMR_C_Cancel_RadioCheckTx_Reply = 630;
        private static final int TYPE_HRCPP_DMR_C_Send_AlertCall_Reply = 631;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_SendAlertCallReport = 632;
        private static final int TYPE_HRCPP_DMR_C_Cancel_AlertCallTx_Reply = 633;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_PriorityInterruptStatus = 634;
        private static final int TYPE_HRCPP_DMR_Broadcast_PowerLevel = 3004;
        private static final int TYPE_HRCPP_DMR_Set_PowerLevel_Reply = 3008;

        /**
         * Not final because unregisterDmrConventionalListener sets it to null. After that, handler
         * messages turn into no-ops.
         */
        private volatile DmrConventionalManagerListenerInternal mListener;
        /**
         * Final and set only in the constructor. The looper it is bound to decides which thread
         * runs every callback for this transport.
         */
        private final Handler mListenerHandler;

        /**
         * With a null looper, the plain Handler constructor binds to the looper of the thread
         * running this constructor, which is the registering thread, and throws if it has none.
         */
        DmrConventionalManagerListenerTransport(DmrConventionalManagerListenerInternal listener, Looper looper) {
            mListener = listener;
            if (looper == null) {
                // Both anonymous Handler subclasses only route handleMessage to _handleMessage.
                // The two branches differ only in which looper the Handler is bound to.
                mListenerHandler = new Handler() {
                    public void handleMessage(Message msg) {
                        _handleMessage(msg);
                    }
                };
            } else {
                mListenerHandler = new Handler(looper) {
                    public void handleMessage(Message msg) {
                        _handleMessage(msg);
                    }
                };
            }
        }

        // Unpacks a queued callback and forwards it to the listener on the handler's thread.
        private void _handleMessage(Message msg) {
            // Reads the volatile field once into a local, so an unregister between the null check
            // and the callback cannot cause a NullPointerException. A message already past this
            // check still reaches the old listener.
            DmrConventionalManagerListenerInternal mListener = this.mListener;
            if (mListener == null) {
                return;
            }
            // Every sender in this class stores a Bundle in obj, so this cast holds for the
            // messages the transport posts. A what value with no matching case falls through the
            // switch, and the message is dropped.
            Bundle args = (Bundle) msg.obj;
            switch (msg.what) {
                // The single-int replies all read the "Result" key. Bundle.getInt returns 0 for a
                // missing key, so a mismatched key name would deliver 0 to the listener rather
                // than fail.
                case 101:
                    mListener.HRCPP_DMR_C_Setup_Call_Reply(args.getInt("Result"));
                    break;
                case 102:
                    mListener.HRCPP_DMR_C_Hangup_Call_Reply(args.getInt("Result"));
                    break;
                case 103:
                    mListener.HRCPP_DMR_C_Broadcast_CallStatus((DSDmrCCallStatus) args.getParcelable("callStatus"));
                    break;
                case 104:
                    mListener.HRCPP_DMR_C_Broadcast_CallLog((DSDmrCCallLog) args.getParcelable("callLog"));
                    break;
                case 201:
                    mListener.HRCPP_DMR_C_Set_ZoneChannel_Reply(args.getInt("Result"));
                    break;
                case 203:
                    // The ChannelNum key holds the sender's channelIndex argument. Keys are read
                    // in the same order as the callback's parameters, so each value keeps its
                    // position.
                    mListener.HRCPP_DMR_C_Broadcast_CurrentZoneChannelInfo(args.getInt("ZoneNum"), args.getInt("ChannelNum"), args.getInt("ChannelType"), args.getString("ZoneAlias"), args.getString("ChannelAlias"));
                    break;
                case 205:
                    // Number is a separate count and is not compared with the lengths of the two
                    // arrays. A null array put by the sender comes back as null.
                    mListener.HRCPP_DMR_C_Set_ChannelParameter_Reply(args.getInt("Number"), args.getIntArray("ConfigType"), args.getIntArray("Result"));
                    break;
                case 301:
                    mListener.HRCPP_DMR_C_SendMessage_Reply(args.getInt("Result"));
                    break;
                case 302:
                    mListener.HRCPP_DMR_C_Broadcast_ReceiveMessage((DSDmrCReceiveMessage) args.getParcelable("message"));
                    break;
                case 303:
                    // CallType holds the sender's callType argument, which reaches the listener in
                    // its second, sourceType, position.
                    mListener.HRCPP_DMR_C_Broadcast_SendMessageReport(args.getInt("Result"), args.getInt("CallType"), args.getInt("SourceID"), args.getInt("TargetID"), args.getInt("MessageType"));
                    break;
                case 304:
                    mListener.HRCPP_DMR_C_Send_ShortData_Reply(args.getInt("Result"));
                    break;
                case 305:
                    // The Reserved key carries the sender's bitWIseError argument into the
                    // listener's second parameter.
                    mListener.HRCPP_DMR_C_Broadcast_SendShortDataResult(args.getInt("Result"), args.getInt("Reserved"));
                    break;
                case 306:
                    mListener.HRCPP_DMR_C_Broadcast_ReceivedShortData((DSDmrShortData) args.getParcelable("shortData"));
                    break;
                case 402:
                    // Process, Source and Reserved hold the sender's process, status and id in
                    // that order. Because the reads follow the same order, the listener receives
                    // each value in the position it was sent.
                    mListener.HRCPP_DMR_C_Broadcast_AnalogCallStatus(args.getInt("Process"), args.getInt("Source"), args.getInt("Reserved"));
                    break;
                case 403:
                    mListener.HRCPP_DMR_C_Broadcast_MonitorSquelchStatus(args.getInt("Status"));
                    break;
                case 404:
                    mListener.HRCPP_DMR_C_Get_MonitorSquelchStatus_Reply(args.getInt("Result"), args.getInt("Status"));
                    break;
                case 405:
                    // Process, Source, Type and Reserved hold mode, source, em_alarm and zone_chl.
                    // Reading them in this order keeps each argument's position for the listener.
                    mListener.HRCPP_DMR_C_Broadcast_AnalogEmergencyStatus(args.getInt("Process"), args.getInt("Source"), args.getInt("Type"), args.getInt("Reserved"));
                    break;
                case 406:
                    mListener.HRCPP_DMR_C_Set_ScrambleSwitch_Reply(args.getInt("Result"));
                    break;
                case 407:
                    // State holds the sender's status and Reserved holds its type, passed to the
                    // listener as status and type.
                    mListener.HRCPP_DMR_C_Broadcast_ScrambleState(args.getInt("State"), args.getInt("Reserved"));
                    break;
                case 409:
                    // SquelchLevel holds the value and Reserved holds zone_chl, read back in
                    // sending order.
                    mListener.HRCPP_DMR_C_Broadcast_SquelchLevel(args.getInt("SquelchLevel"), args.getInt("Reserved"));
                    break;
                case 501:
                    mListener.HRCPP_DMR_C_Set_ContactConfig_Reply(args.getInt("Result"));
                    break;
                case 502:
                    mListener.HRCPP_DMR_C_Set_RxGroupList_Reply(args.getInt("Result"));
                    break;
                case TYPE_HRCPP_DMR_C_Broadcast_ContactSync: {
                    mListener.HRCPP_DMR_C_Broadcast_ContactSync((DSDmrTContactAliasSync) args.getParcelable("data"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Set_SendTalkerAliasSwitch_Reply: {
                    mListener.HRCPP_DMR_C_Set_SendTalkerAliasSwitch_Reply(args.getInt("Result"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Set_AutoAddContactSwitch_Reply: {
                    mListener.HRCPP_DMR_C_Set_AutoAddContactSwitch_Reply(args.getInt("Result"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_SwitchScan_Reply: {
                    mListener.HRCPP_DMR_C_SwitchScan_Reply(args.getInt("Result"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Get_ScanInfo_Reply: {
                    // This Bundle reuses channel-style keys for scan data: ChannelType holds
                    // selectZoneAIndex, ChannelIndex holds selectZoneBIndex and ChannelAlias holds
                    // selectZoneAAlias. The sender writes and this case reads the same keys in the
                    // same order, so each value lands in the listener parameter of the same
                    // position.
                    mListener.HRCPP_DMR_C_Get_ScanInfo_Reply(args.getInt("Result"), args.getInt("Status"), args.getInt("ChannelType"), args.getInt("ChannelIndex"), args.getString("ChannelAlias"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Broadcast_ScanInfo: {
                    mListener.HRCPP_DMR_C_Broadcast_ScanInfo(args.getInt("Status"), args.getInt("ChannelType"), args.getInt("ChannelIndex"), args.getString("ChannelAlias"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Edit_ScanList_Reply: {
                    mListener.HRCPP_DMR_C_Edit_ScanList_Reply(args.getInt("Result"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_SwitchRoam_Reply: {
                    mListener.HRCPP_DMR_C_SwitchRoam_Reply(args.getInt("Result"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Get_RoamInfo_Reply: {
                    // Same key reuse for roam data: Result holds total, Status onOff, ChannelType
                    // roamZoneIndex, ChannelIndex roamAlias, and ChannelAlias roamZoneAAlias. Code
                    // 607 below reads the same keys without Result.
                    mListener.HRCPP_DMR_C_Get_RoamInfo_Reply(args.getInt("Result"), args.getInt("Status"), args.getInt("ChannelType"), args.getInt("ChannelIndex"), args.getString("ChannelAlias"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Broadcast_RoamInfo: {
                    mListener.HRCPP_DMR_C_Broadcast_RoamInfo(args.getInt("Status"), args.getInt("ChannelType"), args.getInt("ChannelIndex"), args.getString("ChannelAlias"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Edit_RoamList_Reply: {
                    mListener.HRCPP_DMR_C_Edit_RoamList_Reply(args.getInt("Result"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Broadcast_RoamSwitch: {
                    mListener.HRCPP_DMR_C_Broadcast_RoamSwitch(args.getInt("Status"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Broadcast_ScanSwitch: {
                    mListener.HRCPP_DMR_C_Broadcast_ScanSwitch(args.getInt("Status"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Set_EncryptSwitch_Reply: {
                    mListener.HRCPP_DMR_C_Set_EncryptSwitch_Reply(args.getInt("Result"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Broadcast_EncryptionState: {
                    // Type, State and Reserved hold EncryptionType, SlowRand and Clock. They reach
                    // the listener as its first, second and third arguments.
                    mListener.HRCPP_DMR_C_Broadcast_EncryptionState(args.getInt("Type"), args.getInt("State"), args.getInt("Reserved"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Get_AlmDecode_Reply: {
                    // The key "data" is shared with codes 503 and 616. The value of msg.what
                    // decides which parcel type the cast expects, so a Bundle must only ever
                    // travel under its own code.
                    mListener.HRCPP_DMR_C_Get_AlmDecode_Reply(args.getInt("Result"), (DSDmrCAlmDecode) args.getParcelable("data"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Broadcast_AlmDecode: {
                    mListener.HRCPP_DMR_C_Broadcast_AlmDecode((DSDmrCAlmDecode) args.getParcelable("data"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Send_RemoteMonitor_Reply: {
                    mListener.HRCPP_DMR_C_Send_RemoteMonitor_Reply(args.getInt("Result"), args.getInt("TargetID"), args.getInt("Reserved"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Broadcast_Send_RemoteMonitorReport: {
                    mListener.HRCPP_DMR_C_Broadcast_Send_RemoteMonitorReport(args.getInt("Result"), args.getInt("TargetID"), args.getInt("Reserved"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_RemoteMonitor_CancelTx_Reply: {
                    mListener.HRCPP_DMR_C_RemoteMonitor_CancelTx_Reply(args.getInt("Result"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Broadcast_RemoteMonitor_Infor: {
                    // E2EE holds the sender's Result argument and Reserved holds its
                    // dataOutgoingID. Process, SenderID and SenderAlias keep their own names.
                    mListener.HRCPP_DMR_C_Broadcast_RemoteMonitor_Infor(args.getInt("Process"), args.getInt("E2EE"), args.getInt("SenderID"), args.getString("SenderAlias"), args.getInt("Reserved"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Send_StunRevive_Reply: {
                    // Logs at verbose level before dispatching. The log line reads Result and
                    // TargetID from the Bundle, and the callback then reads them again; reading
                    // does not change the Bundle.
                    Log.v(TAG, "TYPE_HRCPP_DMR_C_Send_StunRevive_Reply Result:" + args.getInt("Result") + " TargetID:" + args.getInt("TargetID"));
                    mListener.HRCPP_DMR_C_Send_StunRevive_Reply(args.getInt("Result"), args.getInt("TargetID"), args.getInt("Reserved"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Broadcast_Send_StunReviveReport: {
                    // The sender stores its result under Status and its targetType under Result.
                    // Reading Status first keeps both values in the positions the sender gave
                    // them.
                    mListener.HRCPP_DMR_C_Broadcast_Send_StunReviveReport(args.getInt("Status"), args.getInt("Result"), args.getInt("TargetID"), args.getInt("Reserved"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_StunRevive_CancelTx_Reply: {
                    mListener.HRCPP_DMR_C_StunRevive_CancelTx_Reply(args.getInt("Result"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Broadcast_StunRevive_Status: {
                    mListener.HRCPP_DMR_C_Broadcast_StunRevive_Status(args.getInt("Status"), args.getInt("Reserved"));
                    break;
                }
                case TYPE_HRCPP_DMR_Broadcast_TalkAround: {
                    // Value holds the sender's result and Reserved holds its channel.
                    mListener.HRCPP_DMR_Broadcast_TalkAround(args.getInt("Value"), args.getInt("Reserved"));
                    break;
                }
                case TYPE_HRCPP_DMR_Set_TalkAround_Reply: {
                    // Result holds fun, Value holds result and Reserved holds channel, which
                    // become the listener's fun, result and channel.
                    mListener.HRCPP_DMR_Set_TalkAround_Reply(args.getInt("Result"), args.getInt("Value"), args.getInt("Reserved"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Send_RadioCheck_Reply: {
                    // TargetID holds the sender's result argument and Reserved its channel,
                    // matching the reply's second and third parameters. The same layout is used
                    // for AlertCall at code 631.
                    mListener.HRCPP_DMR_C_Send_RadioCheck_Reply(args.getInt("Result"), args.getInt("TargetID"), args.getInt("Reserved"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Broadcast_SendRadioCheckReport: {
                    mListener.HRCPP_DMR_C_Broadcast_SendRadioCheckReport(args.getInt("Result"), args.getInt("TargetID"), args.getInt("Reserved"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Cancel_RadioCheckTx_Reply: {
                    mListener.HRCPP_DMR_C_Cancel_RadioCheckTx_Reply(args.getInt("Result"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Send_AlertCall_Reply: {
                    mListener.HRCPP_DMR_C_Send_AlertCall_Reply(args.getInt("Result"), args.getInt("TargetID"), args.getInt("Reserved"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Broadcast_SendAlertCallReport: {
                    mListener.HRCPP_DMR_C_Broadcast_SendAlertCallReport(args.getInt("Result"), args.getInt("TargetID"), args.getInt("Reserved"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Cancel_AlertCallTx_Reply: {
                    mListener.HRCPP_DMR_C_Cancel_AlertCallTx_Reply(args.getInt("Result"));
                    break;
                }
                case TYPE_HRCPP_DMR_C_Broadcast_PriorityInterruptStatus: {
                    mListener.HRCPP_DMR_C_Broadcast_PriorityInterruptStatus(args.getInt("Status"), args.getInt("Reserved"));
                    break;
                }
                case TYPE_HRCPP_DMR_Broadcast_PowerLevel: {
                    // Value holds level and Reserved holds rsv, matching the sender at code 3004.
                    mListener.HRCPP_DMR_Broadcast_PowerLevel(args.getInt("Value"), args.getInt("Reserved"));
                    break;
                }
                case TYPE_HRCPP_DMR_Set_PowerLevel_Reply: {
                    // Result, Value and Reserved carry the three ints of the power-level reply in
                    // order, matching the sender at code 3008.
                    mListener.HRCPP_DMR_Set_PowerLevel_Reply(args.getInt("Result"), args.getInt("Value"), args.getInt("Reserved"));
                    break;
                }
            }
        }

        /**
         * Runs on whatever thread invokes the stub method and only posts a message, so it returns
         * without waiting for the listener. Message.obtain takes a Message from the platform pool,
         * and the Looper recycles it after dispatch, so code must not hold onto msg later.
         */
        public void HRCPP_DMR_C_Setup_Call_Reply(int result) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Setup_Call_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        public void HRCPP_DMR_C_Hangup_Call_Reply(int result) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Hangup_Call_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * The parcelable goes into the Bundle under "callStatus", the key that case 103 reads back
         * and casts to DSDmrCCallStatus.
         */
        public void HRCPP_DMR_C_Broadcast_CallStatus(DSDmrCCallStatus callStatus) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_CallStatus;
            Bundle obj = new Bundle();
            obj.putParcelable("callStatus", callStatus);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        public void HRCPP_DMR_C_Broadcast_CallLog(DSDmrCCallLog callLog) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_CallLog;
            Bundle obj = new Bundle();
            obj.putParcelable("callLog", callLog);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        public void HRCPP_DMR_C_Set_ZoneChannel_Reply(int result) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Set_ZoneChannel_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * channelIndex is stored under ChannelNum. Case 203 reads that key for the listener's
         * second argument, so the two must be renamed together.
         */
        public void HRCPP_DMR_C_Broadcast_CurrentZoneChannelInfo(int zoneNum, int channelIndex, int channelType, String zoneAlias, String channelAlias) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_CurrentZoneChannelInfo;
            Bundle obj = new Bundle();
            obj.putInt("ZoneNum", zoneNum);
            obj.putInt("ChannelNum", channelIndex);
            obj.putInt("ChannelType", channelType);
            obj.putString("ZoneAlias", zoneAlias);
            obj.putString("ChannelAlias", channelAlias);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * The count and both arrays go in as separate entries, and case 205 reads them back in the
         * same order.
         */
        public void HRCPP_DMR_C_Set_ChannelParameter_Reply(int number, int[] configType, int[] result) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Set_ChannelParameter_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Number", number);
            obj.putIntArray("ConfigType", configType);
            obj.putIntArray("Result", result);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        public void HRCPP_DMR_C_SendMessage_Reply(int result) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_SendMessage_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        public void HRCPP_DMR_C_Broadcast_ReceiveMessage(DSDmrCReceiveMessage message) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_ReceiveMessage;
            Bundle obj = new Bundle();
            obj.putParcelable("message", message);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * sourceId goes under SourceID and callType under CallType. Case 303 reads CallType second
         * and SourceID third, matching the parameter order here.
         */
        public void HRCPP_DMR_C_Broadcast_SendMessageReport(int result, int callType, int sourceId, int targetId, int messageType) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_SendMessageReport;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            obj.putInt("CallType", callType);
            obj.putInt("SourceID", sourceId);
            obj.putInt("TargetID", targetId);
            obj.putInt("MessageType", messageType);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        public void HRCPP_DMR_C_Send_ShortData_Reply(int result) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Send_ShortData_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        public void HRCPP_DMR_C_Broadcast_ReceivedShortData(DSDmrShortData shortData) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_ReceivedShortData;
            Bundle obj = new Bundle();
            obj.putParcelable("shortData", shortData);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * bitWIseError is stored under the generic Reserved key. Case 305 reads it from there, so
         * both sides have to change together.
         */
        public void HRCPP_DMR_C_Broadcast_SendShortDataResult(int result, int bitWIseError) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_SendShortDataResult;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            obj.putInt("Reserved", bitWIseError);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * status travels under Source and id under Reserved, which case 402 reads back in the same
         * order.
         */
        public void HRCPP_DMR_C_Broadcast_AnalogCallStatus(int process, int status, int id) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_AnalogCallStatus;
            Bundle obj = new Bundle();
            obj.putInt("Process", process);
            obj.putInt("Source", status);
            obj.putInt("Reserved", id);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        public void HRCPP_DMR_C_Get_MonitorSquelchStatus_Reply(int result, int status) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Get_MonitorSquelchStatus_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            obj.putInt("Status", status);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        public void HRCPP_DMR_C_Broadcast_MonitorSquelchStatus(int status) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_MonitorSquelchStatus;
            Bundle obj = new Bundle();
            obj.putInt("Status", status);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * Four ints are packed under Process, Source, Type and Reserved, and case 405 reads them
         * in that exact order.
         */
        public void HRCPP_DMR_C_Broadcast_AnalogEmergencyStatus(int mode, int source, int em_alarm, int zone_chl) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_AnalogEmergencyStatus;
            Bundle obj = new Bundle();
            obj.putInt("Process", mode);
            obj.putInt("Source", source);
            obj.putInt("Type", em_alarm);
            obj.putInt("Reserved", zone_chl);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        public void HRCPP_DMR_C_Set_ScrambleSwitch_Reply(int result) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Set_ScrambleSwitch_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * status goes under State and type under Reserved, and case 407 unpacks them in that
         * order.
         */
        public void HRCPP_DMR_C_Broadcast_ScrambleState(int status, int type) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_ScrambleState;
            Bundle obj = new Bundle();
            obj.putInt("State", status);
            obj.putInt("Reserved", type);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        public void HRCPP_DMR_C_Broadcast_SquelchLevel(int value, int zone_chl) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_SquelchLevel;
            Bundle obj = new Bundle();
            obj.putInt("SquelchLevel", value);
            obj.putInt("Reserved", zone_chl);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        public void HRCPP_DMR_C_Set_ContactConfig_Reply(int result) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Set_ContactConfig_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        public void HRCPP_DMR_C_Set_RxGroupList_Reply(int result) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Set_RxGroupList_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * From here on, each sender writes keys that its matching case in _handleMessage reads
         * back. Adding an event means adding a TYPE_ constant, a sending method and a case that
         * all agree.
         */
        @Override
        public void HRCPP_DMR_C_Broadcast_ContactSync(DSDmrTContactAliasSync data) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_ContactSync;
            Bundle obj = new Bundle();
            obj.putParcelable("data", data);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Set_SendTalkerAliasSwitch_Reply(int result) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Set_SendTalkerAliasSwitch_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Set_AutoAddContactSwitch_Reply(int result) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Set_AutoAddContactSwitch_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_SwitchScan_Reply(int result) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_SwitchScan_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * Scan indices and alias are written under channel-style keys (ChannelType, ChannelIndex,
         * ChannelAlias). Case 602 relies on exactly these names.
         */
        @Override
        public void HRCPP_DMR_C_Get_ScanInfo_Reply(int result, int onOff, int selectZoneAIndex, int selectZoneBIndex, String selectZoneAAlias) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Get_ScanInfo_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            obj.putInt("Status", onOff);
            obj.putInt("ChannelType", selectZoneAIndex);
            obj.putInt("ChannelIndex", selectZoneBIndex);
            obj.putString("ChannelAlias", selectZoneAAlias);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Broadcast_ScanInfo(int onOff, int selectZoneAIndex, int selectZoneBIndex, String selectZoneAAlias) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_ScanInfo;
            Bundle obj = new Bundle();
            obj.putInt("Status", onOff);
            obj.putInt("ChannelType", selectZoneAIndex);
            obj.putInt("ChannelIndex", selectZoneBIndex);
            obj.putString("ChannelAlias", selectZoneAAlias);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Edit_ScanList_Reply(int result) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Edit_ScanList_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_SwitchRoam_Reply(int result) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_SwitchRoam_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * total is stored under Result and roamAlias under ChannelIndex. Case 606 reads those keys
         * back into the same listener positions.
         */
        @Override
        public void HRCPP_DMR_C_Get_RoamInfo_Reply(int total, int onOff, int roamZoneIndex, int roamAlias, String roamZoneAAlias) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Get_RoamInfo_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", total);
            obj.putInt("Status", onOff);
            obj.putInt("ChannelType", roamZoneIndex);
            obj.putInt("ChannelIndex", roamAlias);
            obj.putString("ChannelAlias", roamZoneAAlias);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Broadcast_RoamInfo(int onOff, int roamZoneIndex, int roamAlias, String roamZoneAAlias) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_RoamInfo;
            Bundle obj = new Bundle();
            obj.putInt("Status", onOff);
            obj.putInt("ChannelType", roamZoneIndex);
            obj.putInt("ChannelIndex", roamAlias);
            obj.putString("ChannelAlias", roamZoneAAlias);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Edit_RoamList_Reply(int result) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Edit_RoamList_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Broadcast_RoamSwitch(int onOff) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_RoamSwitch;
            Bundle obj = new Bundle();
            obj.putInt("Status", onOff);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Broadcast_ScanSwitch(int onOff) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_ScanSwitch;
            Bundle obj = new Bundle();
            obj.putInt("Status", onOff);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Set_EncryptSwitch_Reply(int result) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Set_EncryptSwitch_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * EncryptionType, SlowRand and Clock go under Type, State and Reserved. Case 612 reads
         * them back in that order.
         */
        @Override
        public void HRCPP_DMR_C_Broadcast_EncryptionState(int EncryptionType, int SlowRand, int Clock) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_EncryptionState;
            Bundle obj = new Bundle();
            obj.putInt("Type", EncryptionType);
            obj.putInt("State", SlowRand);
            obj.putInt("Reserved", Clock);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Get_AlmDecode_Reply(int result, DSDmrCAlmDecode alm) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Get_AlmDecode_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            // The parcel shares the key "data" with codes 503 and 616. That is safe only because
            // each message's what value picks the cast used on the other side.
            obj.putParcelable("data", alm);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Broadcast_AlmDecode(DSDmrCAlmDecode result) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_AlmDecode;
            Bundle obj = new Bundle();
            obj.putParcelable("data", result);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Send_RemoteMonitor_Reply(int result, int targetID, int dataOutgoingID) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Send_RemoteMonitor_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            obj.putInt("TargetID", targetID);
            obj.putInt("Reserved", dataOutgoingID);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Broadcast_Send_RemoteMonitorReport(int result, int targetID, int dataOutgoingID) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_Send_RemoteMonitorReport;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            obj.putInt("TargetID", targetID);
            obj.putInt("Reserved", dataOutgoingID);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_RemoteMonitor_CancelTx_Reply(int result) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_RemoteMonitor_CancelTx_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * Result is stored under the key E2EE, not "Result". Case 620 reads E2EE second, so the
         * value keeps its position.
         */
        @Override
        public void HRCPP_DMR_C_Broadcast_RemoteMonitor_Infor(int Process, int Result, int SenderID, String SenderAlias, int dataOutgoingID) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_RemoteMonitor_Infor;
            Bundle obj = new Bundle();
            obj.putInt("Process", Process);
            obj.putInt("E2EE", Result);
            obj.putInt("SenderID", SenderID);
            obj.putString("SenderAlias", SenderAlias);
            obj.putInt("Reserved", dataOutgoingID);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Send_StunRevive_Reply(int result, int targetID, int dataOutgoingID) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Send_StunRevive_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            obj.putInt("TargetID", targetID);
            obj.putInt("Reserved", dataOutgoingID);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * result is stored under Status and targetType under Result. Case 622 reads Status before
         * Result, so the pairing must be kept on both sides.
         */
        @Override
        public void HRCPP_DMR_C_Broadcast_Send_StunReviveReport(int result, int targetType, int targetID, int dataOutgoingID) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_Send_StunReviveReport;
            Bundle obj = new Bundle();
            obj.putInt("Status", result);
            obj.putInt("Result", targetType);
            obj.putInt("TargetID", targetID);
            obj.putInt("Reserved", dataOutgoingID);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_StunRevive_CancelTx_Reply(int result) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_StunRevive_CancelTx_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Broadcast_StunRevive_Status(int result, int dataOutgoingID) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_StunRevive_Status;
            Bundle obj = new Bundle();
            obj.putInt("Status", result);
            obj.putInt("Reserved", dataOutgoingID);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_Broadcast_TalkAround(int result, int channel) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_Broadcast_TalkAround;
            Bundle obj = new Bundle();
            obj.putInt("Value", result);
            obj.putInt("Reserved", channel);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * fun, result and channel go under Result, Value and Reserved, in the order case 627 reads
         * them.
         */
        @Override
        public void HRCPP_DMR_Set_TalkAround_Reply(int fun, int result, int channel) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_Set_TalkAround_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", fun);
            obj.putInt("Value", result);
            obj.putInt("Reserved", channel);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * result is stored under TargetID here and is read back as the listener's second argument
         * in case 628.
         */
        @Override
        public void HRCPP_DMR_C_Send_RadioCheck_Reply(int fun, int result, int channel) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Send_RadioCheck_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", fun);
            obj.putInt("TargetID", result);
            obj.putInt("Reserved", channel);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Broadcast_SendRadioCheckReport(int result, int targetID, int reserved) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_SendRadioCheckReport;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            obj.putInt("TargetID", targetID);
            obj.putInt("Reserved", reserved);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Cancel_RadioCheckTx_Reply(int fun) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Cancel_RadioCheckTx_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", fun);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * Same layout as the radio-check reply: fun goes under Result, result under TargetID and
         * channel under Reserved, read by case 631.
         */
        @Override
        public void HRCPP_DMR_C_Send_AlertCall_Reply(int fun, int result, int channel) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Send_AlertCall_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", fun);
            obj.putInt("TargetID", result);
            obj.putInt("Reserved", channel);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Broadcast_SendAlertCallReport(int result, int targetID, int reserved) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_SendAlertCallReport;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            obj.putInt("TargetID", targetID);
            obj.putInt("Reserved", reserved);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Cancel_AlertCallTx_Reply(int fun) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Cancel_AlertCallTx_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", fun);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_C_Broadcast_PriorityInterruptStatus(int status, int reserved) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_PriorityInterruptStatus;
            Bundle obj = new Bundle();
            obj.putInt("Status", status);
            obj.putInt("Reserved", reserved);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_DMR_Broadcast_PowerLevel(int level, int rsv) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_Broadcast_PowerLevel;
            Bundle obj = new Bundle();
            obj.putInt("Value", level);
            obj.putInt("Reserved", rsv);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * The parameter names differ from the listener class's (fun, result, level), but only the
         * positions matter: Result, Value and Reserved become the first, second and third
         * arguments in case 3008.
         */
        @Override
        public void HRCPP_DMR_Set_PowerLevel_Reply(int result, int sourceType, int type) {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_Set_PowerLevel_Reply;
            Bundle obj = new Bundle();
            obj.putInt("Result", result);
            obj.putInt("Value", sourceType);
            obj.putInt("Reserved", type);
            msg.obj = obj;
            this.mListenerHandler.sendMessage(msg);
        }

    }

    /**
     * Declares every callback that _handleMessage can invoke. DmrConventionalManagerListener
     * implements each method with an empty body, and the transport holds its target through this
     * type. Because it is private, code outside this class supplies listeners only through
     * DmrConventionalManagerListener, which is also the type the map's keys hold.
     */
    private interface DmrConventionalManagerListenerInternal {
        void HRCPP_DMR_Broadcast_PowerLevel(int level, int rsv);

        void HRCPP_DMR_Broadcast_TalkAround(int result, int channel);

        void HRCPP_DMR_C_Broadcast_AlmDecode(DSDmrCAlmDecode result);

        void HRCPP_DMR_C_Broadcast_AnalogCallStatus(int process, int status, int id);

        void HRCPP_DMR_C_Broadcast_AnalogEmergencyStatus(int mode, int source, int em_alarm, int zone_chl);

        void HRCPP_DMR_C_Broadcast_CallLog(DSDmrCCallLog callLog);

        void HRCPP_DMR_C_Broadcast_CallStatus(DSDmrCCallStatus callStatus);

        void HRCPP_DMR_C_Broadcast_ContactSync(DSDmrTContactAliasSync data);

        void HRCPP_DMR_C_Broadcast_CurrentZoneChannelInfo(int zoneNum, int channelIndex, int channelType, String zoneAlias, String channelAlias);

        void HRCPP_DMR_C_Broadcast_EncryptionState(int EncryptionType, int SlowRand, int Clock);

        void HRCPP_DMR_C_Broadcast_MonitorSquelchStatus(int status);

        void HRCPP_DMR_C_Broadcast_PriorityInterruptStatus(int status, int reserved);

        void HRCPP_DMR_C_Broadcast_ReceiveMessage(DSDmrCReceiveMessage message);

        void HRCPP_DMR_C_Broadcast_ReceivedShortData(DSDmrShortData shortData);

        void HRCPP_DMR_C_Broadcast_RemoteMonitor_Infor(int Process, int Result, int SenderID, String SenderAlias, int dataOutgoingID);

        void HRCPP_DMR_C_Broadcast_RoamInfo(int onOff, int roamZoneIndex, int roamAlias, String roamZoneAAlias);

        void HRCPP_DMR_C_Broadcast_RoamSwitch(int onOff);

        void HRCPP_DMR_C_Broadcast_ScanInfo(int onOff, int selectZoneAIndex, int selectZoneBIndex, String selectZoneAAlias);

        void HRCPP_DMR_C_Broadcast_ScanSwitch(int onOff);

        void HRCPP_DMR_C_Broadcast_ScrambleState(int status, int type);

        void HRCPP_DMR_C_Broadcast_SendAlertCallReport(int result, int targetID, int reserved);

        void HRCPP_DMR_C_Broadcast_SendMessageReport(int result, int callType, int sourceId, int targetId, int messageType);

        void HRCPP_DMR_C_Broadcast_SendRadioCheckReport(int result, int targetID, int reserved);

        void HRCPP_DMR_C_Broadcast_SendShortDataResult(int result, int bitWIseError);

        void HRCPP_DMR_C_Broadcast_Send_RemoteMonitorReport(int result, int targetID, int dataOutgoingID);

        void HRCPP_DMR_C_Broadcast_Send_StunReviveReport(int result, int targetType, int targetID, int dataOutgoingID);

        void HRCPP_DMR_C_Broadcast_SquelchLevel(int value, int zone_chl);

        void HRCPP_DMR_C_Broadcast_StunRevive_Status(int result, int dataOutgoingID);

        void HRCPP_DMR_C_Cancel_AlertCallTx_Reply(int fun);

        void HRCPP_DMR_C_Cancel_RadioCheckTx_Reply(int fun);

        void HRCPP_DMR_C_Edit_RoamList_Reply(int result);

        void HRCPP_DMR_C_Edit_ScanList_Reply(int result);

        void HRCPP_DMR_C_Get_AlmDecode_Reply(int result, DSDmrCAlmDecode alm);

        void HRCPP_DMR_C_Get_MonitorSquelchStatus_Reply(int result, int status);

        void HRCPP_DMR_C_Get_RoamInfo_Reply(int total, int onOff, int roamZoneIndex, int roamAlias, String roamZoneAAlias);

        void HRCPP_DMR_C_Get_ScanInfo_Reply(int result, int onOff, int selectZoneAIndex, int selectZoneBIndex, String selectZoneAAlias);

        void HRCPP_DMR_C_Hangup_Call_Reply(int result);

        void HRCPP_DMR_C_RemoteMonitor_CancelTx_Reply(int result);

        void HRCPP_DMR_C_SendMessage_Reply(int result);

        void HRCPP_DMR_C_Send_AlertCall_Reply(int fun, int result, int channel);

        void HRCPP_DMR_C_Send_RadioCheck_Reply(int fun, int result, int channel);

        void HRCPP_DMR_C_Send_RemoteMonitor_Reply(int result, int targetID, int dataOutgoingID);

        void HRCPP_DMR_C_Send_ShortData_Reply(int result);

        void HRCPP_DMR_C_Send_StunRevive_Reply(int result, int targetID, int dataOutgoingID);

        void HRCPP_DMR_C_Set_AutoAddContactSwitch_Reply(int result);

        void HRCPP_DMR_C_Set_ChannelParameter_Reply(int number, int[] configType, int[] result);

        void HRCPP_DMR_C_Set_ContactConfig_Reply(int result);

        void HRCPP_DMR_C_Set_EncryptSwitch_Reply(int result);

        void HRCPP_DMR_C_Set_RxGroupList_Reply(int result);

        void HRCPP_DMR_C_Set_ScrambleSwitch_Reply(int result);

        void HRCPP_DMR_C_Set_SendTalkerAliasSwitch_Reply(int result);

        void HRCPP_DMR_C_Set_ZoneChannel_Reply(int result);

        void HRCPP_DMR_C_Setup_Call_Reply(int result);

        void HRCPP_DMR_C_StunRevive_CancelTx_Reply(int result);

        void HRCPP_DMR_C_SwitchRoam_Reply(int result);

        void HRCPP_DMR_C_SwitchScan_Reply(int result);

        /**
         * Only the positions of these parameters matter for dispatch. Renaming them changes
         * nothing, but reordering them here without changing both the transport's sender and case
         * 3008 would swap the delivered values.
         */
        void HRCPP_DMR_Set_PowerLevel_Reply(int result, int sourceType, int type);

        void HRCPP_DMR_Set_TalkAround_Reply(int fun, int result, int channel);
    }
}
