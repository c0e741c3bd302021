/*
 * Draws MainView's map screen: the device's own position, group members' positions and one user's
 * track, shown on one of three map engines. The Baidu map is used when the country index counts as
 * China. Otherwise the stored "Map" preference picks Google Maps or Mapbox. setMap creates the
 * chosen map lazily and records it in currentMap. Most public methods branch on the country check
 * first and then on currentMap. Positions and tracks arrive as delimited strings through AppAction
 * callbacks, become markers held in per-engine lists, and use icons rendered from shared template
 * views and cached by user name.
 */
package com.jaltatix.manager;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.jaltatix.MainView;
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.api.ActionCallbackListener;
import com.jaltatix.api.AppAction;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.entity.CountryMap;
import com.jaltatix.entity.User;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.CoordinateUtil;
import com.jaltatix.util.DexUtil;
import com.jaltatix.util.DimenUtil;
import com.jaltatix.util.Log;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * State for the three engines sits side by side; each engine's map object stays null until its
 * init method has run, so every engine-specific path checks its map before using it.
 */
public class MapViewManager {
	private static final String	TAG							= MapViewManager.class.getSimpleName();
	/**
	 * Values held in currentMap. The field starts at 0, which matches none of them, so the first
	 * setMap call is never skipped by its "already active" checks.
	 */
	private static final int	Map_Baidu					= 1;
	private static final int	Map_Google					= 2;
	private static final int	Map_Mapbox					= 3;
	/**
	 * Tell showPickTimeDialog and setTime which bound of the track window a picked time replaces;
	 * any other value is handled as the end time.
	 */
	private static final int	Type_Track_StartTime		= 1;
	private static final int	Type_Track_EndTime			= 2;
	/**
	 * Stacking order for Baidu markers, and for the Google track line, from the own position (0)
	 * up to SOS (6). getZIndex_baidu maps status 3 to zIndex_Online, status 2 to zIndex_OtherGroup
	 * and anything else to zIndex_Offline; focusOnUser raises a marker to zIndex_Track.
	 */
	private static final int	zIndex_MyPosition			= 0;
	private static final int	zIndex_Offline				= 1;
	private static final int	zIndex_OtherGroup			= 2;
	private static final int	zIndex_Online				= 3;
	private static final int	zIndex_Track				= 4;
	private static final int	zIndex_Speaker				= 5;
	private static final int	zIndex_SOS					= 6;

	private MainView			mainView;

	/**
	 * Root view inflated once in initView and handed out by getView; the active engine's map view
	 * is placed inside its RelativeLayout_mapContent by setMap.
	 */
	public View					View_Map;
	private CheckBox			CheckBox_focusOnSpeaker;
	private ImageView			ImageView_up;
	private ImageView			ImageView_down;
	private ImageView			ImageView_left;
	private ImageView			ImageView_right;

	private RelativeLayout		RelativeLayout_title;
	private Spinner				Spinner_user;
	private Spinner				Spinner_showType;

	private LinearLayout		LinearLayout_time;
	private TextView			TextView_begin;
	private TextView			TextView_end;
	private TextView			TextView_clearSOSMark;
	private TextView			TextView_getTrack;

	/**
	 * Own position in Baidu coordinates, written by onReceiveLocation or onReceiveBaiduLocation
	 * and read by setMyLocationData_baidu, firstSetCenter_baidu and toMyPosition.
	 */
	private LatLng				LatLng_baidu;
	public View					View_BaiduMap;
	private MapView				MapView_baidu;
	private Spinner				Spinner_mapMode;
	private RelativeLayout		RelativeLayout_mapContent;

	/**
	 * Created on the first setMyLocationData_baidu call and then only moved and retitled, so a
	 * single own-position marker exists on the Baidu map.
	 */
	private Marker				Marker_baidu_myPosition;
	/**
	 * Template views for user marks. Icon code sets their name text and renders them to a bitmap;
	 * they are not added to any layout here. Because they are shared, each render overwrites the
	 * previous name.
	 */
	private View				View_thisGroup;
	private View				View_offLine;
	private View				View_otherGroup;
	private View				View_speaking;
	private View				View_sos;

	/**
	 * Fixed-size Baidu icons made by initBitmapDescriptor_baidu. They serve track points, the own
	 * position, and user markers when names are hidden.
	 */
	private BitmapDescriptor	BitmapDescriptor_baidu_point;
	private BitmapDescriptor	BitmapDescriptor_baidu_start;
	private BitmapDescriptor	BitmapDescriptor_baidu_end;
	private BitmapDescriptor	BitmapDescriptor_baidu_myPosition;
	private BitmapDescriptor	BitmapDescriptor_baidu_thisGroup;
	private BitmapDescriptor	BitmapDescriptor_baidu_otherGroup;
	private BitmapDescriptor	BitmapDescriptor_baidu_offLine;
	/**
	 * Cache of rendered Baidu name icons, keyed by user name plus a suffix such as "_thisGroup" or
	 * "_sos". Users with equal names therefore share one bitmap.
	 */
	private HashMap<String, BitmapDescriptor> HashMap_bitmapDescriptor_baidu = new HashMap<String, BitmapDescriptor>();

	private BaiduMap			baiduMap;
	/**
	 * Track point markers and user position markers are kept apart, so clearTrack and the position
	 * refresh can each remove only their own markers.
	 */
	private ArrayList<Marker>	Marker_baidu_points;
	private ArrayList<Marker>	Marker_baidu_users;
	/**
	 * Baidu track polyline; assigned only when a track reply yields at least two points, and
	 * removed by clearTrack.
	 */
	private Overlay				Track_baidu;
	public View					View_GoogleMap;
	private com.google.android.gms.maps.model.Marker Marker_google_myPosition;
	private MapFragment			MapFragment_google;
	private GoogleMap			googleMap;
	private com.google.android.gms.maps.model.Polyline Track_google;
	private ArrayList<com.google.android.gms.maps.model.Marker> Marker_google_points;
	private ArrayList<com.google.android.gms.maps.model.Marker> Marker_google_users;
	/**
	 * Created in initData only when the Play services classes exist. The Google branches run only
	 * when currentMap is Map_Google, which setMap sets under the same check.
	 */
	private HashMap<String, com.google.android.gms.maps.model.BitmapDescriptor> HashMap_google_bitmapDescriptor;

	private com.google.android.gms.maps.model.BitmapDescriptor BitmapDescriptor_google_point;
	private com.google.android.gms.maps.model.BitmapDescriptor BitmapDescriptor_google_start;
	private com.google.android.gms.maps.model.BitmapDescriptor BitmapDescriptor_google_end;
	private com.google.android.gms.maps.model.BitmapDescriptor BitmapDescriptor_google_myPosition;
	private com.google.android.gms.maps.model.BitmapDescriptor BitmapDescriptor_google_thisGroup;
	private com.google.android.gms.maps.model.BitmapDescriptor BitmapDescriptor_google_otherGroup;
	private com.google.android.gms.maps.model.BitmapDescriptor BitmapDescriptor_google_offLine;

	/**
	 * One of Map_Baidu, Map_Google or Map_Mapbox once setMap has attached a map, or 0 before that.
	 */
	private int					currentMap;
	/**
	 * Track query window in epoch milliseconds, always written through setTime. setTime keeps end
	 * after start and at most twelve hours apart.
	 */
	private long				Track_startTime;
	private long				Track_endTime;
	/**
	 * Drawable resource ids for user marks, chosen in initView per build variant before any
	 * template view or icon is built.
	 */
	private int					drawable_id_online;
	private int					drawable_id_offline;
	private int					drawable_id_othergroup;
	private int					drawable_id_speaking;
	private int					drawable_id_sos;
	/**
	 * Pixel sizes of the mark images. Offline and other-group marks use the plain width/height
	 * pair, this-group and SOS marks use the online pair, and the speaking mark uses the speaking
	 * pair.
	 */
	private int					mark_drawable_width;
	private int					mark_drawable_height;
	private int					mark_drawable_online_width;
	private int					mark_drawable_online_height;
	private int					mark_drawable_speaking_width;
	private int					mark_drawable_speaking_height;

	/**
	 * Single info-window view shared by the Baidu click listener and the Google and Mapbox
	 * adapters. It is inflated lazily by whichever needs it first; the click-to-hide listener is
	 * attached only when the Baidu listener creates it.
	 */
	private TextView			TextView_time;
	private CompoundButton.OnCheckedChangeListener myCompondButtonCheckedChangeListener;
	private AdapterView.OnItemSelectedListener myAdapterViewSelectedListener;
	private String				locationTime;
	/**
	 * Time of the last accepted zoom on the throttled board, compared with Time_OperationInterval
	 * in mapZoomIn and mapZoomOut.
	 */
	private long				iLastZoomTime;
	private long				lastBaiduMapShowInfoWindowTime;
	/**
	 * Name of the user last passed to focusOnUser; updateSpinnerUser reselects that name after
	 * rebuilding the spinner's adapter.
	 */
	private String				lastUserSpinnerSelectedUserName;
	/**
	 * When true, showSpeakerAndSOS centres the map on the next marker it restyles and then clears
	 * the flag. It is reloaded from the FocusOnSpeaker preference whenever the speaker's marker is
	 * reached, and can also be set from outside with setNeedFocusOn.
	 */
	private boolean				needFocusOn					= false;
	/**
	 * Last accepted gap between track start and end, in seconds. setTime falls back to it when a
	 * new pick would make the gap non-positive or longer than twelve hours.
	 */
	private long				lastTrackTimeDiffer;
	/**
	 * dateFormat formats the own location time and parses or formats user position times;
	 * trackDateFormat formats the bounds sent with track queries.
	 */
	private SimpleDateFormat	dateFormat					= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat	trackDateFormat				= new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	/**
	 * Guard each engine's one-time setup, so switching back and forth in setMap reuses the
	 * existing view and map instead of inflating again.
	 */
	private boolean				hasInitBaiduMap				= false;
	private boolean				hasInitGoogleMap			= false;
	private boolean				hasInitMapboxMap			= false;

	private MapboxMap			mapboxMap;
	private Icon				Icon_mapbox_point;
	private Icon				Icon_mapbox_start;
	private Icon				Icon_mapbox_end;
	private Icon				Icon_mapbox_myPosition;
	private Icon				Icon_mapbox_thisGroup;
	private Icon				Icon_mapbox_otherGroup;
	private Icon				Icon_mapbox_offline;

	private com.mapbox.mapboxsdk.annotations.Polyline Track_mapbox;
	/**
	 * Unlike the Google lists, these Mapbox lists and the icon cache are created eagerly, so they
	 * are never null.
	 */
	private ArrayList<com.mapbox.mapboxsdk.annotations.Marker> Marker_mapbox_points	= new ArrayList<com.mapbox.mapboxsdk.annotations.Marker>();
	private ArrayList<com.mapbox.mapboxsdk.annotations.Marker> Marker_mapbox_users	= new ArrayList<com.mapbox.mapboxsdk.annotations.Marker>();
	private com.mapbox.mapboxsdk.annotations.Marker Marker_mapbox_myPosition;
	private HashMap<String, Icon> HashMap_mapbox_icon		= new HashMap<String, Icon>();
	private com.mapbox.mapboxsdk.maps.MapView MapView_mapbox;
	public View					View_Mapbox;
	/**
	 * Own position converted for Google and Mapbox. onReceiveBaiduLocation fills every available
	 * engine; onReceiveLocation fills only the active one.
	 */
	private com.google.android.gms.maps.model.LatLng LatLng_google;
	private com.mapbox.mapboxsdk.geometry.LatLng LatLng_mapbox;

	/**
	 * Set once the first automatic centring has run on each engine, so later location fixes no
	 * longer move the camera.
	 */
	private boolean				HasSetCenter_google			= false;
	private boolean				HasSetCenter_baidu			= false;
	private boolean				HasSetCenter_mapbox			= false;
	/**
	 * Milliseconds of the cool-down used by ViewTrack and by the zoom throttle.
	 */
	private static final int	Time_OperationInterval		= 2000;

	/**
	 * initData must run before initView, because initView attaches the two MainView listeners that
	 * initData fetches.
	 */
	public MapViewManager(MainView mainView){
		this.mainView = mainView;
		initData();
		initView();
	}

	/**
	 * Fetches MainView's shared listeners and creates the Baidu marker lists unconditionally.
	 */
	private void initData() {
		myCompondButtonCheckedChangeListener = mainView.getCompondButtonCheckedChangeListener();
		myAdapterViewSelectedListener = mainView.getAdapterViewSelectedListener();
		Marker_baidu_points = new ArrayList<Marker>();
		Marker_baidu_users = new ArrayList<Marker>();
		// Without the Play services classes the Google lists stay null; the Google branches are
		// unreachable in that case, since setMap checks the same condition.
		if (DexUtil.isGooglePlayServiceDexExist()) {
			Marker_google_points = new ArrayList<com.google.android.gms.maps.model.Marker>();
			Marker_google_users = new ArrayList<com.google.android.gms.maps.model.Marker>();
			HashMap_google_bitmapDescriptor = new HashMap<String, com.google.android.gms.maps.model.BitmapDescriptor>();
		}
	}

