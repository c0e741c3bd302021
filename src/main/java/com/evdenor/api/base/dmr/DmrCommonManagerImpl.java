/*
 * Reads and sets the DMR power level through the inherited mDmrManager. Setting the level works
 * asynchronously: setDmrPowerLevel registers a SetDmrPowerLevelReceiver for the reply broadcast
 * before it sends the request. The receiver passes the result and level to the stored listener and
 * then unregisters itself.
 */
package com.evdenor.api.base.dmr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

public class DmrCommonManagerImpl extends BaseManagerImpl implements DmrCommonManager{
    /**
     * 设置DMR功率档位回调
     */
	private SetDmrPowerLevelReceiver mSetDmrPowerLevelReceiver = null;
	/**
	 * The listener for the pending set request. Each setDmrPowerLevel call overwrites it, so when
	 * calls overlap only the latest listener is told.
	 */
	private DmrCommonListener.SetDmrPowerLevelListener mSetDmrPowerLevelListener = null;
	
	public DmrCommonManagerImpl(Context context) throws SDKException {
		super(context);
		
	}

	@Override
	public void initManager() throws SDKException {
		initDmrManager();
	}

	@Override
	public int getDmrPowerLevel() throws SDKException {
		// Any exception, runtime ones included, is logged and rethrown as SDKException carrying
		// its message.
		try {
			return mDmrManager.getDmrPowerLevel();
		} catch (Exception e) {
			e.printStackTrace();
			throw new SDKException("getDmrPowerLevel exception, " + e.getMessage());
		}		
	}

	@Override
	public void setDmrPowerLevel(int index, DmrCommonListener.SetDmrPowerLevelListener listener) throws SDKException {
		// The receiver is registered before the request is sent, so a quick reply is not missed. A
		// receiver still registered from an unanswered call is reused.
		if(mSetDmrPowerLevelReceiver== null) {
			mSetDmrPowerLevelReceiver = new SetDmrPowerLevelReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.evdenor.action.dmr.set_power_level_reply");
			mContext.registerReceiver(mSetDmrPowerLevelReceiver, intentFilter);
		}
		mSetDmrPowerLevelListener = listener;
		mDmrManager.setDmrPowerLevel(index);
	}
	
	/**
	 * 根据 setDmrPowerLevel 的返回值，判断是否功率档位设置成功.
	 */
	private class SetDmrPowerLevelReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mSetDmrPowerLevelListener != null) {
				// Missing extras read as -1.
				int result = intent.getIntExtra("result", -1);	
				int powerLevel = intent.getIntExtra("power_level", -1);
				mSetDmrPowerLevelListener.onCallback(result, powerLevel);
				// 注销广播
				if(mSetDmrPowerLevelReceiver != null) {
					// Unregistering after delivery makes the receiver serve one reply per request.
					// If no listener is set when a reply arrives, the receiver stays registered.
					mContext.unregisterReceiver(mSetDmrPowerLevelReceiver);
					mSetDmrPowerLevelReceiver = null;
				}
			}
		}
	}
}
