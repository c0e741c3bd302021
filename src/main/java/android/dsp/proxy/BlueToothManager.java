/*
 * Client wrapper around the Bluetooth part of an IDspManager service. The constructor fetches the
 * IBlueToothManager binder once. ConnetBT and DsiconnectBT then pack their four arguments into a
 * Bundle under key_param_1 to key_param_4 and forward it. Remote failures are only logged, so
 * callers get no result or error from either call. The string constants are intent action names
 * and extra keys for Bluetooth state, acknowledgement and connection notices; this class does not
 * read them itself.
 */
package android.dsp.proxy;

import android.dsp.IDspManager;
import android.dsp.common.IBlueToothManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

public class BlueToothManager {
	
	private final String TAG = "BlueToothManager";
	public final static String BT_STATE_CHANGE_NOTIFY = "bt_state_change_notify";
	public final static String BT_STATE_ADDRESS = "bt_state_address";
	public final static String BT_STATE_PROCESS_SUCCRSS = "bt_state_process_success";
	public final static String BT_STATE_CHANGE_TYPE = "bt_state_change_type";
	public final static String BT_STATE_CHANGE_OPCODE = "bt_state_change_opcode";
	public final static String ACTION_DEVICE_STATUS = "evdenor.intent.DEVICE_STATUS";
	public final static String ALL_DEVICE_DELETE_ADDRESS = "20:20:20:20:20:20";
	public static final String NB_DELELT_ADDRESS = "android.evdenor.NB_DELELT_BOND_BT_DEVICE";
	public static final String ACTION_NOT_ALLOWED_CONNECT = "ndroid.evdenor.bluetoothmanager.ACTION_NOT_ALLOWED_CONNECT";
	
	public static final String ACTION_MAX_PAIRED_COUNT = "ndroid.evdenor.bluetoothmanager.ACTION_MAX_PAIRED_COUNT";
	public final static String ACTION_NOT_IN_WHITE_LIST  = "evdenor.intent.ACTION_NOT_IN_WHITE_LIST";
	public static final String NB_DELELT_BOND_BT_DEVICE = "android.evdenor.NB_DELELT_BOND_BT_DEVICE";
	public static final String BT_NOT_ALLOW_CONNECT = "android.evdenor.bluetoothmanager.BT_NOT_ALLOW_CONNECT";
	
	public final static String HEADSET_ADDRESS = "headset address";
	public final static String HEADSET_STATE = "headset state";
	
	public final static String SPP_ADDRESS = "spp address";
	public final static String SPP_STATE = "spp state";
	public static final String BT_CONNECT_DEVICE = "android.evdenor.bluetoothmanager.BT_CONNECT_DEVICE";
	public static final String BT_CONNECT_TIME_OUT = "android.evdenor.bluetoothmanager.BT_CONNECT_TIME_OUT";
	public static final String BT_BUSY_NOTIFY = "android.evdenor.bluetoothmanager.BT_BUSY_NOTIFY";
	public static final String BT_ACK_EVENT = "android.evdenor.bluetoothmanager.BT_ACK_EVENT";
	public static final String BT_ACK_USNOL = "android.evdenor.bluetoothmanager.BT_ACK_USNOL";
	public static final String BT_ACK_USNOL_DATA = "android.evdenor.bluetoothmanager.BT_ACK_USNOL_DATA";
	public static final String BT_ACK_EVENT_TYPE  = "android.evdenor.bluetoothmanager.BT_ACK_EVENT_TYPE";
	public static final String BT_ACK_EVENT_DATA  = "android.evdenor.bluetoothmanager.BT_ACK_EVENT_DATA";
	public static final String BT_ACK_EVENT_RESULT = "android.evdenor.bluetoothmanager.BT_ACK_EVENT_RESULT";
	public static final String BT_ACTION = "bt_action";
	
	
	/**
	 * Set only in the constructor and never looked up again afterwards.
	 */
	private IBlueToothManager mService = null;
	/**
	 * If the service lookup throws, mService stays null, and ConnetBT and DsiconnectBT then send
	 * nothing.
	 */
	public BlueToothManager(IDspManager dspManager){
		try {
			mService = dspManager.getIBlueToothManager();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns without sending when vtVBTBin is null or the service is missing. viOptBin and
	 * strOptBin are not checked and go into the Bundle even when they are null.
	 */
	public void ConnetBT(int nOpcode,byte[] vtVBTBin,int[] viOptBin,String strOptBin) {
		if(vtVBTBin==null || mService==null){
			return;
		}
		try{
			Bundle _arg = new Bundle();
			// The key names and value types form the contract with the service, which reads the
			// Bundle by these keys; ConnetBT and DsiconnectBT use the same layout.
			_arg.putInt("key_param_1", nOpcode);
			_arg.putByteArray("key_param_2", vtVBTBin);
			_arg.putIntArray("key_param_3", viOptBin);
			_arg.putString("key_param_4", strOptBin);
			mService.ConnetBT(_arg);
		}catch(RemoteException e){
			Log.e(TAG, "[ConnetBT] RemoteException");
		}
	}
	
	/**
	 * Same checks and Bundle layout as ConnetBT; only the service method that receives the Bundle
	 * differs.
	 */
	public void DsiconnectBT(int nOpcode,byte[] vtVBTBin,int[] viOptBin,String strOptBin) {
		if(vtVBTBin==null || mService==null){
			return;
		}
		try{
			Bundle _arg = new Bundle();
			_arg.putInt("key_param_1", nOpcode);
			_arg.putByteArray("key_param_2", vtVBTBin);
			_arg.putIntArray("key_param_3", viOptBin);
			_arg.putString("key_param_4", strOptBin);
			mService.DsiconnectBT(_arg);
		}catch(RemoteException e){
			Log.e(TAG, "[DsiconnectBT] RemoteException");
		}
	}
}