	/**
	 * Sets marker drawables and sizes first, because initMapTextView and the initBitmapDescriptor
	 * methods read them. Then it inflates the map layout, wires listeners, restores saved
	 * preferences and applies device and variant tweaks. resetTrackTime runs last because setTime
	 * writes into TextView_begin and TextView_end.
	 */
	@SuppressWarnings("deprecation")
	public void initView() {
		this.drawable_id_online = R.drawable.insession;
		this.drawable_id_offline = R.drawable.offline;
		this.drawable_id_othergroup = R.drawable.online;
		this.drawable_id_speaking = R.drawable.insession_spk;
		this.drawable_id_sos = R.drawable.bubble_sos;
		this.mark_drawable_width = AndroidUtil.getDp(mainView, R.dimen.dp25);
		this.mark_drawable_height = AndroidUtil.getDp(mainView, R.dimen.dp25);
		this.mark_drawable_online_width = AndroidUtil.getDp(mainView, R.dimen.dp25);
		this.mark_drawable_online_height = AndroidUtil.getDp(mainView, R.dimen.dp25);
		this.mark_drawable_speaking_width = AndroidUtil.getDp(mainView, R.dimen.dp25);
		this.mark_drawable_speaking_height = AndroidUtil.getDp(mainView, R.dimen.dp25);
		// For these build variants the mark drawables are looked up by resource name, and every
		// mark size becomes 30dp square.
		if (Config.VersionType == 293 || Config.VersionType == 334 || Config.VersionType == 387 || Config.VersionType == 143 || Config.VersionType == 70 || Config.VersionType == 279) {
			this.drawable_id_online = AndroidUtil.getDrawableResourceId("jingcha_online");
			this.drawable_id_offline = AndroidUtil.getDrawableResourceId("jingcha_offline");
			this.drawable_id_othergroup = AndroidUtil.getDrawableResourceId("jingcha_online");
			this.drawable_id_speaking = AndroidUtil.getDrawableResourceId("jingcha_online");
			this.mark_drawable_width = AndroidUtil.getDp(mainView, R.dimen.dp30);
			this.mark_drawable_height = AndroidUtil.getDp(mainView, R.dimen.dp30);
			this.mark_drawable_online_width = AndroidUtil.getDp(mainView, R.dimen.dp30);
			this.mark_drawable_online_height = AndroidUtil.getDp(mainView, R.dimen.dp30);
			this.mark_drawable_speaking_width = AndroidUtil.getDp(mainView, R.dimen.dp30);
			this.mark_drawable_speaking_height = AndroidUtil.getDp(mainView, R.dimen.dp30);
		}
		// This variant uses its own drawables with different sizes per state: plain marks 20x34
		// dip, online marks 30x40dp and speaking marks 30x40 dip.
		if (Config.VersionType == 350) {
			this.drawable_id_online = AndroidUtil.getDrawableResourceId("wujing_online");
			this.drawable_id_offline = AndroidUtil.getDrawableResourceId("wujing_offline");
			this.drawable_id_othergroup = AndroidUtil.getDrawableResourceId("wujing_othergroup");
			this.drawable_id_speaking = AndroidUtil.getDrawableResourceId("wujing_speaking");
			this.mark_drawable_width = DimenUtil.dip2px(mainView, 20);
			this.mark_drawable_height = DimenUtil.dip2px(mainView, 34);
			this.mark_drawable_online_width = AndroidUtil.getDp(mainView, R.dimen.dp30);
			this.mark_drawable_online_height = AndroidUtil.getDp(mainView, R.dimen.dp40);
			this.mark_drawable_speaking_width = DimenUtil.dip2px(mainView, 30);
			this.mark_drawable_speaking_height = DimenUtil.dip2px(mainView, 40);
		}
		// Must follow the drawable and size assignments above; the template views copy those
		// values when built.
		initMapTextView();

		View_Map = mainView.getLayoutInflater().inflate(R.layout.map, null);
		Spinner_showType = (Spinner) View_Map.findViewById(R.id.Spinner_showType);
		Spinner_user = (Spinner) View_Map.findViewById(R.id.Spinner_user);
		TextView_begin = (TextView) View_Map.findViewById(R.id.TextView_begin);
		TextView_end = (TextView) View_Map.findViewById(R.id.TextView_end);
		CheckBox_focusOnSpeaker = (CheckBox) View_Map.findViewById(R.id.CheckBox_focusOnSpeaker);
		RelativeLayout_mapContent = (RelativeLayout) View_Map.findViewById(R.id.RelativeLayout_mapContent);
		Spinner_mapMode = (Spinner) View_Map.findViewById(R.id.Spinner_mapMode);
		TextView_clearSOSMark = (TextView) View_Map.findViewById(R.id.TextView_clearSOS);
		LinearLayout_time = (LinearLayout) View_Map.findViewById(R.id.LinearLayout_time);
		TextView_getTrack = (TextView) View_Map.findViewById(R.id.TextView_getTrack);
		ImageView_up = (ImageView) View_Map.findViewById(R.id.ImageView_up);
		ImageView_down = (ImageView) View_Map.findViewById(R.id.ImageView_down);
		ImageView_left = (ImageView) View_Map.findViewById(R.id.ImageView_left);
		ImageView_right = (ImageView) View_Map.findViewById(R.id.ImageView_right);
		RelativeLayout_title = (RelativeLayout) View_Map.findViewById(R.id.RelativeLayout_title);

		// On one specific board, and in the variant checks below, the start/end time row is
		// hidden.
		if (android.os.Build.BOARD.equals("DJ016")) {
			LinearLayout_time.setVisibility(View.GONE);
		}
		if (Config.VersionType == 214) {
			LinearLayout_time.setVisibility(View.GONE);
		}
		if (Config.VersionType == 84) {
			LinearLayout_time.setVisibility(View.GONE);
		}
		// The arrow buttons that drive mapScrollBy are shown only when the configuration asks for
		// them.
		if (Config.needShowMapDirectionButton()) {
			ImageView_up.setVisibility(View.VISIBLE);
			ImageView_down.setVisibility(View.VISIBLE);
			ImageView_left.setVisibility(View.VISIBLE);
			ImageView_right.setVisibility(View.VISIBLE);
		}
		// setCompoundDrawables uses the drawable's existing bounds, so each drawable is sized to
		// 30dp before it is attached.
		Drawable drawable = mainView.getResources().getDrawable(R.drawable.status_speaking);
		drawable.setBounds(0, 0, AndroidUtil.getDp(mainView, R.dimen.dp30), AndroidUtil.getDp(mainView, R.dimen.dp30));
		CheckBox_focusOnSpeaker.setCompoundDrawables(null, null, drawable, null);
		CheckBox_focusOnSpeaker.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);

		// The listener is attached first, so restoring a saved true state changes the box and
		// notifies MainView's listener.
		Boolean focusOnSpeakerSaved = AndroidUtil.loadSharedPreferences(mainView, "FocusOnSpeaker", false);
		CheckBox_focusOnSpeaker.setChecked(focusOnSpeakerSaved);

		drawable = mainView.getResources().getDrawable(R.drawable.clean);
		drawable.setBounds(0, 0, AndroidUtil.getDp(mainView, R.dimen.dp30), AndroidUtil.getDp(mainView, R.dimen.dp30));
		TextView_clearSOSMark.setCompoundDrawables(null, drawable, null, null);

		// The map-mode spinner reports to this class's own listener, which switches map type or
		// style. The other two spinners report to MainView.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mainView, R.layout.spinner_item_switch, mainView.getResources().getStringArray(R.array.mapMode));
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		Spinner_mapMode.setAdapter(adapter);
		Spinner_mapMode.setOnItemSelectedListener(new MyAdapterViewSelectedListener());

		Spinner_user.setOnItemSelectedListener(myAdapterViewSelectedListener);

		adapter = new ArrayAdapter<String>(mainView, R.layout.spinner_item_switch, mainView.getResources().getStringArray(R.array.showType));
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		Spinner_showType.setAdapter(adapter);
		Spinner_showType.setOnItemSelectedListener(myAdapterViewSelectedListener);
		// The saved ShowType index selects the spinner entry. The position refresh methods read
		// the same preference key: 1 hides status-1 users and 2 hides stale fixes.
		int showType = AndroidUtil.loadSharedPreferences(mainView, "ShowType", 0);
		Spinner_showType.setSelection(showType, true);

