/*
 * Client proxy for a radio configuration database service reached through IDspManager. Each getter
 * forwards to the IRcdbManager binder and returns what it gives, and each setter forwards its
 * argument unchanged. Every method first checks mService for null and catches RemoteException,
 * printing the stack trace. As a result, getters return null and boolean setters return false both
 * when the service is missing and when the call fails, while void setters give no sign at all.
 * getQuickTextStringList, setQuickTextStringList and setRadioAlias are built on the plain getters
 * and setters rather than calling the service directly.
 */
package android.dsp.rcdb;

import android.dsp.IDspManager;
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
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class RcdbManager {

	public static final String TAG = "RcdbManager";
	
	public final boolean DEBUG = false;
	
	public static final int BINDER_SERVICE_ERROR = -1;
	
	
	/**
	 * Looked up once in the constructor and never refreshed. If that lookup threw, it stays null
	 * and every method of the manager does nothing.
	 */
	private IRcdbManager mService = null;
	
	public RcdbManager(IDspManager dspManager){
		try {
			mService = dspManager.getRcdbManager();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A null result cannot tell a missing service from a failed call. The returned object is the
	 * one delivered over the binder, so changing its fields affects the service only once it is
	 * passed to setBasicSetting.
	 */
	public BasicSetting getBasicSetting(){
		BasicSetting _Result = null;
		try{
			if(mService != null){
				_Result = mService.getBasicSetting();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	/**
	 * Sends the whole object and does no merging with stored values, which is why setRadioAlias
	 * reads the current settings first.
	 */
	public void setBasicSetting(BasicSetting _BasicSetting){
		try{
			if(mService != null){
				mService.setBasicSetting(_BasicSetting);
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Only a getter exists here for battery save, as for password, feature control, encryption,
	 * emergency, SCTEQ, network, RRS and the user interface settings, so this class can read them
	 * but not write them.
	 */
	public BatterySave getBatterySave(){
		BatterySave _Result = null;
		try{
			if(mService != null){
				_Result = mService.getBatterySave();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public Password getPassword(){
		Password _Result = null;
		try{
			if(mService != null){
				_Result = mService.getPassword();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public FunctionControlFlag getFunctionControlFlag(){
		FunctionControlFlag _Result = null;
		try{
			if(mService != null){
				_Result = mService.getFunctionControlFlag();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	/**
	 * The argument is sent as is. To change one field, read with getFunctionControlFlag, modify it
	 * and send the whole object back, as setRadioAlias does for BasicSetting.
	 */
	public void setFunctionControlFlag(FunctionControlFlag _OptInFunction){
		try{
			if(mService != null){
				mService.setFunctionControlFlag(_OptInFunction);
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
	}
	
	public BT getBT(){
		BT _Result = null;
		try{
			if(mService != null){
				_Result = mService.getBT();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	/**
	 * Forwards the whole BT object; a write that is skipped or fails is not reported to the
	 * caller.
	 */
	public void setBT(BT _BT){
		try{
			if(mService != null){
				mService.setBT(_BT);
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
	}
	
	public FeatureControl getFeatureControl(){
		FeatureControl _Result = null;
		try{
			if(mService != null){
				_Result = mService.getFeatureControl();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public EncryptSetting getEncryptSetting(){
		EncryptSetting _Result = null;
		try{
			if(mService != null){
				_Result = mService.getEncryptSetting();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public EmergencySetting getEmergencySetting(){
		EmergencySetting _Result = null;
		try{
			if(mService != null){
				_Result = mService.getEmergencySetting();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public SCTEQSetting getSCTEQSetting(){
		SCTEQSetting _Result = null;
		try{
			if(mService != null){
				_Result = mService.getSCTEQSetting();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public Network getNetwork(){
		Network _Result = null;
		try{
			if(mService != null){
				_Result = mService.getNetwork();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public RRS getRRS(){
		RRS _Result = null;
		try{
			if(mService != null){
				_Result = mService.getRRS();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public Button getButton(){
		Button _Result = null;
		try{
			if(mService != null){
				_Result = mService.getButton();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public KeypadLock getKeypadLock(){
		KeypadLock _Result = null;
		try{
			if(mService != null){
				_Result = mService.getKeypadLock();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public VOX getVOX(){
		VOX _Result = null;
		try{
			if(mService != null){
				_Result = mService.getVOX();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public LED getLED(){
		LED _Result = null;
		try{
			if(mService != null){
				_Result = mService.getLED();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public VolumeSetting getVolumeSetting(){
		VolumeSetting _Result = null;
		try{
			if(mService != null){
				_Result = mService.getVolumeSetting();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public CovertMode getCovertMode(){
		CovertMode _Result = null;
		try{
			if(mService != null){
				_Result = mService.getCovertMode();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public RCDBHeader getRCDBHeader(){
		RCDBHeader _Result = null;
		try{
			if(mService != null){
				_Result = mService.getRCDBHeader();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public RadioInformation getRadioInformation(){
		RadioInformation _Result = null;
		try{
			if(mService != null){
				_Result = mService.getRadioInformation();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public ToneAlert getToneAlert(){
		ToneAlert _Result = null;
		try{
			if(mService != null){
				_Result = mService.getToneAlert();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public DMRServiceBasic getDMRServiceBasic(){
		DMRServiceBasic _Result = null;
		try{
			if(mService != null){
				_Result = mService.getDMRServiceBasic();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public SignalingFeature getSignalingFeature(){
		SignalingFeature _Result = null;
		try{
			if(mService != null){
				_Result = mService.getSignalingFeature();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	/**
	 * Returns the service's QuickText objects, or null when the service is missing or the call
	 * fails; getQuickTextStringList passes that null on.
	 */
	public List<QuickText> getQuickText(){
		List<QuickText> _Result = null;
		try{
			if(mService != null){
				_Result = mService.getQuickText();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	/**
	 * Maps each QuickText to its Quick_Text field in list order; for example, two entries with
	 * texts "Hi" and "Bye" give ["Hi", "Bye"]. A null list from getQuickText yields null rather
	 * than an empty list, so callers must check for it. An empty list yields an empty list, and a
	 * null Quick_Text is copied as null.
	 */
	public List<String> getQuickTextStringList(){
		List<QuickText> textListFromRcdb = getQuickText();
		if(textListFromRcdb == null) {
			return null;
		}
		List<String> quickTextStringList = new ArrayList<String>();
		for (QuickText quickText: textListFromRcdb) {
			quickTextStringList.add(quickText.Quick_Text);
		}
		return quickTextStringList;
	}
	
	/**
	 * Reverses getQuickTextStringList: each string becomes a new QuickText with only Quick_Text
	 * set, source order is kept, and the list goes to setQuickText. A null source throws
	 * NullPointerException in the loop before any service call; an empty source sends an empty
	 * list.
	 */
	public void setQuickTextStringList(List<String> source) {
		List<QuickText> textListFromRcdb = new ArrayList<QuickText>();
		for (String src : source) {
			QuickText text = new QuickText();
			text.Quick_Text = src;
			textListFromRcdb.add(text);
		}
		setQuickText(textListFromRcdb);
	}
	
	public void setQuickText(List<QuickText> _QuickText){
		try{
			if (mService != null) {
				mService.setQuickText(_QuickText);
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
	}
	
	public List<Zone> getZoneList(){
		List<Zone> _Result = null;
		try{
			if(mService != null){
				_Result = mService.getZoneList();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public List<DigitalChannel> getDigitalChannelList(){
		List<DigitalChannel> _Result = null;
		try{
			if(mService != null){
				_Result = mService.getDigitalChannelList();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	/**
	 * Returns false when the service is missing, when the call throws, or when the service itself
	 * reports false; the index is passed on unchecked.
	 */
	public boolean setDigitalChannelByIndex(int index, DigitalChannel channel){
		boolean bResult = false;
		try{
			if(mService != null){
				bResult = mService.setDigitalChannelByIndex(index,channel);
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return bResult;	
	}
	
	public List<AnalogChannel> getAnalogChannelList(){
		List<AnalogChannel> _Result = null;
		try{
			if(mService != null){
				_Result = mService.getAnalogChannelList();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public String getCurrentZoneAlias(){
		String _Result = null;
		try{
			if(mService != null){
				_Result = mService.getCurrentZoneAlias();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public String getCurrentChannelAlias(){
		String _Result = null;
		try{
			if(mService != null){
				_Result = mService.getCurrentChannelAlias();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	/**
	 * Same false cases as setDigitalChannelByIndex, applied to an analog channel.
	 */
	public boolean setAnalogChannelByIndex(int index, AnalogChannel channel){
		boolean bResult = false;
		try{
			if(mService != null){
				bResult = mService.setAnalogChannelByIndex(index,channel);
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return bResult;
	}
	
	/**
	 * The true or false comes from the service; false also covers a missing service or a failed
	 * call.
	 */
	public boolean setCurrentChannelAlias(String strChannelAlias){
		boolean bResult = false;
		try{
			if(mService != null){
				bResult = mService.setCurrentChannelAlias(strChannelAlias);
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return bResult;
	}
	
	/**
	 * Forwards to a different service call than getCurrentChannel. Which channel comes back is
	 * decided on the service side, and both return null on failure.
	 */
	public CurrentChannel getCurrentChannelOrRoamScanChannel(){
		CurrentChannel _Result = null;
		try{
			if(mService != null){
				_Result = mService.getCurrentChannelOrRoamScanChannel();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		
		return _Result;
	}
	
	public CurrentChannel getCurrentChannel(){
		CurrentChannel _Result = null;
		try{
			if(mService != null){
				_Result = mService.getCurrentChannel();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	
	/**
	 * Each list getter returns the service's list as delivered, or null, so callers that iterate
	 * the result need a null check.
	 */
	public List<Scan> getScanList(){
		List<Scan> _Result = null;
		try{
			if(mService != null){
				_Result = mService.getScanList();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public List<Roam> getRoamList(){
		List<Roam> _Result = null;
		try{
			if(mService != null){
				_Result = mService.getRoamList();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public List<EncryptKeyList> getEncryptKeyList(){
		List<EncryptKeyList> _Result = null;
		try{
			if(mService != null){
				_Result = mService.getEncryptKeyList();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public List<DTMF> getDTMFList(){
		List<DTMF> _Result = null;
		try{
			if(mService != null){
				_Result = mService.getDTMFList();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public List<DTMFCallList> getDTMFCallList(){
		List<DTMFCallList> _Result = null;
		try{
			if(mService != null){
				_Result = mService.getDTMFCallList();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public List<Signalling> getSignallingList(){
		List<Signalling> _Result = null;
		try{
			if(mService != null){
				_Result = mService.getSignallingList();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public List<OneTouchCall> getOneTouchCallList(){
		List<OneTouchCall> _Result = null;
		try{
			if(mService != null){
				_Result = mService.getOneTouchCallList();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	public List<RxGroup> getRxGroupList(){
		List<RxGroup> _Result = null;
		try{
			if(mService != null){
				_Result = mService.getRxGroupList();
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return _Result;
	}
	
	/** Sets the radio alias in the basic settings */
	public void setRadioAlias(String aliasName) {
		// Read-modify-write of the whole BasicSetting, so only RadioAlias changes and the other
		// fields are sent back as read. When the service is missing or the read fails,
		// basicSetting is null and nothing is done.
		BasicSetting basicSetting = getBasicSetting();
		// Stops when the settings could not be read, so no BasicSetting is sent at all in that
		// case.
		if (basicSetting == null) {
			return;
		}
		// Only RadioAlias is touched, and the value, null included, is stored as given.
		basicSetting.RadioAlias = aliasName;
		// Writes back the full object read above. setBasicSetting swallows a failed write, so this
		// method gives no sign of it.
		setBasicSetting(basicSetting);
	}
}
