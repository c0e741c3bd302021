/*
 * Carries calls on a listener object across processes as one-way Binder transactions. The payloads
 * are integer codes, byte arrays, a string, a string array and an array of CInt2Pracel
 * parcelables. A holder of an IBinder calls Stub.asInterface to get an ICommonManagerListener: the
 * Stub itself when it lives in the same process, otherwise a Proxy. The Proxy writes the interface
 * token and the arguments into a Parcel and sends them under a numeric transaction code. On the
 * receiving Stub, onTransact maps the code back to the method and reads the arguments in the order
 * they were written. Because every Proxy call is sent with flag 1 and a null reply, none of these
 * calls returns data to the sender.
 */
package android.dsp.common;

import android.dsp.bean.CInt2Pracel;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method returns void and declares RemoteException because a Proxy implementation may
 * forward it over Binder. Receivers implement these methods by subclassing Stub. The two ends
 * agree on arguments only by position and type, so parameter names on either side have no effect
 * on which value lands where.
 */
public interface ICommonManagerListener extends IInterface {
    /**
     * Sent as transaction 4 with four ints. Adding, removing or reordering parameters means
     * changing the Proxy writes and the case 4 reads together, or values shift into the wrong
     * slots.
     */
    void HRCPP_Adjust_VolumeLevel_Reply(int type, int uiStatus, int roundNum, int volToneSet) throws RemoteException;

    void HRCPP_Broadcast_AccState(int reason, int uiStatus, int accTypeLen) throws RemoteException;

    void HRCPP_Broadcast_AudioPath(int audioPath) throws RemoteException;

    void HRCPP_Broadcast_BatteryChargingStatus(int batteryStatus) throws RemoteException;

    void HRCPP_Broadcast_KeyStatus(int modifyState, int status) throws RemoteException;

    void HRCPP_Broadcast_NB_Network(int uiStatus, int network) throws RemoteException;

    void HRCPP_Broadcast_NormalModeVoiceType(int type) throws RemoteException;

    void HRCPP_Broadcast_PTTStatus(int uiStatus, int pttValue, int accTypeLen) throws RemoteException;

    void HRCPP_Broadcast_RSSIValue(int dbmValue) throws RemoteException;

    void HRCPP_Broadcast_RadioPowerOnStatus(int uiStatus, int status) throws RemoteException;

    void HRCPP_Broadcast_SceneMode(int sence) throws RemoteException;

    /**
     * Sent as transaction 39 with no arguments, so the Parcel holds only the interface token.
     */
    void HRCPP_CT_Broadcast_ChannelParameter_XmlData() throws RemoteException;

    void HRCPP_CT_Broadcast_One_Dimensional_XmlData() throws RemoteException;

    void HRCPP_CT_C_Broadcast_BatteryState(int batteryState) throws RemoteException;

    void HRCPP_CT_C_Broadcast_ChannelModeStatus(int uiStatus) throws RemoteException;

    /**
     * Sent as transaction 51. The string goes through writeString/readString, which carry a null
     * string through as null.
     */
    void HRCPP_CT_C_Broadcast_ModelName(String modelName) throws RemoteException;

    void HRCPP_CT_C_Broadcast_PTT_Key_Status(int uiStatus) throws RemoteException;

    /**
     * Sent as transaction 50. The byte array is written with its length, so the receiver rebuilds
     * an array of the same size, and an empty array arrives as empty.
     */
    void HRCPP_CT_C_Broadcast_RecordInfor(byte[] data) throws RemoteException;

    /**
     * Sent as transaction 53 via writeStringArray/createStringArray. The element count travels
     * ahead of the strings.
     */
    void HRCPP_CT_C_Broadcast_Train_Broadcasting_FileInfo(String[] data) throws RemoteException;

    void HRCPP_CT_C_Command_RecordInfor_Reply(byte[] data) throws RemoteException;

    void HRCPP_CT_C_EncryptKeyID_Operation_Reply(int status, int encryptKeyID) throws RemoteException;

    void HRCPP_CT_C_Request_RecordInfor(byte[] data) throws RemoteException;

    void HRCPP_CT_C_SetAlertTones_Reply(int toneValue) throws RemoteException;

    void HRCPP_CT_C_Set_EncoderKey_Mode_Reply(int modeValue) throws RemoteException;

    void HRCPP_CT_C_Set_NBSilentMode_Reply(int errCode) throws RemoteException;

