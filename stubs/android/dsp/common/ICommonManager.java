package android.dsp.common;

import android.dsp.bean.CInt3Pracel;
import android.dsp.common.bean.DSRegisterKeyStatus;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the common manager that the radio's dsp_service hands out: its binder interface,
 * declared members only; pocstub.DeviceService answers for it.
 */
public interface ICommonManager extends IInterface {
	int GetConnectState() throws RemoteException;
	int HRCPP_Switch_AudioPath(int audioPath) throws RemoteException;
	int HRCPP_Adjust_VolumeLevel(int Operate_options, int Volume_Type, int Volume_level) throws RemoteException;
	int HRCPP_Notify_APAudioUsingStatus(int AP_Audio_Status, int AP_Audio_Type) throws RemoteException;
	int HRCPP_Sync_Volume(int VoiceType, int MaxLevel, int MinLevel, int Level) throws RemoteException;
	int HRCPP_Control_Indicator(int Indicator_ID, int On_Off_Status, int Blink) throws RemoteException;
	int HRCPP_Control_LED(int LED_Type, int LED_OnOff_Status, int LED_Selection_Type, int FlashingFrequenceOn, int FlashingFrequenceOff, int MinBrightness, int Duration_time) throws RemoteException;
	int HRCPP_Set_NormalModeVoiceType(int VoiceType) throws RemoteException;
	int HRCPP_Set_SenceMode(int Mode, int Effect) throws RemoteException;
	int HRCPP_Notify_PowerupState(int error_code, int self_test_status) throws RemoteException;
	int HRCPP_PowerDown(int operate_type, int powerdown_type, int powerdown_timing) throws RemoteException;
	int HRCPP_Get_NBPowerupSelfTestState() throws RemoteException;
	int HRCPP_Get_RadioPowerOnStatus() throws RemoteException;
	int HRCPP_Operate_Key(int Key, int Message) throws RemoteException;
	int HRCPP_Register_KeyStatus(DSRegisterKeyStatus[] Key_Info) throws RemoteException;
	int HRCPP_Unregister_KeyStatus(int[] Key) throws RemoteException;
	int HRCPP_Get_CurrentAccType() throws RemoteException;
	int HRCPP_Get_RSSIValue(int RSSIType) throws RemoteException;
	int HRCPP_Set_ProgramFunction(CInt3Pracel[] ProgramFunction) throws RemoteException;
	int HRCPP_Get_NBNetwork(int EquipmentType) throws RemoteException;
	int HRCPP_Set_NBNetwork(int TargerEquipmentType, int NetworkAddress) throws RemoteException;
	int HRCPP_CT_C_SetAlertTones(int AlertToneNumber, int TimeJudgeFlag) throws RemoteException;
	int HRCPP_CT_C_Set_NBSilentMode(int NBSilentMode) throws RemoteException;
	int HRCPP_CT_C_EncryptKeyID_Operation(int SetReset, int KeyID) throws RemoteException;
	int HRCPP_WB_Broadcast_CallStatus(int CallType, int CallStatus, int ReasonValue, int direction, String Name, String Number) throws RemoteException;
	int HRCPP_WB_Broadcast_MissNotificationState(int State, int Content) throws RemoteException;
	int getDspBootState() throws RemoteException;
	int getChannelModeStatus() throws RemoteException;
	int HRCPP_NotifyApSwitchBtToNb_Reply(int Result) throws RemoteException;
	int HRCPP_SetTDIO_Status(int SetResult) throws RemoteException;
	int HRCPP_Set_PTT_Key_Status(int Status) throws RemoteException;
	int HRCPP_CT_Train_Tail_Query(int QueryType, int EquipmentType, byte[] ID_Matching, byte[] TrainNumber, byte[] TimeSequence) throws RemoteException;
	int HRCPP_CT_C_Set_EncoderKey_Mode(int mode) throws RemoteException;
	int HRCPP_CT_C_Command_RecordInfor(byte[] Param) throws RemoteException;
	int HRCPP_CT_C_Request_RecordInfor_Reply(byte[] Param) throws RemoteException;
	int HRCPP_CT_C_Train_Broadcasting_App_Request(int PackNumerCount, int PackNumer, byte[] Data) throws RemoteException;
	void registerCommonManagerListener(ICommonManagerListener listener) throws RemoteException;
	void unregisterCommonManagerListener(ICommonManagerListener listener) throws RemoteException;

	/** Finds the service object behind a binder of this process. */
	abstract class Stub extends Binder implements ICommonManager {
		/**
		 * An AIDL-generated Stub wraps a binder from another process in a proxy. This stub only
		 * casts the local interface, so it gives null when the binder holds no object of this
		 * interface in this process.
		 */
		public static ICommonManager asInterface(IBinder binder) {
			return binder == null ? null : (ICommonManager) binder.queryLocalInterface(ICommonManager.class.getName());
		}
	}
}
