/*
 * Renders a 128x69 one-bit status screen and pushes it to the sub-LCD system service. Callers fill
 * the shared PanelInfoMessage through updateStatusBarView and updateContentView, then post a
 * refresh message. RefreshHandler invalidates the Panel, and its onDraw paints the status bar and
 * two text lines into an off-screen bitmap. LCDdummy writes that bitmap as a bottom-up one-bit BMP
 * file on external storage, reads the pixel rows back and sends them to the service. While either
 * text line is wider than the bitmap, onDraw posts further delayed refreshes, so drawing and the
 * handler keep triggering each other.
 */
package com.jaltatix.specialview;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.ISubLcdService;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.jaltatix.MainView;
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.entity.User;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;
import com.jaltatix.util.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Every update and draw reads the MainView passed to the constructor, which supplies the
 * PocService, the assets and the string resources.
 */
public class DJ050View extends AppCompatActivity{
	private MainView mainView;
	private View view;
	/**
	 * Sets the off-screen bitmap size and, through width, the threshold above which a text line
	 * scrolls. saveBmp packs width/8 bytes per row, so width should stay a multiple of 8; 128
	 * gives 16 bytes per row.
	 */
	private int width = 128;
	private int height = 69;
	private Handler handler;
	private PanelInfoMessage panelInfoMessage;
	private AssetManager assetManager;
	private Typeface typeFace;
	private LCDdummy lcd;
	public DJ050View(MainView mainView){
		this.mainView = mainView;
		init();
	}

	/**
	 * Order matters here. The Panel must exist before RefreshHandler, which keeps a reference to
	 * it. assetManager and typeFace must be set before the first onDraw. PanelInfoMessage's
	 * constructor already samples live status values.
	 */
	private void init() {
		view = new Panel(mainView);
		handler = new RefreshHandler((Panel) view); 
		lcd = new LCDdummy();
		lcd.init();
		panelInfoMessage = new PanelInfoMessage();
		assetManager = mainView.getAssets();
		typeFace = Typeface.SERIF;
	}
	public View getView(){
		return view;
	}
	
	
	/**
	 * Samples every status value and redraws at once. postMessage drops any pending refresh first,
	 * so this also cuts short a scroll delay.
	 */
	public void updateStatusBarView() {
		Log.d(TAG, "updateStatusBarView");
		panelInfoMessage.setBatteryLevel(getRealBatteryLevel());
		panelInfoMessage.setGpsStatus(getRealGpsStatus());
		panelInfoMessage.setNetWorkStatus(getRealNetWorkStatus());
		panelInfoMessage.setSingalLevel(getRealSingalLevel());
		panelInfoMessage.setTime(getRealTime());
		panelInfoMessage.setWifiLevel(getRealWifiLevel());
		postMessage(0, 0);
	}
	/**
	 * While MainView has no PocService nothing changes. doDrawText1 and doDrawText2 dereference
	 * the service without their own check and rely on this guard.
	 */
	public void updateContentView(String content) {
		Log.d(TAG, "updateContentView："+content);
		String groupText = null;
		String messageText = null;
		PocService service = mainView.getService();
		if(service!=null){
			groupText = doDrawText1();
			messageText = doDrawText2(content);
			Log.d(TAG, "updateContentView："+groupText+messageText);
			panelInfoMessage.setGroupText(groupText);
			panelInfoMessage.setMessageText(messageText);
			postMessage(0, 0);
		}
	}
	
