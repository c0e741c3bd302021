/*
 * Picks one device-specific screen at construction and forwards view, status-bar, content, key and
 * name requests to it. Each method runs the same ordered tests (T620 device with the EM30 model,
 * version type 237, TELO TE300 device, DJ050 board, version type 390), and the first match wins,
 * so a call reaches the view the constructor built. The constructor also starts a status-bar
 * refresh that repeats on MainView's handler.
 */
package com.jaltatix.specialview;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import com.jaltatix.MainView;
import com.jaltatix.common.Config;
import com.jaltatix.util.Log;

//专属机型的View和Manager

public class SpecialViewManager
{
	private static String TAG = SpecialViewManager.class.getSimpleName();
	/**
	 * The refresh period in milliseconds: 5 * 1000 = 5000.
	 */
	private static final int RRESH_INTERVALSHORT = 5 * 1000;
	private UpdateStatusBarViewCallback updateStatusBarViewCallback = new UpdateStatusBarViewCallback();
	private InricoT620View inricoT620_View;
	private KirisunT60View kirisunT60_View;
	private InricoEm30View inricoEm30View;
	private TeloTE300View TeloTE300_View;
	private DJ050View DJ050_View;
	private GaoDaE350gView gaoDaE350View;
	private MainView mainView;

	public SpecialViewManager(MainView mainView)
	{
		if (Config.isT620Device())
		{
			if(android.os.Build.MODEL.equals("P14-EM30"))
			{
				inricoEm30View = new InricoEm30View(mainView);
			}
			else
			{
				inricoT620_View = new InricoT620View(mainView);
			}
		}
		else if (Config.VersionType == 237)
		{
			kirisunT60_View = new KirisunT60View(mainView);
		}
		else if (Config.isTELOTE300Device())
		{
			TeloTE300_View = new TeloTE300View(mainView);
		}
		else if (android.os.Build.BOARD.equals("DJ050"))
		{
			DJ050_View = new DJ050View(mainView);
		}
		else if (Config.VersionType == 390)
		{
			gaoDaE350View = new GaoDaE350gView(mainView);
		}
		
		// Assigned before the first post, because the callback reads mainView from this field when
		// it runs.
		this.mainView = mainView;
		mainView.getHandler().postDelayed(updateStatusBarViewCallback,
				RRESH_INTERVALSHORT);
	}

	public View getView()
	{
		Log.i(TAG, "getView");

		if (Config.isT620Device())
		{
			if(android.os.Build.MODEL.equals("P14-EM30"))
			{
				return inricoEm30View.getView();
			}
			else
			{
				return inricoT620_View.getView();
			}
		}
		else if (Config.VersionType == 237)
		{
			return kirisunT60_View.getView();
		}
		else if (Config.isTELOTE300Device())
		{
			return TeloTE300_View.getView();
		}
		else if (android.os.Build.BOARD.equals("DJ050"))
		{
			return DJ050_View.getView();
		}
		else if (Config.VersionType == 390)
		{
			return gaoDaE350View;
		}

		// Returned when no device test matches, since then no view was built.
		return null;
	}

	public void updateStatusBarView()
	{
		Log.i(TAG, "updateStatusBarView");
		if (Config.isT620Device())
		{
			if(android.os.Build.MODEL.equals("P14-EM30"))
			{
				inricoEm30View.updateStatusBarView();
			}
			else
			{
				inricoT620_View.updateStatusBarView();
			}
			
		}
		else if (Config.VersionType == 237)
		{
			kirisunT60_View.updateStatusBarView();
		}
		else if (Config.isTELOTE300Device())
		{
			TeloTE300_View.updateStatusBarView();
		}
		else if (android.os.Build.BOARD.equals("DJ050"))
		{
			DJ050_View.updateStatusBarView();
		}
	}

	public void updateContentView(String msg)
	{
		Log.i(TAG, "updateContentView");

		if (Config.isT620Device())
		{
			if(android.os.Build.MODEL.equals("P14-EM30"))
			{
				inricoEm30View.updateContentView(msg);
			}
			else
			{
				inricoT620_View.updateContentView(msg);
			}
			
		}
		else if (Config.VersionType == 237)
		{
			kirisunT60_View.updateContentView(msg);
		}
		else if (Config.isTELOTE300Device())
		{
			TeloTE300_View.updateContentView(msg);
		}
		else if (android.os.Build.BOARD.equals("DJ050"))
		{
			DJ050_View.updateContentView(msg);
		} 
		 
		else if (Config.VersionType == 390)
		{
			gaoDaE350View.updateContentView(msg);
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		Log.i(TAG, "onKeyDown:"+keyCode);
		 
		// Only these three device types receive key events; every other device, including T620 and
		// version 390, gets false.
		if (Config.VersionType == 237)
		{
			return kirisunT60_View.onKeyDown(keyCode, event);
		}
		else if (Config.isTELOTE300Device())
		{
			return TeloTE300_View.onKeyDown(keyCode, event);
		}
		else if (android.os.Build.BOARD.equals("DJ050"))
		{
			return DJ050_View.onKeyDown(keyCode, event);
		}

		return false;
	}
	
	public void updateName() {
		if (Config.isTELOTE300Device())
		{
			TeloTE300_View.updateName();
		}
	}
	
	

	/**
	 * Reposts itself after updateStatusBarView returns, so each five-second gap is counted from
	 * the end of a refresh.
	 */
	class UpdateStatusBarViewCallback implements Runnable
	{
		@Override
		public void run()
		{
			Log.i(TAG, "updateStatusBarViewCallback:"
					+ RRESH_INTERVALSHORT);
			updateStatusBarView();
			mainView.getHandler().postDelayed(this,
					RRESH_INTERVALSHORT);
		}
	}
}
