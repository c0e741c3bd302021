/*
 * Drives a three-line text screen and a status bar for one device model. It shows talk state read
 * from the PocService held by MainView, and it turns key presses into group, user and call
 * actions. updateContentView fills the first line with a group name or selection prompt, fills the
 * second with talk, user or login text, and clears the third. The nested StatusBarView redraws the
 * signal, battery, network, GPS, Wi-Fi and clock indicators from StatusBarInfo and the system
 * helpers. A private show type switches between this main screen and a KirisunT60SettingView, and
 * while settings are shown both content updates and key presses go to that settings view.
 */
package com.jaltatix.specialview;

import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.entity.User;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;
import com.jaltatix.util.NetworkUtils;
import com.jaltatix.view.DotImageView;
import com.jaltatix.view.MarqueeTextViewInterface;

import java.text.SimpleDateFormat;

public class KirisunT60View
{
	private static String TAG = KirisunT60View.class.getSimpleName();
	private MainView mainView;
	private View view;
	
	private StatusBarView statusBarView;

	/**
	 * Each label is a resource string with a colon appended, built in the constructor and placed
	 * before group and user names on the first and second lines.
	 */
	private String Group;
	private String User;
	
	/**
	 * The layout must declare these as TextView subclasses that also implement
	 * MarqueeTextViewInterface, because the constructor casts each one both ways.
	 */
	private MarqueeTextViewInterface TextView_info1;
	private MarqueeTextViewInterface TextView_info2;
	private MarqueeTextViewInterface TextView_info3;
	private Typeface typeFace;

	public KirisunT60View(MainView mainView)
	{
		this.mainView = mainView;
		view = mainView.getLayoutInflater().inflate(R.layout.supersimple_kirisun, null);
		TextView_info1  = (MarqueeTextViewInterface) view.findViewById(R.id.TextView_info1);	
		TextView_info2  = (MarqueeTextViewInterface) view.findViewById(R.id.TextView_info2);
		TextView_info3  = (MarqueeTextViewInterface) view.findViewById(R.id.TextView_info3);
		// The font is loaded from assets once and applied to all three lines; StatusBarView loads
		// its own copy for the status texts.
		typeFace = Typeface.createFromAsset(mainView.getAssets(), "fonts/Greek.ttf");
		((TextView)TextView_info1).setTypeface(typeFace);
		((TextView)TextView_info2).setTypeface(typeFace);
		((TextView)TextView_info3).setTypeface(typeFace);
		
		statusBarView = new StatusBarView(mainView, view);
		
		Group = mainView.getString(R.string.group)+":";
		User = mainView.getString(R.string.User)+":";
		
		// Built last, so the settings view gets an owner that is fully set up. It handles content
		// and keys while ShowType is ShowType_ShowSetting.
		kirisunT60Setting_View = new KirisunT60SettingView(mainView, this);
	}
	
	public View getView()
	{
		return view;
	}
	
	public void updateStatusBarView()
	{
		Log.d(TAG, "updateStatusBarView");
		statusBarView.updateView();
	}
	
	public void updateContentView(String msg)
	{
		Log.d(TAG, "updateContentView："+ msg);
		// The settings check comes before the service check, so the settings screen updates even
		// when there is no service.
		if (isShowSetting())
		{
			kirisunT60Setting_View.updateContentView();
			return;
		}
		
		// doDrawText1 and doDrawText2 use the service without checking it, so this guard is their
		// precondition.
		if(mainView.getService()==null)
		{
			return;
		}
		
		doDrawText1();		
		doDrawText2(msg);
		// Every main-screen refresh sets the third line to null.
		drawText3(null);
	}
	
	/**
	 * Builds line one from three cases. Offline, it shows the not-in-group text. Online in
	 * group-talk mode (PocService.ShowType 1 or a temporary group), it shows the active group name
	 * or the not-in-group text. Otherwise it shows the user-selection prompt in a group, with any
	 * typed filter in parentheses; for example, filter 12 gives the prompt followed by (12).
	 */
	private void doDrawText1()
	{
		PocService pocService = mainView.getService();
		if(pocService.isOnLine())
		{
			if(PocService.ShowType == 1 || pocService.HasTmpGroup())//对讲
			{
				if(pocService.isInGroup())
				{
					drawText1(Group +pocService.GetActiveGroupName());
				}
				else
				{
					drawText1(Group +pocService.getString(R.string.notInGroup));
				}
			}
			else //单呼
			{
				if(pocService.isInGroup())
				{
					if(pocService.getUserFilter().length() > 0)
					{
						drawText1(pocService.getString(R.string.PleaseSelectUser) +"("+pocService.getUserFilter()+")");
					}
					else
					{
						drawText1(pocService.getString(R.string.PleaseSelectUser));
					}
				}
				else
				{
					drawText1(Group+pocService.getString(R.string.notInGroup));
				}
			}
		}
		else
		{
			drawText1(Group+pocService.getString(R.string.notInGroup));
		}
	}
	