		// On this device family the time row and the track button are both hidden.
		if (Constant.isSTDevice()) {
			LinearLayout_time.setVisibility(View.GONE);
			TextView_getTrack.setVisibility(View.GONE);
		}
		// These variants lay the two time fields side by side with coloured text and 5dp margins
		// instead of their drawables.
		if (Config.VersionType == 43 || Config.VersionType == 208) {
			LinearLayout_time.setOrientation(LinearLayout.HORIZONTAL);
			TextView_begin.setWidth(AndroidUtil.getDp(mainView, R.dimen.dp70));
			TextView_end.setWidth(AndroidUtil.getDp(mainView, R.dimen.dp70));
			TextView_begin.setCompoundDrawables(null, null, null, null);
			TextView_end.setCompoundDrawables(null, null, null, null);
			TextView_begin.setBackgroundResource(R.drawable.selector_whiteborder);
			TextView_end.setBackgroundResource(R.drawable.selector_whiteborder);
			TextView_begin.setTextColor(Color.GREEN);
			TextView_end.setTextColor(Color.RED);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) TextView_begin.getLayoutParams();
			params.rightMargin = AndroidUtil.getDp(mainView, R.dimen.dp5);
			params.topMargin = AndroidUtil.getDp(mainView, R.dimen.dp5);
			params.bottomMargin = AndroidUtil.getDp(mainView, R.dimen.dp5);
			TextView_begin.setLayoutParams(params);
			params = (ViewGroup.MarginLayoutParams) TextView_end.getLayoutParams();
			params.leftMargin = AndroidUtil.getDp(mainView, R.dimen.dp5);
			params.topMargin = AndroidUtil.getDp(mainView, R.dimen.dp5);
			params.bottomMargin = AndroidUtil.getDp(mainView, R.dimen.dp5);
			TextView_end.setLayoutParams(params);
		}
		if (Config.hideMapTitle()) {
			RelativeLayout_title.setVisibility(View.GONE);
		}
		// For these two device models the arrow buttons are resized to 25dp squares.
		if (Build.MODEL.equals("PNC 370") || Build.MODEL.equals("PNC380")) {
			int width = AndroidUtil.getDp(mainView, R.dimen.dp25);
			AndroidUtil.updateViewSize(ImageView_up, width, width);
			AndroidUtil.updateViewSize(ImageView_down, width, width);
			AndroidUtil.updateViewSize(ImageView_left, width, width);
			AndroidUtil.updateViewSize(ImageView_right, width, width);
		}
		// Starts the track window as the last hour ending now; see resetTrackTime.
		resetTrackTime();
	}

	/**
	 * Inflates one template view per mark kind, sets each icon image and size, and makes the SOS
	 * overlay image 1.5 times the online width.
	 */
	public void initMapTextView() {
		View_thisGroup = (LinearLayout) mainView.getLayoutInflater().inflate(R.layout.map_mark, null);
		View_offLine = (LinearLayout) mainView.getLayoutInflater().inflate(R.layout.map_mark, null);
		View_otherGroup = (LinearLayout) mainView.getLayoutInflater().inflate(R.layout.map_mark, null);
		View_speaking = (LinearLayout) mainView.getLayoutInflater().inflate(R.layout.map_mark, null);
		View_sos = (LinearLayout) mainView.getLayoutInflater().inflate(R.layout.map_mark_sos, null);

		ImageView ImageView_thisGroup = (ImageView) View_thisGroup.findViewById(R.id.ImageView_icon);
		ImageView ImageView_offLine = (ImageView) View_offLine.findViewById(R.id.ImageView_icon);
		ImageView ImageView_otherGroup = (ImageView) View_otherGroup.findViewById(R.id.ImageView_icon);
		ImageView ImageView_speaking = (ImageView) View_speaking.findViewById(R.id.ImageView_icon);
		ImageView ImageView_sos = (ImageView) View_sos.findViewById(R.id.ImageView_icon);
		ImageView ImageView_sos_mark = (ImageView) View_sos.findViewById(R.id.ImageView_sos);

		ImageView_thisGroup.setImageResource(drawable_id_online);
		ImageView_offLine.setImageResource(drawable_id_offline);
		ImageView_otherGroup.setImageResource(drawable_id_othergroup);
		ImageView_speaking.setImageResource(drawable_id_speaking);
		ImageView_sos.setImageResource(drawable_id_online);

		AndroidUtil.updateViewSize(ImageView_thisGroup, this.mark_drawable_online_width, this.mark_drawable_online_height);
		AndroidUtil.updateViewSize(ImageView_offLine, this.mark_drawable_width, this.mark_drawable_height);
		AndroidUtil.updateViewSize(ImageView_otherGroup, this.mark_drawable_width, this.mark_drawable_height);
		AndroidUtil.updateViewSize(ImageView_speaking, this.mark_drawable_speaking_width, this.mark_drawable_speaking_height);
		AndroidUtil.updateViewSize(ImageView_sos, this.mark_drawable_online_width, this.mark_drawable_online_height);
		// Integer arithmetic. For example, a 60px online width gives 60*3/2 = 90px for the SOS
		// overlay.
		int size = mark_drawable_online_width*3/2;
		AndroidUtil.updateViewSize(ImageView_sos_mark, size, size);
	}
	
	/**
	 * Decodes each resource, scales it with zoomBitmap and wraps it as a Baidu descriptor. The
	 * point icon is 10dp square, the start and end flags are 25x35dp, and the status icons use the
	 * sizes chosen in initView.
	 */
	public void initBitmapDescriptor_baidu() {
		Bitmap bitmap = BitmapFactory.decodeResource(mainView.getResources(), R.drawable.startpoint);
		Bitmap bitmapConverted = AndroidUtil.zoomBitmap(bitmap, AndroidUtil.getDp(mainView, R.dimen.dp10), AndroidUtil.getDp(mainView, R.dimen.dp10));
		BitmapDescriptor_baidu_point = BitmapDescriptorFactory.fromBitmap(bitmapConverted);

		bitmap = BitmapFactory.decodeResource(mainView.getResources(), R.drawable.start);
		bitmapConverted = AndroidUtil.zoomBitmap(bitmap, AndroidUtil.getDp(mainView, R.dimen.dp25), AndroidUtil.getDp(mainView, R.dimen.dp35));
		BitmapDescriptor_baidu_start = BitmapDescriptorFactory.fromBitmap(bitmapConverted);

		bitmap = BitmapFactory.decodeResource(mainView.getResources(), R.drawable.end);
		bitmapConverted = AndroidUtil.zoomBitmap(bitmap, AndroidUtil.getDp(mainView, R.dimen.dp25), AndroidUtil.getDp(mainView, R.dimen.dp35));
		BitmapDescriptor_baidu_end = BitmapDescriptorFactory.fromBitmap(bitmapConverted);

		bitmap = BitmapFactory.decodeResource(mainView.getResources(), R.drawable.position);
		bitmapConverted = AndroidUtil.zoomBitmap(bitmap, AndroidUtil.getDp(mainView, R.dimen.dp25), AndroidUtil.getDp(mainView, R.dimen.dp25));
		BitmapDescriptor_baidu_myPosition = BitmapDescriptorFactory.fromBitmap(bitmapConverted);

		bitmap = BitmapFactory.decodeResource(mainView.getResources(), drawable_id_online);
		bitmapConverted = AndroidUtil.zoomBitmap(bitmap, this.mark_drawable_online_width, this.mark_drawable_online_height);
		BitmapDescriptor_baidu_thisGroup = BitmapDescriptorFactory.fromBitmap(bitmapConverted);

		bitmap = BitmapFactory.decodeResource(mainView.getResources(), drawable_id_othergroup);
		bitmapConverted = AndroidUtil.zoomBitmap(bitmap, this.mark_drawable_width, this.mark_drawable_height);
		BitmapDescriptor_baidu_otherGroup = BitmapDescriptorFactory.fromBitmap(bitmapConverted);

		bitmap = BitmapFactory.decodeResource(mainView.getResources(), drawable_id_offline);
		bitmapConverted = AndroidUtil.zoomBitmap(bitmap, this.mark_drawable_width, this.mark_drawable_height);
		BitmapDescriptor_baidu_offLine = BitmapDescriptorFactory.fromBitmap(bitmapConverted);

	}

	/**
	 * Builds the same set of icons for Google Maps. When Play services are unavailable it returns
	 * at once, leaving every Google descriptor null.
	 */
	public void initBitmapDescriptor_google() {
		if (!AndroidUtil.GooglePlayServicesAvailable(mainView, false)) {
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(mainView.getResources(), R.drawable.startpoint);
		Bitmap bitmapConverted = AndroidUtil.zoomBitmap(bitmap, AndroidUtil.getDp(mainView, R.dimen.dp10), AndroidUtil.getDp(mainView, R.dimen.dp10));
		BitmapDescriptor_google_point = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmapConverted);

		bitmap = BitmapFactory.decodeResource(mainView.getResources(), R.drawable.start);
		bitmapConverted = AndroidUtil.zoomBitmap(bitmap, AndroidUtil.getDp(mainView, R.dimen.dp25), AndroidUtil.getDp(mainView, R.dimen.dp35));
		BitmapDescriptor_google_start = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmapConverted);

		bitmap = BitmapFactory.decodeResource(mainView.getResources(), R.drawable.end);
		bitmapConverted = AndroidUtil.zoomBitmap(bitmap, AndroidUtil.getDp(mainView, R.dimen.dp25), AndroidUtil.getDp(mainView, R.dimen.dp35));
		BitmapDescriptor_google_end = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmapConverted);

		bitmap = BitmapFactory.decodeResource(mainView.getResources(), R.drawable.position);
		bitmapConverted = AndroidUtil.zoomBitmap(bitmap, AndroidUtil.getDp(mainView, R.dimen.dp25), AndroidUtil.getDp(mainView, R.dimen.dp25));
		BitmapDescriptor_google_myPosition = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmapConverted);

		bitmap = BitmapFactory.decodeResource(mainView.getResources(), drawable_id_online);
		bitmapConverted = AndroidUtil.zoomBitmap(bitmap, this.mark_drawable_online_width, this.mark_drawable_online_height);
		BitmapDescriptor_google_thisGroup = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmapConverted);

		bitmap = BitmapFactory.decodeResource(mainView.getResources(), drawable_id_othergroup);
		bitmapConverted = AndroidUtil.zoomBitmap(bitmap, this.mark_drawable_width, this.mark_drawable_height);
		BitmapDescriptor_google_otherGroup = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmapConverted);

		bitmap = BitmapFactory.decodeResource(mainView.getResources(), drawable_id_offline);
		bitmapConverted = AndroidUtil.zoomBitmap(bitmap, this.mark_drawable_width, this.mark_drawable_height);
		BitmapDescriptor_google_offLine = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmapConverted);
	}

	/**
	 * Picks the engine and, only when it differs from currentMap, initialises it and swaps it into
	 * the content layout. removeAllViews ensures a single map view is shown. A missing engine
	 * leaves the current map in place.
	 */
	public void setMap() {
		try {
			if (CountryMap.getCountry().isChina(PocService.getCountryIndex(mainView))) {
				if (currentMap != Map_Baidu) {
					initBaiduMap();
					RelativeLayout_mapContent.removeAllViews();
					RelativeLayout_mapContent.addView(View_BaiduMap);
					currentMap = Map_Baidu;
				}
			} else {
				// The stored "Map" preference falls back to Constant.getDefaultMap. Value 0 means
				// Google and 1 means Mapbox; any other value changes nothing.
				int map = AndroidUtil.loadSharedPreferences(mainView, "Map", Constant.getDefaultMap(mainView));
				if (map == 0) {
					if(currentMap != Map_Google)
						if (DexUtil.isGooglePlayServiceDexExist()) {
							initGoogleMap();
							RelativeLayout_mapContent.removeAllViews();
							RelativeLayout_mapContent.addView(View_GoogleMap);
							currentMap = Map_Google;
						}
				}else if(map == 1){
					if(currentMap != Map_Mapbox){
						if (AndroidUtil.isPresentMapbox(mainView)) {
							initMapboxMap();
							RelativeLayout_mapContent.removeAllViews();
							RelativeLayout_mapContent.addView(View_Mapbox);
							currentMap = Map_Mapbox;
						}
					}
				}
			}
		} catch (Exception ex) {
			// Init failures, including the rethrown inflate error from initGoogleMap, are only
			// logged; currentMap then keeps its previous value.
			Log.e("initGoogleMap", CommonUtil.getStackTrace(ex));
		}
	}

	/**
	 * Restyles existing user markers without refetching. With no speaker (id 0) only SOS users
	 * change; otherwise the speaker gets the speaking mark and SOS users the SOS mark. The
	 * clear-SOS button is hidden first and shown again only if some SOS marker is met.
	 */
	public void showSpeakerAndSOS() {
		TextView_clearSOSMark.setVisibility(View.GONE);
		if (CountryMap.getCountry().isChina(PocService.getCountryIndex(mainView))) {
			for (Marker marker : Marker_baidu_users) {
				// Baidu markers carry the user id in their extraInfo bundle, put there by
				// showUsersPosition_baidu. Markers without it are skipped.
				Long speakerId = (Long) marker.getExtraInfo().get("userId");
				if (speakerId == null)
					continue;
				User user = mainView.getService().getActiveGroupUser(speakerId);
				if (user == null) {
					continue;
				}
				View view = null;
				BitmapDescriptor bitmapDescriptor = null;
				String sName = null;
				int zIndex = 0;
				// Markers of users no longer in the active group were skipped above, so only
				// current members are restyled.
				if (mainView.getService().getSpeakerId() == 0) {
					if(!mainView.getService().getSOSUserIds().contains(speakerId)){
						continue;
					}
					view = View_sos;
					sName = user.getName() + "_sos";
					zIndex = zIndex_SOS;
					TextView_clearSOSMark.setVisibility(View.VISIBLE);
				} else {
					if (mainView.getService().getSpeakerId() == speakerId) {
						// The speaker's marker re-arms focusing from the FocusOnSpeaker
						// preference, so the camera follows each new speaker when that box is
						// checked.
						needFocusOn = AndroidUtil.loadSharedPreferences(mainView, "FocusOnSpeaker", false);
						view = View_speaking;
						sName = user.getName() + "_speaking";
						zIndex = zIndex_Speaker;
					} else if(mainView.getService().getSOSUserIds().contains(speakerId)){
						view = View_sos;
						sName = user.getName() + "_sos";
						zIndex = zIndex_SOS;
						TextView_clearSOSMark.setVisibility(View.VISIBLE);
					} else {
						continue;
					}
				}
				// Focusing zooms to 18 on one specific board and to 20 elsewhere. The flag is
				// cleared at once, so at most one marker per call is focused.
				if (needFocusOn) {
					if (android.os.Build.BOARD.equals("DJ016")) {
						setCenter_baidu(marker.getPosition(), 18f);
					} else {
						setCenter_baidu(marker.getPosition(), 20f);
					}
					needFocusOn = false;
				}
				// Name icons are rendered from the shared template view only on a cache miss. The
				// key includes the "_speaking" or "_sos" suffix, so each state is cached
				// separately.
				bitmapDescriptor = HashMap_bitmapDescriptor_baidu.get(sName);
				if (bitmapDescriptor == null) {
					TextView TextView_mark = (TextView) view.findViewById(R.id.TextView_name);
					TextView_mark.setText(user.getName());
					Bitmap bitmap = AndroidUtil.convertViewToBitmap(view);
					bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
					HashMap_bitmapDescriptor_baidu.put(sName, bitmapDescriptor);
				}
				marker.setIcon(bitmapDescriptor);
				// The z-index is raised so speaker and SOS marks draw above ordinary user marks.
				marker.setZIndex(zIndex);
			}
		} else if (currentMap == Map_Google) {
			for (com.google.android.gms.maps.model.Marker marker : Marker_google_users) {
				// Google and Mapbox user markers store the user id as their title text; the Long
				// is never null here, so the null check never skips.
				Long speakerId = Long.valueOf(marker.getTitle());
				if (speakerId == null)
					continue;
				User user = mainView.getService().getActiveGroupUser(speakerId);
				if (user == null) {
					continue;
				}
				View view = null;
				String sName = null;
				com.google.android.gms.maps.model.BitmapDescriptor bitmapDescriptor = null;
				if (mainView.getService().getSpeakerId() == 0) {
					if(!mainView.getService().getSOSUserIds().contains(speakerId)){
						continue;
					}
					sName = user.getName() + "_sos";
					view = View_sos;
					TextView_clearSOSMark.setVisibility(View.VISIBLE);
				} else {
					if (mainView.getService().getSpeakerId() == speakerId) {
						needFocusOn = AndroidUtil.loadSharedPreferences(mainView, "FocusOnSpeaker", false);
						sName = user.getName() + "_speaking";
						view = View_speaking;
					} else if(mainView.getService().getSOSUserIds().contains(speakerId)){
						sName = user.getName() + "_sos";
						view = View_sos;
						TextView_clearSOSMark.setVisibility(View.VISIBLE);
					} else {
						continue;
					}
				}
				if (needFocusOn) {
					setCenter_google(marker.getPosition(), 20f);
					needFocusOn = false;
				}
				// Uses the Google cache filled by getBitmapDescriptor_google as well; unlike
				// Baidu, no z-index is set on Google markers.
				bitmapDescriptor = HashMap_google_bitmapDescriptor.get(sName);
				if (bitmapDescriptor == null) {
					TextView TextView_mark = (TextView) view.findViewById(R.id.TextView_name);
					TextView_mark.setText(user.getName());
					Bitmap bitmap = AndroidUtil.convertViewToBitmap(view);
					bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap);
					HashMap_google_bitmapDescriptor.put(sName, bitmapDescriptor);
				}
				marker.setIcon(bitmapDescriptor);
			}
		}else if(currentMap == Map_Mapbox){
			// Returns early when the Mapbox SDK is not present.
			if(!AndroidUtil.isPresentMapbox(mainView)){
				return;
			}
			for(com.mapbox.mapboxsdk.annotations.Marker marker : Marker_mapbox_users){
				Long speakerId = Long.valueOf(marker.getTitle());
				if (speakerId == null)
					continue;
				User user = mainView.getService().getActiveGroupUser(speakerId);
				if (user == null) {
					continue;
				}
				View view = null;
				String sName = null;
				Icon icon = null;
				if (mainView.getService().getSpeakerId() == 0) {
					if(!mainView.getService().getSOSUserIds().contains(speakerId)){
						continue;
					}
					sName = user.getName() + "_sos";
					view = View_sos;
					TextView_clearSOSMark.setVisibility(View.VISIBLE);
				} else {
					if (mainView.getService().getSpeakerId() == speakerId) {
						needFocusOn = AndroidUtil.loadSharedPreferences(mainView, "FocusOnSpeaker", false);
						sName = user.getName() + "_speaking";
						view = View_speaking;
					} else if(mainView.getService().getSOSUserIds().contains(speakerId)){
						sName = user.getName() + "_sos";
						view = View_sos;
						TextView_clearSOSMark.setVisibility(View.VISIBLE);
					} else {
						continue;
					}
				}
				if (needFocusOn) {
					setCenter_mapbox(marker.getPosition(), 20f);
					needFocusOn = false;
				}
				// Mapbox icons come from the shared IconFactory and are cached by the same
				// name-plus-suffix keys.
				icon = HashMap_mapbox_icon.get(sName);
				if (icon == null) {
					TextView TextView_mark = (TextView) view.findViewById(R.id.TextView_name);
					TextView_mark.setText(user.getName());
					Bitmap bitmap = AndroidUtil.convertViewToBitmap(view);
					icon = IconFactory.getInstance(mainView).fromBitmap(bitmap);
					HashMap_mapbox_icon.put(sName, icon);
				}
				marker.setIcon(icon);
			}
		}
	}
	
	/**
	 * Restores the normal status icon on the marker of the user whose id equals the service's
	 * current speaker id, then returns after the first match. With no matching marker it changes
	 * nothing.
	 */
	public void resetSpeaker() {
		if (CountryMap.getCountry().isChina(PocService.getCountryIndex(mainView))) {
			for (Marker marker : Marker_baidu_users) {
				Long speakerId = (Long) marker.getExtraInfo().get("userId");
				if (speakerId == null)
					continue;
				User user = mainView.getService().getActiveGroupUser(speakerId);
				if (user == null) {
					continue;
				}
				BitmapDescriptor bitmapDescriptor = null;
				int zIndex;
				// The Baidu z-index is also reset to the status level, undoing the zIndex_Speaker
				// set by showSpeakerAndSOS.
				if (mainView.getService().getSpeakerId() == speakerId) {
					bitmapDescriptor = getBitmapDescriptor_baidu(user);
					zIndex = getZIndex_baidu(user);
					marker.setIcon(bitmapDescriptor);
					marker.setZIndex(zIndex);
					return;
				}
			}
		} else if (currentMap == Map_Google) {
			for (com.google.android.gms.maps.model.Marker marker : Marker_google_users) {
				Long speakerId = Long.valueOf(marker.getTitle());
				if (speakerId == null)
					continue;
				User user = mainView.getService().getActiveGroupUser(speakerId);
				if (user == null) {
					continue;
				}
				if (mainView.getService().getSpeakerId() == speakerId) {
					com.google.android.gms.maps.model.BitmapDescriptor bitmapDescriptor = getBitmapDescriptor_google(user);
					marker.setIcon(bitmapDescriptor);
					return;
				}
			}
		}else if(currentMap == Map_Mapbox){
			if(!AndroidUtil.isPresentMapbox(mainView)){
				return;
			}
			for (com.mapbox.mapboxsdk.annotations.Marker marker : Marker_mapbox_users) {
				Long speakerId = Long.valueOf(marker.getTitle());
				if (speakerId == null)
					continue;
				User user = mainView.getService().getActiveGroupUser(speakerId);
				if (user == null) {
					continue;
				}
				if (mainView.getService().getSpeakerId() == speakerId) {
					Icon icon = getIcon_mapbox(user);
					marker.setIcon(icon);
					return;
				}
			}
		}
	}
	
	public View getView() {
		return View_Map;
	}

	/**
	 * With "all users" (position 0) already selected it refreshes at once; otherwise it only
	 * selects position 0 and leaves any refresh to the spinner's selection listener.
	 */
	public void ShowAllUsersPosition() {
		// 全体用户
		if (Spinner_showType.getSelectedItemPosition() == 0) {
			showUsersPosition();
		} else {
			Spinner_showType.setSelection(0);
		}
	}

	/**
	 * The user spinner's position is read as an index into PocService.UserList. A position outside
	 * it, such as -1 when nothing is selected, does nothing.
	 */
	public void getTrack() {
		int index = Spinner_user.getSelectedItemPosition();
		if (index >= 0 && index < PocService.UserList.size()) {
			ViewTrack(PocService.UserList.get(index).getId());
		}
	}

	/**
	 * Checks the track privilege bit and a cool-down flag, clears the old track, then asks the
	 * active engine for the track of the given user id within Track_startTime to Track_endTime.
	 */
	public void ViewTrack(long id) {
		if (!mainView.getService().hasPrivilege(0x01000)) {
			AndroidUtil.showToast(mainView, mainView.getString(R.string.noPrivilege));
			return;
		}
		// CanGetTrack goes false after a request and is reset by a handler post after
		// Time_OperationInterval (2000 ms), so a second request within two seconds only shows a
		// toast.
		if (!CanGetTrack) {
			AndroidUtil.showToast(mainView, mainView.getString(R.string.tooFrequentOperation));
			return;
		}
		// The old track is cleared even when id is not positive, in which case no request is made
		// and no cool-down starts.
		clearTrack();
		if (id > 0) {
			if (android.os.Build.BOARD.equals("DJ016")) {
				// On one specific board the start is forced to 3600*12*1000 = 43,200,000 ms
				// (twelve hours) before the end, overriding the picked start time.
				Track_startTime = Track_endTime - 3600 * 12 * 1000;
			}
			if (CountryMap.getCountry().isChina(PocService.getCountryIndex(mainView))) {
				getTrack_baidu(id);
			} else if (currentMap == Map_Google) {
				if (AndroidUtil.GooglePlayServicesAvailable(mainView, true)) {
					getTrack_google(id);
				}
			} else if (currentMap == Map_Mapbox){
				getTrack_mapbox(id);
			}
			CanGetTrack = false;
			mainView.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					CanGetTrack = true;
				}
			}, Time_OperationInterval);
		}
	}

	/**
	 * Cool-down flag for ViewTrack; see the comment there.
	 */
	private boolean	CanGetTrack	= true;

	/**
	 * Requests the track with raw bounds formatted by trackDateFormat and draws it on the Baidu
	 * map. The reply's coordinates are used as given, and its time text is shown unchanged in each
	 * marker title.
	 */
	public void getTrack_baidu(long id) {
		String starttime = trackDateFormat.format(Track_startTime);
		String endtime = trackDateFormat.format(Track_endTime);
		AppAction.getInstance(mainView).GetTrack(id, starttime, endtime, new ActionCallbackListener<String>() {
			@Override
			public void onSuccess(String data) {
				Log.i("getTrack_baidu", data);
				// A reply is treated as a track only if it contains ';'; anything else, including
				// an empty reply, shows the no-track toast.
				if (data.contains(";")) {
					List<LatLng> pts = new ArrayList<LatLng>();
					String[] Segments = data.split(";");
					for (int i = 0; i < Segments.length; i++) {
						// Segments of ten characters or fewer are skipped but still count in the
						// index, which decides the start and end icons below.
						if (Segments[i].length() > 10) {
							String[] items = Segments[i].split(",");
							double lat = Double.parseDouble(items[0]);
							double lng = Double.parseDouble(items[1]);
							String sTime = items[2];
							LatLng latLng = new LatLng(lat, lng);
							pts.add(latLng);
							BitmapDescriptor icon = BitmapDescriptor_baidu_point;
							// Index 0 gets the end flag and centres the map, index length-2 gets
							// the start flag, and the rest get the small point icon. For four
							// segments: 0 end, 1 point, 2 start, 3 point.
							if (i == 0) {
								icon = BitmapDescriptor_baidu_end;
								setCenter_baidu(latLng, null);
							} else if (i == Segments.length - 2 && i > 0) {
								icon = BitmapDescriptor_baidu_start;
							}
							// The title holds the multi-line text that MyOnMarkerClickListener
							// shows in the info window.
							sTime = mainView.getString(R.string.Lng) + ":" + lng + "\n" + mainView.getString(R.string.Lat) + ":" + lat + "\n" + mainView.getString(R.string.Time) + ":" + sTime;
							MarkerOptions option = new MarkerOptions().position(latLng).title(sTime).rotate(0).icon(icon).zIndex(zIndex_Track);
							Marker marker = (Marker) baiduMap.addOverlay(option);
							Marker_baidu_points.add(marker);
						}
					}

					// A line needs at least two points; a single fix leaves only its marker.
					if (pts.size() >= 2) {
						PolylineOptions polylineOptions = new PolylineOptions().width(AndroidUtil.getDp(mainView, R.dimen.dp2)).color(mainView.getResources().getColor(R.color.primary)).points(pts).zIndex(zIndex_Track);
						Track_baidu = baiduMap.addOverlay(polylineOptions);
					}
				} else {
					AndroidUtil.showToast(mainView, mainView.getString(R.string.noTrack));
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				AndroidUtil.showToast(mainView, errorMsg);
			}
		});
	}

	/**
	 * Google track request. Unlike the Baidu path, both bounds pass through
	 * CommonUtil.transTimeInMillis with -1 before formatting, and each reply time passes through
	 * CommonUtil.transTime with 1 before display.
	 */
	public void getTrack_google(long id) {
		if (googleMap == null) {
			return;
		}
		Calendar calendar = CommonUtil.transTimeInMillis(Track_startTime, -1);
		String starttime = trackDateFormat.format(calendar.getTime());
		calendar = CommonUtil.transTimeInMillis(Track_endTime, -1);
		String endtime = trackDateFormat.format(calendar.getTime());
		AppAction.getInstance(mainView).GetTrack(id, starttime, endtime, new ActionCallbackListener<String>() {
			@Override
			public void onSuccess(String data) {
				Log.i("getTrack_google", data);
				if (data.contains(";")) {
					List<com.google.android.gms.maps.model.LatLng> pts = new ArrayList<com.google.android.gms.maps.model.LatLng>();
					String[] Segments = data.split(";");
					for (int i = 0; i < Segments.length; i++) {
						if (Segments[i].length() > 10) {
							String[] items = Segments[i].split(",");
							double lat = Double.parseDouble(items[0]);
							double lng = Double.parseDouble(items[1]);
							// The converted time is formatted with dateFormat, so the info window
							// shows "yyyy-MM-dd HH:mm:ss".
							Calendar calendar = CommonUtil.transTime(items[2], 1);
							String sTime = dateFormat.format(calendar.getTime());
							com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(lat, lng);
							pts.add(latLng);
							com.google.android.gms.maps.model.BitmapDescriptor icon = BitmapDescriptor_google_point;
							if (i == 0) {
								icon = BitmapDescriptor_google_end;
								setCenter_google(latLng, null);
							} else if (i == Segments.length - 2 && i > 0) {
								icon = BitmapDescriptor_google_start;
							}
							sTime = mainView.getString(R.string.Lng) + ":" + lng + "\n" + mainView.getString(R.string.Lat) + ":" + lat + "\n" + mainView.getString(R.string.Time) + ":" + sTime;
							// Track markers carry the own id as title and the text as snippet;
							// MyGoogleInfoWindowAdapter displays the snippet.
							com.google.android.gms.maps.model.MarkerOptions option = new com.google.android.gms.maps.model.MarkerOptions().position(latLng).title("" + mainView.getService().GetId()).snippet(sTime).icon(icon);
							Marker_google_points.add(googleMap.addMarker(option));
						}
					}

					// The Google line also gets zIndex_Track; Mapbox's line gets no z-index.
					if (pts.size() >= 2) {
						com.google.android.gms.maps.model.PolylineOptions polylineOptions = new com.google.android.gms.maps.model.PolylineOptions().width(AndroidUtil.getDp(mainView, R.dimen.dp2)).zIndex(zIndex_Track)
								.color(mainView.getResources().getColor(R.color.primary)).addAll(pts);
						Track_google = googleMap.addPolyline(polylineOptions);
					}
				} else {
					AndroidUtil.showToast(mainView, mainView.getString(R.string.noTrack));
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				AndroidUtil.showToast(mainView, errorMsg);
			}
		});
	}

	/**
	 * Removes the track markers and line of the engine selected by the same
	 * country-then-currentMap order used elsewhere, so a track drawn on another engine is not
	 * touched.
	 */
	public void clearTrack() {
		if (CountryMap.getCountry().isChina(PocService.getCountryIndex(mainView))) {
			for (Marker marker : Marker_baidu_points) {
				marker.remove();
			}
			Marker_baidu_points.clear();
			if (Track_baidu != null)
				Track_baidu.remove();
		} else if (currentMap == Map_Google) {
			for (com.google.android.gms.maps.model.Marker marker : Marker_google_points) {
				marker.remove();
			}
			Marker_google_points.clear();
			if (Track_google != null)
				Track_google.remove();
		}else if(currentMap == Map_Mapbox){
			if(!AndroidUtil.isPresentMapbox(mainView)){
				return;
			}
			for (com.mapbox.mapboxsdk.annotations.Marker marker : Marker_mapbox_points) {
				marker.setIcon(null);
				marker.remove();
			}
			Marker_mapbox_points.clear();
			if (Track_mapbox != null)
				Track_mapbox.remove();
		}
	}

	/**
	 * One-time Google setup. It builds the icons, inflates the layout holding the map fragment,
	 * looks up that fragment by id and requests the map asynchronously. googleMap stays null until
	 * MyGoogleMapReadyCallback runs.
	 */
	public void initGoogleMap() throws Exception {
		if (!hasInitGoogleMap) {
			initBitmapDescriptor_google();
			try {
				View_GoogleMap = (RelativeLayout) mainView.getLayoutInflater().inflate(R.layout.googlemap, null);
			} catch (Exception e) {
				throw e;
			}
			MapFragment_google = (MapFragment) mainView.getFragmentManager().findFragmentById(R.id.gmapView);
			MapFragment_google.getMapAsync(new MyGoogleMapReadyCallback());
			hasInitGoogleMap = true;
		}
	}

	/**
	 * Rebuilds the user spinner from the service's display names and sizes its drop-down to fit. A
	 * new adapter resets the selection, so the last name chosen by focusOnUser is reselected by
	 * exact string match if still present.
	 */
	public void updateSpinnerUser() {
		String[] items = mainView.getService().getShowUserNames();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mainView, R.layout.simple_spinner_item_custom, items);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		Spinner_user.setAdapter(adapter);
		
		AndroidUtil.setDropDownWidth(mainView, Spinner_user, items);
		if (lastUserSpinnerSelectedUserName != null) {
			for (int i = 0; i < items.length; i++) {
				if (lastUserSpinnerSelectedUserName.equals(items[i])) {
					Log.i("updateSpinnerUser", "setSelection:" + lastUserSpinnerSelectedUserName);
					Spinner_user.setSelection(i, true);
					return;
				}
			}
		}
	}

	/**
	 * One-time Baidu setup. The map is available at once from the MapView, built-in zoom controls
	 * are hidden, and marker taps go to MyOnMarkerClickListener.
	 */
	public void initBaiduMap() {
		if (!hasInitBaiduMap) {
			initBitmapDescriptor_baidu();
			View_BaiduMap = mainView.getLayoutInflater().inflate(R.layout.baidumap, null);
			MapView_baidu = (MapView) View_BaiduMap.findViewById(R.id.bmapView);
			baiduMap = MapView_baidu.getMap();
			MapView_baidu.showZoomControls(false);
			baiduMap.setMyLocationEnabled(true);
			baiduMap.setOnMarkerClickListener(new MyOnMarkerClickListener());
			hasInitBaiduMap = true;
		}
	}

	/**
	 * Adds the own-position marker at the lowest z-index on first call and afterwards only moves
	 * it and refreshes its title text. Does nothing until both a position and the map exist.
	 */
	public void setMyLocationData_baidu() {
		if (LatLng_baidu == null || baiduMap == null)
			return;
		String text = mainView.getString(R.string.name) + ":" + mainView.getService().GetSelfName() + "\n" + mainView.getString(R.string.Lng) + ":" + LatLng_baidu.longitude + "\n"
				+ mainView.getString(R.string.Lat) + ":" + LatLng_baidu.latitude + "\n" + mainView.getString(R.string.Time) + ":" + locationTime;
		if (Marker_baidu_myPosition == null) {
			MarkerOptions option = new MarkerOptions().position(LatLng_baidu).title(text).zIndex(zIndex_MyPosition).icon(BitmapDescriptor_baidu_myPosition);
			Marker_baidu_myPosition = (Marker) baiduMap.addOverlay(option);
		} else {
			Marker_baidu_myPosition.setPosition(LatLng_baidu);
			Marker_baidu_myPosition.setTitle(text);
		}
	}

	/**
	 * Google counterpart. The marker title is the own id and the text goes into the snippet, which
	 * the info window adapter displays.
	 */
	public void setMyLocationData_google() {
		if (LatLng_google == null || googleMap == null || mainView.getService() == null)
			return;
		String text = mainView.getString(R.string.name) + ":" + mainView.getService().GetSelfName() + "\n" + mainView.getString(R.string.Lng) + ":" + LatLng_google.longitude + "\n"
				+ mainView.getString(R.string.Lat) + ":" + LatLng_google.latitude + "\n" + mainView.getString(R.string.Time) + ":" + locationTime;
		if (Marker_google_myPosition == null) {
			com.google.android.gms.maps.model.MarkerOptions option = new com.google.android.gms.maps.model.MarkerOptions().position(LatLng_google).title("" + mainView.getService().GetId())
					.snippet(text).icon(BitmapDescriptor_google_myPosition);
			Marker_google_myPosition = googleMap.addMarker(option);
		} else {
			Marker_google_myPosition.setPosition(LatLng_google);
			Marker_google_myPosition.setSnippet(text);
		}
	}

	/**
	 * Refreshes user markers only when MainView's status is 2 and the service grants the position
	 * privilege bit. It records the request time, then delegates to the active engine.
	 */
	public void showUsersPosition() {
		if (mainView.getCurrentStatus() != 2) {
			return;
		}
		if (!mainView.getService().hasPrivilege(0x01000)) {
			return;
		}
		mainView.getService().setLastGetUserLocationTime();

		if (CountryMap.getCountry().isChina(PocService.getCountryIndex(mainView))) {
			showUsersPosition_baidu();
		} else if (currentMap == Map_Google) {
			if (AndroidUtil.GooglePlayServicesAvailable(mainView, false)) {
				showUsersPosition_google();
			}
		}else if(currentMap == Map_Mapbox){
			showUsersPosition_mapbox();
		}
	}

	/**
	 * Requests all users' positions and rebuilds the Google user markers from the reply. The
	 * parsing is identical in the Baidu and Mapbox versions.
	 */
	public void showUsersPosition_google() {
		if (googleMap == null) {
			return;
		}
		AppAction.getInstance(mainView).getUsersPosition(mainView.getService().GetId(), "0", new ActionCallbackListener<String>() {
			@Override
			public void onSuccess(String data) {
				Log.i("showUsersPosition_google", data);
				if (data.length() == 0)
					return;
				try {
					// Old markers are removed before parsing, so a reply that fails part-way
					// leaves only the markers added so far.
					for (com.google.android.gms.maps.model.Marker marker : Marker_google_users) {
						marker.remove();
					}
					Marker_google_users.clear();
					String[] users = data.split("\n");
					for (int i = 0; i < users.length; i++) {
						// Each line is "userId:lat,lng,time". The split limit of 2 keeps colons in
						// the time inside the remainder. For "7:31.2,121.5,T" the id is "7" and
						// the items are 31.2, 121.5 and T.
						String[] item = users[i].split(":", 2);
						// A malformed line ends the whole callback. Later lines are not read, and
						// showSpeakerAndSOS is not called.
						if (item.length < 2) {
							return;
						}
						String sUserId = item[0];
						item = item[1].split(",");
						if (item.length < 3) {
							return;
						}
						String sLat = item[0];
						String sLng = item[1];
						Calendar calendar = CommonUtil.transTime(item[2], 1);
						String sTime = dateFormat.format(calendar.getTime());
						// Ids not found among the active group's users are skipped, so only
						// current group members get markers.
						User user = mainView.getService().getActiveGroupUser(Long.valueOf(sUserId.trim()));
						if (user != null) {
							// If the time does not parse, the calendar keeps the current time, so
							// that user passes the staleness filter below.
							Calendar calendar_user = new GregorianCalendar();
							try {
								calendar_user.setTime(dateFormat.parse(sTime));
							} catch (ParseException e) {
								e.printStackTrace();
							}
							int showType = AndroidUtil.loadSharedPreferences(mainView, "ShowType", 0);
							// Show type 2 drops fixes older than 900000 ms, that is 15 minutes;
							// show type 1 drops users whose status is 1.
							if (showType == 2) {
								if (System.currentTimeMillis() - calendar_user.getTimeInMillis() > 900000L)
									continue;
							}
							if (showType == 1) {
								if (user.getStatus() == 1) {
									continue;
								}
							}

							com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(Double.valueOf(sLat), Double.valueOf(sLng));
							com.google.android.gms.maps.model.BitmapDescriptor bitmapDescriptor = getBitmapDescriptor_google(user);
							String sText = mainView.getString(R.string.name) + ":" + user.getName() + "\n" + mainView.getString(R.string.Lng) + ":" + sLng + "\n" + mainView.getString(R.string.Lat) + ":" + sLat
									+ "\n" + mainView.getString(R.string.Time) + ":" + sTime;
							com.google.android.gms.maps.model.MarkerOptions option = new com.google.android.gms.maps.model.MarkerOptions().position(latLng).title("" + user.getId()).snippet(sText)
									.icon(bitmapDescriptor);
							com.google.android.gms.maps.model.Marker marker = googleMap.addMarker(option);
							Marker_google_users.add(marker);
						}
					}
					Log.i("showUsersPosition", "" + users.length);
					// Speaker and SOS styling is applied only after every marker exists, because
					// it walks the marker list.
					showSpeakerAndSOS();
				} catch (Exception ex) {
				}
			}

			@Override
			public void onFailure(String errorMsg) {

			}
		});
	}

	/**
	 * Chooses the template view, plain icon and cache key from the user's status: 3 this group, 2
	 * other group, anything else offline. With ShowNameOnMap on it returns a cached or newly
	 * rendered name icon; otherwise it returns the plain icon.
	 */
	public com.google.android.gms.maps.model.BitmapDescriptor getBitmapDescriptor_google(User user){
		View v = null;
		String sName = null;
		com.google.android.gms.maps.model.BitmapDescriptor bitmapDescriptor = null;
		com.google.android.gms.maps.model.BitmapDescriptor bitmapDescriptor_google = null;
		if (user.getStatus() == 3) {
			v = View_thisGroup;
			bitmapDescriptor_google = BitmapDescriptor_google_thisGroup;
			sName = user.getName() + "_thisGroup";
		} else if (user.getStatus() == 2) {
			v = View_otherGroup;
			bitmapDescriptor_google = BitmapDescriptor_google_otherGroup;
			sName = user.getName() + "_otherGroup";
		} else {
			v = View_offLine;
			bitmapDescriptor_google = BitmapDescriptor_google_offLine;
			sName = user.getName() + "_offLine";
		}
		// The ShowNameOnMap preference falls back to Constant.getDefaultShowNameOnMap().
		boolean needShowName = AndroidUtil.loadSharedPreferences(mainView, "ShowNameOnMap", Constant.getDefaultShowNameOnMap());
		if (needShowName) {
			bitmapDescriptor = HashMap_google_bitmapDescriptor.get(sName);
			if (bitmapDescriptor == null) {
				TextView TextView_mark = (TextView) v.findViewById(R.id.TextView_name);
				TextView_mark.setText(user.getName());
				Bitmap bitmap = AndroidUtil.convertViewToBitmap(v);
				bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap);
				HashMap_google_bitmapDescriptor.put(sName, bitmapDescriptor);
			}
		} else {
			bitmapDescriptor = bitmapDescriptor_google;
		}
		return bitmapDescriptor;
	}
	
	/**
	 * Baidu version of the position refresh. It differs in closing any open info window before its
	 * markers are removed, using the reply time as is, and storing the user id in each marker's
	 * extraInfo bundle.
	 */
	public void showUsersPosition_baidu() {
		if (baiduMap == null) {
			return;
		}
		AppAction.getInstance(mainView).getUsersPosition(mainView.getService().GetId(), "0", new ActionCallbackListener<String>() {
			@Override
			public void onSuccess(String data) {
				Log.i("showUsersPosition_baidu", data);
				if (data.length() == 0)
					return;
				try {

					// 移除列表中的标记
					baiduMap.hideInfoWindow();
					for (Overlay marker : Marker_baidu_users) {
						marker.remove();
					}
					Marker_baidu_users.clear();

					String[] users = data.split("\n");
					Log.i("showUsersPosition_baidu", "size:" + users.length);
					for (int i = 0; i < users.length; i++) {
						String[] item = users[i].split(":", 2);
						Log.i("showUsersPosition_baidu", "split size:" + item.length);
						if (item.length < 2) {
							return;
						}
						String sUserId = item[0];
						item = item[1].split(",");
						if (item.length < 3) {
							return;
						}
						String sLat = item[0];
						String sLng = item[1];
						// The time is parsed directly with dateFormat and shown unconverted,
						// unlike the Google and Mapbox paths, which pass it through
						// CommonUtil.transTime first.
						String sTime = item[2];
						User user = mainView.getService().getActiveGroupUser(Long.valueOf(sUserId.trim()));
						if (user != null) {
							Calendar calendar = new GregorianCalendar();
							try {
								calendar.setTime(dateFormat.parse(sTime));
							} catch (ParseException e) {
								e.printStackTrace();
							}
							int showType = AndroidUtil.loadSharedPreferences(mainView, "ShowType", 0);
							if (showType == 2) {
								if (System.currentTimeMillis() - calendar.getTimeInMillis() > 900000L)
									continue;
							}
							if (showType == 1) {
								if (user.getStatus() == 1) {
									continue;
								}
							}

							LatLng latLng = new LatLng(Double.valueOf(sLat), Double.valueOf(sLng));
							BitmapDescriptor bitmapDescriptor = getBitmapDescriptor_baidu(user);
							int zIndex = getZIndex_baidu(user);
							Bundle extraInfo = new Bundle();
							// showSpeakerAndSOS, resetSpeaker and focusOnUser read this "userId"
							// entry back to match markers to users.
							extraInfo.putLong("userId", user.getId());
							String sText = mainView.getString(R.string.name) + ":" + user.getName() + "\n" + mainView.getString(R.string.Lng) + ":" + sLng + "\n" + mainView.getString(R.string.Lat) + ":" + sLat
									+ "\n" + mainView.getString(R.string.Time) + ":" + sTime;
							MarkerOptions option = new MarkerOptions().position(latLng).title(sText).extraInfo(extraInfo).icon(bitmapDescriptor).zIndex(zIndex);
							Marker marker = (Marker) baiduMap.addOverlay(option);
							Marker_baidu_users.add(marker);
						}
					}
					Log.i("showUsersPosition", "" + users.length);
					showSpeakerAndSOS();
				} catch (Exception ex) {
				}
			}

			@Override
			public void onFailure(String errorMsg) {

			}
		});
	}
	
	/**
	 * Same status-to-view and cache logic as getBitmapDescriptor_google, using the Baidu
	 * descriptors and cache.
	 */
	public BitmapDescriptor getBitmapDescriptor_baidu(User user){
		View v = null;
		String sName = null;
		BitmapDescriptor bitmapDescriptor = null;
		if (user.getStatus() == 3) {
			v = View_thisGroup;
			bitmapDescriptor = BitmapDescriptor_baidu_thisGroup;
			sName = user.getName() + "_thisGroup";
		} else if (user.getStatus() == 2) {
			v = View_otherGroup;
			bitmapDescriptor = BitmapDescriptor_baidu_otherGroup;
			sName = user.getName() + "_otherGroup";
		} else {
			v = View_offLine;
			bitmapDescriptor = BitmapDescriptor_baidu_offLine;
			sName = user.getName() + "_offLine";
		}
		boolean needShowName = AndroidUtil.loadSharedPreferences(mainView, "ShowNameOnMap", Constant.getDefaultShowNameOnMap());
		if (needShowName) {
			bitmapDescriptor = HashMap_bitmapDescriptor_baidu.get(sName);
			if (bitmapDescriptor == null) {
				TextView TextView_mark = (TextView) v.findViewById(R.id.TextView_name);
				TextView_mark.setText(user.getName());
				Bitmap bitmap = AndroidUtil.convertViewToBitmap(v);
				bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
				HashMap_bitmapDescriptor_baidu.put(sName, bitmapDescriptor);
			}
		} else {
			return bitmapDescriptor;
		}
		return bitmapDescriptor;
	}
	
	/**
	 * Status 3 maps to zIndex_Online (3), status 2 to zIndex_OtherGroup (2), and every other
	 * status to zIndex_Offline (1).
	 */
	public int getZIndex_baidu(User user) {
		int zIndex = 0;
		if (user.getStatus() == 3) {
			zIndex = zIndex_Online;
		} else if (user.getStatus() == 2) {
			zIndex = zIndex_OtherGroup;
		} else {
			zIndex = zIndex_Offline;
		}
		return zIndex;
	}
	
	public void selectBegin() {
		showPickTimeDialog(Type_Track_StartTime);
	}

	public void selectEnd() {
		showPickTimeDialog(Type_Track_EndTime);
	}

	/**
	 * Opens a date-and-time picker pre-filled from the chosen bound. On OK it passes the values to
	 * setTime, which also moves the other bound; Cancel changes nothing.
	 */
	public void showPickTimeDialog(final int type) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mainView);
		Calendar calendar_source = new GregorianCalendar();
		if (type == Type_Track_StartTime) {
			calendar_source.setTimeInMillis(Track_startTime);
			alertDialogBuilder.setTitle(mainView.getString(R.string.pickStartTime));
		} else {
			calendar_source.setTimeInMillis(Track_endTime);
			alertDialogBuilder.setTitle(mainView.getString(R.string.pickEndTime));
		}
		alertDialogBuilder.setIcon(R.drawable.time);
		View dialogView = mainView.getLayoutInflater().inflate(R.layout.dialog_picktime, null);
		final DatePicker DatePicker_selecttime = (DatePicker) dialogView.findViewById(R.id.DatePicker_selecttime);
		final TimePicker TimePicker_selecttime = (TimePicker) dialogView.findViewById(R.id.TimePicker_selecttime);
		TimePicker_selecttime.setIs24HourView(true);

		if (Config.isCtyonDevice()) {
			((LinearLayout) dialogView).setOrientation(LinearLayout.HORIZONTAL);
			AndroidUtil.resizePikcer(mainView, DatePicker_selecttime, 0);
			AndroidUtil.resizePikcer(mainView, TimePicker_selecttime, 0);
		}
		if (Config.VersionType == 263 || Config.VersionType == 248) {
			((LinearLayout) dialogView).setOrientation(LinearLayout.HORIZONTAL);
			AndroidUtil.resizePikcer(mainView, DatePicker_selecttime, 5);
			AndroidUtil.resizePikcer(mainView, TimePicker_selecttime, 5);
		}
		AndroidUtil.setPikcerMargin(DatePicker_selecttime, 0, 0, 0, 0);
		AndroidUtil.setPikcerMargin(TimePicker_selecttime, 0, 0, 0, 0);
		// Calendar.MONTH and DatePicker both count months from 0, so the value passes through
		// unchanged.
		DatePicker_selecttime.updateDate(calendar_source.get(Calendar.YEAR), calendar_source.get(Calendar.MONTH), calendar_source.get(Calendar.DATE));
		TimePicker_selecttime.setCurrentHour(calendar_source.get(Calendar.HOUR_OF_DAY));
		TimePicker_selecttime.setCurrentMinute(calendar_source.get(Calendar.MINUTE));
		alertDialogBuilder.setView(dialogView);
		alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				setTime(type, DatePicker_selecttime.getYear(), DatePicker_selecttime.getMonth(), DatePicker_selecttime.getDayOfMonth(), TimePicker_selecttime.getCurrentHour(),
						TimePicker_selecttime.getCurrentMinute());
			}
		});
		alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		AndroidUtil.setAlertDialogWindow(alertDialog);
		alertDialog.show();

		// The dialog's buttons exist only after show(), so button styling and the focus chain are
		// set up afterwards.
		AndroidUtil.setAlertDialogButton(alertDialog, false);

		// Pickers and dialog buttons share focus order and the bordered background
		ArrayList<View> viewList = AndroidUtil.findNumberPicker((ViewGroup) dialogView);
		viewList.add(alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE));
		viewList.add(alertDialog.getButton(DialogInterface.BUTTON_POSITIVE));
		AndroidUtil.refreshNextFocusLeftRightId(viewList);
		for (View view : viewList) {
			view.setBackgroundResource(R.drawable.selector_border);
		}
	}

	/**
	 * Stores the picked minute (seconds zeroed) as one bound and derives the other so the gap
	 * stays within (0, 12 h]. A gap outside that range is replaced by lastTrackTimeDiffer, which
	 * then becomes the new remembered gap.
	 */
	public void setTime(int type, int year, int month, int dayOfMonth, int hour, int minuteOfHour) {
		Calendar calendar = CommonUtil.getCalendar(year, month, dayOfMonth, hour, minuteOfHour, 0);
		String sTime = CommonUtil.getTimeString("MM/dd HH:mm", calendar);
		if (type == Type_Track_StartTime) {
			TextView_begin.setText(sTime);
			Track_startTime = calendar.getTimeInMillis();
			try {
				// Example with a remembered gap of 3600: end 10:00 and new start 09:30 give differ
				// 1800, so the end stays 10:00. A new start of 11:00 gives -3600, which falls back
				// to 3600 and moves the end to 12:00.
				long differ = Track_endTime / 1000 - Track_startTime / 1000;
				if (differ > 60 * 60 * 12) {
					differ = lastTrackTimeDiffer;
				} else if (differ <= 0) {
					differ = lastTrackTimeDiffer;
				}
				lastTrackTimeDiffer = differ;
				calendar.add(Calendar.SECOND, (int) differ);
				sTime = CommonUtil.getTimeString("MM/dd HH:mm", calendar);
				TextView_end.setText(sTime);
				Track_endTime = calendar.getTimeInMillis();
			} catch (Exception ex) {
			}
		} else {
			TextView_end.setText(sTime);
			Track_endTime = calendar.getTimeInMillis();
			try {
				// Mirror case: the start is recomputed backwards from the new end using the same
				// gap rules, via calendar.add with a negative number of seconds.
				long differ = Track_endTime / 1000 - Track_startTime / 1000;
				if (differ > 60 * 60 * 12) {
					differ = lastTrackTimeDiffer;
				} else if (differ <= 0) {
					differ = lastTrackTimeDiffer;
				}
				lastTrackTimeDiffer = differ;
				calendar.add(Calendar.SECOND, -(int) differ);
				sTime = CommonUtil.getTimeString("MM/dd HH:mm", calendar);
				TextView_begin.setText(sTime);
				Track_startTime = calendar.getTimeInMillis();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Animates the Baidu camera to the point. A null zoom keeps the current zoom level; a null
	 * point or a missing map does nothing.
	 */
	public void setCenter_baidu(LatLng latLng, Float zoom) {
		if (latLng == null || baiduMap == null)
			return;
		MapStatus.Builder builder = new MapStatus.Builder();
		builder.target(latLng);
		if (zoom != null) {
			builder.zoom(zoom);
		}
		try {
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
		} catch (Exception ex) {
			Log.e("toPosition_baidu", ex.getMessage());
		}

	}

	/**
	 * Google counterpart: newLatLng keeps the zoom, newLatLngZoom sets it. Animation errors are
	 * logged, not thrown.
	 */
	public void setCenter_google(com.google.android.gms.maps.model.LatLng latLng, Float zoom) {
		if (latLng == null || googleMap == null)
			return;
		try {
			com.google.android.gms.maps.CameraUpdate cameraUpdate;
			if (zoom == null) {
				cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
			} else {
				cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
			}
			googleMap.animateCamera(cameraUpdate);
		} catch (Exception ex) {
			Log.e("toPosition_google", ex.getMessage());
		}
	}

	/**
	 * Pans the active map by the given screen offsets. The China check routes to Baidu; otherwise
	 * Google and Mapbox are tested separately against currentMap.
	 */
	public void mapScrollBy(int dx, int dy) {
		if (CountryMap.getCountry().isChina(PocService.getCountryIndex(mainView))) {
			if (baiduMap == null) {
				return;
			}

			try {
				baiduMap.animateMapStatus(MapStatusUpdateFactory.scrollBy(dx, dy));
			} catch (Exception ex) {
				Log.e("toPosition_baidu", ex.getMessage());
			}
		} else {
			if (currentMap == Map_Google) {
				if (googleMap == null) {
					return;
				}
				try {
					CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(dx, dy);
					googleMap.animateCamera(cameraUpdate);
				} catch (Exception ex) {
					Log.e("toPosition_google", ex.getMessage());
				}
			}
			if (currentMap == Map_Mapbox) {
				if (mapboxMap == null) {
					return;
				}
				try {
					mapboxMap.scrollBy(dx, dy);
				} catch (Exception ex) {
					Log.e("toPosition_mapbox", ex.getMessage());
				}
			}
		}
	}

	/**
	 * Zooms in one step. Outside China, on one specific board, steps closer together than
	 * Time_OperationInterval are refused with a toast; iLastZoomTime is shared with mapZoomOut, so
	 * the limit covers both directions.
	 */
	public void mapZoomIn() {
		if (CountryMap.getCountry().isChina(PocService.getCountryIndex(mainView))) {
			if (baiduMap == null) {
				return;
			}

			try {
				baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
			} catch (Exception ex) {
				Log.e("toPosition_baidu", ex.getMessage());
			}
		} else {
			if (android.os.Build.BOARD.equals("DJ016")) {
				if (System.currentTimeMillis() - iLastZoomTime <= Time_OperationInterval) {
					AndroidUtil.showToast(mainView, mainView.getString(R.string.tooFrequentOperation));
					return;
				}
				iLastZoomTime = System.currentTimeMillis();
			}

			if (currentMap == Map_Google) {
				if (googleMap == null) {
					return;
				}

				try {
					CameraUpdate cameraUpdate = CameraUpdateFactory.zoomIn();
					googleMap.animateCamera(cameraUpdate);
				} catch (Exception ex) {
					Log.e("toPosition_google", ex.getMessage());
				}
			}
			if (currentMap == Map_Mapbox) {
				if (mapboxMap == null) {
					return;
				}

				try {
					com.mapbox.mapboxsdk.camera.CameraUpdate cameraUpdate = com.mapbox.mapboxsdk.camera.CameraUpdateFactory.zoomIn();
					mapboxMap.animateCamera(cameraUpdate);
				} catch (Exception ex) {
					Log.e("toPosition_mapbox", ex.getMessage());
				}
			}
		}
	}

	/**
	 * Zooms out one step, using the same routing and the same shared zoom throttle as mapZoomIn.
	 */
	public void mapZoomOut() {
		if (CountryMap.getCountry().isChina(PocService.getCountryIndex(mainView))) {
			if (baiduMap == null) {
				return;
			}

			try {
				baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
			} catch (Exception ex) {
				Log.e("toPosition_baidu", ex.getMessage());
			}
		} else {
			if (android.os.Build.BOARD.equals("DJ016")) {
				if (System.currentTimeMillis() - iLastZoomTime <= Time_OperationInterval) {
					AndroidUtil.showToast(mainView, mainView.getString(R.string.tooFrequentOperation));
					return;
				}
				iLastZoomTime = System.currentTimeMillis();
			}
			
			if (currentMap == Map_Google) {
				if (googleMap == null) {
					return;
				}

				try {
					CameraUpdate cameraUpdate = CameraUpdateFactory.zoomOut();
					googleMap.animateCamera(cameraUpdate);
				} catch (Exception ex) {
					Log.e("toPosition_google", ex.getMessage());
				}
			}
			if (currentMap == Map_Mapbox) {
				if (mapboxMap == null) {
					return;
				}

				try {
					com.mapbox.mapboxsdk.camera.CameraUpdate cameraUpdate = com.mapbox.mapboxsdk.camera.CameraUpdateFactory.zoomOut();
					mapboxMap.animateCamera(cameraUpdate);
				} catch (Exception ex) {
					Log.e("toPosition_mapbox", ex.getMessage());
				}
			}
		}
	}

	/**
	 * Recentres the active engine on its stored own position without changing zoom; nothing
	 * happens before a first fix.
	 */
	public void toMyPosition() {
		if (CountryMap.getCountry().isChina(PocService.getCountryIndex(mainView))) {
			setCenter_baidu(LatLng_baidu, null);
		} else if (currentMap == Map_Google) {
			setCenter_google(LatLng_google, null);
		}else if(currentMap == Map_Mapbox){
			if(!AndroidUtil.isPresentMapbox(mainView)){
				return;
			}
			setCenter_mapbox(LatLng_mapbox, null);
		}
	}

	/**
	 * Returns a full custom window from getInfoWindow. The Google Maps API uses getInfoContents
	 * only when getInfoWindow returns null, so returning null from getInfoContents has no effect
	 * here.
	 */
	class MyGoogleInfoWindowAdapter implements com.google.android.gms.maps.GoogleMap.InfoWindowAdapter {

		@Override
		public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
			return null;
		}

		@Override
		public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
			if (TextView_time == null) {
				TextView_time =  (TextView) mainView.getLayoutInflater().inflate(R.layout.position_user, null);
			}
			
			String snippet = marker.getSnippet();
			TextView_time.setText(snippet);
			return TextView_time;
		}

	}

	/**
	 * Shows the marker's title text in the shared info-window view, anchored at the marker
	 * position. A tap on that window hides it again.
	 */
	class MyOnMarkerClickListener implements BaiduMap.OnMarkerClickListener{
		@Override
		public boolean onMarkerClick(Marker marker) {
			if (TextView_time == null) {
				TextView_time =  (TextView) mainView.getLayoutInflater().inflate(R.layout.position_user, null);
				TextView_time.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						baiduMap.hideInfoWindow();
					}
				});
			}
			
			String title = marker.getTitle();
			LatLng latlng = marker.getPosition();
			TextView_time.setText(title);
			// The negative offset of the icon's bitmap height lifts the window above the marker
			// image instead of covering it.
			InfoWindow infoWindow = new InfoWindow(TextView_time, latlng, - marker.getIcon().getBitmap().getHeight());
			baiduMap.showInfoWindow(infoWindow);
			lastBaiduMapShowInfoWindowTime = System.currentTimeMillis();
			return false;
		}
	}

	/**
	 * Stores the map when ready and configures it. The second setZoomControlsEnabled call leaves
	 * the built-in zoom controls off, so zooming goes through mapZoomIn and mapZoomOut.
	 */
	class MyGoogleMapReadyCallback implements com.google.android.gms.maps.OnMapReadyCallback {
		@Override
		public void onMapReady(GoogleMap googleMap) {
			MapViewManager.this.googleMap = googleMap;
			MapViewManager.this.googleMap.getUiSettings().setZoomControlsEnabled(true);
			MapViewManager.this.googleMap.setMyLocationEnabled(false);
			MapViewManager.this.googleMap.getUiSettings().setMapToolbarEnabled(false);
			MapViewManager.this.googleMap.getUiSettings().setZoomControlsEnabled(false);
			MapViewManager.this.googleMap.setInfoWindowAdapter(new MyGoogleInfoWindowAdapter());
		}
	}

	/**
	 * Stores the Mapbox map when ready, sets the default street style, the info-window adapter and
	 * no rotation. It then tries the first centring, since a location fix may already be stored.
	 */
	class MyMapboxMapReadyCallback implements OnMapReadyCallback {
		@Override
		public void onMapReady(final MapboxMap mapboxMap) {
			MapViewManager.this.mapboxMap = mapboxMap;
			MapViewManager.this.mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11");
			MapViewManager.this.mapboxMap.setInfoWindowAdapter(new MyMapboxInfoWindowAdapter());
			MapViewManager.this.mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
			firstSetCenter_mapbox();
		}
	}

	/**
	 * Shows the marker's snippet in the shared info-window view, as the Google adapter does.
	 */
	class MyMapboxInfoWindowAdapter implements MapboxMap.InfoWindowAdapter {
		@Override
		public View getInfoWindow(com.mapbox.mapboxsdk.annotations.Marker marker) {
			if (TextView_time == null) {
				TextView_time =  (TextView) mainView.getLayoutInflater().inflate(R.layout.position_user, null);
			}
			String snippet = marker.getSnippet();
			TextView_time.setText(snippet);
			return TextView_time;
		}
	}

	/**
	 * Handles only Spinner_mapMode. Position 0 is the normal map, 1 satellite (hybrid on Google)
	 * and 2 normal with traffic; Mapbox switches its style instead.
	 */
	public class MyAdapterViewSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			Log.i("onItemSelected", "id:" + parent.getId());
			if (parent.getId() == R.id.Spinner_mapMode) {
				if (CountryMap.getCountry().isChina(PocService.getCountryIndex(mainView))) {
					if (baiduMap != null) {
						if (position == 0) {
							baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
							baiduMap.setTrafficEnabled(false);
						} else if (position == 1) {
							baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
							baiduMap.setTrafficEnabled(false);
						} else if (position == 2) {
							baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
							baiduMap.setTrafficEnabled(true);
						}
					}
				} else if (currentMap == Map_Google) {
					if (googleMap != null && AndroidUtil.GooglePlayServicesAvailable(mainView, false)) {
						if (position == 0) {
							googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
							googleMap.setTrafficEnabled(false);
						} else if (position == 1) {
							googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
							googleMap.setTrafficEnabled(false);
						} else if (position == 2) {
							googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
							googleMap.setTrafficEnabled(true);
						}
					}
				} else if (currentMap == Map_Mapbox) {
					if (mapboxMap != null) {
						if (position == 0) {
							mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11");
						} else if (position == 1) {
							mapboxMap.setStyle("mapbox://styles/mapbox/satellite-v9");
						} else if (position == 2) {
							mapboxMap.setStyle("mapbox://styles/mapbox/traffic-day-v2");
						}
					}
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	/**
	 * Centres the active map on every marker whose user id matches, without changing zoom. On
	 * Baidu the marker is also raised to zIndex_Track. The name is remembered even if no marker
	 * matched.
	 */
	public void focusOnUser(User user) {
		if (CountryMap.getCountry().isChina(PocService.getCountryIndex(mainView))) {
			for (Marker marker : Marker_baidu_users) {
				Long speakerId = (Long) marker.getExtraInfo().get("userId");
				if (speakerId != null && speakerId.longValue() == user.getId()) {
					setCenter_baidu(marker.getPosition(), null);
					marker.setZIndex(zIndex_Track);
				}
			}
		} else if (currentMap == Map_Google) {
			for (com.google.android.gms.maps.model.Marker marker : Marker_google_users) {
				long speakerId = Long.valueOf(marker.getTitle());
				if (speakerId == user.getId()) {
					setCenter_google(marker.getPosition(), null);
				}
			}
		}else if(currentMap == Map_Mapbox && AndroidUtil.isPresentMapbox(mainView)){
			for (com.mapbox.mapboxsdk.annotations.Marker marker : Marker_mapbox_users) {
				long speakerId = Long.valueOf(marker.getTitle());
				if (speakerId == user.getId()) {
					setCenter_mapbox(marker.getPosition(), null);
				}
			}
		}
		lastUserSpinnerSelectedUserName = user.getName();
	}
	
	/**
	 * Asks for confirmation. On OK it empties the service's SOS id set, hides the clear button and
	 * refetches positions, so SOS marks are replaced by normal ones.
	 */
	public void showCancelSOSMarkDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mainView);
		builder.setTitle(mainView.getString(R.string.prompt));
		builder.setMessage(mainView.getString(R.string.cancelSOSMark));
		builder.setIcon(R.drawable.question);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mainView.getService().getSOSUserIds().clear();
				TextView_clearSOSMark.setVisibility(View.GONE);
				showUsersPosition();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog dialog = builder.create();
		AndroidUtil.setAlertDialogWindow(dialog);
		dialog.show();
		AndroidUtil.setAlertDialogButton(dialog);
		AndroidUtil.setAlertDialogTextSize(dialog);
	}
	
	/**
	 * First the end is set to now: Track_startTime is still 0 at construction, so the gap exceeds
	 * 12 h and falls back to 3600, putting the start one hour earlier. Then the start is set to
	 * now minus one hour; the gap is 3600, so the end returns to now.
	 */
	public void resetTrackTime() {
		lastTrackTimeDiffer = 60 * 60;
		Calendar calendar = new GregorianCalendar();
		setTime(Type_Track_EndTime, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		calendar.add(Calendar.HOUR_OF_DAY, -1);
		setTime(Type_Track_StartTime, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
	}

	/**
	 * Builds the Mapbox icons with the same sizes as the Baidu and Google sets.
	 */
	public void initBitmapDescriptor_mapbox() {
		IconFactory iconFactory = IconFactory.getInstance(mainView);
		Bitmap bitmap = BitmapFactory.decodeResource(mainView.getResources(), R.drawable.startpoint);
		Bitmap bitmapConverted = AndroidUtil.zoomBitmap(bitmap, AndroidUtil.getDp(mainView, R.dimen.dp10), AndroidUtil.getDp(mainView, R.dimen.dp10));
		Icon_mapbox_point = iconFactory.fromBitmap(bitmapConverted);

		bitmap = BitmapFactory.decodeResource(mainView.getResources(), R.drawable.start);
		bitmapConverted = AndroidUtil.zoomBitmap(bitmap, AndroidUtil.getDp(mainView, R.dimen.dp25), AndroidUtil.getDp(mainView, R.dimen.dp35));
		Icon_mapbox_start = iconFactory.fromBitmap(bitmapConverted);

		bitmap = BitmapFactory.decodeResource(mainView.getResources(), R.drawable.end);
		bitmapConverted = AndroidUtil.zoomBitmap(bitmap, AndroidUtil.getDp(mainView, R.dimen.dp25), AndroidUtil.getDp(mainView, R.dimen.dp35));
		Icon_mapbox_end = iconFactory.fromBitmap(bitmapConverted);

		bitmap = BitmapFactory.decodeResource(mainView.getResources(), R.drawable.position);
		bitmapConverted = AndroidUtil.zoomBitmap(bitmap, AndroidUtil.getDp(mainView, R.dimen.dp25), AndroidUtil.getDp(mainView, R.dimen.dp25));
		Icon_mapbox_myPosition = iconFactory.fromBitmap(bitmapConverted);

		bitmap = BitmapFactory.decodeResource(mainView.getResources(), drawable_id_online);
		bitmapConverted = AndroidUtil.zoomBitmap(bitmap, this.mark_drawable_online_width, this.mark_drawable_online_height);
		Icon_mapbox_thisGroup = iconFactory.fromBitmap(bitmapConverted);

		bitmap = BitmapFactory.decodeResource(mainView.getResources(), drawable_id_othergroup);
		bitmapConverted = AndroidUtil.zoomBitmap(bitmap, this.mark_drawable_width, this.mark_drawable_height);
		Icon_mapbox_otherGroup = iconFactory.fromBitmap(bitmapConverted);

		bitmap = BitmapFactory.decodeResource(mainView.getResources(), drawable_id_offline);
		bitmapConverted = AndroidUtil.zoomBitmap(bitmap, this.mark_drawable_width, this.mark_drawable_height);
		Icon_mapbox_offline = iconFactory.fromBitmap(bitmapConverted);
	}

	/**
	 * Mapbox track request with the same bound and reply-time conversions as getTrack_google. The
	 * polyline gets no z-index.
	 */
	public void getTrack_mapbox(long id) {
		if (mapboxMap == null) {
			return;
		}
		Calendar calendar = CommonUtil.transTimeInMillis(Track_startTime, -1);
		String starttime = trackDateFormat.format(calendar.getTime());
		calendar = CommonUtil.transTimeInMillis(Track_endTime, -1);
		String endtime = trackDateFormat.format(calendar.getTime());
		AppAction.getInstance(mainView).GetTrack(id, starttime, endtime, new ActionCallbackListener<String>() {
			@Override
			public void onSuccess(String data) {
				Log.i("getTrack_mapbox", data);
				if (data.contains(";")) {
					List<com.mapbox.mapboxsdk.geometry.LatLng> pts = new ArrayList<com.mapbox.mapboxsdk.geometry.LatLng>();
					String[] Segments = data.split(";");
					for (int i = 0; i < Segments.length; i++) {
						if (Segments[i].length() > 10) {
							String[] items = Segments[i].split(",");
							double lat = Double.parseDouble(items[0]);
							double lng = Double.parseDouble(items[1]);
							Calendar calendar = CommonUtil.transTime(items[2], 1);
							String sTime = dateFormat.format(calendar.getTime());
							com.mapbox.mapboxsdk.geometry.LatLng latLng = new com.mapbox.mapboxsdk.geometry.LatLng(lat, lng);
							pts.add(latLng);
							Icon icon = Icon_mapbox_point;
							if (i == 0) {
								icon = Icon_mapbox_end;
								setCenter_mapbox(latLng, null);
							} else if (i == Segments.length - 2 && i > 0) {
								icon = Icon_mapbox_start;
							}
							sTime = mainView.getString(R.string.Lng) + ":" + lng + "\n" + mainView.getString(R.string.Lat) + ":" + lat + "\n" + mainView.getString(R.string.Time) + ":" + sTime;
							com.mapbox.mapboxsdk.annotations.MarkerOptions option = new com.mapbox.mapboxsdk.annotations.MarkerOptions().position(latLng).title("" + mainView.getService().GetId()).snippet(sTime).icon(icon);
							Marker_mapbox_points.add(mapboxMap.addMarker(option));
						}
					}

					if (pts.size() >= 2) {
						com.mapbox.mapboxsdk.annotations.PolylineOptions polylineOptions = new com.mapbox.mapboxsdk.annotations.PolylineOptions().width(AndroidUtil.getDp(mainView, R.dimen.dp2)).color(mainView.getResources().getColor(R.color.primary)).addAll(pts);
						Track_mapbox = mapboxMap.addPolyline(polylineOptions);
					}
				} else {
					AndroidUtil.showToast(mainView, mainView.getString(R.string.noTrack));
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				AndroidUtil.showToast(mainView, errorMsg);
			}
		});
	}

	/**
	 * One-time Mapbox setup. mapboxMap stays null until MyMapboxMapReadyCallback runs, and every
	 * Mapbox method checks for that.
	 */
	public void initMapboxMap() throws Exception {
		if (!hasInitMapboxMap) {
			initBitmapDescriptor_mapbox();
			View_Mapbox = mainView.getLayoutInflater().inflate(R.layout.mapbox, null);
			MapView_mapbox = (com.mapbox.mapboxsdk.maps.MapView) View_Mapbox.findViewById(R.id.mapboxView);
			MapView_mapbox.getMapAsync(new MyMapboxMapReadyCallback());
			hasInitMapboxMap = true;
		}
	}

	/**
	 * Mapbox counterpart of setMyLocationData_google: it creates the marker once, then moves it
	 * and updates its snippet.
	 */
	public void setMyLocationData_mapbox() {
		if (LatLng_mapbox == null || mapboxMap == null || mainView.getService() == null)
			return;
		String text = mainView.getString(R.string.name) + ":" + mainView.getService().GetSelfName() + "\n" + mainView.getString(R.string.Lng) + ":" + LatLng_mapbox.getLongitude() + "\n"
				+ mainView.getString(R.string.Lat) + ":" + LatLng_mapbox.getLatitude() + "\n" + mainView.getString(R.string.Time) + ":" + locationTime;
		if (Marker_mapbox_myPosition == null) {
			com.mapbox.mapboxsdk.annotations.MarkerOptions option = new com.mapbox.mapboxsdk.annotations.MarkerOptions().position(LatLng_mapbox).title("" + mainView.getService().GetId()).snippet(text).icon(Icon_mapbox_myPosition);
			Marker_mapbox_myPosition = mapboxMap.addMarker(option);
		} else {
			Marker_mapbox_myPosition.setPosition(LatLng_mapbox);
			Marker_mapbox_myPosition.setSnippet(text);
		}
	}

	/**
	 * Same parsing, filters and early-return rules as showUsersPosition_google, producing Mapbox
	 * markers whose title is the user id.
	 */
	public void showUsersPosition_mapbox() {
		if (mapboxMap == null) {
			return;
		}
		AppAction.getInstance(mainView).getUsersPosition(mainView.getService().GetId(), "0", new ActionCallbackListener<String>() {
			@Override
			public void onSuccess(String data) {
				Log.i("showUsersPosition_mapbox", data);
				if (data.length() == 0)
					return;
				try {
					for (com.mapbox.mapboxsdk.annotations.Marker marker : Marker_mapbox_users) {
						marker.remove();
					}
					Marker_mapbox_users.clear();
					String[] users = data.split("\n");
					for (int i = 0; i < users.length; i++) {
						String[] item = users[i].split(":", 2);
						if (item.length < 2) {
							return;
						}
						String sUserId = item[0];
						item = item[1].split(",");
						if (item.length < 3) {
							return;
						}
						String sLat = item[0];
						String sLng = item[1];
						Calendar calendar = CommonUtil.transTime(item[2], 1);
						String sTime = dateFormat.format(calendar.getTime());
						User user = mainView.getService().getActiveGroupUser(Long.valueOf(sUserId.trim()));
						if (user != null) {
							Calendar calendar_user = new GregorianCalendar();
							try {
								calendar_user.setTime(dateFormat.parse(sTime));
							} catch (ParseException e) {
								e.printStackTrace();
							}
							int showType = AndroidUtil.loadSharedPreferences(mainView, "ShowType", 0);
							if (showType == 2) {
								if (System.currentTimeMillis() - calendar_user.getTimeInMillis() > 900000L)
									continue;
							}
							if (showType == 1) {
								if (user.getStatus() == 1) {
									continue;
								}
							}

							com.mapbox.mapboxsdk.geometry.LatLng latLng = new com.mapbox.mapboxsdk.geometry.LatLng(Double.valueOf(sLat), Double.valueOf(sLng));
							Icon icon = getIcon_mapbox(user);
							String sText = mainView.getString(R.string.name) + ":" + user.getName() + "\n" + mainView.getString(R.string.Lng) + ":" + sLng + "\n" + mainView.getString(R.string.Lat) + ":" + sLat
									+ "\n" + mainView.getString(R.string.Time) + ":" + sTime;
							com.mapbox.mapboxsdk.annotations.MarkerOptions option = new com.mapbox.mapboxsdk.annotations.MarkerOptions().position(latLng).title("" + user.getId()).snippet(sText).icon(icon);
							com.mapbox.mapboxsdk.annotations.Marker marker = mapboxMap.addMarker(option);
							Marker_mapbox_users.add(marker);
						}
					}
					Log.i("showUsersPosition", "" + users.length);
					showSpeakerAndSOS();
				} catch (Exception ex) {
				}
			}

			@Override
			public void onFailure(String errorMsg) {

			}
		});
	}

	/**
	 * Mapbox version of the status-to-icon choice and the name-icon cache used by
	 * getBitmapDescriptor_google.
	 */
	public Icon getIcon_mapbox(User user) {
		View v = null;
		String sName = null;
		Icon bitmapDescriptor = null;
		Icon bitmapDescriptor_mapbox = null;
		if (user.getStatus() == 3) {
			v = View_thisGroup;
			bitmapDescriptor_mapbox = Icon_mapbox_thisGroup;
			sName = user.getName() + "_thisGroup";
		} else if (user.getStatus() == 2) {
			v = View_otherGroup;
			bitmapDescriptor_mapbox = Icon_mapbox_otherGroup;
			sName = user.getName() + "_otherGroup";
		} else {
			v = View_offLine;
			bitmapDescriptor_mapbox = Icon_mapbox_offline;
			sName = user.getName() + "_offLine";
		}
		boolean needShowName = AndroidUtil.loadSharedPreferences(mainView, "ShowNameOnMap", Constant.getDefaultShowNameOnMap());
		if (needShowName) {
			bitmapDescriptor = HashMap_mapbox_icon.get(sName);
			if (bitmapDescriptor == null) {
				TextView TextView_mark = (TextView) v.findViewById(R.id.TextView_name);
				TextView_mark.setText(user.getName());
				Bitmap bitmap = AndroidUtil.convertViewToBitmap(v);
				bitmapDescriptor = IconFactory.getInstance(mainView).fromBitmap(bitmap);
				HashMap_mapbox_icon.put(sName, bitmapDescriptor);
			}
		} else {
			bitmapDescriptor = bitmapDescriptor_mapbox;
		}
		return bitmapDescriptor;
	}

	/**
	 * Animates the Mapbox camera, keeping the zoom when it is null; exceptions are logged under
	 * the toPosition_mapbox tag.
	 */
	public void setCenter_mapbox(com.mapbox.mapboxsdk.geometry.LatLng latLng, Float zoom) {
		if (latLng == null || mapboxMap == null)
			return;
		try {
			com.mapbox.mapboxsdk.camera.CameraUpdate cameraUpdate;
			if (zoom == null) {
				cameraUpdate = com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newLatLng(latLng);
			} else {
				cameraUpdate = com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newLatLngZoom(latLng, zoom);
			}
			mapboxMap.animateCamera(cameraUpdate);
		} catch (Exception ex) {
			Log.e("toPosition_mapbox", ex.getMessage());
		}
	}

	/**
	 * Forwards onPause to every engine created so far, whichever is shown, and ignores any
	 * exception each one throws.
	 */
	public void pauseMap() {
		Log.i(TAG, "pauseMap");
		try {
			if (MapView_baidu != null) {
				MapView_baidu.onPause();
			}
		} catch (Exception ex) {
		}
		try {
			if (MapFragment_google != null) {
				MapFragment_google.onPause();
			}
		} catch (Exception ex) {
		}
		try {
			if (MapView_mapbox!= null) {
				MapView_mapbox.onPause();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Forwards onDestroy to each created engine. Only the Google fragment's call is guarded, with
	 * its error logged.
	 */
	public void destroyMap() {
		Log.i(TAG, "destroyMap");
		if (MapView_baidu != null) {
			MapView_baidu.onDestroy();
		}
		if (MapFragment_google != null) {
			try {
				MapFragment_google.onDestroy();
			} catch (Exception ex) {
				Log.e("mapFragment_google.onDestroy", ex.getMessage());
			}
		}
		if (MapView_mapbox != null) {
			MapView_mapbox.onDestroy();
		}
	}

	/**
	 * Resumes only the engines matching the current country: Baidu inside China, otherwise the
	 * Google fragment and the Mapbox view, if created.
	 */
	public void resumeMap() {
		Log.i(TAG, "resumeMap");
		if (CountryMap.getCountry().isChina(PocService.getCountryIndex(mainView))) {
			try {
				if (MapView_baidu != null) {
					MapView_baidu.onResume();
				}
			} catch (Exception ex) {
			}
		} else {
			try {
				if (MapFragment_google != null) {
					MapFragment_google.onResume();
				}
			} catch (Exception ex) {
			}
			
			try {
				if (MapView_mapbox != null) {
					MapView_mapbox.onResume();
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Converts a WGS fix for the active engine only (Baidu and Google through CoordinateUtil,
	 * Mapbox as given), updates the own marker and applies the one-time centring. locationTime is
	 * stamped with the current time.
	 */
	public void onReceiveLocation(float lat, float lng) {
		locationTime = dateFormat.format(System.currentTimeMillis());
		if (CountryMap.getCountry().isChina(PocService.getCountryIndex(mainView))) {
			LatLng_baidu = CoordinateUtil.wgs2bdLatLng(lat, lng);
			setMyLocationData_baidu();
			firstSetCenter_baidu();
		} else if (currentMap == Map_Google) {
			LatLng_google = CoordinateUtil.wgs2ggLatLng(lat, lng);
			setMyLocationData_google();
			firstSetCenter_google();
		}else if(currentMap == Map_Mapbox){
			if(!AndroidUtil.isPresentMapbox(mainView)){
				return;
			}
			LatLng_mapbox = new com.mapbox.mapboxsdk.geometry.LatLng(lat, lng);
			setMyLocationData_mapbox();
			firstSetCenter_mapbox();
		}
	}

	/**
	 * Fills the own position for every available engine. When getLocationWhere() returns 0 the fix
	 * is treated as WGS and converted to Baidu; otherwise it is used as Baidu coordinates and
	 * converted back to WGS for Google and Mapbox. Only the active engine's marker is refreshed.
	 */
	public void onReceiveBaiduLocation(BDLocation location) {
		if (location.getLocationWhere() == 0) {
			double[] data = CoordinateUtil.wgs2bd(location.getLatitude(), location.getLongitude());
			LatLng_baidu = new LatLng(data[0], data[1]);
			if (DexUtil.isGooglePlayServiceDexExist()) {
				LatLng_google = CoordinateUtil.wgs2ggLatLng(location.getLatitude(), location.getLongitude());
			}
			if(AndroidUtil.isPresentMapbox(mainView)){
				LatLng_mapbox = new com.mapbox.mapboxsdk.geometry.LatLng(location.getLatitude(), location.getLongitude());
			}
		} else {
			LatLng_baidu = new LatLng(location.getLatitude(), location.getLongitude());
			double[] data = CoordinateUtil.bd2wgs(location.getLatitude(), location.getLongitude());
			if (DexUtil.isGooglePlayServiceDexExist()) {
				LatLng_google = CoordinateUtil.wgs2ggLatLng(data[0], data[1]);
			}
			if(AndroidUtil.isPresentMapbox(mainView)){
				LatLng_mapbox = new com.mapbox.mapboxsdk.geometry.LatLng(data[0], data[1]);
			}
		}
		locationTime = dateFormat.format(System.currentTimeMillis());
		if (CountryMap.getCountry().isChina(PocService.getCountryIndex(mainView))) {
			setMyLocationData_baidu();
			firstSetCenter_baidu();
		} else if (currentMap == Map_Google) {
			setMyLocationData_google();
			firstSetCenter_google();
		}else if(currentMap == Map_Mapbox){
			setMyLocationData_mapbox();
			firstSetCenter_mapbox();
		}
	}

	/**
	 * Centres once at zoom 7 once the map exists. The flag is set whenever the map exists, even if
	 * no position is stored yet.
	 */
	public void firstSetCenter_baidu() {
		if (!HasSetCenter_baidu && baiduMap != null) {
			setCenter_baidu(LatLng_baidu, 7f);
			HasSetCenter_baidu = true;
		}
	}

	public void firstSetCenter_google() {
		if (!HasSetCenter_google && googleMap != null) {
			setCenter_google(LatLng_google, 7f);
			HasSetCenter_google = true;
		}
	}

	/**
	 * Applies the one-time centring to whichever engine is active, by the usual
	 * country-then-currentMap order.
	 */
	public void firstSetCenter() {
		if (CountryMap.getCountry().isChina(PocService.getCountryIndex(mainView))) {
			firstSetCenter_baidu();
		} else if(currentMap == Map_Google){
			firstSetCenter_google();
		}else if(currentMap == Map_Mapbox){
			firstSetCenter_mapbox();
		}
	}
	
	public void firstSetCenter_mapbox() {
		if (!HasSetCenter_mapbox && mapboxMap != null) {
			setCenter_mapbox(LatLng_mapbox, 7f);
			HasSetCenter_mapbox = true;
		}
	}

	/**
	 * Selects the user in the spinner when the service knows their index, then requests the track
	 * by id directly; ViewTrack's privilege and cool-down checks still apply.
	 */
	public void getUserTrack(long userId) {
		int index = mainView.getService().getShowUserItemIdx(userId);
		if (index >= 0) {
			Spinner_user.setSelection(index, true);
		}
		ViewTrack(userId);
	}

	/**
	 * Exposes needFocusOn so callers can arm centring on the next marker restyled by
	 * showSpeakerAndSOS.
	 */
	public boolean isNeedFocusOn() {
		return needFocusOn;
	}

	public void setNeedFocusOn(boolean needFocusOn) {
		this.needFocusOn = needFocusOn;
	}
}
