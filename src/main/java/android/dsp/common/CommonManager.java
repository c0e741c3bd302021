/*
 * Wraps the ICommonManager binder service obtained from IDspManager. The constructor fetches the
 * binder, and each public int method forwards its arguments to the same-named binder call and
 * returns its int, or BINDER_SERVICE_ERROR (-1) when no binder was obtained or the call throws
 * RemoteException. Events flow back through CommonManagerListenerTransport, a binder stub that
 * packs each callback's arguments into a Bundle, tags a Message with a TYPE_ code and sends it to
 * a Handler. That Handler's _handleMessage reads the same keys and calls the app's
 * CommonManagerListener on its Looper thread. mCommonManagerListeners pairs each listener with its
 * transport so unregistering detaches the same stub.
 */
package android.dsp.common;

import android.dsp.IDspManager;
import android.dsp.bean.CInt2Pracel;
import android.dsp.bean.CInt3Pracel;
import android.dsp.common.bean.DSRegisterKeyStatus;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;

/**
 * @brief APPSDK
 */
public class CommonManager {

    /**
     * Used as the log tag by the Log.e calls in the listener paths and in
     * HRCPP_Set_ProgramFunction.
     */
    public static final String TAG = "CommonManager";
    public final boolean DEBUG = false;
    /**
     * Assigned only in the constructor and never changed afterwards. While it is null, every
     * command wrapper skips the binder call and returns BINDER_SERVICE_ERROR, and
     * registerCommonListener logs and returns without storing the listener.
     */
    private ICommonManager mService;

    /**
     * Keys are the app's listener objects and values the binder stubs made for them. Unless a
     * subclass overrides equals and hashCode, lookups match by instance, so unregistering needs
     * the very object that was registered. wrapCommonListener and unregisterCommonListener both
     * lock on this map before touching it, so map updates from different threads do not
     * interleave.
     */
    private HashMap<CommonManagerListenerInternal, CommonManagerListenerTransport> mCommonManagerListeners = new HashMap<CommonManagerListenerInternal, CommonManagerListenerTransport>();

    /**
     * Returned by every command wrapper when mService is null or the binder call throws
     * RemoteException. At -1 it lies below the 0 to 3 range of the DSP_BOOT_STATE constants, so a
     * local failure never reads as one of those values.
     */
    public static final int BINDER_SERVICE_ERROR = -1;
    /**
     * The four values are built as offsets from DSP_BOOT_STATE_BOOTING and come out as 0, 1, 2 and
     * 3 in declaration order; for example BOOTED_POWER_OFF is 0 + 3 = 3.
     */
    public static final int DSP_BOOT_STATE_BOOTING = 0;       // DSP启动中
    public static final int DSP_BOOT_STATE_BOOTED_FAILED = DSP_BOOT_STATE_BOOTING + 1;      // DSP启动失败
    public static final int DSP_BOOT_STATE_BOOTED_WORKING = DSP_BOOT_STATE_BOOTING + 2;   //DSP启动成功并且工作
    public static final int DSP_BOOT_STATE_BOOTED_POWER_OFF = DSP_BOOT_STATE_BOOTING + 3; //DSP启动成功，但是NB已经关机

