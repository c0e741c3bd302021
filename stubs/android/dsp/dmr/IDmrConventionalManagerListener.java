package android.dsp.dmr;

import android.dsp.dmr.bean.DSDmrCAlmDecode;
import android.dsp.dmr.bean.DSDmrCCallLog;
import android.dsp.dmr.bean.DSDmrCCallStatus;
import android.dsp.dmr.bean.DSDmrTContactAliasSync;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the callbacks of the DMR conventional manager of the radio's dsp_service: its
 * binder listener interface, declared members only.
 */
public interface IDmrConventionalManagerListener extends IInterface {
	void HRCPP_DMR_C_Setup_Call_Reply(int result) throws RemoteException;
	void HRCPP_DMR_C_Hangup_Call_Reply(int result) throws RemoteException;
	void HRCPP_DMR_C_Broadcast_CallStatus(DSDmrCCallStatus callStatus) throws RemoteException;
	void HRCPP_DMR_C_Broadcast_CallLog(DSDmrCCallLog callLog) throws RemoteException;
	void HRCPP_DMR_C_Set_ZoneChannel_Reply(int result) throws RemoteException;
	void HRCPP_DMR_C_Broadcast_CurrentZoneChannelInfo(int zoneNum, int channelIndex, int channelType, String zoneAlias, String channelAlias) throws RemoteException;
	void HRCPP_DMR_C_Set_ContactConfig_Reply(int result) throws RemoteException;
	void HRCPP_DMR_C_Set_RxGroupList_Reply(int result) throws RemoteException;
	void HRCPP_DMR_C_Broadcast_ContactSync(DSDmrTContactAliasSync data) throws RemoteException;
	void HRCPP_DMR_C_Set_SendTalkerAliasSwitch_Reply(int result) throws RemoteException;
	void HRCPP_DMR_C_Set_AutoAddContactSwitch_Reply(int result) throws RemoteException;
	void HRCPP_DMR_C_SwitchScan_Reply(int result) throws RemoteException;
	void HRCPP_DMR_C_Get_ScanInfo_Reply(int result, int onOff, int selectZoneAIndex, int selectZoneBIndex, String selectZoneAAlias) throws RemoteException;
	void HRCPP_DMR_C_Broadcast_ScanInfo(int onOff, int selectZoneAIndex, int selectZoneBIndex, String selectZoneAAlias) throws RemoteException;
	void HRCPP_DMR_C_Edit_ScanList_Reply(int result) throws RemoteException;
	void HRCPP_DMR_C_SwitchRoam_Reply(int result) throws RemoteException;
	void HRCPP_DMR_C_Get_RoamInfo_Reply(int total, int onOff, int roamZoneIndex, int roamAlias, String roamZoneAAlias) throws RemoteException;
	void HRCPP_DMR_C_Broadcast_RoamInfo(int onOff, int roamZoneIndex, int roamAlias, String roamZoneAAlias) throws RemoteException;
	void HRCPP_DMR_C_Edit_RoamList_Reply(int result) throws RemoteException;
	void HRCPP_DMR_C_Broadcast_RoamSwitch(int onOff) throws RemoteException;
	void HRCPP_DMR_C_Broadcast_ScanSwitch(int onOff) throws RemoteException;
	void HRCPP_DMR_C_Set_EncryptSwitch_Reply(int result) throws RemoteException;
	void HRCPP_DMR_C_Broadcast_EncryptionState(int EncryptionType, int SlowRand, int Clock) throws RemoteException;
	void HRCPP_DMR_C_Get_AlmDecode_Reply(int result, DSDmrCAlmDecode alm) throws RemoteException;
	void HRCPP_DMR_C_Broadcast_AlmDecode(DSDmrCAlmDecode result) throws RemoteException;
	void HRCPP_DMR_C_Send_RemoteMonitor_Reply(int result, int targetID, int dataOutgoingID) throws RemoteException;
	void HRCPP_DMR_C_Broadcast_Send_RemoteMonitorReport(int result, int targetID, int dataOutgoingID) throws RemoteException;
	void HRCPP_DMR_C_RemoteMonitor_CancelTx_Reply(int result) throws RemoteException;
	void HRCPP_DMR_C_Broadcast_RemoteMonitor_Infor(int Process, int Result, int SenderID, String SenderAlias, int dataOutgoingID) throws RemoteException;
	void HRCPP_DMR_C_Send_StunRevive_Reply(int result, int targetID, int dataOutgoingID) throws RemoteException;
	void HRCPP_DMR_C_Broadcast_Send_StunReviveReport(int result, int targetType, int targetID, int dataOutgoingID) throws RemoteException;
	void HRCPP_DMR_C_StunRevive_CancelTx_Reply(int result) throws RemoteException;
	void HRCPP_DMR_C_Broadcast_StunRevive_Status(int result, int dataOutgoingID) throws RemoteException;
	void HRCPP_DMR_Broadcast_TalkAround(int result, int channel) throws RemoteException;
	void HRCPP_DMR_Set_TalkAround_Reply(int fun, int result, int channel) throws RemoteException;
	void HRCPP_DMR_C_Send_RadioCheck_Reply(int fun, int result, int channel) throws RemoteException;
	void HRCPP_DMR_C_Broadcast_SendRadioCheckReport(int result, int targetID, int reserved) throws RemoteException;
	void HRCPP_DMR_C_Cancel_RadioCheckTx_Reply(int fun) throws RemoteException;
	void HRCPP_DMR_C_Send_AlertCall_Reply(int fun, int result, int channel) throws RemoteException;
	void HRCPP_DMR_C_Broadcast_SendAlertCallReport(int result, int targetID, int reserved) throws RemoteException;
	void HRCPP_DMR_C_Cancel_AlertCallTx_Reply(int fun) throws RemoteException;
	void HRCPP_DMR_C_Broadcast_PriorityInterruptStatus(int status, int reserved) throws RemoteException;
	void HRCPP_DMR_Broadcast_PowerLevel(int level, int rsv) throws RemoteException;
	void HRCPP_DMR_Set_PowerLevel_Reply(int result, int sourceType, int type) throws RemoteException;

	/** Base of a listener object in this process. */
	abstract class Stub extends Binder implements IDmrConventionalManagerListener {
		/**
		 * The constructor and asBinder match an AIDL-generated Stub, but this Stub has no
		 * onTransact. Calls that arrive from another process are therefore not unmarshalled and
		 * passed on to the listener methods, as the generated Stub does; only direct calls made in
		 * this process reach them.
		 */
		public Stub() {
			attachInterface(this, IDmrConventionalManagerListener.class.getName());
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
