package android.dsp.dmr;

import android.app.PendingIntent;
import android.dsp.bean.CInt2Pracel;
import android.dsp.dmr.bean.DSDmrCAlmDecode;
import android.dsp.dmr.bean.DSDmrCRoamInfo;
import android.dsp.rcdb.RcdbAnalogChParam;
import android.dsp.rcdb.RcdbDigitalChParam;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the DMR conventional manager that the radio's dsp_service hands out: its binder
 * interface, declared members only; pocstub.DeviceService answers for it.
 */
public interface IDmrConventionalManager extends IInterface {
	int HRCPP_DMR_C_Setup_Call(int callType, int targetId, int dupixMode, int callPriority) throws RemoteException;
	int HRCPP_DMR_C_Hangup_Call() throws RemoteException;
	int HRCPP_DMR_C_Set_ZoneChannel(int zoneNum, int channelNum, int channelType) throws RemoteException;
	int HRCPP_DMR_C_Set_ChannelParameter(int[] configType, Bundle param) throws RemoteException;
	int HRCPP_DMR_C_SendMessage(int callType, int targetId, int privacyPwd, int messageType, byte[] shortData) throws RemoteException;
	int HRCPP_DMR_C_Send_ShortData(int callType, int targetId, int shortDataType, String shortData) throws RemoteException;
	int HRCPP_DMR_C_Get_MonitorSquelchStatus(int channelType) throws RemoteException;
	int HRCPP_DMR_C_Set_ScrambleSwitch(int type, int scrambleCode) throws RemoteException;
	int HRCPP_DMR_C_Set_ContactConfig(byte[] alias, int callType, int important, int callID, int listIndex, String dupixMode) throws RemoteException;
	int HRCPP_DMR_C_Set_RxGroupList(byte[] listAlias, int lenListAlias, int priority, int rxGascoEncrypt, int[] gascoKey, int gascoKeyListIndex) throws RemoteException;
	int HRCPP_DMR_C_Set_SendTalkerAliasSwitch(int switchValue, int timeout) throws RemoteException;
	int HRCPP_DMR_C_Set_AutoAddContactSwitch(int bTrue, int listIndex) throws RemoteException;
	int HRCPP_DMR_C_SwitchScan(int onOff) throws RemoteException;
	int HRCPP_DMR_C_Get_ScanInfo(int type) throws RemoteException;
	int HRCPP_DMR_C_Edit_ScanList(int operation, int total, int listNum, CInt2Pracel[] list, int type) throws RemoteException;
	int HRCPP_DMR_C_SwitchRoam(int onOff) throws RemoteException;
	int HRCPP_DMR_C_Get_RoamInfo(int type) throws RemoteException;
	DSDmrCRoamInfo getCacheDmrCRoamInfo() throws RemoteException;
	int HRCPP_DMR_C_Edit_RoamList(int operation, int total, int listNum, CInt2Pracel[] list, int type) throws RemoteException;
	int HRCPP_DMR_C_Set_EncryptSwitch(int type, int encryptType, int invertControl) throws RemoteException;
	int HRCPP_DMR_C_Get_AlmDecode() throws RemoteException;
	int HRCPP_DMR_C_WB_Broadcast_AlmDecode(DSDmrCAlmDecode dsDmrCAlmDecode) throws RemoteException;
	int HRCPP_DMR_C_Send_RemoteMonitor(int callID, int listIndex) throws RemoteException;
	int HRCPP_DMR_C_RemoteMonitor_CancelTx() throws RemoteException;
	int HRCPP_DMR_C_Send_StunRevive(int callID, int listIndex, int targetIdNum) throws RemoteException;
	int HRCPP_DMR_C_StunRevive_CancelTx() throws RemoteException;
	int HRCPP_DMR_Set_TalkAround(int command, int reserved) throws RemoteException;
	int HRCPP_DMR_C_Send_RadioCheck(int command, int listIndex) throws RemoteException;
	int HRCPP_DMR_C_Cancel_RadioCheckTx() throws RemoteException;
	int HRCPP_DMR_C_Send_AlertCall(int command, int listIndex) throws RemoteException;
	int HRCPP_DMR_C_Cancel_AlertCallTx() throws RemoteException;
	int HRCPP_DMR_Set_PowerLevel(int level, int rsv) throws RemoteException;
	void registerDmrConventionalManagerListener(IDmrConventionalManagerListener listener) throws RemoteException;
	void registerDmrConventionalPendingIntent(int type, PendingIntent intent) throws RemoteException;
	void unregisterDmrConventionalPendingIntent(int type, PendingIntent intent) throws RemoteException;
	void unregisterDmrConventionalManagerListener(IDmrConventionalManagerListener listener) throws RemoteException;
	RcdbDigitalChParam DMR_C_Get_DigitalChParam(int channel) throws RemoteException;
	RcdbAnalogChParam DMR_C_Get_AnalogChParam(int channel) throws RemoteException;

	/** Finds the service object behind a binder of this process. */
	abstract class Stub extends Binder implements IDmrConventionalManager {
		/**
		 * Only a binder object of this same process is found here. queryLocalInterface gives null
		 * for a binder from another process, so this method returns null for it. An AIDL-generated
		 * Stub would instead wrap such a binder in a Proxy that forwards each call through
		 * transact.
		 */
		public static IDmrConventionalManager asInterface(IBinder binder) {
			return binder == null ? null : (IDmrConventionalManager) binder.queryLocalInterface(IDmrConventionalManager.class.getName());
		}
	}
}