    void HRCPP_CT_C_Train_Broadcasting_PC_Reply(int uiStatus, int errCode, byte[] data) throws RemoteException;

    /**
     * Sent as transaction 46. The two ints go first, then the four arrays in this parameter order,
     * and each array carries its own length.
     */
    void HRCPP_CT_Train_Tail_Query_Reply(int uiStatus, int errCode, byte[] CTCSSData, byte[] DCSData, byte[] LoneTransmissionTime, byte[] LowEnergyTailTransmissionTime) throws RemoteException;

    void HRCPP_CT__C_Broadcast_Clear_CallUI() throws RemoteException;

    void HRCPP_Control_Indicator_Reply(int errCode) throws RemoteException;

    void HRCPP_Control_LED_Reply(int errCode) throws RemoteException;

    void HRCPP_DMR_C_Broadcast_JumpChannelInfo(int topChannelIndex, int currentChannelIndex, int state) throws RemoteException;

    /**
     * Sent as transaction 24. The array is rebuilt on the far side through CInt2Pracel.CREATOR, so
     * CInt2Pracel must stay Parcelable with a matching writer and creator.
     */
    void HRCPP_Get_CurrentAccType_Reply(int errCode, CInt2Pracel[] cInt2Pracels) throws RemoteException;

    void HRCPP_Get_NBNetwork_Reply(int errCode, int network, int uiStatus) throws RemoteException;

    void HRCPP_Get_NBPowerupSelfTestState_Reply(int uiStatus, int status) throws RemoteException;

    void HRCPP_Get_RSSIValue_Reply(int uiStatus, int dbmValue, int status) throws RemoteException;

    void HRCPP_Get_RadioPowerOnStatus_Reply(int uiStatus, int status) throws RemoteException;

    void HRCPP_Notify_APAudioUsingStatus_Reply(int errCode) throws RemoteException;

    void HRCPP_Notify_NBPowerOnStatus() throws RemoteException;

    void HRCPP_Notify_PowerupState_Reply(int status) throws RemoteException;

    void HRCPP_Operate_Key_Reply(int errCode) throws RemoteException;

    void HRCPP_PowerDown_Reply(int errCode) throws RemoteException;

    void HRCPP_Register_KeyStatus_Reply(int errCode) throws RemoteException;

    void HRCPP_SetTDIO_StatusReply(int errCode) throws RemoteException;

    void HRCPP_Set_NBNetwork_Reply(int uiStatus, int errCode, int network) throws RemoteException;

    void HRCPP_Set_NormalModeVoiceType_Reply(int errCode) throws RemoteException;

    void HRCPP_Set_PTT_Key_Status_Reply(int errCode) throws RemoteException;

    void HRCPP_Set_ProgramFunction_Reply(int errCode) throws RemoteException;

    void HRCPP_Set_SenceMode_Reply(int errCode) throws RemoteException;

    void HRCPP_SwitchApBtPath(int storeFlag, int targetPath) throws RemoteException;

    void HRCPP_Switch_AudioPath_Reply(int errCode, int pathValue) throws RemoteException;

    void HRCPP_Sync_Volume_Reply(int errCode) throws RemoteException;

    void HRCPP_Unregister_KeyStatus_Reply(int errCode) throws RemoteException;

    /**
     * Sent as transaction 1, the lowest code in this interface.
     */
    void UpdateConnectState(int err) throws RemoteException;