	/**
	 * Builds line two. Online, current talk info comes first, and group-talk mode then shows the
	 * free-speech text. Otherwise the shown group needs online users and a selected user id above
	 * 0 that resolves to a User, which gives User: plus the name; failing that, it shows the
	 * free-speech or no-online-user text. Offline, it shows the caller's msg if non-null, else the
	 * not-logged-in text.
	 */
	private void doDrawText2(String msg)
	{
		PocService pocService = mainView.getService();
		if(pocService.isOnLine())
		{
			if(pocService.getTalkInfo() != null)
			{
				drawText2(pocService.getTalkInfo());
			}
			else if( PocService.ShowType == 1 || pocService.HasTmpGroup())//对讲
			{
				drawText2(pocService.getString(R.string.FreeRightOfSpeech));
			}
			else
			{
				if(pocService.getOnlineUserCount(pocService.getShowGroupIdx()) > 0)
				{
					long userId = pocService.getSelectedUserId();
					
					if(userId > 0)
					{
						User user = pocService.getUser(userId);
						
						if(user != null)
						{
							drawText2(User+user.getName());
						}
						else
						{
							drawText2(pocService.getString(R.string.FreeRightOfSpeech));
						}
					}
					else
					{
						drawText2(pocService.getString(R.string.FreeRightOfSpeech));
					}
				}
				else
				{
					drawText2(pocService.getString(R.string.NoOnlineUser));
				}
			}
		}
		else
		{
			if(msg != null)
			{
				drawText2(msg);
			}
			else
			{
				drawText2(pocService.getString(R.string.nowIsNotLogged));
			}
		}
	}
	
	private void drawText1(String text)
	{
		Log.i("drawText1", text);
		TextView_info1.setText(text);
	}
	
	private void drawText2(String text)
	{
		Log.i("drawText2", text);
		TextView_info2.setText(text);
	}
	
	private void drawText3(String text)
	{
		Log.i("drawText3", text);
		TextView_info3.setText(text);
	}
	
	/**
	 * An inner, non-static class, so it shares the outer TAG. It looks up its widgets in the same
	 * inflated view as its owner.
	 */
	class StatusBarView
	{
		private DotImageView DotImageView_signal;
		private DotImageView DotImageView_battery;
		private DotImageView DotImageView_gps;
		private DotImageView DotImageView_wifi;
		private TextView TextView_netType;
		private TextView TextView_time;
		private MainView mainView;
		private View view;

		public StatusBarView(MainView mainView, View view)
		{
			this.view = view;
			this.mainView = mainView;
			
			DotImageView_signal =  (DotImageView) view.findViewById(R.id.DotImageView_signal);			
			TextView_netType =  (TextView) view.findViewById(R.id.TextView_netType);
			DotImageView_wifi =  (DotImageView) view.findViewById(R.id.DotImageView_wifi);			
			DotImageView_gps =  (DotImageView) view.findViewById(R.id.DotImageView_gps);
			// These images are set at once, so the GPS and battery icons show something before the
			// first updateView; the battery starts on the highest-charge icon.
			DotImageView_gps.setAssetImage("DotMatrixIcon/gps_10x12.png");
			TextView_time =  (TextView) view.findViewById(R.id.TextView_time);			
			DotImageView_battery =  (DotImageView) view.findViewById(R.id.DotImageView_battery);
			DotImageView_battery.setAssetImage("DotMatrixIcon/power_8x12_4.png");
			
			Typeface typeFace = Typeface.createFromAsset(mainView.getAssets(), "fonts/Greek.ttf");
			TextView_netType.setTypeface(typeFace);
			TextView_time.setTypeface(typeFace);
		}
		
		/**
		 * Refreshes every indicator in one pass. The steps share no state, so each public update
		 * can also be called on its own.
		 */
		public void updateView()
		{
			updateBatteryLevel();
			updateSingalLevel();			
			updateNetWorkStatus();			
			updateGpsStatus();
			updateWifiLevel();
			updateTime();
		}
		
		public void updateTime()
		{
		    // Uses 24-hour hours and minutes, for example 14:05, and makes a new formatter on each
		    // call.
		    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");     
		    String date = sdf.format(System.currentTimeMillis());     
			TextView_time.setText(date);
			Log.i(TAG, "updateTime:"+date);
		}
		
