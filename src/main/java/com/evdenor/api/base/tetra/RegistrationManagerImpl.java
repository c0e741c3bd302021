/*
 * Forwards TETRA registration queries and settings to the inherited registration manager, which
 * initManager prepares. One fixed wrapper listener receives the platform callbacks and runs each
 * base handler. It then relays the results to the application listener stored in listener,
 * converting TSI entries into the SDK's own bean type.
 */
package com.evdenor.api.base.tetra;

import android.content.Context;
import android.dsp.tetra.bean.DsTetraPTsiType;
import android.os.Bundle;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

/**
 * 登陆管理
 * 
 *
 */
public class RegistrationManagerImpl extends BaseManagerImpl implements RegistrationManager {

	private TetraRegistrationManagerListener listener;
	android.dsp.proxy.TetraRegistrationManagerListener tetraRegistrationManagerListener = new android.dsp.proxy.TetraRegistrationManagerListener() {

		// Builds an SDK-side array of the same length, copying type, Mcc, Mnc and Ssi from each
		// platform entry, so the application listener receives SDK beans from this callback.
		public void getTetraQueryTSIAck(int result, DsTetraPTsiType[] tsiType) {
			super.getTetraQueryTSIAck(result, tsiType);
			if (listener != null) {
				com.evdenor.api.base.bean.DsTetraPTsiType[] type = new com.evdenor.api.base.bean.DsTetraPTsiType[tsiType.length];
				for (int i = 0; i < tsiType.length; i++) {
					type[i] = new com.evdenor.api.base.bean.DsTetraPTsiType(tsiType[i].type, tsiType[i].Mcc,
							tsiType[i].Mnc, tsiType[i].Ssi);
				}
				listener.getTetraQueryTSIAck(result, type);
			}
		}

		public void getTetraTRegistrationStateAck(int result, int sub_state) {
			super.getTetraTRegistrationStateAck(result, sub_state);
			if (listener != null) {
				listener.getTetraTRegistrationStateAck(result, sub_state);
			}
		}

		public void setTetraMNIselectAck(Bundle mNIselect, int result) {
			super.setTetraMNIselectAck(mNIselect, result);
			if (listener != null) {
				listener.setTetraMNIselectAck(mNIselect, result);
			}
		}

		public void getTetraTQueryTMOModeAck(int mode, int result) {
			super.getTetraTQueryTMOModeAck(mode, result);
			if (listener != null) {
				listener.getTetraTQueryTMOModeAck(mode, result);
			}
		}

		public void unsolTetraTMOMode(int mode) {
			super.unsolTetraTMOMode(mode);
			if (listener != null) {
				listener.unsolTetraTMOMode(mode);
			}
		}

	};

	public RegistrationManagerImpl(Context context) throws SDKException {
		super(context);
	}

	@Override
	public void initManager() throws SDKException {
		initTetraRegistrationManager();
	}

	@Override
	public int getTetraQueryTSI() throws SDKException {
		return mTetraRegistrationManager.getTetraQueryTSI();
	}

	@Override
	public int getTetraTRegistrationState() throws SDKException {
		return mTetraRegistrationManager.getTetraTRegistrationState();

	}

	@Override
	public void setTetraMNIselect(int mode) throws SDKException {
		mTetraRegistrationManager.setTetraMNIselect(mode);

	}

	@Override
	public int getTetraTQueryTMOMode() throws SDKException {
		return mTetraRegistrationManager.getTetraTQueryTMOMode();
	}

	@Override
	public void registerListener(TetraRegistrationManagerListener listener) throws SDKException {
		// Null is ignored; otherwise the single wrapper is registered and the stored target is
		// replaced.
		if (listener != null) {
			this.listener = listener;
			mTetraRegistrationManager.registerListener(tetraRegistrationManagerListener);
		}
	}

	@Override
	public void unregisterListener(TetraRegistrationManagerListener listener) throws SDKException {
		// Any non-null argument clears the stored listener and unregisters the wrapper.
		if (listener != null) {
			this.listener = null;
			mTetraRegistrationManager.unregisterListener(tetraRegistrationManagerListener);
		}
	}

}