    /**
     * Receiving side of the interface. A concrete subclass supplies the method bodies, and Binder
     * hands each incoming transaction to onTransact, which decodes it and calls the matching
     * method.
     */
    public static abstract class Stub extends Binder implements ICommonManagerListener {
        /**
         * Written first into every outgoing Parcel and checked by enforceInterface on arrival. It
         * is also the key attachInterface registers, which is what queryLocalInterface looks up.
         * Sender and receiver must use the identical string, or every call is rejected.
         */
        private static final String DESCRIPTOR = "android.dsp.common.ICommonManagerListener";
        /**
         * Transaction codes. Each Proxy method passes the literal equal to its constant here, and
         * onTransact switches on the same numbers, so changing a code means changing it in all
         * three places. The values 1 through 53 each appear exactly once.
         */
        static final int TRANSACTION_HRCPP_Adjust_VolumeLevel_Reply = 4;
        static final int TRANSACTION_HRCPP_Broadcast_AccState = 25;
        static final int TRANSACTION_HRCPP_Broadcast_AudioPath = 3;
        static final int TRANSACTION_HRCPP_Broadcast_BatteryChargingStatus = 23;
        static final int TRANSACTION_HRCPP_Broadcast_KeyStatus = 21;
        static final int TRANSACTION_HRCPP_Broadcast_NB_Network = 31;
        static final int TRANSACTION_HRCPP_Broadcast_NormalModeVoiceType = 10;
        static final int TRANSACTION_HRCPP_Broadcast_PTTStatus = 22;
        static final int TRANSACTION_HRCPP_Broadcast_RSSIValue = 29;
        static final int TRANSACTION_HRCPP_Broadcast_RadioPowerOnStatus = 17;
        static final int TRANSACTION_HRCPP_Broadcast_SceneMode = 12;
        static final int TRANSACTION_HRCPP_CT_Broadcast_ChannelParameter_XmlData = 39;
        static final int TRANSACTION_HRCPP_CT_Broadcast_One_Dimensional_XmlData = 40;
        static final int TRANSACTION_HRCPP_CT_C_Broadcast_BatteryState = 36;
        static final int TRANSACTION_HRCPP_CT_C_Broadcast_ChannelModeStatus = 37;
        static final int TRANSACTION_HRCPP_CT_C_Broadcast_ModelName = 51;
        static final int TRANSACTION_HRCPP_CT_C_Broadcast_PTT_Key_Status = 45;
        static final int TRANSACTION_HRCPP_CT_C_Broadcast_RecordInfor = 50;
        static final int TRANSACTION_HRCPP_CT_C_Broadcast_Train_Broadcasting_FileInfo = 53;
        static final int TRANSACTION_HRCPP_CT_C_Command_RecordInfor_Reply = 48;
        static final int TRANSACTION_HRCPP_CT_C_EncryptKeyID_Operation_Reply = 35;
        static final int TRANSACTION_HRCPP_CT_C_Request_RecordInfor = 49;
        static final int TRANSACTION_HRCPP_CT_C_SetAlertTones_Reply = 33;
        static final int TRANSACTION_HRCPP_CT_C_Set_EncoderKey_Mode_Reply = 47;
        static final int TRANSACTION_HRCPP_CT_C_Set_NBSilentMode_Reply = 34;
        static final int TRANSACTION_HRCPP_CT_C_Train_Broadcasting_PC_Reply = 52;
        static final int TRANSACTION_HRCPP_CT_Train_Tail_Query_Reply = 46;
        static final int TRANSACTION_HRCPP_CT__C_Broadcast_Clear_CallUI = 38;
        static final int TRANSACTION_HRCPP_Control_Indicator_Reply = 7;
        static final int TRANSACTION_HRCPP_Control_LED_Reply = 8;
        static final int TRANSACTION_HRCPP_DMR_C_Broadcast_JumpChannelInfo = 43;
        static final int TRANSACTION_HRCPP_Get_CurrentAccType_Reply = 24;
        static final int TRANSACTION_HRCPP_Get_NBNetwork_Reply = 30;
        static final int TRANSACTION_HRCPP_Get_NBPowerupSelfTestState_Reply = 15;
        static final int TRANSACTION_HRCPP_Get_RSSIValue_Reply = 27;
        static final int TRANSACTION_HRCPP_Get_RadioPowerOnStatus_Reply = 16;
        static final int TRANSACTION_HRCPP_Notify_APAudioUsingStatus_Reply = 5;
        static final int TRANSACTION_HRCPP_Notify_NBPowerOnStatus = 26;
        static final int TRANSACTION_HRCPP_Notify_PowerupState_Reply = 13;
        static final int TRANSACTION_HRCPP_Operate_Key_Reply = 18;
        static final int TRANSACTION_HRCPP_PowerDown_Reply = 14;
        static final int TRANSACTION_HRCPP_Register_KeyStatus_Reply = 19;
        static final int TRANSACTION_HRCPP_SetTDIO_StatusReply = 42;
        static final int TRANSACTION_HRCPP_Set_NBNetwork_Reply = 32;
        static final int TRANSACTION_HRCPP_Set_NormalModeVoiceType_Reply = 9;
        static final int TRANSACTION_HRCPP_Set_PTT_Key_Status_Reply = 44;
        static final int TRANSACTION_HRCPP_Set_ProgramFunction_Reply = 28;
        static final int TRANSACTION_HRCPP_Set_SenceMode_Reply = 11;
        static final int TRANSACTION_HRCPP_SwitchApBtPath = 41;
        static final int TRANSACTION_HRCPP_Switch_AudioPath_Reply = 2;
        static final int TRANSACTION_HRCPP_Sync_Volume_Reply = 6;
        static final int TRANSACTION_HRCPP_Unregister_KeyStatus_Reply = 20;
        static final int TRANSACTION_UpdateConnectState = 1;

