/*
 * Receives hardware key callbacks through a binder stub and forwards them to the main view's
 * service or content view. PTT down and up start and end talk. SOS down and up post and remove the
 * SOS manager's action. Generic key down, up and long events reach the content view only when
 * Config.VersionType is 390. A long SOS press is only logged.
 */
package com.jaltatix.listener;

import android.app.IGotaKeyHandler;
import android.os.RemoteException;

import com.jaltatix.MainView;
import com.jaltatix.common.Config;
import com.jaltatix.specialview.GaoDaE350gView;
import com.jaltatix.util.Log;

public class GotaKeyListener extends IGotaKeyHandler.Stub {

	private static final String TAG = GotaKeyListener.class.getSimpleName();
	private MainView mainView;
	
	public GotaKeyListener(MainView mainView) {
		super();
		this.mainView = mainView;
	}

	@Override
	public void onPTTKeyDown() throws RemoteException {
		Log.i(TAG, "onPTTKeyDown");
		// The service may be null, so each handler checks it first and drops the key when it is
		// missing.
		if(mainView.getService() != null){
			mainView.getService().OnStartPtt();
		}
	}

	@Override
	public void onPTTKeyUp() throws RemoteException {
		Log.i(TAG, "onPTTKeyUp");
		if(mainView.getService() != null){
			mainView.getService().OnEndPtt();
		}
	}

	@Override
	public void onSOSKeyDown() throws RemoteException {
		Log.i(TAG, "onSOSKeyDown");
		if(mainView.getService() != null){
			mainView.getService().getSOSManager().post();
		}
	}

	@Override
	public void onSOSKeyUp() throws RemoteException {
		Log.i(TAG, "onSOSKeyUp");
		if(mainView.getService() != null){
			mainView.getService().getSOSManager().remove();
		}
	}

	@Override
	public void onSOSKeyLong() throws RemoteException {
		Log.i(TAG, "onSOSKeyLong");
	}

	@Override
	public void onKeyDown(int keyCode) throws RemoteException {
		Log.i(TAG, "onKeyDown:keyCode:" + keyCode);
		
		if(Config.VersionType == 390) {
			// The content view is cast to a device-specific view type, so this path depends on
			// that view being the one shown whenever VersionType is 390.
			if(mainView.getContentView() != null) {
				((GaoDaE350gView)mainView.getContentView()).onKeyDown(keyCode);
			}
		}
	}

	@Override
	public void onKeyUp(int keyCode) throws RemoteException {
		Log.i(TAG, "onKeyUp:keyCode:" + keyCode);
		if(Config.VersionType == 390) {
			if(mainView.getContentView() != null) {
				((GaoDaE350gView)mainView.getContentView()).onKeyUp(keyCode);
			}
		}
	}

	@Override
	public void onKeyLong(int keyCode) throws RemoteException {
		Log.i(TAG, "onKeyLong:keyCode:" + keyCode);
		
		if(Config.VersionType == 390) {
			if(mainView.getContentView() != null) {
				((GaoDaE350gView)mainView.getContentView()).onKeyLong(keyCode);
			}
		}
		
	}

}