	/**
	 * Defaults to the not-in-group text and changes only when the service is online and in a
	 * group. In ShowType 1 or with a temporary group it names the active group. Otherwise it
	 * prompts to select a user and appends a non-empty user filter in parentheses; a filter of 12
	 * gives the prompt followed by (12).
	 */
	private String doDrawText1() {
		String strHint = null;
		PocService service = mainView.getService();
		strHint = mainView.getString(R.string.group) + ":" + service.getString(R.string.notInGroup);
		if(service.isOnLine()){
			if (PocService.ShowType==1||service.HasTmpGroup()) {
				if (service.isInGroup()) {
					strHint = mainView.getString(R.string.group) + ":" + service.GetActiveGroupName();
				}
			} else{
				if (service.isInGroup()) {
					if (service.getUserFilter().length()>0)
						strHint = service.getString(R.string.PleaseSelectUser)+"("+service.getUserFilter()+")";
					else
						strHint = service.getString(R.string.PleaseSelectUser);
				}
				
			}
		} 
		return strHint ;
	}
	
	/**
	 * When online, priority runs: talk info, then free speech for ShowType 1 or a temporary group.
	 * Next comes the selected user's name, or free speech when no user is selected or found. If
	 * the shown group has nobody online, the no-online-user text is used. Offline, the caller's
	 * content is kept, and only a null content becomes the not-logged-in text.
	 */
	private String doDrawText2(String talkInfo) {
		String strHint = talkInfo;
		PocService service = mainView.getService();
		if(service.isOnLine()){
			if (service.getTalkInfo()!=null) {
				strHint = service.getTalkInfo();
			} else if (PocService.ShowType==1||service.HasTmpGroup()) {
				strHint = service.getString(R.string.FreeRightOfSpeech);
			} else if (service.getOnlineUserCount(service.getShowGroupIdx()) > 0) {
				if (service.getSelectedUserId() > 0) {
					User user = service.getUser(service.getSelectedUserId());
					if(user!=null){
						strHint = mainView.getString(R.string.User) + ":" + user.getName();
					}else{
						strHint = service.getString(R.string.FreeRightOfSpeech);
					}
				} else {
					strHint = service.getString(R.string.FreeRightOfSpeech);
				}
			
			} else {
				strHint = service.getString(R.string.NoOnlineUser);
			}
		}else{
			 if (strHint == null) {
				 strHint = service.getString(R.string.nowIsNotLogged);
			} 
		}
		return strHint;
	}
	
	
	/**
	 * Update methods write this one instance and onDraw reads it. The two index fields hold the
	 * character offset each scrolling line has reached.
	 */
	class PanelInfoMessage{
		private String groupText;
		private String messageText;
		private String netWorkStatus;
		private boolean GpsStatus;
		private String time;
		private int batteryLevel;
		private int singalLevel;
		private int wifiLevel;
		private int indexCurrentGroup;
		private int indexCurrentMessage;
		
		public PanelInfoMessage(){
			this("","",getRealNetWorkStatus(),getRealGpsStatus(),
						getRealTime(),getRealBatteryLevel(),getRealSingalLevel(),getRealWifiLevel());
		}
		
		public PanelInfoMessage(String groupText, String messageText,
				String netWorkStatus, boolean gpsStatus, String time,
				int batteryLevel, int singalLevel, int wifiLevel) {
			super();
			this.groupText = groupText;
			this.messageText = messageText;
			this.netWorkStatus = netWorkStatus;
			GpsStatus = gpsStatus;
			this.time = time;
			this.batteryLevel = batteryLevel;
			this.singalLevel = singalLevel;
			this.wifiLevel = wifiLevel;
			indexCurrentGroup = 0;
			indexCurrentMessage = 0;
		}
		public String getGroupText() {
			return groupText;
		}
		public void setGroupText(String groupText) {
			this.groupText = groupText;
		}
		public String getMessageText() {
			return messageText;
		}
		public void setMessageText(String messageText) {
			this.messageText = messageText;
		}
		public String getNetWorkStatus() {
			return netWorkStatus;
		}
		public void setNetWorkStatus(String netWorkStatus) {
			this.netWorkStatus = netWorkStatus;
		}
		public boolean getGpsStatus() {
			return GpsStatus;
		}
		public void setGpsStatus(boolean gpsStatus) {
			GpsStatus = gpsStatus;
		}
		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}
		public int getBatteryLevel() {
			return batteryLevel;
		}
		public void setBatteryLevel(int batteryLevel) {
			this.batteryLevel = batteryLevel;
		}
		public int getSingalLevel() {
			return singalLevel;
		}
		public void setSingalLevel(int singalLevel) {
			this.singalLevel = singalLevel;
		}
		public int getWifiLevel() {
			return wifiLevel;
		}
		public void setWifiLevel(int wifiLevel) {
			this.wifiLevel = wifiLevel;
		}
		public int getIndexCurrentGroup() {
			return indexCurrentGroup;
		}
		public void setIndexCurrentGroup(int indexCurrentGroup) {
			this.indexCurrentGroup = indexCurrentGroup;
		}