		public void updateWifiLevel()
		{
			int level = AndroidUtil.getWifiState(mainView);
			Log.i(TAG, "updateWifiLevel:"+level);
			
			// Levels 1 to 4 pick a Wi-Fi image, with 3 and 4 using the same one. A level above 4
			// keeps the icon visible with its last image, and 0 or below hides it.
			if(level > 0)
			{
				DotImageView_wifi.setVisibility(View.VISIBLE);
				
				if(level == 1)
				{
					DotImageView_wifi.setAssetImage("DotMatrixIcon/wifi_12x12_1.png");
				}
				else if(level == 2)
				{
					DotImageView_wifi.setAssetImage("DotMatrixIcon/wifi_12x12_2.png");
				}
				else if(level == 3)
				{
					DotImageView_wifi.setAssetImage("DotMatrixIcon/wifi_12x12_3.png");
				}
				else if(level == 4)
				{
					DotImageView_wifi.setAssetImage("DotMatrixIcon/wifi_12x12_3.png");
				}
			}
			else if (level <= 0)
			{
				DotImageView_wifi.setVisibility(View.INVISIBLE);
			}
		}
		
		public void updateGpsStatus()
		{
			PocService pocService = mainView.getService();
			// Without a service, the GPS icon keeps its current visibility.
			if(pocService == null)
			{
				return;
			}
			
			boolean isGpsGetLocation = pocService.isGpsGetLocation();
			Log.i(TAG, "updateGpsStatus:"+isGpsGetLocation);
			if(isGpsGetLocation)
			{
				DotImageView_gps.setVisibility(View.VISIBLE);
			}
			else
			{
				DotImageView_gps.setVisibility(View.INVISIBLE);
			}
		}
		
		public void updateNetWorkStatus()
		{
			String type = NetworkUtils.getNetWorkString(mainView);
			Log.i(TAG, "updateNetWorkStatus:"+type);
			// An empty type hides the label rather than showing blank text.
			if(type.isEmpty())
			{
				TextView_netType.setVisibility(View.INVISIBLE);
			}
			else
			{
				TextView_netType.setVisibility(View.VISIBLE);
				TextView_netType.setText(type);
			}
		}
		
		public void updateSingalLevel()
		{
			int SingalLevel = StatusBarInfo.getSignalLevel();
			Log.i(TAG, "SingalLevel:"+SingalLevel);
			// Zero and negative levels both show the empty-signal image. Levels above 4 match no
			// branch and keep the previous image.
			if(SingalLevel <= 0)
			{
				DotImageView_signal.setAssetImage("DotMatrixIcon/signal_9x12_0.png");
			}
			else if(SingalLevel == 1)
			{
				DotImageView_signal.setAssetImage("DotMatrixIcon/signal_9x12_1.png");
			}
			else if(SingalLevel == 2)
			{
				DotImageView_signal.setAssetImage("DotMatrixIcon/signal_9x12_2.png");
			}
			else if(SingalLevel == 3)
			{
				DotImageView_signal.setAssetImage("DotMatrixIcon/signal_9x12_3.png");
			}
			else if(SingalLevel == 4)
			{
				DotImageView_signal.setAssetImage("DotMatrixIcon/signal_9x12_4.png");
			}
		}
		
		public void updateBatteryLevel()
		{
			Log.i(TAG, "updateBatteryLevel:isIsCharging:"+StatusBarInfo.isIsCharging());
			// Charging overrides the level. Otherwise levels 5 and 4 share the full icon, and -1
			// matches no branch. -1 is the StatusBarInfo default and also what a negative reading
			// gives, and it leaves the constructor's icon or the last one drawn.
			if(StatusBarInfo.isIsCharging())
			{
				DotImageView_battery.setAssetImage("DotMatrixIcon/charging.png");
			}
			else
			{
				int BatteryLevel = StatusBarInfo.getBatteryLevel();
				Log.i(TAG, "updateBatteryLevel:BatteryLevel:"+BatteryLevel);
				if(BatteryLevel == 5 || BatteryLevel == 4)
				{
					DotImageView_battery.setAssetImage("DotMatrixIcon/power_8x12_4.png");
				}
				else if(BatteryLevel == 3)
				{
					DotImageView_battery.setAssetImage("DotMatrixIcon/power_8x12_3.png");
				}
				else if(BatteryLevel == 2)
				{
					DotImageView_battery.setAssetImage("DotMatrixIcon/power_8x12_2.png");
				}
				else if(BatteryLevel == 1)
				{
					DotImageView_battery.setAssetImage("DotMatrixIcon/power_8x12_1.png");
				}
				else if(BatteryLevel == 0)
				{
					DotImageView_battery.setAssetImage("DotMatrixIcon/power_8x12_0.png");
				}
			}
		}
	}