    /**
     * Performs the one binder lookup the class needs. If getCommonManager throws RemoteException,
     * the stack trace is printed and mService stays null, which turns every later command into a
     * quiet BINDER_SERVICE_ERROR rather than an exception.
     */
    public CommonManager(IDspManager manager) {
        try {
            Log.v("xingfeng","for test framework");
            // A null result here has the same effect as the RemoteException path: every wrapper
            // below returns BINDER_SERVICE_ERROR and listener registration is refused.
            mService = manager.getCommonManager();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every command wrapper below has this shape: check mService, make the binder call, pass its
     * int back unchanged, and on RemoteException print the stack trace and fall through to
     * BINDER_SERVICE_ERROR. Only RemoteException is caught, so any other exception from the binder
     * call reaches the caller. Connection changes are also pushed to the listener's
     * UpdateConnectState under Bundle key State.
     */
    public int GetConnectState() {
        if (null != mService) {
            try {
                return mService.GetConnectState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Reached both when mService is null and after a caught RemoteException, so the return
        // value alone cannot tell the caller which of the two happened.
        return BINDER_SERVICE_ERROR;
    }

    /**
     * The listener declares HRCPP_Switch_AudioPath_Reply(Result, AudioType) and a separate
     * HRCPP_Broadcast_AudioPath(AudioType); both carry AudioType under the Bundle key AudioType.
     */
    public int HRCPP_Switch_AudioPath(int audioPath) {
        if (null != mService) {
            try {
                return mService.HRCPP_Switch_AudioPath(audioPath);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * The three ints go to the service in this order. The listener's
     * HRCPP_Adjust_VolumeLevel_Reply receives Result, Operation, VolumeType and Level, with the
     * operate option carried under the Bundle key Operation rather than its own name.
     */
    public int HRCPP_Adjust_VolumeLevel(int Operate_options, int Volume_Type, int Volume_level) {

        if (null != mService) {
            try {
                return mService.HRCPP_Adjust_VolumeLevel(Operate_options, Volume_Type, Volume_level);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Both status ints pass through unchanged. The listener's
     * HRCPP_Notify_APAudioUsingStatus_Reply receives only a Result read from key Result.
     */
    public int HRCPP_Notify_APAudioUsingStatus(int AP_Audio_Status,int AP_Audio_Type) {
        if (null != mService) {
            try {
                return mService.HRCPP_Notify_APAudioUsingStatus(AP_Audio_Status,AP_Audio_Type);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Sends the level together with its bounds. No check such as MinLevel <= Level <= MaxLevel is
     * made here, so the service receives the values exactly as given. HRCPP_Sync_Volume_Reply
     * later delivers only Result.
     */
    public int HRCPP_Sync_Volume(int VoiceType, int MaxLevel, int MinLevel, int Level) {
        if (null != mService) {
            try {
                return mService.HRCPP_Sync_Volume(VoiceType, MaxLevel, MinLevel, Level);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Indicator_ID, On_Off_Status and Blink reach the service unchanged;
     * HRCPP_Control_Indicator_Reply delivers only a Result read from key Result.
     */
    public int HRCPP_Control_Indicator(int Indicator_ID, int On_Off_Status, int Blink) {
        if (null != mService) {
            try {
                return mService.HRCPP_Control_Indicator(Indicator_ID, On_Off_Status, Blink);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * All seven LED ints are forwarded by position, so the argument order at the call site
     * matters. Swapping FlashingFrequenceOn and FlashingFrequenceOff, both ints, would still
     * compile and send the two values reversed.
     */
    public int HRCPP_Control_LED(int LED_Type, int LED_OnOff_Status, int LED_Selection_Type, int FlashingFrequenceOn, int FlashingFrequenceOff, int MinBrightness, int Duration_time) {
        if (null != mService) {
            try {
                return mService.HRCPP_Control_LED(LED_Type, LED_OnOff_Status, LED_Selection_Type, FlashingFrequenceOn, FlashingFrequenceOff, MinBrightness, Duration_time);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * The listener has two related callbacks: HRCPP_Set_NormalModeVoiceType_Reply(Result) and
     * HRCPP_Broadcast_NormalModeVoiceType(Type), the latter reading key Type.
     */
    public int HRCPP_Set_NormalModeVoiceType(int VoiceType) {
        if (null != mService) {
            try {
                return mService.HRCPP_Set_NormalModeVoiceType(VoiceType);
            } catch (RemoteException e) {
                e.printStackTrace();
                // Returning inside the catch gives the same -1 as the fall-through return below,
                // so the caller sees no difference from the other wrappers.
                return BINDER_SERVICE_ERROR;
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Mode and Effect go out as given. The listener's HRCPP_Broadcast_SceneMode reads a single int
     * under key SceneMode, and HRCPP_Set_SenceMode_Reply carries only Result.
     */
    public int HRCPP_Set_SenceMode(int Mode, int Effect) {
        if (null != mService) {
            try {
                return mService.HRCPP_Set_SenceMode(Mode, Effect);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Reports error_code and self_test_status to the service in that order; the listener's
     * HRCPP_Notify_PowerupState_Reply receives only Result.
     */
    public int HRCPP_Notify_PowerupState(int error_code, int self_test_status) {
        if (null != mService) {
            try {
                return mService.HRCPP_Notify_PowerupState(error_code, self_test_status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * The ints are forwarded in the order operate_type, powerdown_type, powerdown_timing;
     * HRCPP_PowerDown_Reply later carries only Result.
     */
    public int HRCPP_PowerDown(int operate_type, int powerdown_type, int powerdown_timing) {
        if (null != mService) {
            try {
                return mService.HRCPP_PowerDown(operate_type, powerdown_type, powerdown_timing);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * The int returned here is the binder call's own result. The listener separately has
     * HRCPP_Get_NBPowerupSelfTestState_Reply, which delivers Result and State read from keys of
     * those names.
     */
    public int HRCPP_Get_NBPowerupSelfTestState() {

        if (null != mService) {
            try {
                return mService.HRCPP_Get_NBPowerupSelfTestState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Besides this return value, the listener has HRCPP_Get_RadioPowerOnStatus_Reply(Result,
     * State) and HRCPP_Broadcast_RadioPowerOnStatus, which reads keys Status and Reserve.
     */
    public int HRCPP_Get_RadioPowerOnStatus() {

        if (null != mService) {
            try {
                return mService.HRCPP_Get_RadioPowerOnStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Inside this method the name Message in an expression means the int parameter, not
     * android.os.Message, so code added here that needs Message.obtain() would have to write the
     * type with its package.
     */
    public int HRCPP_Operate_Key(int Key, int Message) {
        if (null != mService) {
            try {
                return mService.HRCPP_Operate_Key(Key, Message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }
    /**
     * The DSRegisterKeyStatus array goes to the binder as is; null or empty arrays are not checked
     * here. The listener has HRCPP_Register_KeyStatus_Reply(Result) and
     * HRCPP_Broadcast_KeyStatus(Key, Operation).
     */
    public int HRCPP_Register_KeyStatus(DSRegisterKeyStatus[] Key_Info){
        if (null != mService) {
            try {
                return mService.HRCPP_Register_KeyStatus(Key_Info);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Takes plain int key codes, unlike registration, which takes DSRegisterKeyStatus objects. The
     * listener's HRCPP_Unregister_KeyStatus_Reply receives only Result.
     */
    public int HRCPP_Unregister_KeyStatus(int[] Key){
        if (null != mService) {
            try {
                return mService.HRCPP_Unregister_KeyStatus(Key);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * The listener's HRCPP_Get_CurrentAccType_Reply gets Result plus a CInt2Pracel array stored
     * under Bundle key data. HRCPP_Broadcast_AccState separately reports Status, AccType and
     * AuthResult.
     */
    public int HRCPP_Get_CurrentAccType() {
        if (null != mService) {
            try {
                return mService.HRCPP_Get_CurrentAccType();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * RSSIType is forwarded as given. HRCPP_Get_RSSIValue_Reply brings back Result, Type and
     * Value, while HRCPP_Broadcast_RSSIValue carries a single Level.
     */
    public int HRCPP_Get_RSSIValue(int RSSIType) {
        if (null != mService) {
            try {
                return mService.HRCPP_Get_RSSIValue(RSSIType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    public int HRCPP_Set_ProgramFunction(CInt3Pracel[] ProgramFunction) {
        if (null != mService) {
            try {
                return mService.HRCPP_Set_ProgramFunction(ProgramFunction);
            } catch (RemoteException ex) {
                // This wrapper writes one log line under TAG instead of printing the stack trace,
                // then returns BINDER_SERVICE_ERROR at once; the caller sees the same -1 as
                // elsewhere.
                Log.e(TAG,"[HRCPP_Set_ProgramFunction] RemoteException");
                return BINDER_SERVICE_ERROR;
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * EquipmentType is forwarded as given. The matching listener reply HRCPP_Get_NBNetwork_Reply
     * passes its result, an address and a type, read back from keys Result, TargetValue and
     * Reserved.
     */
    public int HRCPP_Get_NBNetwork(int EquipmentType) {
        if (null != mService) {
            try {
                return mService.HRCPP_Get_NBNetwork(EquipmentType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * TargerEquipmentType and NetworkAddress go out in this order. HRCPP_Set_NBNetwork_Reply
     * returns Result, TargetValue and Reserved, and HRCPP_Broadcast_NB_Network reports an address
     * and type.
     */
    public int HRCPP_Set_NBNetwork(int TargerEquipmentType,int NetworkAddress) {
        if (null != mService) {
            try {
                return mService.HRCPP_Set_NBNetwork(TargerEquipmentType,NetworkAddress);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * AlertToneNumber and TimeJudgeFlag pass through unchanged; HRCPP_CT_C_SetAlertTones_Reply
     * receives only Result.
     */
    public int HRCPP_CT_C_SetAlertTones(int AlertToneNumber,int TimeJudgeFlag) {
        if (null != mService) {
            try {
                return mService.HRCPP_CT_C_SetAlertTones(AlertToneNumber,TimeJudgeFlag);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * The mode int is forwarded unchanged; the listener's HRCPP_CT_C_Set_NBSilentMode_Reply
     * receives only Result.
     */
    public int HRCPP_CT_C_Set_NBSilentMode(int NBSilentMode) {
        if (null != mService) {
            try {
                return mService.HRCPP_CT_C_Set_NBSilentMode(NBSilentMode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * SetReset and KeyID are forwarded in that order; HRCPP_CT_C_EncryptKeyID_Operation_Reply
     * gives back Result and a KeyID read from key KeyID.
     */
    public int HRCPP_CT_C_EncryptKeyID_Operation(int SetReset,int KeyID) {
        if (null != mService) {
            try {
                return mService.HRCPP_CT_C_EncryptKeyID_Operation(SetReset,KeyID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * The two Strings travel to the binder with the four ints. Name and Number are not checked for
     * null here, so whatever the caller passes reaches the service call.
     */
    public int HRCPP_WB_Broadcast_CallStatus(int CallType, int CallStatus, int ReasonValue, int direction, String Name, String Number){
        if (null != mService) {
            try {
                return mService.HRCPP_WB_Broadcast_CallStatus(CallType,CallStatus,ReasonValue,direction,Name,Number);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * State and Content are forwarded unchanged; no listener callback in this class is keyed to
     * this call.
     */
    public int HRCPP_WB_Broadcast_MissNotificationState(int State,int Content){
        if (null != mService) {
            try {
                return mService.HRCPP_WB_Broadcast_MissNotificationState(State,Content);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * The result can be compared with the DSP_BOOT_STATE constants (0 to 3); BINDER_SERVICE_ERROR
     * (-1) stays outside that range, so a failed call is never mistaken for a boot state.
     */
    public int getDspBootState(){
        if (null != mService) {
            try {
                return mService.getDspBootState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Polls the value that the listener also receives as HRCPP_CT_C_Broadcast_ChannelModeStatus,
     * which reads its int from Bundle key Status.
     */
    public int getChannelModeStatus() {
        if (null != mService) {
            try {
                return mService.getChannelModeStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * The Result int goes to the service unchanged, and the returned int is the binder call's own
     * answer. The listener's HRCPP_SwitchApBtPath(SwitchType, value) is the related callback.
     */
    public int HRCPP_NotifyApSwitchBtToNb_Reply(int Result) {
        if (null != mService) {
            try {
                return mService.HRCPP_NotifyApSwitchBtToNb_Reply(Result);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Forwards SetResult unchanged; the listener's HRCPP_SetTDIO_StatusReply receives a Result
     * read from key Result.
     */
    public int HRCPP_SetTDIO_Status(int SetResult) {
        if (null != mService) {
            try {
                return mService.HRCPP_SetTDIO_Status(SetResult);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * The listener has HRCPP_Set_PTT_Key_Status_Reply(Result) and, separately,
     * HRCPP_CT_C_Broadcast_PTT_Key_Status, which reads key PTTStatus.
     */
    public int HRCPP_Set_PTT_Key_Status(int Status) {
        if (null != mService) {
            try {
                return mService.HRCPP_Set_PTT_Key_Status(Status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }


    /**
     * Three byte arrays follow the two ints in this order; none is checked for null or length
     * here. HRCPP_CT_Train_Tail_Query_Reply later delivers two ints and four byte arrays.
     */
    public int HRCPP_CT_Train_Tail_Query(int QueryType, int EquipmentType, byte[] ID_Matching, byte[] TrainNumber, byte[] TimeSequence) {
        if (null != mService) {
            try {
                return mService.HRCPP_CT_Train_Tail_Query(QueryType,EquipmentType,ID_Matching,TrainNumber,TimeSequence);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * The mode int is forwarded unchanged; HRCPP_CT_C_Set_EncoderKey_Mode_Reply receives only
     * Result.
     */
    public int HRCPP_CT_C_Set_EncoderKey_Mode(int mode) {
        if (null != mService) {
            try {
                return mService.HRCPP_CT_C_Set_EncoderKey_Mode(mode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Param is passed as is; the listener's HRCPP_CT_C_Command_RecordInfor_Reply gets its own byte
     * array back under key InforParam.
     */
    public int HRCPP_CT_C_Command_RecordInfor(byte[] Param) {
        if (null != mService) {
            try {
                return mService.HRCPP_CT_C_Command_RecordInfor(Param);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * The listener's HRCPP_CT_C_Request_RecordInfor delivers a byte array under key InforParam;
     * this method sends a byte array the other way through mService.
     */
    public int HRCPP_CT_C_Request_RecordInfor_Reply(byte[] Param){
        if (null != mService) {
            try {
                return mService.HRCPP_CT_C_Request_RecordInfor_Reply(Param);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Sends one packet of a sequence as count, index and bytes. The listener's
     * HRCPP_CT_C_Train_Broadcasting_PC_Reply carries the same three kinds of values.
     */
    public int HRCPP_CT_C_Train_Broadcasting_App_Request(int PackNumerCount,int PackNumer,byte[] Data){

        if (null != mService) {
            try {
                return mService.HRCPP_CT_C_Train_Broadcasting_App_Request(PackNumerCount,PackNumer,Data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Returns the transport for listener, creating one bound to looper only when the map has none,
     * and stores it under the listener. A null listener is logged and yields null. Because an
     * existing transport is reused, the looper argument has no effect for a listener already in
     * the map; its callbacks keep going to the first Looper.
     */
    private CommonManagerListenerTransport wrapCommonListener(CommonManagerListenerInternal listener, Looper looper){
        CommonManagerListenerTransport transport = null ;

        if(null == listener){
           Log.e(TAG,"wrapCommonListener listener == null");
            return  transport ;
        }

        // Lookup and insert run under one lock, so two threads registering the same listener both
        // end up with the transport created first.
        synchronized (mCommonManagerListeners) {
            transport = mCommonManagerListeners.get(listener);
            if (transport == null) {
                transport = new CommonManagerListenerTransport(listener, looper);
            }
            // When the transport already existed, this put stores the same value again and leaves
            // the map unchanged.
            mCommonManagerListeners.put(listener, transport);
        }
        return transport ;
    }

    /**
     * Binds callbacks to the calling thread's Looper; see the CommonManagerListenerTransport
     * constructor for what happens when that thread has none.
     */
    public void registerCommonManagerListener(CommonManagerListener listener){
        registerCommonListener(listener,Looper.myLooper() );
    }

    /**
     * Each call registers the listener's transport with the service again, even when the listener
     * is already in the map; locally there is still only one transport per listener.
     */
    private void  registerCommonListener(CommonManagerListener listener, Looper looper){
        // Checked before the map is touched, so with no service the listener is neither wrapped
        // nor stored.
        if (null == mService) {
            Log.e(TAG,"[registerCommonManagerListener] service is null");
            return;
        }
        try {
            CommonManagerListenerTransport transport = wrapCommonListener(listener,looper) ;
            // Like the command wrappers, this returns early when the constructor could not obtain
            // the service. Only RemoteException is caught. When that
            // happens the transport stays in mCommonManagerListeners, so a later
            // unregisterCommonListener will still find it.
            mService.registerCommonManagerListener(transport);
        } catch (RemoteException e) {
            Log.e(TAG,"[registerCommonManagerListener] RemoteException");
        }
    }

    /**
     * Takes the transport out of the map first, then detaches it from the service, then clears its
     * listener. A null listener does nothing, and one never registered or already removed returns
     * after a log line, so a second unregister of the same listener has no further effect.
     */
    public void unregisterCommonListener(CommonManagerListener listener){

        if(null != listener) {
            CommonManagerListenerTransport transport = null ;

            synchronized (mCommonManagerListeners) {
                // remove fetches and drops the entry in one locked step, so two concurrent
                // unregisters of one listener cannot both obtain the transport.
                transport = mCommonManagerListeners.remove(listener);
            }
            if (null == transport) {
                Log.e(TAG,"unregisterCommonListener transport == null return");
                return;
            }

            try {
                // mService is non-null here: a transport is only in the map after
                // registerCommonListener passed its null check, and mService is never reassigned.
                mService.unregisterCommonManagerListener(transport);
            }catch (RemoteException e) {
                Log.e(TAG,"[unregisterCommonManagerListener] RemoteException");
            }
            // Clearing mListener makes _handleMessage discard Messages that were already queued,
            // also when unregisterCommonManagerListener throws.
            transport.mListener = null;
        }
    }


    // Binder callback stub that forwards each callback to the listener through its Handler
    class CommonManagerListenerTransport extends ICommonManagerListener.Stub {

        /**
         * _handleMessage switches on these codes, and Java rejects duplicate case labels, so any
         * new code must differ from all others. Codes in this block are TYPE_COMMOM_BASE plus an
         * offset, e.g. Adjust_VolumeLevel_Reply is 0x100 + 0xA = 0x10A.
         */
        private static final int TYPE_COMMOM_BASE = 0x100;
        private static final int TYPE_Update_Connect_State_Change = TYPE_COMMOM_BASE + 0x1;
        private static final int TYPE_HRCPP_Switch_AudioPath_Reply = TYPE_COMMOM_BASE + 0x7 ;
        private static final int TYPE_HRCPP_Broadcast_AudioPath = TYPE_COMMOM_BASE + 0x8;
        private static final int TYPE_HRCPP_Adjust_VolumeLevel_Reply = TYPE_COMMOM_BASE + 0xA;
        private static final int TYPE_HRCPP_Notify_APAudioUsingStatus_Reply = TYPE_COMMOM_BASE + 0x10;
        private static final int TYPE_HRCPP_Sync_Volume_Reply = TYPE_COMMOM_BASE + 0x12 ;
        private static final int TYPE_HRCPP_Control_Indicator_Reply = TYPE_COMMOM_BASE + 0x14;
        private static final int TYPE_HRCPP_Control_LED_Reply = TYPE_COMMOM_BASE + 0x15 ;
        private static final int TYPE_HRCPP_Set_NormalModeVoiceType_Reply = TYPE_COMMOM_BASE + 0x28 ;
        private static final int TYPE_HRCPP_Broadcast_NormalModeVoiceType = TYPE_COMMOM_BASE + 0x29;
        private static final int TYPE_HRCPP_Set_SenceMode_Reply  = TYPE_COMMOM_BASE + 0x2A ;
        private static final int TYPE_HRCPP_Broadcast_SceneMode = TYPE_COMMOM_BASE + 0x2B;
        private static final int TYPE_HRCPP_Notify_PowerupState_Reply = TYPE_COMMOM_BASE + 0x32 ;
        private static final int TYPE_HRCPP_PowerDown_Reply  = TYPE_COMMOM_BASE + 0x33 ;
        private static final int TYPE_HRCPP_Get_NBPowerupSelfTestState_Reply = TYPE_COMMOM_BASE + 0x34;
        private static final int TYPE_HRCPP_Get_RadioPowerOnStatus_Reply = TYPE_COMMOM_BASE + 0x35;
        private static final int TYPE_HRCPP_Broadcast_RadioPowerOnStatus = TYPE_COMMOM_BASE + 0x36;
        private static final int TYPE_HRCPP_Operate_Key_Reply = TYPE_COMMOM_BASE + 0x3C;
        private static final int TYPE_HRCPP_Register_KeyStatus_Reply = TYPE_COMMOM_BASE + 0x3D;
        private static final int TYPE_HRCPP_Unregister_KeyStatus_Reply = TYPE_COMMOM_BASE + 0x3E;
        private static final int TYPE_HRCPP_Broadcast_KeyStatus = TYPE_COMMOM_BASE + 0x3F;
        private static final int TYPE_HRCPP_Broadcast_PTTStatus  = TYPE_COMMOM_BASE + 0x40;
        private static final int TYPE_HRCPP_Broadcast_BatteryChargingStatus = TYPE_COMMOM_BASE +  0x64;
        private static final int TYPE_HRCPP_Get_CurrentAccType_Reply = TYPE_COMMOM_BASE + 0x6E;
        private static final int TYPE_HRCPP_Broadcast_AccState = TYPE_COMMOM_BASE + 0x6F;
        private static final int TYPE_HRCPP_Notify_NBPowerOnStatus = TYPE_COMMOM_BASE + 0x70;
        /**
         * Offsets from 0x104 on push these codes past 0x200: 0x100 + 0x104 = 0x204, up to 0x100 +
         * 0x10E = 0x20E, so a code built from TYPE_NB_COMMOM_BASE would have to avoid 0x204 to
         * 0x208 and 0x20E.
         */
        private static final int TYPE_HRCPP_Get_RSSIValue_Reply = TYPE_COMMOM_BASE + 0x104;
        private static final int TYPE_HRCPP_Set_ProgramFunction_Reply = TYPE_COMMOM_BASE + 0x105 ;
        private static final int TYPE_HRCPP_Broadcast_RSSIValue =  TYPE_COMMOM_BASE + 0x106;
        private static final int TYPE_HRCPP_Get_NBNetwork_Reply = TYPE_COMMOM_BASE + 0x107;
        private static final int TYPE_HRCPP_Broadcast_NB_Network = TYPE_COMMOM_BASE + 0x108;
        private static final int TYPE_HRCPP_Set_NBNetwork_Reply = TYPE_COMMOM_BASE + 0x10E;


        private static final int TYPE_NB_COMMOM_BASE = 0x200;
        /**
         * CT codes are 0x300 plus offsets, but not in declaration order: Train_Tail_Query_Reply is
         * 0x30E, while the three codes after it take 0x309 to 0x30B; 0x30C and 0x30D are not taken
         * in this class.
         */
        private static final int TYPE_CT_BASE = 0x300;
        private static final int TYPE_HRCPP_CT_C_SetAlertTones_Reply = TYPE_CT_BASE + 0x1;
        private static final int TYPE_HRCPP_CT_C_Set_NBSilentMode_Reply = TYPE_CT_BASE + 0x2;
        private static final int TYPE_HRCPP_CT_C_EncryptKeyID_Operation_Reply = TYPE_CT_BASE + 0x3;
        private static final int TYPE_HRCPP_CT_C_Broadcast_BatteryState = TYPE_CT_BASE + 0x4;
        private static final int TYPE_HRCPP_CT_C_Broadcast_ChannelModeStatus = TYPE_CT_BASE + 0x5;
        private static final int TYPE_HRCPP_CT__C_Broadcast_Clear_CallUI = TYPE_CT_BASE + 0x6;
        private static final int TYPE_HRCPP_CT_Broadcast_ChannelParameter_XmlData = TYPE_CT_BASE + 0x7;
        private static final int TYPE_HRCPP_CT_Broadcast_One_Dimensional_XmlData = TYPE_CT_BASE + 0x8;
        private static final int TYPE_HRCPP_CT_Train_Tail_Query_Reply = TYPE_CT_BASE + 0xE;

        private static final int TYPE_HRCPP_SwitchApBtPath = TYPE_CT_BASE + 0x9;
        private static final int TYPE_HRCPP_SetTDIO_StatusReply = TYPE_CT_BASE + 0xA;
        private static final int TYPE_HRCPP_DMR_C_Broadcast_JumpChannelInfo = TYPE_CT_BASE + 0xB;
        /**
         * From here on the codes are literal values, not offsets from a base; they only need to
         * stay distinct from each other and from the smaller codes above.
         */
        private static final int TYPE_HRCPP_Set_PTT_Key_Status_Reply = 0x1D002009;
        private static final int TYPE_HRCPP_CT_C_Broadcast_PTT_Key_Status = 0x3D002008;
        private static final int TYPE_HRCPP_CT_C_Command_RecordInfor_Reply = 0x1D00200B;
        private static final int TYPE_HRCPP_CT_C_Set_EncoderKey_Mode_Reply = 0x1D00200D;

        /**
         * Written without a leading digit, this value is smaller than the 0x1D... and 0x3D...
         * literals around it; it is still a distinct case label.
         */
        private static final int TYPE_HRCPP_CT_C_Request_RecordInfor = 0xD00200C;
        private static final int TYPE_HRCPP_CT_C_Broadcast_RecordInfor = 0x3D00200A;
        private static final int TYPE_HRCPP_CT_C_Broadcast_ModelName = 0x3D00200B;

        private static final int TYPE_HRCPP_CT_C_Train_Broadcasting_PC_Reply = 0xD00200F;
        private static final int TYPE_HRCPP_CT_C_Broadcast_Train_Broadcasting_FileInfo = 0x3D00200C;

        /**
         * Created once in the constructor. Every binder callback sends through it, so the Looper
         * it is bound to decides which thread runs the listener's methods.
         */
        private final Handler mListenerHandler;
        /**
         * volatile because unregisterCommonListener clears it on the caller's thread while
         * _handleMessage reads it on the Handler's thread; the write is then seen by the next
         * message handled.
         */
        private volatile CommonManagerListenerInternal mListener;

        /**
         * Built by wrapCommonListener while it holds the map lock. A null looper selects the
         * no-argument Handler constructor, which binds to the constructing thread's Looper and
         * throws a RuntimeException if that thread has none. registerCommonManagerListener passes
         * Looper.myLooper(), which is null on such a thread, so registration must come from a
         * thread with a Looper.
         */
        CommonManagerListenerTransport(CommonManagerListenerInternal listener, Looper looper) {

            mListener = listener;
            if ( null == looper) {
                mListenerHandler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        _handleMessage(msg);
                    }
                } ;
            }else{
                // With a looper given, messages are handled on that Looper's thread no matter
                // which thread registered the listener.
                mListenerHandler = new Handler(looper){
                    @Override
                    public void handleMessage(Message msg) {
                         _handleMessage(msg);
                    }
                } ;
            }
         }

        /**
         * Runs on the Handler's thread for each message the binder callbacks below send, turning
         * msg.what back into one listener call with arguments read from the Bundle.
         */
        private void _handleMessage(Message msg){
            // Copying the field into a local once means a concurrent unregister that nulls
            // mListener during the switch cannot cause a NullPointerException; at most this one
            // message still reaches the old listener.
            CommonManagerListenerInternal mListener = this.mListener;
            if (mListener == null) {
                return;
            }
            // Every sender below stores a Bundle in msg.obj, including the events with no
            // arguments. Reading a key that was never put makes getInt return 0 and getByteArray,
            // getString or getStringArray return null.
            Bundle data = (Bundle) msg.obj;
            // A what-code with no matching case falls out of the switch and is dropped without any
            // log line.
            switch (msg.what) {
                case  TYPE_Update_Connect_State_Change: {
                    int State = data.getInt("State");
                    mListener.UpdateConnectState(State);
                }
                break;
                case TYPE_HRCPP_Switch_AudioPath_Reply:{
                    int Result = data.getInt("Result");
                    int AudioType = data.getInt("AudioType");
                    mListener.HRCPP_Switch_AudioPath_Reply(Result,AudioType);
                }
                break;
                case TYPE_HRCPP_Broadcast_AudioPath:{
                    int AudioType = data.getInt("AudioType");
                    mListener.HRCPP_Broadcast_AudioPath(AudioType);
                }
                break;
                case TYPE_HRCPP_Adjust_VolumeLevel_Reply:{
                    int Result = data.getInt("Result");
                    // Key Operation holds the value the transport side took as Operate_options;
                    // renaming the key on only one side would make this read deliver 0.
                    int Operate_options = data.getInt("Operation");
                    int VolumeType = data.getInt("VolumeType");
                    int Level = data.getInt("Level");
                    mListener.HRCPP_Adjust_VolumeLevel_Reply(Result,Operate_options,VolumeType,Level);
                }
                break;
                case TYPE_HRCPP_Notify_APAudioUsingStatus_Reply:{
                    int Result = data.getInt("Result");
                    mListener.HRCPP_Notify_APAudioUsingStatus_Reply(Result);
                }
                break;
                case TYPE_HRCPP_Sync_Volume_Reply:{
                    int Result = data.getInt("Result");
                    mListener.HRCPP_Sync_Volume_Reply(Result);
                }
                break;
                case TYPE_HRCPP_Control_Indicator_Reply:{
                    int Result = data.getInt("Result");
                    mListener.HRCPP_Control_Indicator_Reply(Result);
                }
                break;
                case TYPE_HRCPP_Control_LED_Reply:{
                    int Result = data.getInt("Result");
                    mListener.HRCPP_Control_LED_Reply(Result);
                }
                break;
                case  TYPE_HRCPP_Set_NormalModeVoiceType_Reply:{
                    int Result = data.getInt("Result");
                    mListener.HRCPP_Set_NormalModeVoiceType_Reply(Result);
                }
                break;
                case TYPE_HRCPP_Broadcast_NormalModeVoiceType:{
                    int Type = data.getInt("Type");
                    mListener.HRCPP_Broadcast_NormalModeVoiceType(Type);
                }
                break;
                case TYPE_HRCPP_Set_SenceMode_Reply:{
                    int Result = data.getInt("Result");
                    mListener.HRCPP_Set_SenceMode_Reply(Result);
                }
                break;
                case TYPE_HRCPP_Broadcast_SceneMode:{
                    int State = data.getInt("SceneMode");
                    mListener.HRCPP_Broadcast_SceneMode(State);
                }
                break;
                case  TYPE_HRCPP_Notify_PowerupState_Reply:{
                    int Result = data.getInt("Result");
                    mListener.HRCPP_Notify_PowerupState_Reply(Result);
                }
                break;
                case   TYPE_HRCPP_PowerDown_Reply:{
                    int Result = data.getInt("Result");
                    mListener.HRCPP_PowerDown_Reply(Result);
                }
                break;
                case TYPE_HRCPP_Get_NBPowerupSelfTestState_Reply:{
                    int Result = data.getInt("Result");
                    int State = data.getInt("State");
                    mListener.HRCPP_Get_NBPowerupSelfTestState_Reply(Result,State);
                }
                break;
                case    TYPE_HRCPP_Get_RadioPowerOnStatus_Reply:{
                    int Result = data.getInt("Result");
                    int State = data.getInt("State");
                    mListener.HRCPP_Get_RadioPowerOnStatus_Reply(Result,State);
                }
                break;
                case     TYPE_HRCPP_Broadcast_RadioPowerOnStatus:{
                    int Status = data.getInt("Status");
                    int Reserve  = data.getInt("Reserve");
                    mListener.HRCPP_Broadcast_RadioPowerOnStatus(Status,Reserve);
                }
                break;
                case    TYPE_HRCPP_Operate_Key_Reply:{
                    int Result = data.getInt("Result");
                    mListener.HRCPP_Operate_Key_Reply(Result);
                }
                break;
                case    TYPE_HRCPP_Register_KeyStatus_Reply:{
                    int Result = data.getInt("Result");
                    mListener.HRCPP_Register_KeyStatus_Reply(Result);
                }
                break;
                case   TYPE_HRCPP_Unregister_KeyStatus_Reply:{
                    int Result = data.getInt("Result");
                    mListener.HRCPP_Unregister_KeyStatus_Reply(Result);
                }
                break;
                case    TYPE_HRCPP_Broadcast_KeyStatus:{
                    int Key = data.getInt("Key");
                    // This block-scoped int named Message hides the android.os.Message type inside
                    // the braces, so Message.obtain() could not be written here without the
                    // package name.
                    int Message = data.getInt("Operation");
                    mListener.HRCPP_Broadcast_KeyStatus(Key,Message);
                }
                break;
                case     TYPE_HRCPP_Broadcast_PTTStatus:{
                    int Key_Type = data.getInt("KeyType");
                    // Same key Operation as the KeyStatus case above, but inside a separate block,
                    // so the two locals named Message do not clash.
                    int Message = data.getInt("Operation");
                    int Ptt_Key = data.getInt("Key");
                    mListener.HRCPP_Broadcast_PTTStatus(Key_Type,Message,Ptt_Key);
                }
                break;
                case   TYPE_HRCPP_Broadcast_BatteryChargingStatus:{
                    int status = data.getInt("Status");
                    mListener.HRCPP_Broadcast_BatteryChargingStatus(status);
                }
                break;
                case  TYPE_HRCPP_Get_CurrentAccType_Reply:{
                    int result = data.getInt("Result");
                    // The Bundle stays in this process, so getParcelableArray hands back the same
                    // CInt2Pracel[] that was put in and the cast holds; a null array from the
                    // service reaches the listener as null.
                    CInt2Pracel[] GP_CInt2PracelID = (CInt2Pracel[]) data.getParcelableArray("data");
                    mListener.HRCPP_Get_CurrentAccType_Reply(result,GP_CInt2PracelID);
                }
                break;
                case  TYPE_HRCPP_Broadcast_AccState:{
                    int Status = data.getInt("Status");
                    int Type = data.getInt("AccType");
                    int AuthResult = data.getInt("AuthResult");
                    mListener.HRCPP_Broadcast_AccState(Status,Type,AuthResult);
                }
                break;
                // This event carries no arguments; its Bundle is empty and is not read.
                case TYPE_HRCPP_Notify_NBPowerOnStatus:{
                    mListener.HRCPP_Notify_NBPowerOnStatus();
                }
                break;
                case TYPE_HRCPP_Get_RSSIValue_Reply:{
                    int result = data.getInt("Result");
                    int Type = data.getInt("Type");
                    int Value = data.getInt("Value");
                    mListener.HRCPP_Get_RSSIValue_Reply(result,Type,Value);
                }
                break;
                case TYPE_HRCPP_Set_ProgramFunction_Reply:{
                    int Result = data.getInt("Result");
                    mListener.HRCPP_Set_ProgramFunction_Reply(Result);
                }
                break;
                case  TYPE_HRCPP_Broadcast_RSSIValue:{
                    int Level = data.getInt("Level");
                    mListener.HRCPP_Broadcast_RSSIValue(Level);
                }
                break;
                case  TYPE_HRCPP_Get_NBNetwork_Reply:{
                    int result = data.getInt("Result");
                    // EquipmentAddress comes from key TargetValue and EquipmentType from key
                    // Reserved, matching how HRCPP_Get_NBNetwork_Reply stores them below.
                    int EquipmentAddress = data.getInt("TargetValue");
                    int EquipmentType = data.getInt("Reserved");
                    mListener.HRCPP_Get_NBNetwork_Reply(result,EquipmentAddress,EquipmentType);
                }
                break;
                case  TYPE_HRCPP_Broadcast_NB_Network:{
                    // TargetAddress is read from key Status and TargetType from Reserved, the keys
                    // HRCPP_Broadcast_NB_Network writes.
                    int TargetAddress = data.getInt("Status");
                    int TargetType = data.getInt("Reserved");
                    mListener.HRCPP_Broadcast_NB_Network(TargetAddress,TargetType);
                }
                break;
                case   TYPE_HRCPP_Set_NBNetwork_Reply:{
                    int result = data.getInt("Result");
                    int TargetValue = data.getInt("TargetValue");
                    int Reserved = data.getInt("Reserved");
                    mListener.HRCPP_Set_NBNetwork_Reply(result,TargetValue,Reserved);
                }
                break;
                case  TYPE_HRCPP_CT_C_SetAlertTones_Reply:{
                    int result  = data.getInt("Result");
                    mListener.HRCPP_CT_C_SetAlertTones_Reply(result);
                }
                break;
                case   TYPE_HRCPP_CT_C_Set_NBSilentMode_Reply:{
                    int result  = data.getInt("Result");
                    mListener.HRCPP_CT_C_Set_NBSilentMode_Reply(result);
                }
                break;
                case  TYPE_HRCPP_CT_C_EncryptKeyID_Operation_Reply:{
                    int result  = data.getInt("Result");
                    int KeyID = data.getInt("KeyID");
                    mListener.HRCPP_CT_C_EncryptKeyID_Operation_Reply(result,KeyID);
                }
                break;
                case  TYPE_HRCPP_CT_C_Broadcast_BatteryState:{
                    int State = data.getInt("State");
                    mListener.HRCPP_CT_C_Broadcast_BatteryState(State);
                }
                break;
                case  TYPE_HRCPP_CT_C_Broadcast_ChannelModeStatus:{
                    int State = data.getInt("Status");
                    mListener.HRCPP_CT_C_Broadcast_ChannelModeStatus(State);
                }
                break;
                // This and the next two events carry no arguments; the listener is called without
                // reading the Bundle.
                case TYPE_HRCPP_CT__C_Broadcast_Clear_CallUI:{
                    mListener.HRCPP_CT__C_Broadcast_Clear_CallUI();
                }
                break;
                case  TYPE_HRCPP_CT_Broadcast_ChannelParameter_XmlData:{
                    mListener.HRCPP_CT_Broadcast_ChannelParameter_XmlData();
                }
                break;
                case  TYPE_HRCPP_CT_Broadcast_One_Dimensional_XmlData:{
                    mListener.HRCPP_CT_Broadcast_One_Dimensional_XmlData();
                }
                break;
                case  TYPE_HRCPP_CT_Train_Tail_Query_Reply:{
                    int QueryReplyType = data.getInt("QueryReplyType");
                    int QueryEquipmentType = data.getInt("QueryEquipmentType");
                    // The Bundle never leaves the process, so each array is the same reference the
                    // binder stub received; arrays that were null arrive as null.
                    byte[] TrainTailID = data.getByteArray("TrainTailID");
                    byte[] TrainID = data.getByteArray("TrainID");
                    byte[] Time = data.getByteArray("Time");
                    byte[] Data = data.getByteArray("Data");
                    mListener.HRCPP_CT_Train_Tail_Query_Reply(QueryReplyType,QueryEquipmentType,TrainTailID,TrainID,Time,Data);
                }
                break;
                case TYPE_HRCPP_SwitchApBtPath:{
                    int SwitchType = data.getInt("SwitchType");
                    int value = data.getInt("VoiceType");
                    mListener.HRCPP_SwitchApBtPath(SwitchType,value);
                }
                break;
                case TYPE_HRCPP_SetTDIO_StatusReply:{
                    int Result = data.getInt("Result");
                    mListener.HRCPP_SetTDIO_StatusReply(Result);
                }
                break;
                case TYPE_HRCPP_DMR_C_Broadcast_JumpChannelInfo:{
                    int Status = data.getInt("Status");
                    int ChannelType = data.getInt("ChannelType");
                    int ChannelID = data.getInt("ChannelID");
                    mListener.HRCPP_DMR_C_Broadcast_JumpChannelInfo(Status,ChannelType,ChannelID);
                }
                break;

                case TYPE_HRCPP_Set_PTT_Key_Status_Reply:{
                    int Result  = data.getInt("Result");
                    mListener.HRCPP_Set_PTT_Key_Status_Reply(Result);
                }
                break;

               case  TYPE_HRCPP_CT_C_Broadcast_PTT_Key_Status:{
                   // This broadcast uses the single key PTTStatus, while the
                   // HRCPP_Broadcast_PTTStatus case above uses KeyType, Operation and Key; they
                   // are separate codes with separate callbacks.
                   int State = data.getInt("PTTStatus");
                   mListener.HRCPP_CT_C_Broadcast_PTT_Key_Status(State);
               }
               break;

               case  TYPE_HRCPP_CT_C_Command_RecordInfor_Reply:{
                   // The key InforParam is shared by three codes; only msg.what tells the command
                   // reply, the request and the broadcast apart.
                   byte[] Param  = data.getByteArray("InforParam");
                   mListener.HRCPP_CT_C_Command_RecordInfor_Reply(Param);
               }
               break;

               case  TYPE_HRCPP_CT_C_Set_EncoderKey_Mode_Reply:{
                   int Result  = data.getInt("Result");
                   mListener.HRCPP_CT_C_Set_EncoderKey_Mode_Reply(Result);
               }
               break;

                case  TYPE_HRCPP_CT_C_Request_RecordInfor:{
                    byte[] Param = data.getByteArray("InforParam");
                    mListener.HRCPP_CT_C_Request_RecordInfor(Param);
                }
                break;

                case  TYPE_HRCPP_CT_C_Broadcast_RecordInfor:{
                    byte[] Param = data.getByteArray("InforParam");
                    mListener.HRCPP_CT_C_Broadcast_RecordInfor(Param);
                }
                break;

                 case TYPE_HRCPP_CT_C_Broadcast_ModelName:{
                     // getString gives null when the broadcast carried a null name, and the
                     // listener receives that null.
                     String Modelname = data.getString("Modelname");
                     mListener.HRCPP_CT_C_Broadcast_ModelName(Modelname);
                 }
                 break;

                case  TYPE_HRCPP_CT_C_Train_Broadcasting_PC_Reply:{
                    int packNumberCount = data.getInt("PackNumberCount");
                    // Read from key PackNumer, the spelling used when it was stored;
                    // PackNumberCount spells the word out, so the two keys are easy to mix up.
                    int packNumber = data.getInt("PackNumer");
                    byte[] CBytes = data.getByteArray("Data");
                    mListener.HRCPP_CT_C_Train_Broadcasting_PC_Reply(packNumberCount,packNumber,CBytes);
                }
                break;

               case    TYPE_HRCPP_CT_C_Broadcast_Train_Broadcasting_FileInfo:{
                   // The String array is the one stored under key FileName, or null if the sender
                   // passed null.
                   String[] strArray = data.getStringArray("FileName");
                   mListener.HRCPP_CT_C_Broadcast_Train_Broadcasting_FileInfo(strArray);
               }
               break;

            }
        }
        /**
         * Each binder callback below repeats this pattern: take a pooled Message, set what to the
         * event's code, copy the arguments into a new Bundle under fixed keys, and send it to
         * mListenerHandler. The binder thread returns once the message is queued, and the listener
         * runs later on the Handler's thread; messages sent from one thread are handled in send
         * order.
         */
        @Override
        public void UpdateConnectState(int State) throws RemoteException {
            // Message.obtain reuses a recycled Message when one is available; the Looper recycles
            // it after _handleMessage returns, so nothing may keep a reference to it.
            Message msg = Message.obtain();
            msg.what = TYPE_Update_Connect_State_Change;
            Bundle data = new Bundle();
            data.putInt("State", State);
            msg.obj = data;
            // sendMessage returns false when the Looper has quit, and the event is then dropped;
            // the return value is not looked at here.
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Switch_AudioPath_Reply(int Result,int AudioType) throws RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_Switch_AudioPath_Reply;
            Bundle data = new Bundle();
            data.putInt("Result", Result);
            data.putInt("AudioType", AudioType);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Broadcast_AudioPath(int AudioType) throws RemoteException{
            Message msg = Message.obtain();
            msg.what =  TYPE_HRCPP_Broadcast_AudioPath;
            Bundle data = new Bundle();
            data.putInt("AudioType",AudioType);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }
        @Override
        public void HRCPP_Adjust_VolumeLevel_Reply(int Result,int Operate_options,int VolumeType,int Level) throws RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_Adjust_VolumeLevel_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",Result);
            // Operate_options is stored under key Operation, which _handleMessage reads back; both
            // sides have to change together.
            data.putInt("Operation",Operate_options);
            data.putInt("VolumeType",VolumeType);
            data.putInt("Level",Level);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }
        @Override
        public void HRCPP_Notify_APAudioUsingStatus_Reply(int Result) throws RemoteException{
            Message msg = Message.obtain();
            msg.what =  TYPE_HRCPP_Notify_APAudioUsingStatus_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",Result);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }
        @Override
        public void HRCPP_Sync_Volume_Reply(int Result) throws RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_Sync_Volume_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",Result);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Control_Indicator_Reply(int Result) throws RemoteException{
            Message msg = Message.obtain();
            msg.what =  TYPE_HRCPP_Control_Indicator_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",Result);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Control_LED_Reply(int Result) throws RemoteException{
            Message msg = Message.obtain();
            msg.what =  TYPE_HRCPP_Control_LED_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",Result);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Set_NormalModeVoiceType_Reply(int Result) throws RemoteException{
            Message msg = Message.obtain();
            msg.what =  TYPE_HRCPP_Set_NormalModeVoiceType_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",Result);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Broadcast_NormalModeVoiceType(int Type) throws RemoteException{
            Message msg = Message.obtain();
            msg.what =   TYPE_HRCPP_Broadcast_NormalModeVoiceType;
            Bundle data = new Bundle();
            data.putInt("Type",Type);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Set_SenceMode_Reply(int Result) throws RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_Set_SenceMode_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",Result);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Broadcast_SceneMode(int SceneMode) throws RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_Broadcast_SceneMode;
            Bundle data = new Bundle();
            data.putInt("SceneMode",SceneMode);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Notify_PowerupState_Reply(int Result) throws RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_Notify_PowerupState_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",Result);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_PowerDown_Reply(int Result) throws RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_PowerDown_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",Result);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Get_NBPowerupSelfTestState_Reply(int Result,int State) throws RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_Get_NBPowerupSelfTestState_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",Result);
            data.putInt("State",State);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Get_RadioPowerOnStatus_Reply(int Result,int State) throws RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_Get_RadioPowerOnStatus_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",Result);
            data.putInt("State",State);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Broadcast_RadioPowerOnStatus(int Status,int Reserve) throws RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_Broadcast_RadioPowerOnStatus;
            Bundle data = new Bundle();
            data.putInt("Status",Status);
            data.putInt("Reserve",Reserve);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Operate_Key_Reply(int Result) throws RemoteException{
            Message msg = Message.obtain();
            msg.what =  TYPE_HRCPP_Operate_Key_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",Result);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Register_KeyStatus_Reply(int Result) throws RemoteException{
            Message msg = Message.obtain();
            msg.what =  TYPE_HRCPP_Register_KeyStatus_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",Result);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Unregister_KeyStatus_Reply(int Result) throws RemoteException{
            Message msg = Message.obtain();
            msg.what =    TYPE_HRCPP_Unregister_KeyStatus_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",Result);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Broadcast_KeyStatus(int Key,int Operation) throws RemoteException{
            Message msg = Message.obtain();
            msg.what =  TYPE_HRCPP_Broadcast_KeyStatus;
            Bundle data = new Bundle();
            data.putInt("Key",Key);
            data.putInt("Operation",Operation);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Broadcast_PTTStatus(int KeyType,int Operation,int PTT_KEY) throws RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_Broadcast_PTTStatus;
            Bundle data = new Bundle();
            data.putInt("KeyType",KeyType);
            data.putInt("Operation",Operation);
            data.putInt("Key",PTT_KEY);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public  void HRCPP_Broadcast_BatteryChargingStatus(int status) throws RemoteException{
            Message msg = Message.obtain();
            msg.what =   TYPE_HRCPP_Broadcast_BatteryChargingStatus;
            Bundle data = new Bundle();
            data.putInt("Status",status);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public  void HRCPP_Get_CurrentAccType_Reply(int result,CInt2Pracel[] GP_CInt2PracelID) throws RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_Get_CurrentAccType_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",result);
            // putParcelableArray stores the array reference itself, so the listener receives the
            // same CInt2Pracel[] object this stub was given.
            data.putParcelableArray("data",GP_CInt2PracelID);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public  void HRCPP_Broadcast_AccState(int Status,int Type,int AuthResult) throws RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_Broadcast_AccState;
            Bundle data = new Bundle();
            data.putInt("Status",Status);
            data.putInt("AccType",Type);
            data.putInt("AuthResult",AuthResult);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public  void HRCPP_Notify_NBPowerOnStatus() throws RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_Notify_NBPowerOnStatus;
            // No arguments, so the Bundle stays empty; _handleMessage does not read it for this
            // code.
            Bundle data = new Bundle();
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public  void HRCPP_Get_RSSIValue_Reply(int result,int Type,int Value) throws RemoteException{
             Message msg = Message.obtain();
             msg.what = TYPE_HRCPP_Get_RSSIValue_Reply;
             Bundle data = new Bundle();
             data.putInt("Result",result);
             data.putInt("Type",Type);
             data.putInt("Value",Value);
             msg.obj = data;
             mListenerHandler.sendMessage(msg);
        }

        @Override
        public  void HRCPP_Set_ProgramFunction_Reply(int result) throws RemoteException{
              Message msg = Message.obtain();
              msg.what = TYPE_HRCPP_Set_ProgramFunction_Reply;
              Bundle data = new Bundle();
              data.putInt("Result",result);
              msg.obj = data;
              mListenerHandler.sendMessage(msg);
        }

        @Override
        public  void HRCPP_Broadcast_RSSIValue(int Level) throws RemoteException{
             Message msg = Message.obtain();
             msg.what = TYPE_HRCPP_Broadcast_RSSIValue;
             Bundle data = new Bundle();
             data.putInt("Level",Level);
             msg.obj = data;
             mListenerHandler.sendMessage(msg);
        }

        @Override
        public  void HRCPP_Get_NBNetwork_Reply(int result,int EquipmentAddress,int EquipmentType) throws RemoteException{
             Message msg = Message.obtain();
             msg.what = TYPE_HRCPP_Get_NBNetwork_Reply;
             Bundle data = new Bundle();
             data.putInt("Result",result);
             // EquipmentAddress goes under TargetValue and EquipmentType under Reserved, the same
             // keys HRCPP_Set_NBNetwork_Reply uses for its own values.
             data.putInt("TargetValue",EquipmentAddress);
             data.putInt("Reserved",EquipmentType);
             msg.obj = data;
             mListenerHandler.sendMessage(msg);
        }

        @Override
        public  void HRCPP_Broadcast_NB_Network(int TargetAddress,int TargetType) throws RemoteException{
             Message msg = Message.obtain();
             msg.what = TYPE_HRCPP_Broadcast_NB_Network;
             Bundle data = new Bundle();
             // TargetAddress is filed under key Status and TargetType under Reserved, which is
             // where _handleMessage looks for them.
             data.putInt("Status",TargetAddress);
             data.putInt("Reserved",TargetType);
             msg.obj = data;
             mListenerHandler.sendMessage(msg);
        }

        @Override
        public  void HRCPP_Set_NBNetwork_Reply(int result,int TargetValue,int Reserved) throws RemoteException{
             Message msg = Message.obtain();
             msg.what = TYPE_HRCPP_Set_NBNetwork_Reply;
             Bundle data = new Bundle();
             data.putInt("Result",result);
             data.putInt("TargetValue",TargetValue);
             data.putInt("Reserved",Reserved);
             msg.obj = data;
             mListenerHandler.sendMessage(msg);
        }

        @Override
        public  void HRCPP_CT_C_SetAlertTones_Reply(int Result) throws  RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT_C_SetAlertTones_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",Result);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public  void HRCPP_CT_C_Set_NBSilentMode_Reply(int Result) throws  RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT_C_Set_NBSilentMode_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",Result);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public  void HRCPP_CT_C_EncryptKeyID_Operation_Reply(int Result,int KeyID) throws  RemoteException{
            Message msg = Message.obtain();
            msg.what =  TYPE_HRCPP_CT_C_EncryptKeyID_Operation_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",Result);
            data.putInt("KeyID",KeyID);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }
        @Override
        public void HRCPP_CT_C_Broadcast_BatteryState(int State) throws  RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT_C_Broadcast_BatteryState;
            Bundle data = new Bundle();
            data.putInt("State",State);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }
        @Override
        public void HRCPP_CT_C_Broadcast_ChannelModeStatus(int status) throws  RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT_C_Broadcast_ChannelModeStatus;
            Bundle data = new Bundle();
            data.putInt("Status",status);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }
        @Override
        public void HRCPP_CT__C_Broadcast_Clear_CallUI() throws  RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT__C_Broadcast_Clear_CallUI;
            Bundle data = new Bundle();
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

         @Override
        public  void HRCPP_CT_Broadcast_ChannelParameter_XmlData() throws  RemoteException{
             Message msg = Message.obtain();
             msg.what = TYPE_HRCPP_CT_Broadcast_ChannelParameter_XmlData;
             Bundle data = new Bundle();
             msg.obj = data;
             mListenerHandler.sendMessage(msg);
        }
        @Override
        public void HRCPP_CT_Broadcast_One_Dimensional_XmlData() throws  RemoteException{
             Message msg = Message.obtain();
             msg.what = TYPE_HRCPP_CT_Broadcast_One_Dimensional_XmlData;
             Bundle data = new Bundle();
             msg.obj = data;
             mListenerHandler.sendMessage(msg);
        }
        /**
         * Six values go into one Bundle: two ints and four byte arrays, each under its own key;
         * any array may be null and is handed on as null.
         */
        @Override
        public void HRCPP_CT_Train_Tail_Query_Reply(int QueryReplyType,
                                                    int QueryEquipmentType,
                                                    byte[] TrainTailID,
                                                    byte[] TrainID,
                                                    byte[] Time,
                                                    byte[] Data) throws  RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT_Train_Tail_Query_Reply;
            Bundle data = new Bundle();
            data.putInt("QueryReplyType",QueryReplyType);
            data.putInt("QueryEquipmentType",QueryEquipmentType);
            data.putByteArray("TrainTailID",TrainTailID);
            data.putByteArray("TrainID",TrainID);
            data.putByteArray("Time",Time);
            data.putByteArray("Data",Data);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }
        @Override
        public void HRCPP_SwitchApBtPath(int SwitchType, int value) throws  RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_SwitchApBtPath;
            Bundle data = new Bundle();
            data.putInt("SwitchType",SwitchType);
            // The second argument, called value here, is stored under key VoiceType, the key
            // _handleMessage reads for this code.
            data.putInt("VoiceType",value);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }
        @Override
        public void HRCPP_SetTDIO_StatusReply(int Result) throws  RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_SetTDIO_StatusReply;
            Bundle data = new Bundle();
            data.putInt("Result",Result);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }
        @Override
        public void HRCPP_DMR_C_Broadcast_JumpChannelInfo(int Status, int ChannelType, int ChannelID) throws  RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_DMR_C_Broadcast_JumpChannelInfo;
            Bundle data = new Bundle();
            data.putInt("Status",Status);
            data.putInt("ChannelType",ChannelType);
            data.putInt("ChannelID",ChannelID);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        /**
         * The code used here is a literal; it only has to match the case label in _handleMessage
         * for this callback.
         */
        @Override
        public void HRCPP_Set_PTT_Key_Status_Reply(int Result) throws  RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_Set_PTT_Key_Status_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",Result);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_CT_C_Broadcast_PTT_Key_Status(int PTTStatus) throws  RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT_C_Broadcast_PTT_Key_Status;
            Bundle data = new Bundle();
            data.putInt("PTTStatus",PTTStatus);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_CT_C_Command_RecordInfor_Reply(byte[] InforParam) throws RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT_C_Command_RecordInfor_Reply;
            Bundle data = new Bundle();
            data.putByteArray("InforParam",InforParam);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        /**
         * The outer class has a matching sender, HRCPP_CT_C_Request_RecordInfor_Reply(byte[]),
         * which goes to the service through mService.
         */
        @Override
        public void HRCPP_CT_C_Request_RecordInfor(byte[] InforParam) throws RemoteException{
           Message msg = Message.obtain();
           msg.what = TYPE_HRCPP_CT_C_Request_RecordInfor;
           Bundle data = new Bundle();
           data.putByteArray("InforParam",InforParam);
           msg.obj = data;
           mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_CT_C_Broadcast_RecordInfor(byte[] InforParam) throws RemoteException{
           Message msg = Message.obtain();
           msg.what = TYPE_HRCPP_CT_C_Broadcast_RecordInfor;
           Bundle data = new Bundle();
           data.putByteArray("InforParam",InforParam);
           msg.obj = data;
           mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_CT_C_Broadcast_ModelName(String Modelname) throws RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT_C_Broadcast_ModelName;
            Bundle data = new Bundle();
            data.putString("Modelname",Modelname);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_CT_C_Set_EncoderKey_Mode_Reply(int result) throws RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT_C_Set_EncoderKey_Mode_Reply;
            Bundle data = new Bundle();
            data.putInt("Result",result);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

        /**
         * PackNumerCount is stored under key PackNumberCount and PackNumer under key PackNumer;
         * _handleMessage reads both spellings exactly as written here.
         */
        @Override
        public void HRCPP_CT_C_Train_Broadcasting_PC_Reply(int PackNumerCount,int PackNumer, byte[] Data) throws RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT_C_Train_Broadcasting_PC_Reply;
            Bundle data = new Bundle();
            data.putInt("PackNumberCount", PackNumerCount);
            data.putInt("PackNumer", PackNumer);
            data.putByteArray("Data",Data);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
        }

       @Override
        public void HRCPP_CT_C_Broadcast_Train_Broadcasting_FileInfo(String[] FileName) throws RemoteException{
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT_C_Broadcast_Train_Broadcasting_FileInfo;
            Bundle data = new Bundle();
            // putStringArray stores the array reference; a null FileName reaches the listener as
            // null.
            data.putStringArray("FileName",FileName);
            msg.obj = data;
            mListenerHandler.sendMessage(msg);
       }
    }

    /**
     * Private, so apps can only reach it through the CommonManagerListener base class. Adding an
     * event means adding a TYPE_ code, a transport callback that sends it, a case in
     * _handleMessage, a method here and an empty override in CommonManagerListener.
     */
    private interface CommonManagerListenerInternal {
        public void UpdateConnectState(int State);
        public void HRCPP_Switch_AudioPath_Reply(int Result,int AudioType);
        public void HRCPP_Broadcast_AudioPath(int AudioType);
        public void HRCPP_Adjust_VolumeLevel_Reply(int Result,int Operate_options,int VolumeType,int Level);
        public void HRCPP_Notify_APAudioUsingStatus_Reply(int Result);
        public void HRCPP_Sync_Volume_Reply(int Result);
        public void HRCPP_Control_Indicator_Reply(int Result);
        public void HRCPP_Control_LED_Reply(int Result);
        public void HRCPP_Set_NormalModeVoiceType_Reply(int Result);
        public void HRCPP_Broadcast_NormalModeVoiceType(int Type);
        public void HRCPP_Set_SenceMode_Reply(int Result);
        public void HRCPP_Broadcast_SceneMode(int SceneMode);
        public void HRCPP_Notify_PowerupState_Reply(int Result);
        public void HRCPP_PowerDown_Reply(int Result);
        public void HRCPP_Get_NBPowerupSelfTestState_Reply(int Result,int State);
        public void HRCPP_Get_RadioPowerOnStatus_Reply(int Result,int State);
        public void HRCPP_Broadcast_RadioPowerOnStatus(int Status,int Reserve);
        public void HRCPP_Operate_Key_Reply(int Result);
        public void HRCPP_Register_KeyStatus_Reply(int Result);
        public void HRCPP_Unregister_KeyStatus_Reply(int Result);
        /**
         * The parameter named Message receives the value read from Bundle key Operation.
         */
        public void HRCPP_Broadcast_KeyStatus(int Key,int Message);
        public void HRCPP_Broadcast_PTTStatus(int KeyType,int Message,int PTT_KEY);
        public void HRCPP_Broadcast_BatteryChargingStatus(int status);
        /**
         * The array is whatever was stored under key data, possibly null.
         */
        public void HRCPP_Get_CurrentAccType_Reply(int result,CInt2Pracel[] GP_CInt2PracelID);
        public  void HRCPP_Broadcast_AccState(int Status,int Type,int AuthResult);
        public void HRCPP_Notify_NBPowerOnStatus();
        public void HRCPP_Get_RSSIValue_Reply(int result,int Type,int Value);
        public void HRCPP_Set_ProgramFunction_Reply(int result);
        public void HRCPP_Broadcast_RSSIValue(int Level);

        public void HRCPP_Get_NBNetwork_Reply(int result,int EquipmentAddress,int EquipmentType);
        public void HRCPP_Broadcast_NB_Network(int TargetAddress,int TargetType);
        public void HRCPP_Set_NBNetwork_Reply(int result,int TargetValue,int Reserved);

        public void HRCPP_CT_C_SetAlertTones_Reply(int Result);
        public void HRCPP_CT_C_Set_NBSilentMode_Reply(int Result);
        public void HRCPP_CT_C_EncryptKeyID_Operation_Reply(int Result,int KeyID);
        public void HRCPP_CT_C_Broadcast_BatteryState(int State);
        public void HRCPP_CT_C_Broadcast_ChannelModeStatus(int status);
        public void HRCPP_CT__C_Broadcast_Clear_CallUI();
        public void HRCPP_CT_Broadcast_ChannelParameter_XmlData();
        public void HRCPP_CT_Broadcast_One_Dimensional_XmlData();

        /**
         * The byte arrays are the same references the transport received; a listener that modifies
         * them changes the arrays held in the Bundle.
         */
        public void HRCPP_CT_Train_Tail_Query_Reply(int QueryReplyType,
                                                    int QueryEquipmentType,
                                                    byte[] TrainTailID,
                                                    byte[] TrainID,
                                                    byte[] Time,
                                                    byte[] Data);
        /**
         * value carries the int the transport stored under key VoiceType.
         */
        void HRCPP_SwitchApBtPath(int SwitchType, int value);

        void HRCPP_SetTDIO_StatusReply(int Result);
        void HRCPP_DMR_C_Broadcast_JumpChannelInfo(int Status,int ChannelType,int ChannelID);

        void HRCPP_Set_PTT_Key_Status_Reply(int Result);

        void HRCPP_CT_C_Broadcast_PTT_Key_Status(int PTTStatus);

        void HRCPP_CT_C_Command_RecordInfor_Reply(byte[] InforParam);

        void HRCPP_CT_C_Request_RecordInfor(byte[] InforParam);

        void HRCPP_CT_C_Broadcast_RecordInfor(byte[] InforParam);

        void HRCPP_CT_C_Broadcast_ModelName(String Modelname);

        void HRCPP_CT_C_Set_EncoderKey_Mode_Reply(int result);

        void HRCPP_CT_C_Train_Broadcasting_PC_Reply(int PackNumerCount,int PackNumer,byte [] Data);

        void HRCPP_CT_C_Broadcast_Train_Broadcasting_FileInfo(String[] FileName);

    }

    /**
     * Every method is an empty no-op, so a subclass overrides only the events it needs and the
     * rest are ignored. This class calls these methods only from _handleMessage, on the Looper
     * thread chosen at registration. An instance is a key in mCommonManagerListeners, so the same
     * instance must be passed to unregisterCommonListener.
     */
    public static class CommonManagerListener implements CommonManagerListenerInternal {
        /**
         * Does nothing by default; connection changes are dropped unless overridden, though
         * GetConnectState can still be polled.
         */
        @Override
        public  void UpdateConnectState(int State) {

        }

        @Override
        public  void HRCPP_Switch_AudioPath_Reply(int Result,int AudioType) {

        }

        @Override
        public  void HRCPP_Broadcast_AudioPath(int AudioType) {

        }

        @Override
        public  void  HRCPP_Adjust_VolumeLevel_Reply(int Result,int Operate_options,int VolumeType,int Level){

        }
        @Override
        public void HRCPP_Notify_APAudioUsingStatus_Reply(int Result){

        }
        @Override
        public void HRCPP_Sync_Volume_Reply(int Result){

        }
        @Override
        public void HRCPP_Control_Indicator_Reply(int Result){

        }
        @Override
        public void HRCPP_Control_LED_Reply(int Result){

        }
        @Override
        public void HRCPP_Set_NormalModeVoiceType_Reply(int Result){

        }
        @Override
        public void HRCPP_Broadcast_NormalModeVoiceType(int Type){

        }
        @Override
        public void HRCPP_Set_SenceMode_Reply(int Result){

        }
        @Override
        public void HRCPP_Broadcast_SceneMode(int SceneMode){

        }
        @Override
        public void HRCPP_Notify_PowerupState_Reply(int Result){

        }
        @Override
        public void HRCPP_PowerDown_Reply(int Result){

        }
        @Override
        public void HRCPP_Get_NBPowerupSelfTestState_Reply(int Result,int State){

        }
        @Override
        public void HRCPP_Get_RadioPowerOnStatus_Reply(int Result,int State){

        }
        @Override
        public void HRCPP_Broadcast_RadioPowerOnStatus(int Status,int Reserve){

        }
        @Override
        public void HRCPP_Operate_Key_Reply(int Result){

        }
        @Override
        public void  HRCPP_Register_KeyStatus_Reply(int Result){

        }
        @Override
        public void HRCPP_Unregister_KeyStatus_Reply(int Result){

        }
        /**
         * Message here is the int read from key Operation, not the android.os.Message type.
         */
        @Override
        public void HRCPP_Broadcast_KeyStatus(int Key,int Message){

        }
        /**
         * KeyType, Message and PTT_KEY come from keys KeyType, Operation and Key.
         */
        @Override
        public void HRCPP_Broadcast_PTTStatus(int KeyType,int Message,int PTT_KEY){

        }

        @Override
        public void HRCPP_Broadcast_BatteryChargingStatus(int status){

        }

        /**
         * GP_CInt2PracelID is the array the transport received, possibly null.
         */
        @Override
        public void HRCPP_Get_CurrentAccType_Reply(int result,CInt2Pracel[] GP_CInt2PracelID){

        }

        @Override
        public void HRCPP_Broadcast_AccState(int Status,int Type,int AuthResult){

        }

        @Override
        public void HRCPP_Notify_NBPowerOnStatus(){

        }

        @Override
        public void HRCPP_Get_RSSIValue_Reply(int result,int Type,int Value){

        }

        @Override
        public void HRCPP_Set_ProgramFunction_Reply(int result){

        }

        @Override
        public void HRCPP_Broadcast_RSSIValue(int Level){

        }

        @Override
        public void HRCPP_Get_NBNetwork_Reply(int result,int EquipmentAddress,int EquipmentType){

        }

        @Override
        public void HRCPP_Broadcast_NB_Network(int TargetAddress,int TargetType){

        }

        @Override
        public void HRCPP_Set_NBNetwork_Reply(int result,int TargetValue,int Reserved){

        }

        @Override
        public  void HRCPP_CT_C_SetAlertTones_Reply(int Result){

        }
        @Override
        public  void HRCPP_CT_C_Set_NBSilentMode_Reply(int Result){

        }
        @Override
        public void HRCPP_CT_C_EncryptKeyID_Operation_Reply(int Result,int KeyID){

        }
        @Override
        public void HRCPP_CT_C_Broadcast_BatteryState(int State){

        }
        @Override
        public void HRCPP_CT_C_Broadcast_ChannelModeStatus(int status){

        }
        @Override
        public void HRCPP_CT__C_Broadcast_Clear_CallUI(){

        }
        @Override
        public  void HRCPP_CT_Broadcast_ChannelParameter_XmlData(){

        }
        @Override
        public  void HRCPP_CT_Broadcast_One_Dimensional_XmlData(){

        }

        /**
         * Any of the four byte arrays may be null when the service sent null.
         */
        @Override
        public  void HRCPP_CT_Train_Tail_Query_Reply(int QueryReplyType,
                                                   int QueryEquipmentType,
                                                   byte[] TrainTailID,
                                                   byte[] TrainID,
                                                   byte[] Time,
                                                   byte[] Data){

        }
        @Override
        public void HRCPP_SwitchApBtPath(int SwitchType, int value){

        }
        @Override
        public void HRCPP_SetTDIO_StatusReply(int Result){

        }
        @Override
        public void HRCPP_DMR_C_Broadcast_JumpChannelInfo(int Status,int ChannelType,int ChannelID){

        }

        @Override
        public void HRCPP_Set_PTT_Key_Status_Reply(int Result){

        }

        @Override
        public void HRCPP_CT_C_Broadcast_PTT_Key_Status(int PTTStatus){

        }

        @Override
        public void HRCPP_CT_C_Command_RecordInfor_Reply(byte[] InforParam){

        }

        @Override
        public void HRCPP_CT_C_Request_RecordInfor(byte[] InforParam){

        }

        @Override
        public void HRCPP_CT_C_Broadcast_RecordInfor(byte[] InforParam){

        }

        @Override
        public void HRCPP_CT_C_Broadcast_ModelName(String Modelname){

        }

        @Override
        public void HRCPP_CT_C_Set_EncoderKey_Mode_Reply(int result){

        }

        @Override
        public void HRCPP_CT_C_Train_Broadcasting_PC_Reply(int PackNumerCount,int PackNumer, byte[] Data){

        }

        /**
         * FileName is the String array read from key FileName, or null.
         */
        @Override
        public void HRCPP_CT_C_Broadcast_Train_Broadcasting_FileInfo(String[] FileName){

        }

    }
}