		public int getIndexCurrentMessage() {
			return indexCurrentMessage;
		}
		public void setIndexCurrentMessage(int indexCurrentMessage) {
			this.indexCurrentMessage = indexCurrentMessage;
		}
		@Override
		public String toString() {
			return "PanelInfoMessage [groupText=" + groupText + ", messageText="
					+ messageText + ", netWorkStatus=" + netWorkStatus
					+ ", GpsStatus=" + GpsStatus + ", time=" + time
					+ ", batteryLevel=" + batteryLevel + ", singalLevel="
					+ singalLevel + ", wifiLevel=" + wifiLevel
					+ ", indexCurrentGroup=" + indexCurrentGroup
					+ ", indexCurrentMessage=" + indexCurrentMessage + "]";
		}

		
	}
	private static String TAG = DJ050View.class.getSimpleName();
	/**
	 * onDraw never paints onto its own canvas; it builds a fresh bitmap and hands it to the LCD.
	 */
	class Panel extends View {

		public Panel(Context context) {
			super(context);
		}
		@Override
		public void onDraw(Canvas canvas) {
			try {
			
				Log.e(TAG, "start draw");
				// A new ARGB bitmap starts with all channels zero, which RGB2Gray maps to bit 1.
				// Only the white text and lines come out as 0.
				Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas canvas2 = new Canvas(bitmap);
				//1.绘制状态栏
				drawStatusBar(canvas2);
				//2.绘制消息栏
				drawText(canvas2);
				//3.绘制成图片，传递给lcd，拖动数据，驱动屏幕显示
				drawLcd(bitmap);
				Log.e(TAG, "end draw"+panelInfoMessage.toString());
			} catch (Exception e) {
				// Failures are only logged, so the LCD keeps whatever image it last received.
				Log.e(TAG, "errorMessage"+e.getMessage());
			}
		}

		/**
		 * Round-trips through temp.bmp on external storage. If image2Bytes can't read the file it
		 * returns null, and draw then sends nothing.
		 */
		private void drawLcd(Bitmap bitmap) {
			//3.绘制成图片，传递给lcd，拖动数据，驱动屏幕显示
			String filePath = Environment.getExternalStorageDirectory()+File.separator+"temp.bmp";
			lcd.saveBmp(bitmap, filePath);
			byte [] src = lcd.image2Bytes(filePath);//转化成可以用的字节数据
	        lcd.draw(src);
		}

		/**
		 * Fixed x offsets within the 128-pixel row: radio icon at 2, network name at 18, GPS icon
		 * at 52, time at 70, battery or charging icon at 110. An exception ends the status bar at
		 * that point, leaving later items undrawn.
		 */
		private void drawStatusBar(Canvas canvas2) throws IOException {
			try {
				Paint paint = new Paint();
				paint.setTypeface(typeFace);
				paint.setTextSize(14);
				paint.setColor(Color.WHITE);
				boolean isWifiConnect = AndroidUtil.isWifiConnect(mainView);
				
				if (!isWifiConnect) {
					//显示手机信号图标
					canvas2.save();
					canvas2.translate(2, 10);
					int signal = panelInfoMessage.getSingalLevel();
					// Negative levels fall back to icon 0, so -1 loads signal_9x12_0.bmp; large
					// levels are not capped.
					signal = signal<0?0:signal;
					String singBitmap = "IconImage/DJ050/signal_9x12_"+signal+".bmp";
					Bitmap bm = getImageFromAssetsFile(singBitmap);
					canvas2.drawBitmap(bm, 0, 0, null);
					canvas2.restore();
				} else{
					//显示wifi信号图标
					int wifiLevel = panelInfoMessage.getWifiLevel();
					// A Wi-Fi level of 0 or below leaves the icon slot blank.
					if (wifiLevel>0) {
						canvas2.save();
						canvas2.translate(2, 10);
						String wifiStr = "IconImage/DJ050/wifi_12x12_"+wifiLevel+".bmp";
						Bitmap bm = getImageFromAssetsFile(wifiStr);
						canvas2.drawBitmap(bm, 0, 0, null);
						canvas2.restore();
					}
				}
				//显示网络制式
				canvas2.save();
				canvas2.translate(18, 21);
				String networkString = panelInfoMessage.getNetWorkStatus();
				canvas2.drawText(networkString, 0, 0, paint);
				canvas2.restore();
				
				//显示GPS图标
				boolean isGPS = panelInfoMessage.getGpsStatus();
				if (isGPS) {
					canvas2.save();
					canvas2.translate(52, 10);
					Bitmap bm = getImageFromAssetsFile("IconImage/DJ050/gps_10x12.bmp");
					canvas2.drawBitmap(bm, 0, 0, null);
					canvas2.restore();
				}
				//时间
				canvas2.save();
				canvas2.translate(70, 21);
				String timeString = panelInfoMessage.getTime();
				canvas2.drawText(timeString, 0, 0, paint);
				canvas2.restore();
				
				//显示充电图标或者是电量图标
				canvas2.save();
				canvas2.translate(110, 9);
				// Charging state is read live from StatusBarInfo, not from panelInfoMessage.
				boolean isCharging = StatusBarInfo.isIsCharging();
				if (isCharging) { //充电图标
					Bitmap bm = getImageFromAssetsFile("IconImage/DJ050/charging.bmp");
					canvas2.drawBitmap(bm, 0, 0, null);
				}else{//电池图标
					int batteryLevel = panelInfoMessage.getBatteryLevel();
					// Maps 4 and 5 to icon 4 and negatives to 0; other values pass through, so 2
					// loads power_8x12_2.bmp.
					batteryLevel = batteryLevel == 5 || batteryLevel == 4? 4 : batteryLevel<0?0:batteryLevel;
					String bitMap = "IconImage/DJ050/power_8x12_"+batteryLevel+".bmp";
					Bitmap bm = getImageFromAssetsFile(bitMap);
					canvas2.drawBitmap(bm, 0, 0, null);
				}
				canvas2.restore();
			} catch (Exception e) {
				Log.e(TAG, "drawError"+e.getMessage());
			}
		}

		/**
		 * Draws separator lines at y 26 and 29, then the group text on baseline 44 and the message
		 * text on baseline 64, both at x 2.
		 */
		private void drawText(Canvas canvas2) throws InterruptedException {
			try {
				Paint paint = new Paint();
				paint.setTypeface(typeFace);
				paint.setTextSize(14);
				paint.setColor(Color.WHITE);
				canvas2.save();
				canvas2.translate(0, 26);
				canvas2.drawLine(0, 0, width, 0, paint);
				canvas2.restore();
				canvas2.save();
				canvas2.translate(0, 29);
				canvas2.drawLine(0, 0, width, 0, paint);
				canvas2.restore();
				//群组字符
				canvas2.save();
				canvas2.translate(2, 44);
				String groupText = panelInfoMessage.getGroupText();
				Rect r = new Rect();
				paint.getTextBounds(groupText, 0, groupText.length(), r);
				Log.i(TAG, "群组字符的宽度和高度" + r.width() + ":" + r.height());
				// Text wider than the bitmap scrolls by dropping 4 characters per step. For 10
				// characters: index 0 draws all and waits 3000 ms. Index 4 draws substring(4) and
				// index 8 draws substring(8), each waiting 1500 ms. Index 12 exceeds the length,
				// draws nothing and resets to 0, so the cycle restarts.
				if (r.width() > width) {// 由于长度过长，需要左移
					int indexCurrentGroup = panelInfoMessage.getIndexCurrentGroup();					
					if (indexCurrentGroup == 0) {
						canvas2.drawText(panelInfoMessage.getGroupText(), 0, 0, paint);
						//首次显示完整文字，延时较长后再开始左移
						postMessage(0, 3000);
						// Clearing the local copy makes the reset test see empty text. The index
						// has just become 4, though, so the reset is skipped.
						groupText = "";
					} else {
						if (indexCurrentGroup > groupText.length()) {
							groupText = "";
						} else {
							groupText = groupText.substring(indexCurrentGroup);
						}
						canvas2.drawText(groupText, 0, 0, paint);
						postMessage(0, 1500);
					}
					indexCurrentGroup = indexCurrentGroup + 4;
					panelInfoMessage.setIndexCurrentGroup(indexCurrentGroup);
					// 左移到末尾后重新归零
					if (groupText.trim().equals("")) {
						// Index 4 occurs only right after the full-text step, which must not
						// reset. Any later empty or all-blank remainder returns the index to 0.
						if (indexCurrentGroup != 4) {
							panelInfoMessage.setIndexCurrentGroup(0);
						}
					}
				} else {
					canvas2.drawText(panelInfoMessage.getGroupText(), 0, 0, paint);
				}
				canvas2.restore();
				
				//消息字符
				canvas2.save();
				canvas2.translate(2, 64);
				String messageText = panelInfoMessage.getMessageText();
				Rect r2 = new Rect();
				paint.getTextBounds(messageText, 0, messageText.length(), r2);
				Log.i(TAG, "群组字符的宽度和高度" + r2.width() + ":" + r2.height());
				// Same scheme using indexCurrentMessage. Both lines post message 0, so postMessage
				// keeps only the delay posted last, which is this line's.
				if (r2.width() > width) {// 由于长度过长，需要左移
					int indexCurrentMessage = panelInfoMessage.getIndexCurrentMessage();					
					if (indexCurrentMessage == 0) {
						canvas2.drawText(panelInfoMessage.getMessageText(), 0, 0, paint);
						postMessage(0, 3000);
						messageText = "";
					} else {
						if (indexCurrentMessage > messageText.length()) {
							messageText = "";
						} else {
							messageText = messageText.substring(indexCurrentMessage);
						}
						canvas2.drawText(messageText, 0, 0, paint);
						postMessage(0, 1500);
					}
					indexCurrentMessage = indexCurrentMessage + 4;
					panelInfoMessage.setIndexCurrentMessage(indexCurrentMessage);
					// 左移到末尾后重新归零
					if (messageText.trim().equals("")) {
						if (indexCurrentMessage != 4) {
							panelInfoMessage.setIndexCurrentMessage(0);
						}
					}
				} else {
					canvas2.drawText(panelInfoMessage.getMessageText(), 0, 0, paint);
				}
					
				canvas2.restore();
			} catch (Exception e) {
				Log.e(TAG, "drawError" + e.getMessage());
			}
		}
	}
	public String getRealTime() {
		SimpleDateFormat format = new SimpleDateFormat("");
		String time = format.format(System.currentTimeMillis());
		Log.i(TAG, "updateTime:"+time);
		return time;
	}
	public int getRealWifiLevel() {
		int wifiState = AndroidUtil.getWifiState(mainView);
		Log.i(TAG, "getWifiLevel:"+wifiState);
		return wifiState;
	}
	/**
	 * Returns true only when a service exists and reports a GPS location.
	 */
	public boolean getRealGpsStatus() {
		boolean flag = false;
		PocService service = mainView.getService();
		if (null!=service) {
			flag = service.isGpsGetLocation();
			Log.i(TAG, "updateGpsStatus:"+flag);
			if (flag) 
				return true;
		}
		return false;
	}
	public String getRealNetWorkStatus() {
		String statusString = NetworkUtils.getNetWorkString(mainView);
		Log.i(TAG, "getNetWorkStatus:"+statusString);
		return statusString;
	}
	public int getRealSingalLevel() {
		int singalLevel = StatusBarInfo.getSignalLevel();
		Log.i(TAG, "SingalLevel:"+singalLevel);
		return singalLevel;
	}
	/**
	 * While charging it returns 6 rather than the battery level. drawStatusBar checks charging
	 * itself and shows the charging icon.
	 */
	public int getRealBatteryLevel() {
		Log.i(TAG, "getBatteryLevel:isIsCharging:"+StatusBarInfo.isIsCharging());
		int value = 0;;
		if (StatusBarInfo.isIsCharging()) { //充电图标
			value = 6;
		}else{
			//电池图标
			int batteryLevel = StatusBarInfo.getBatteryLevel();
			Log.i(TAG, "getBatteryLevel:BatteryLevel:"+batteryLevel);
			value = batteryLevel;
		}
		return value;
	}
	
	/**
	 * Returns null when the asset can't be opened.
	 */
	public Bitmap getImageFromAssetsFile(String fullPath) {
		Bitmap image = null;
		try {
			InputStream is = assetManager.open(fullPath);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}
	/**
	 * Returns index spaces; zero or a negative index gives an empty string.
	 */
	public String buildNullStr(int index){
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i <index; i++) {
			builder.append(" ");
		}
		return builder.toString();
	}
	
	/**
	 * Splits str into chunks of length characters, the last one shorter: "abcdefg" with 3 gives
	 * abc, def, g. Null or empty input returns null, and length is expected to be positive.
	 */
	public List<String> getPartitionListString(
			String str,int length){
		if (str==null||str.isEmpty()) {
			return null;
		}
		List<String> arrayList=new ArrayList<String>();
		int i=0;
		while(i!=str.length()){
			if (i+length>str.length()) {
				arrayList.add(str.substring(i));
				i=str.length();
			} else {
				arrayList.add(str.substring(i,i+length));
				i=i+length;
			}
		}
		return arrayList;
		
	}
	/**
	 * Joins the first index chunks, so index 2 over abc, def, g gives "abcdef". index must not
	 * exceed the list size. A null or empty list gives "".
	 */
	public String getTempStrByIndexInList(int index,List<String> list){
		if (list!=null&&!list.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < index; i++) {
				builder.append(list.get(i));
			}
			return builder.toString();
		}else
			return "";	
	}
	
	/**
	 * Removing pending messages with the same code first keeps at most one refresh queued, and the
	 * newest delay wins.
	 */
	public void postMessage(int what,int time){
		if (handler!=null) {
			if (handler.hasMessages(what)) {
				handler.removeMessages(what);
			}
			handler.sendEmptyMessageDelayed(what, time);
		}
	}
	
	private class RefreshHandler extends Handler {
		private Panel panel;
		public RefreshHandler(Panel panel){
			this.panel = panel;
		}
		/**
		 * Ignores the message contents. Invalidating the Panel leads to onDraw, which rebuilds and
		 * sends the LCD image.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.i(TAG, "");
			AndroidUtil.ScreenOn(mainView, false);
			panel.invalidate();//刷新
		}

	}
	
	
	/**
	 * Maps digit keys 0 to 9 to their digit strings; any other key gives null.
	 */
	public String getKeyboardChar(int keyCode) {
	    if (keyCode == KeyEvent.KEYCODE_0) {
	      return "0";
	    } else if (keyCode == KeyEvent.KEYCODE_1) {
	      return "1";
	    } else if (keyCode == KeyEvent.KEYCODE_2) {
	      return "2";
	    } else if (keyCode == KeyEvent.KEYCODE_3) {
	      return "3";
	    } else if (keyCode == KeyEvent.KEYCODE_4) {
	      return "4";
	    } else if (keyCode == KeyEvent.KEYCODE_5) {
	      return "5";
	    } else if (keyCode == KeyEvent.KEYCODE_6) {
	      return "6";
	    } else if (keyCode == KeyEvent.KEYCODE_7) {
	      return "7";
	    } else if (keyCode == KeyEvent.KEYCODE_8) {
	      return "8";
	    } else if (keyCode == KeyEvent.KEYCODE_9) {
	      return "9";
	    } 
	    return null;
  }
  
	/**
	 * Reports every key as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    return true;
	}

	/**
	 * Wraps the sub-LCD service binder; draw_bmp in draw is the call the Panel path uses.
	 */
	public class LCDdummy {
		private final String TAG = "LCDdummy";
		private ISubLcdService subLcdService = null;
		private ByteBuffer frameByteBuffer = null;
		private byte[] frameBuffer = null;
		Context _context = null;
		private boolean initFlag = false; // initialize OK or not?

		public LCDdummy() {
			// Direct 10 KB staging buffer and a 1 KB frame array; setFrameBuffer can replace the
			// array.
			frameByteBuffer = ByteBuffer.allocateDirect(10 * 1024);
			frameBuffer = new byte[1024 * 1];
		}
		/**
		 * Repeat calls do nothing once the binder has been fetched.
		 */
		public void init() {
			if (initFlag)
				return;
			subLcdService = ISubLcdService.Stub.asInterface(ServiceManager.getService(""));
			initFlag = true;
		}
		public  void setFrameBuffer(byte [] src){
			frameBuffer = src;
		}
		/**
		 * Copies frameBuffer.length bytes from the direct buffer, sends them, then rewinds so the
		 * next refresh reads from the start again.
		 */
		public void refresh() {
			frameByteBuffer.get(frameBuffer);
			try {
					if(frameBuffer!=null){
						subLcdService.refresh(frameBuffer);
					}		
			} catch (RemoteException e) {
				e.printStackTrace();
				Log.i(TAG, "refresh fail");
			}
			frameByteBuffer.rewind();
		}
		public  void open(){
			try {
				subLcdService.openLcd();
			} catch (RemoteException e) {
				e.printStackTrace();
				Log.i(TAG, "open lcd fail");
			}
		}
		public  void close(){
			try {
				subLcdService.closeLcd();
			} catch (RemoteException e) {
				e.printStackTrace();
				Log.i(TAG, "close lcd fail");
			}
		}
		public  void setBacklight(int level){
			try {
				subLcdService.setBacklight(level);
			} catch (RemoteException e) {
				e.printStackTrace();
				Log.i(TAG, "set backlight fail");
			}
		}
		/**
		 * Looks up the service anew on each call rather than using the field set by init. A null
		 * array is skipped.
		 */
		public  void draw(byte [] data) {
			 ISubLcdService subLcdService = ISubLcdService.Stub.asInterface(ServiceManager.getService(""));
	          if(data!=null){
	        	  try {
	                  subLcdService.draw_bmp(data);
	              } catch (RemoteException e) {
	                  e.printStackTrace();
	                  Log.d(TAG, "refresh fail");
	              }
	          }
	    }
		/**
		 * Layout: a 14-byte file header, a 40-byte info header (one plane, 1 bit per pixel), an
		 * 8-byte two-colour palette, then the packed rows. image2Bytes depends on that 62-byte
		 * prefix.
		 */
		public void saveBmp(Bitmap bm, String fileName) {
			if (bm==null) {
				return;
			}
			//屏幕版的width和height
			int iWidth = bm.getWidth();
			int iHeight = bm.getHeight();
			int size = iWidth * iHeight;
			// For 128x69: 8832 pixels, 8832/8+8 = 1112, plus 54 gives 1166. That matches the bytes
			// written: 54 + 8 + 16*69 = 1166.
			int size2 = size / 8 + 8;
			try {
				File file = new File(fileName);
				if (!file.exists()) {
					file.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream(fileName);
				// set length
				int maxHeader = 54;
				size2 += maxHeader;// 文件总长度

				// write file info...
				// 文件头
				writeWord(fos, 0x4D42);
				writeDword(fos, size2);
				writeWord(fos, 0);
				writeWord(fos, 0);
				writeDword(fos, maxHeader);
				// 信息头
				writeDword(fos, 40);
				writeLong(fos, iWidth);
				writeLong(fos, iHeight);
				writeWord(fos, 1);
				writeWord(fos, 1);
				writeDword(fos, 0);
				writeDword(fos, 0);
				writeLong(fos, 0);
				writeLong(fos, 0);
				writeDword(fos, 0);
				writeDword(fos, 0);

				// palette: 0 white, 1 black
				fos.write(new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff, 0, 0, 0, 0, 0});
				// write file data ...
				//bottom-up

				byte[] buffer = new byte[iWidth / 8 * iHeight];
				
				int[] pixels = new int[size];
				bm.getPixels(pixels, 0, iWidth, 0, 0, iWidth, iHeight);  
                int p = 0; 
                int tempI = 0; 
                int row = 0; // 输出缓冲区中的行号
				// Rows are written bottom-up as BMP expects. Pixel n = row*width + x goes into
				// byte n/8 at bit 7 - n%8, most significant bit first. Row 0, x 10 lands in byte
				// 1, bit 5.
				for (int y = iHeight - 1; y >= 0; y--, row++) {// scaned line from
														// bottom
					for (int x = 0; x < iWidth; x++) {
						p = y * iWidth + x;
						
						int r = (pixels[p] >> 16) & 0xff;
						int g = (pixels[p] >> 8) & 0xff;
						int b = (pixels[p]) & 0xff;
						byte grayColor = RGB2Gray(r, g, b);
						tempI = (row * iWidth + x) / 8;
						buffer[tempI] |= grayColor << (7 - (row * iWidth + x) % 8);
					}
				}
				fos.write(buffer);

				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		/** 
		     * 彩色转换为单色：按灰度 Gray = R*0.299 + G*0.587 + B*0.114
		     * 小于200返回1，否则返回0
		     */ 
		    private byte RGB2Gray(int r, int g, int b) 
		    { 
		        // A mid grey of 180 on all channels gives about 180, so 1 (black); pure white
		        // gives about 255, so 0.
		        int gray = (int)(0.29900 * r + 0.58700* g + 0.11400 * b); 
		        return gray < 200? (byte)0x01 :(byte) 0x00; 
		    }
		/**
		 * Writes the low 16 bits, little-endian.
		 */
		protected void writeWord(FileOutputStream stream, int value)
				throws IOException {
			stream.write(new byte[]{(byte) value, (byte) (value >> 8)});
		}

		protected void writeDword(FileOutputStream stream, long value)
				throws IOException {
			stream.write(new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)});
		}

		/**
		 * Writes the same 4 little-endian bytes as writeDword.
		 */
		protected void writeLong(FileOutputStream stream, long value)
				throws IOException {
			writeDword(stream, value);
		}
		/**
		 * Skips the 62 bytes saveBmp writes before the pixel rows and sizes the array from
		 * available(). The result is the packed rows that draw sends. On any exception the error
		 * is only printed, and the method returns null if the array was never allocated.
		 */
		public byte[] image2Bytes(String path){  
	        byte [] readByte = null;  
	        try {  
	            FileInputStream fin = new FileInputStream(new File(path));  
	            BufferedInputStream bin = new BufferedInputStream(fin);  
	            bin.skip(62);  
	            int len = bin.available();  
	            readByte = new byte[len];    
	            fin.read(readByte);  
	            fin.close();  
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        }  
	        return readByte;  
	    }  

	}
	
}