	public boolean onKeyDown(int keyCode, android.view.KeyEvent event)
	{   
		Log.i(TAG, "keyCode: "+keyCode);
		
		// While settings are shown, the settings view decides the return value and no main-screen
		// key handling runs.
		if (isShowSetting())
		{
			return kirisunT60Setting_View.onKeyDown(keyCode, event);
		}
		
		PocService pocService = mainView.getService();
		if(pocService == null)
		{
			// Without a service, the event is reported as handled and nothing else happens.
			return true;
		}
		
	    // Only the first event of a press is acted on, and only on release (action 1 is
	    // KeyEvent.ACTION_UP). Such events return false whether or not a branch ran, while
	    // auto-repeat events return true.
	    if ((event.getRepeatCount() <= 0))
	    {
	    	if (event.getAction() == 1) 
	        {  
	        	if(keyCode == 19)// up
	        	{
	        		// Up, down and menu follow one rule. In single-call mode with no temporary
	        		// group, they move through users or call the selected one; otherwise, and only
	        		// when PocService.ShowType is 1, they change group or enter single mode.
	        		if(pocService.isSingleCallMode() && !pocService.HasTmpGroup())
	        		{
	        			pocService.selectPreviousUser();
	        		}
	        		else if(PocService.ShowType == 1)
	        		{
	        			pocService.enterPreviousGroup();
	        		}
	        	} 
	        	else if (keyCode == 20) //down
	        	{
	        		if(pocService.isSingleCallMode()  && !pocService.HasTmpGroup())
	        		{
	        			pocService.selectNextUser();
	        		}
	        		else if(PocService.ShowType == 1)
	        		{
	        			pocService.enterNextGroup();
	        		}
	        	} 
	        	else if (keyCode == 82)//menu
	        	{
	        		if(pocService.isSingleCallMode() && !pocService.HasTmpGroup())
	        		{
	        			pocService.singleCallSelectedUser();
	        		}
	        		else if(PocService.ShowType == 1)
	        		{
	        			pocService.enterSingleMode();
	        		}
	        	} 
	        	else if (keyCode == 4) //back
	        	{ 
	        		 // In show types 2 and 3, back first leaves a temporary group and then deletes
	        		 // the last filter character; for example, 123 becomes 12. It switches call
	        		 // mode only when the filter is empty.
	        		 if(PocService.ShowType == 3 || PocService.ShowType == 2)
	        		 {
	        			if(pocService.HasTmpGroup())
	        			{
	        				pocService.switchSingleCallMode();
	        			}
	        			else if(pocService.getUserFilter().length() > 0)
	                	{
	        				pocService.setUserFilter(pocService.getUserFilter().substring(0, pocService.getUserFilter().length()-1));
	                	}
	                	else
	                	{
	                		pocService.switchSingleCallMode();
	                	}
	        		 }
	        	}
	        	else if (keyCode >= 7 && keyCode <= 16) //数字0 - 9
	        	{
	        		// A digit extends the user filter only in show type 2 or 3, in single-call
	        		// mode, with no temporary group, and only when the key maps to a non-null
	        		// character.
	        		if((PocService.ShowType == 3 || PocService.ShowType == 2) && !pocService.HasTmpGroup())
	        		{
		        		String value = AndroidUtil.getKeyboardChar(keyCode);
		        		
		        		if( value != null && pocService.isSingleCallMode() && !pocService.HasTmpGroup())
		        		{
		        			pocService.AddUserFilterCode(value);
		        		}
	        		}
	        	}
	        	else if (keyCode == 18)//#
	        	{
	        		// Switches to settings, resets the settings view, then asks MainView for a
	        		// content refresh with no message.
	        		setShowType(KirisunT60View.ShowType_ShowSetting);
	        		kirisunT60Setting_View.reset();
	        		mainView.updateSpecialViewContent(null);
	        	}
	        }
	    	return false;
	    }
	    
	    return true;
	}
	
	private KirisunT60SettingView kirisunT60Setting_View;
	/**
	 * Sets the screen mode of this view only, either ShowType_Main or ShowType_ShowSetting, and is
	 * separate from the static PocService.ShowType read elsewhere here. setShowType accepts any
	 * int, and any value other than ShowType_ShowSetting counts as the main screen.
	 */
	private int ShowType = ShowType_Main;
	public static final int ShowType_Main = 0;
	public static final int ShowType_ShowSetting = 1;
	
	public void setShowType(int showType)
	{
		Log.i(TAG, "setShowType:"+showType);
		ShowType = showType;
	}
	
	public boolean isShowSetting()
	{
		boolean isShowSetting = (ShowType == ShowType_ShowSetting);
		Log.i(TAG, "isShowSetting: "+isShowSetting);
		return isShowSetting;
	}
}