        /**
         * Registering this object under DESCRIPTOR lets asInterface, called in the same process,
         * return the object itself. Calls then skip Parcel encoding entirely.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Sender-side implementation wrapping a remote IBinder. Each method obtains a pooled
         * Parcel, writes the token and its arguments, fires a one-way transact and recycles the
         * Parcel in finally. The Parcel therefore goes back to the pool even when transact throws.
         */
        private static class Proxy implements ICommonManagerListener {
            /**
             * Only state of the Proxy. It is set once in the constructor and never reassigned in
             * the shown code, and it serves as both the transact target and the value asBinder
             * returns.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder, not the Proxy, so callers can compare or link
             * against the real connection.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            /**
             * Transaction 1 with one int. Flag 1 makes the call one-way, and the reply Parcel is
             * null. The method returns once the data is handed to the driver and does not wait for
             * the receiver to run, so an exception thrown inside the receiver's method is not seen
             * here.
             */
            public void UpdateConnectState(int err) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(err);
                    this.mRemote.transact(1, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 2 with two ints in the order errCode, path. Case 2 reads them back in
             * that order, so (0, 3) arrives as errCode 0 and pathValue 3.
             */
            public void HRCPP_Switch_AudioPath_Reply(int errCode, int path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    _data.writeInt(path);
                    this.mRemote.transact(2, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 3: after the token, the Parcel holds a single 32-bit value.
             */
            public void HRCPP_Broadcast_AudioPath(int path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(path);
                    this.mRemote.transact(3, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 4 with four ints written in argument order. The receiver gets the first
             * value written in its first parameter, the second in its second, and so on,
             * regardless of names.
             */
            public void HRCPP_Adjust_VolumeLevel_Reply(int statusType, int type, int round, int level) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(statusType);
                    _data.writeInt(type);
                    _data.writeInt(round);
                    _data.writeInt(level);
                    this.mRemote.transact(4, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 5 with one int. Like every Proxy method here it has no reply Parcel, so
             * the status flows only from sender to receiver.
             */
            public void HRCPP_Notify_APAudioUsingStatus_Reply(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(state);
                    this.mRemote.transact(5, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 6 with one int.
             */
            public void HRCPP_Sync_Volume_Reply(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(state);
                    this.mRemote.transact(6, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 7 with one int.
             */
            public void HRCPP_Control_Indicator_Reply(int errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    this.mRemote.transact(7, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 8 with one int, laid out exactly like transaction 7. Only the code
             * distinguishes the two at the receiver.
             */
            public void HRCPP_Control_LED_Reply(int errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    this.mRemote.transact(8, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 9 with one int.
             */
            public void HRCPP_Set_NormalModeVoiceType_Reply(int errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    this.mRemote.transact(9, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 10 with one int.
             */
            public void HRCPP_Broadcast_NormalModeVoiceType(int voiceType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(voiceType);
                    this.mRemote.transact(10, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 11 with one int.
             */
            public void HRCPP_Set_SenceMode_Reply(int errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    this.mRemote.transact(11, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 12 with one int.
             */
            public void HRCPP_Broadcast_SceneMode(int sence) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(sence);
                    this.mRemote.transact(12, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 13 with one int.
             */
            public void HRCPP_Notify_PowerupState_Reply(int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(status);
                    this.mRemote.transact(13, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 14 with one int.
             */
            public void HRCPP_PowerDown_Reply(int errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    this.mRemote.transact(14, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 15 with two ints. Case 15 reads them in write order into the two
             * parameters of the interface method.
             */
            public void HRCPP_Get_NBPowerupSelfTestState_Reply(int status, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(status);
                    _data.writeInt(state);
                    this.mRemote.transact(15, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 16 with two ints, the same layout as transaction 15. The code alone
             * selects which method runs.
             */
            public void HRCPP_Get_RadioPowerOnStatus_Reply(int status, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(status);
                    _data.writeInt(state);
                    this.mRemote.transact(16, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 17 with two ints, matched to the receiver's parameters by position.
             */
            public void HRCPP_Broadcast_RadioPowerOnStatus(int state, int errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(state);
                    _data.writeInt(errCode);
                    this.mRemote.transact(17, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 18 with one int.
             */
            public void HRCPP_Operate_Key_Reply(int errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    this.mRemote.transact(18, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 19 with one int.
             */
            public void HRCPP_Register_KeyStatus_Reply(int errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    this.mRemote.transact(19, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 20 with one int.
             */
            public void HRCPP_Unregister_KeyStatus_Reply(int errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    this.mRemote.transact(20, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 21 with two ints, passed to the receiver positionally in the order
             * written.
             */
            public void HRCPP_Broadcast_KeyStatus(int key_code, int Key_value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(key_code);
                    _data.writeInt(Key_value);
                    this.mRemote.transact(21, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 22 with three ints in argument order.
             */
            public void HRCPP_Broadcast_PTTStatus(int state, int pttStatus, int tid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(state);
                    _data.writeInt(pttStatus);
                    _data.writeInt(tid);
                    this.mRemote.transact(22, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 23 with one int.
             */
            public void HRCPP_Broadcast_BatteryChargingStatus(int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(status);
                    this.mRemote.transact(23, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 24: one int, then the typed array. writeTypedArray records the element
             * count before writing each element with flags 0, and case 24 rebuilds the array with
             * createTypedArray and CInt2Pracel.CREATOR. A three-element array therefore arrives as
             * three elements.
             */
            public void HRCPP_Get_CurrentAccType_Reply(int errCode, CInt2Pracel[] accType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    _data.writeTypedArray(accType, 0);
                    this.mRemote.transact(24, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 25 with three ints in argument order.
             */
            public void HRCPP_Broadcast_AccState(int errCode, int state, int accType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    _data.writeInt(state);
                    _data.writeInt(accType);
                    this.mRemote.transact(25, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 26 with no arguments. The Parcel carries only the token, which case 26
             * still checks before calling the receiver.
             */
            public void HRCPP_Notify_NBPowerOnStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(26, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 27 with three ints, read back by case 27 in the same order.
             */
            public void HRCPP_Get_RSSIValue_Reply(int errCode, int network, int dbmValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    _data.writeInt(network);
                    _data.writeInt(dbmValue);
                    this.mRemote.transact(27, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 28 with one int.
             */
            public void HRCPP_Set_ProgramFunction_Reply(int errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    this.mRemote.transact(28, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 29 with one int.
             */
            public void HRCPP_Broadcast_RSSIValue(int dbmValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(dbmValue);
                    this.mRemote.transact(29, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 30 with three ints in argument order.
             */
            public void HRCPP_Get_NBNetwork_Reply(int errCode, int status, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    _data.writeInt(status);
                    _data.writeInt(type);
                    this.mRemote.transact(30, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 31 with two ints.
             */
            public void HRCPP_Broadcast_NB_Network(int status, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(status);
                    _data.writeInt(type);
                    this.mRemote.transact(31, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 32 with three ints in argument order.
             */
            public void HRCPP_Set_NBNetwork_Reply(int type, int errCode, int network) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(errCode);
                    _data.writeInt(network);
                    this.mRemote.transact(32, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 33 with one int.
             */
            public void HRCPP_CT_C_SetAlertTones_Reply(int errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    this.mRemote.transact(33, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 34 with one int.
             */
            public void HRCPP_CT_C_Set_NBSilentMode_Reply(int errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    this.mRemote.transact(34, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 35 with two ints in argument order.
             */
            public void HRCPP_CT_C_EncryptKeyID_Operation_Reply(int errCode, int uiLoccalKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    _data.writeInt(uiLoccalKey);
                    this.mRemote.transact(35, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 36 with one int.
             */
            public void HRCPP_CT_C_Broadcast_BatteryState(int errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    this.mRemote.transact(36, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 37 with one int.
             */
            public void HRCPP_CT_C_Broadcast_ChannelModeStatus(int errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    this.mRemote.transact(37, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 38 with no arguments: just the token.
             */
            public void HRCPP_CT__C_Broadcast_Clear_CallUI() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(38, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 39 with no arguments: just the token.
             */
            public void HRCPP_CT_Broadcast_ChannelParameter_XmlData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(39, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 40 with no arguments. It differs from 38 and 39 only in code.
             */
            public void HRCPP_CT_Broadcast_One_Dimensional_XmlData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(40, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 41 with two ints, received positionally as the interface method's two
             * parameters.
             */
            public void HRCPP_SwitchApBtPath(int sourcePath, int destPath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(sourcePath);
                    _data.writeInt(destPath);
                    this.mRemote.transact(41, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 42 with one int.
             */
            public void HRCPP_SetTDIO_StatusReply(int errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    this.mRemote.transact(42, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 43 with three ints in argument order.
             */
            public void HRCPP_DMR_C_Broadcast_JumpChannelInfo(int errCode, int reason, int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    _data.writeInt(reason);
                    _data.writeInt(status);
                    this.mRemote.transact(43, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 44 with one int.
             */
            public void HRCPP_Set_PTT_Key_Status_Reply(int errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errCode);
                    this.mRemote.transact(44, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 45 with one int.
             */
            public void HRCPP_CT_C_Broadcast_PTT_Key_Status(int uiStatus) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(uiStatus);
                    this.mRemote.transact(45, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 46: two ints, then four byte arrays, each written as a length followed
             * by its bytes. Case 46 calls createByteArray four times in the same order, so
             * swapping any two writes here would swap the arrays the receiver gets.
             */
            public void HRCPP_CT_Train_Tail_Query_Reply(int timeout, int channelsq, byte[] sqRXNeedingOpen, byte[] sqTXNeedingClose, byte[] fmRXNeedingOpen, byte[] fmTXNeedingClose) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(timeout);
                    _data.writeInt(channelsq);
                    _data.writeByteArray(sqRXNeedingOpen);
                    _data.writeByteArray(sqTXNeedingClose);
                    _data.writeByteArray(fmRXNeedingOpen);
                    _data.writeByteArray(fmTXNeedingClose);
                    this.mRemote.transact(46, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 47 with one int.
             */
            public void HRCPP_CT_C_Set_EncoderKey_Mode_Reply(int encoderKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(encoderKey);
                    this.mRemote.transact(47, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 48 with one byte array, length first. A 10-byte array arrives as a
             * 10-byte array.
             */
            public void HRCPP_CT_C_Command_RecordInfor_Reply(byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByteArray(data);
                    this.mRemote.transact(48, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 49 with the same single byte-array layout as 48 and 50. Only the code
             * tells them apart.
             */
            public void HRCPP_CT_C_Request_RecordInfor(byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByteArray(data);
                    this.mRemote.transact(49, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 50 with one byte array.
             */
            public void HRCPP_CT_C_Broadcast_RecordInfor(byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByteArray(data);
                    this.mRemote.transact(50, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 51 with one string, read back by case 51 with readString.
             */
            public void HRCPP_CT_C_Broadcast_ModelName(String modelName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(modelName);
                    this.mRemote.transact(51, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 52: two ints, then a byte array, read back in that order by case 52.
             */
            public void HRCPP_CT_C_Train_Broadcasting_PC_Reply(int rslt, int errCode, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(rslt);
                    _data.writeInt(errCode);
                    _data.writeByteArray(data);
                    this.mRemote.transact(52, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Transaction 53 with a string array, written as its count and then each string, and
             * rebuilt by createStringArray.
             */
            public void HRCPP_CT_C_Broadcast_Train_Broadcasting_FileInfo(String[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeStringArray(data);
                    this.mRemote.transact(53, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * Returns null for a null binder. queryLocalInterface finds an object only if
         * attachInterface registered one under DESCRIPTOR in this process, and that object must
         * also implement this interface to be returned directly. Calls on it are then ordinary
         * synchronous Java calls with no Parcel. Every other binder gets wrapped in a new Proxy,
         * with no check of what it serves; a wrong binder is only caught when the receiving side's
         * enforceInterface rejects the token.
         */
        public static ICommonManagerListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ICommonManagerListener)) {
                return new Proxy(obj);
            }
            return (ICommonManagerListener) iin;
        }

        /**
         * A Stub is itself the Binder, so it returns itself.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on the receiving side for each incoming transaction. Every known code checks the
         * token, reads the arguments with the reader that mirrors the Proxy's writer, calls the
         * method and returns true. Nothing is written to reply on those paths and flags are not
         * examined, which fits the one-way calls the Proxy sends.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // enforceInterface throws SecurityException when the Parcel's token is not
                    // DESCRIPTOR, so a Parcel from another interface never reaches the method. The
                    // check also moves the read position past the token to the first argument.
                    data.enforceInterface(DESCRIPTOR);
                    UpdateConnectState(data.readInt());
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readInt fills the first
                    // parameter and the second fills the second. This order is what pairs each
                    // value with the slot the Proxy wrote it in.
                    HRCPP_Switch_AudioPath_Reply(data.readInt(), data.readInt());
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Broadcast_AudioPath(data.readInt());
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    // Four reads for the four ints of transaction 4. Reading fewer or more would
                    // misalign nothing else here, since each transaction has its own Parcel, but
                    // the values would land in the wrong parameters.
                    HRCPP_Adjust_VolumeLevel_Reply(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Notify_APAudioUsingStatus_Reply(data.readInt());
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Sync_Volume_Reply(data.readInt());
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Control_Indicator_Reply(data.readInt());
                    return true;
                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Control_LED_Reply(data.readInt());
                    return true;
                case 9:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Set_NormalModeVoiceType_Reply(data.readInt());
                    return true;
                case 10:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Broadcast_NormalModeVoiceType(data.readInt());
                    return true;
                case 11:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Set_SenceMode_Reply(data.readInt());
                    return true;
                case 12:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Broadcast_SceneMode(data.readInt());
                    return true;
                case 13:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Notify_PowerupState_Reply(data.readInt());
                    return true;
                case 14:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_PowerDown_Reply(data.readInt());
                    return true;
                case 15:
                    data.enforceInterface(DESCRIPTOR);
                    // Two reads for the two ints written by the Proxy for transaction 15.
                    HRCPP_Get_NBPowerupSelfTestState_Reply(data.readInt(), data.readInt());
                    return true;
                case 16:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Get_RadioPowerOnStatus_Reply(data.readInt(), data.readInt());
                    return true;
                case 17:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Broadcast_RadioPowerOnStatus(data.readInt(), data.readInt());
                    return true;
                case 18:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Operate_Key_Reply(data.readInt());
                    return true;
                case 19:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Register_KeyStatus_Reply(data.readInt());
                    return true;
                case 20:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Unregister_KeyStatus_Reply(data.readInt());
                    return true;
                case 21:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Broadcast_KeyStatus(data.readInt(), data.readInt());
                    return true;
                case 22:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Broadcast_PTTStatus(data.readInt(), data.readInt(), data.readInt());
                    return true;
                case 23:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Broadcast_BatteryChargingStatus(data.readInt());
                    return true;
                case 24:
                    data.enforceInterface(DESCRIPTOR);
                    // The int is read before the array because the Proxy wrote it first.
                    // createTypedArray uses the count written ahead of the elements to size the
                    // new array.
                    HRCPP_Get_CurrentAccType_Reply(data.readInt(), data.createTypedArray(CInt2Pracel.CREATOR));
                    return true;
                case 25:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Broadcast_AccState(data.readInt(), data.readInt(), data.readInt());
                    return true;
                case 26:
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments to read. The token check above is the only use of the Parcel.
                    HRCPP_Notify_NBPowerOnStatus();
                    return true;
                case 27:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Get_RSSIValue_Reply(data.readInt(), data.readInt(), data.readInt());
                    return true;
                // From here some cases use the named constants rather than literals. The values
                // equal the literals the Proxy sends, so dispatch is the same either way.
                case TRANSACTION_HRCPP_Set_ProgramFunction_Reply /*28*/:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Set_ProgramFunction_Reply(data.readInt());
                    return true;
                case TRANSACTION_HRCPP_Broadcast_RSSIValue /*29*/:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Broadcast_RSSIValue(data.readInt());
                    return true;
                case TRANSACTION_HRCPP_Get_NBNetwork_Reply /*30*/:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Get_NBNetwork_Reply(data.readInt(), data.readInt(), data.readInt());
                    return true;
                case TRANSACTION_HRCPP_Broadcast_NB_Network /*31*/:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Broadcast_NB_Network(data.readInt(), data.readInt());
                    return true;
                case TRANSACTION_HRCPP_Set_NBNetwork_Reply /*32*/:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Set_NBNetwork_Reply(data.readInt(), data.readInt(), data.readInt());
                    return true;
                case 33:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_CT_C_SetAlertTones_Reply(data.readInt());
                    return true;
                case 34:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_CT_C_Set_NBSilentMode_Reply(data.readInt());
                    return true;
                case 35:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_CT_C_EncryptKeyID_Operation_Reply(data.readInt(), data.readInt());
                    return true;
                case 36:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_CT_C_Broadcast_BatteryState(data.readInt());
                    return true;
                case 37:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_CT_C_Broadcast_ChannelModeStatus(data.readInt());
                    return true;
                case 38:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_CT__C_Broadcast_Clear_CallUI();
                    return true;
                case 39:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_CT_Broadcast_ChannelParameter_XmlData();
                    return true;
                case 40:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_CT_Broadcast_One_Dimensional_XmlData();
                    return true;
                case 41:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_SwitchApBtPath(data.readInt(), data.readInt());
                    return true;
                case TRANSACTION_HRCPP_SetTDIO_StatusReply /*42*/:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_SetTDIO_StatusReply(data.readInt());
                    return true;
                case TRANSACTION_HRCPP_DMR_C_Broadcast_JumpChannelInfo /*43*/:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_DMR_C_Broadcast_JumpChannelInfo(data.readInt(), data.readInt(), data.readInt());
                    return true;
                case TRANSACTION_HRCPP_Set_PTT_Key_Status_Reply /*44*/:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_Set_PTT_Key_Status_Reply(data.readInt());
                    return true;
                case TRANSACTION_HRCPP_CT_C_Broadcast_PTT_Key_Status /*45*/:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_CT_C_Broadcast_PTT_Key_Status(data.readInt());
                    return true;
                case TRANSACTION_HRCPP_CT_Train_Tail_Query_Reply /*46*/:
                    data.enforceInterface(DESCRIPTOR);
                    // Two ints, then four createByteArray calls, matching the Proxy's write order
                    // for transaction 46 exactly.
                    HRCPP_CT_Train_Tail_Query_Reply(data.readInt(), data.readInt(), data.createByteArray(), data.createByteArray(), data.createByteArray(), data.createByteArray());
                    return true;
                case TRANSACTION_HRCPP_CT_C_Set_EncoderKey_Mode_Reply /*47*/:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_CT_C_Set_EncoderKey_Mode_Reply(data.readInt());
                    return true;
                case TRANSACTION_HRCPP_CT_C_Command_RecordInfor_Reply /*48*/:
                    data.enforceInterface(DESCRIPTOR);
                    // One byte array, rebuilt from the length and bytes the Proxy wrote.
                    HRCPP_CT_C_Command_RecordInfor_Reply(data.createByteArray());
                    return true;
                case TRANSACTION_HRCPP_CT_C_Request_RecordInfor /*49*/:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_CT_C_Request_RecordInfor(data.createByteArray());
                    return true;
                case TRANSACTION_HRCPP_CT_C_Broadcast_RecordInfor /*50*/:
                    data.enforceInterface(DESCRIPTOR);
                    HRCPP_CT_C_Broadcast_RecordInfor(data.createByteArray());
                    return true;
                case TRANSACTION_HRCPP_CT_C_Broadcast_ModelName /*51*/:
                    data.enforceInterface(DESCRIPTOR);
                    // readString mirrors the Proxy's writeString for transaction 51.
                    HRCPP_CT_C_Broadcast_ModelName(data.readString());
                    return true;
                case TRANSACTION_HRCPP_CT_C_Train_Broadcasting_PC_Reply /*52*/:
                    data.enforceInterface(DESCRIPTOR);
                    // Two ints before the byte array, the same order as the Proxy writes them for
                    // transaction 52.
                    HRCPP_CT_C_Train_Broadcasting_PC_Reply(data.readInt(), data.readInt(), data.createByteArray());
                    return true;
                case TRANSACTION_HRCPP_CT_C_Broadcast_Train_Broadcasting_FileInfo /*53*/:
                    data.enforceInterface(DESCRIPTOR);
                    // createStringArray mirrors writeStringArray, rebuilding the array from the
                    // count written ahead of the strings.
                    HRCPP_CT_C_Broadcast_Train_Broadcasting_FileInfo(data.createStringArray());
                    return true;
                // Binder's interface-descriptor query code, answered by writing DESCRIPTOR into
                // reply. No enforceInterface call is made here, since such a query is not required
                // to carry the token.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes fall through to Binder's own handling, which covers
                    // framework-level requests and otherwise returns false to signal the code was
                    // not handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
