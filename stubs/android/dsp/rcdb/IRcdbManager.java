package android.dsp.rcdb;

import android.dsp.rcdb.BasicSetting.BT;
import android.dsp.rcdb.BasicSetting.BasicSetting;
import android.dsp.rcdb.BasicSetting.BatterySave;
import android.dsp.rcdb.BasicSetting.FeatureControl;
import android.dsp.rcdb.BasicSetting.FunctionControlFlag;
import android.dsp.rcdb.BasicSetting.Password;
import android.dsp.rcdb.Channel.AnalogChannel;
import android.dsp.rcdb.Channel.CurrentChannel;
import android.dsp.rcdb.Channel.DigitalChannel;
import android.dsp.rcdb.DMRService.DMRServiceBasic;
import android.dsp.rcdb.DMRService.QuickText;
import android.dsp.rcdb.DMRService.RxGroup;
import android.dsp.rcdb.DMRService.SignalingFeature;
import android.dsp.rcdb.DTMF.DTMF;
import android.dsp.rcdb.DTMF.DTMFCallList;
import android.dsp.rcdb.Emergency.EmergencySetting;
import android.dsp.rcdb.Encrypt.EncryptKeyList;
import android.dsp.rcdb.Encrypt.EncryptSetting;
import android.dsp.rcdb.Network.Network;
import android.dsp.rcdb.Network.RRS;
import android.dsp.rcdb.RCDBHeader.RCDBHeader;
import android.dsp.rcdb.RadioInformation.RadioInformation;
import android.dsp.rcdb.Roam.Roam;
import android.dsp.rcdb.SCTEQSetting.SCTEQSetting;
import android.dsp.rcdb.Scan.Scan;
import android.dsp.rcdb.Signalling.Signalling;
import android.dsp.rcdb.UserInterface.Button;
import android.dsp.rcdb.UserInterface.CovertMode;
import android.dsp.rcdb.UserInterface.KeypadLock;
import android.dsp.rcdb.UserInterface.LED;
import android.dsp.rcdb.UserInterface.OneTouchCall;
import android.dsp.rcdb.UserInterface.ToneAlert;
import android.dsp.rcdb.UserInterface.VOX;
import android.dsp.rcdb.UserInterface.VolumeSetting;
import android.dsp.rcdb.Zone.Zone;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import java.util.List;

/**
 * Stand-in for the radio configuration database (RCDB) manager that the radio's dsp_service hands
 * out: its binder interface, declared members only; pocstub.DeviceService answers for it.
 */
public interface IRcdbManager extends IInterface {
	BasicSetting getBasicSetting() throws RemoteException;
	void setBasicSetting(BasicSetting _BasicSetting) throws RemoteException;
	BatterySave getBatterySave() throws RemoteException;
	Password getPassword() throws RemoteException;
	FunctionControlFlag getFunctionControlFlag() throws RemoteException;
	void setFunctionControlFlag(FunctionControlFlag _OptInFunction) throws RemoteException;
	BT getBT() throws RemoteException;
	void setBT(BT _BT) throws RemoteException;
	FeatureControl getFeatureControl() throws RemoteException;
	EncryptSetting getEncryptSetting() throws RemoteException;
	EmergencySetting getEmergencySetting() throws RemoteException;
	SCTEQSetting getSCTEQSetting() throws RemoteException;
	Network getNetwork() throws RemoteException;
	RRS getRRS() throws RemoteException;
	Button getButton() throws RemoteException;
	KeypadLock getKeypadLock() throws RemoteException;
	VOX getVOX() throws RemoteException;
	LED getLED() throws RemoteException;
	VolumeSetting getVolumeSetting() throws RemoteException;
	CovertMode getCovertMode() throws RemoteException;
	RCDBHeader getRCDBHeader() throws RemoteException;
	RadioInformation getRadioInformation() throws RemoteException;
	ToneAlert getToneAlert() throws RemoteException;
	DMRServiceBasic getDMRServiceBasic() throws RemoteException;
	SignalingFeature getSignalingFeature() throws RemoteException;
	List<QuickText> getQuickText() throws RemoteException;
	void setQuickText(List<QuickText> _QuickText) throws RemoteException;
	List<Zone> getZoneList() throws RemoteException;
	List<DigitalChannel> getDigitalChannelList() throws RemoteException;
	boolean setDigitalChannelByIndex(int index, DigitalChannel channel) throws RemoteException;
	List<AnalogChannel> getAnalogChannelList() throws RemoteException;
	String getCurrentZoneAlias() throws RemoteException;
	String getCurrentChannelAlias() throws RemoteException;
	boolean setAnalogChannelByIndex(int index, AnalogChannel channel) throws RemoteException;
	boolean setCurrentChannelAlias(String strChannelAlias) throws RemoteException;
	CurrentChannel getCurrentChannelOrRoamScanChannel() throws RemoteException;
	CurrentChannel getCurrentChannel() throws RemoteException;
	List<Scan> getScanList() throws RemoteException;
	List<Roam> getRoamList() throws RemoteException;
	List<EncryptKeyList> getEncryptKeyList() throws RemoteException;
	List<DTMF> getDTMFList() throws RemoteException;
	List<DTMFCallList> getDTMFCallList() throws RemoteException;
	List<Signalling> getSignallingList() throws RemoteException;
	List<OneTouchCall> getOneTouchCallList() throws RemoteException;
	List<RxGroup> getRxGroupList() throws RemoteException;

	/** Finds the service object behind a binder of this process. */
	abstract class Stub extends Binder implements IRcdbManager {
		/**
		 * Only a binder object of this same process is found here. queryLocalInterface gives null
		 * for a binder from another process, so this method returns null for it. An AIDL-generated
		 * Stub would instead wrap such a binder in a Proxy that forwards each call through
		 * transact.
		 */
		public static IRcdbManager asInterface(IBinder binder) {
			return binder == null ? null : (IRcdbManager) binder.queryLocalInterface(IRcdbManager.class.getName());
		}
	}
}
