package com.jaltatix;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.database.DataBaseManager;
import com.jaltatix.engine.MyBluetoothBLEManager;
import com.jaltatix.engine.MyBluetoothSPPManager;
import com.jaltatix.entity.MessageTag;
import com.jaltatix.entity.MyMessage;
import com.jaltatix.manager.AppListManager;
import com.jaltatix.manager.BlueToothSearchDialogManager;
import com.jaltatix.manager.DetailMessageViewManager;
import com.jaltatix.manager.FangzoushiViewManager;
import com.jaltatix.manager.GroupViewManager;
import com.jaltatix.manager.LoginViewManager;
import com.jaltatix.manager.LogoLoginViewManager;
import com.jaltatix.manager.MainViewManager;
import com.jaltatix.manager.MapViewManager;
import com.jaltatix.manager.MyFileManager;
import com.jaltatix.manager.Patrol2Manager;
import com.jaltatix.manager.SettingViewManager;
import com.jaltatix.manager.SimpleLoginViewManager;
import com.jaltatix.manager.SimpleSettingViewManager;
import com.jaltatix.manager.SortMessageViewManager;
import com.jaltatix.manager.VideoSessionManager;
import com.jaltatix.manager.WelcomeViewManager;
import com.jaltatix.manager.ZfyViewManager;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.HandlerPost;
import com.jaltatix.util.Log;

import java.io.File;

public class MainView extends FragmentActivity {
	public static MainView Self;
	public PocService service;
	public View ContentView;
	private int currentStatus = -1;

	private MainViewManager mainViewManager;
	private LoginViewManager loginViewManager;
	private LogoLoginViewManager logoLoginViewManager;

	private MyBluetoothBLEManager myBluetoothEngine;
	private MyFileManager myFileManager;
	private SettingViewManager settingViewManager;
	private SimpleSettingViewManager simpleSettingViewManager;
	private DetailMessageViewManager detailMessageViewManager;
	private MapViewManager mapViewManager;
	private GroupViewManager groupViewManager;
	private AppListManager appListManager;
	private WelcomeViewManager welcomeViewManager;

	private ZfyViewManager zfyViewManager;
	private SimpleLoginViewManager simpleLoginViewManager;
	private Handler handler = new Handler();
	private BlueToothSearchDialogManager blueToothSearchDialogManager;
	private HandlerPost postConnectServiceCallBack;
	private boolean isBound = false;
	private SortMessageViewManager sortMessageViewManager;
	private boolean hasTmpGroup = false;
	private Patrol2Manager patrol2Manager;
	private boolean hasInit = false;
	private DataBaseManager dataBaseManager;
	private FangzoushiViewManager fangzoushiViewManager;
	private boolean isShowWhenLocked = false;
	private boolean hasInitViewNeedService = false;
	private VideoSessionManager videoSessionManager;

	private boolean handleBackKey(int keyCode, KeyEvent event) {
		// Back presses within one second of the last resume are consumed and do nothing, so a
		// press that arrives right as the screen returns does not also navigate.
		if (System.currentTimeMillis() - getLastResumeTime() < 1000) {
			return true;
		}
		// With filter type 1, back first tries to cut the user list filter; if that succeeds, the
		// key is consumed here.
		if (Config.getFilterType(this) == 1) {
			if (CutUserListFilter()) {
				return true;
			}
		}
		// The show-when-locked flag is cleared on every back press that gets this far, before the
		// keyguard check below.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		boolean flag = keyguardManager.inKeyguardRestrictedInputMode();
		// If the activity was shown over an active lock screen, back sends the task behind and
		// returns false, so the key is not consumed.
		if (isShowWhenLocked && flag) {
			isShowWhenLocked = false;
			moveTaskToBack();
			return false;
		}
		// In status 1, back on the variant's start view cancels the login instead of navigating.
		if (currentStatus == 1) {
			if (Config.IsZfyVersion()) {
				if (ContentView == zfyViewManager.getView()) {
					CancelLogin();
					return true;
				}
			} else if (Config.isSimpleViewVersion()) {
				if (ContentView == simpleLoginViewManager.getView()) {
					CancelLogin();
					return true;
				}
			} else {
				if (ContentView == mainViewManager.getView()) {
					// Version 343 consumes back on the main view without cancelling the login.
					if (Config.VersionType == 343) {
						return true;
					}
					CancelLogin();
					return true;
				}
			}
		}
		// The simple-view variant handles back only while the window has focus, and always
		// consumes the key, even when nothing matched.
		if (Config.isSimpleViewVersion()) {
			if (ContentView != null) {
				if (hasWindowFocus()) {
					if (ContentView == groupViewManager.getView()) {
						// In a temporary group, back leaves that group rather than changing the
						// screen.
						if (service.HasTmpGroup()) {
							service.LeaveGroup();
						} else {
							// Show types 1, 2 and 3 each lead back differently: 1 goes to the
							// login view, 2 switches to show type 1, and 3 does either depending
							// on whether friends are hidden.
							if (PocService.ShowType == 1) {
								setContentView(simpleLoginViewManager.getView());
							} else if (PocService.ShowType == 3) {
								if (Config.needHideFriend()) {
									setContentView(simpleLoginViewManager.getView());
								} else {
									service.changeShowType(1);
								}
							} else if (PocService.ShowType == 2) {
								service.changeShowType(1);
							}
						}
					} else if (ContentView == simpleSettingViewManager.getView()) {
						setContentView(simpleLoginViewManager.getView());
					} else if (ContentView == sortMessageViewManager.getView()) {
						setContentView(simpleLoginViewManager.getView());
					} else if (ContentView == settingViewManager.getView()) {
						setContentView(simpleLoginViewManager.getView());
					} else if (ContentView == detailMessageViewManager.getView()) {
						// An open full-screen picture is closed first; only a second back leaves
						// the detail view.
						if (detailMessageViewManager.dismissFullScreenPicture()) {
							return true;
						}
						detailMessageViewManager.OnMessageCloseFunctions();
						setContentView(sortMessageViewManager.getView());
						if (videoSessionManager != null) {
							videoSessionManager.endGetPhoto();
						}
					} else if (ContentView == patrol2Manager.getView()) {
						patrol2Manager.handleBackKeyOnPatrol2Manager();
					} else {
						moveTaskToBack();
					}
				}
			}
			return true;
		}
		// Other variants dispatch on whichever manager owns the current content view; any
		// unmatched view is popped with removeTopContentView.
		if (ContentView == zfyViewManager.getView()) {
			moveTaskToBack();
		} else if (ContentView == groupViewManager.getView()) {
			groupViewManager.handleBackKeyOnGroupView();
		} else if (ContentView == myFileManager.getView()) {
			removeTopContentView();
		} else if (ContentView == mapViewManager.getView()) {
			removeTopContentView();
		} else if (ContentView == sortMessageViewManager.getView()) {
			removeTopContentView();
		} else if (ContentView == detailMessageViewManager.getView()) {
			detailMessageViewManager.handleBackKeyOnMainView();
		} else if (ContentView == settingViewManager.getView()) {
			removeTopContentView();
		} else if (ContentView == loginViewManager.getView()) {
			loginViewManager.handleBackKeyOnLoginView();
		} else if (ContentView == mainViewManager.getView()) {
			mainViewManager.handleBackKeyOnMainView();
		} else if (ContentView == appListManager.getView()) {
			removeTopContentView();
		} else if (ContentView == fangzoushiViewManager.getView()) {
			fangzoushiViewManager.handleBackKeyOnFangzoushiView();
		} else if (ContentView == patrol2Manager.getView()) {
			patrol2Manager.handleBackKeyOnPatrol2Manager();
		} else {
			removeTopContentView();
		}
		return true;
	}

	public void CancelLogin() {
		// The flag is cleared before the service cancels, so the cancel runs with it already off.
		service.setNeedShowMainViewWhenOffline(false);
		service.CancelLogin();
		ConstructLoginView(-1);
	}

	public void OnLogin() {
		loginViewManager.OnLogin();
	}

	public void OnStartPtt() {
		service.OnStartPtt();
	}

	public void OnEndPtt() {
		if (service != null) {
			service.OnEndPtt();
		}
	}

	public void UpdateName(String name) {
		// The name argument is not read; the displayed name always comes from the service.
		if (currentStatus == 2) {
			settingViewManager.setNameTextView(getString(R.string.name) + ":" + service.GetSelfName());
			zfyViewManager.UpdateName();
			UpdateGroup();
		}
	}

	public void UpdateGroup() {
		if (currentStatus == 2) {
			updateTitle();
			UpdateUserList();
			// hasTmpGroup records the last seen state, so the popup dismissal and the screen-on
			// change happen once per entry or exit, not on every group update.
			if (service.HasTmpGroup()) {
				if (!hasTmpGroup) {
					groupViewManager.dismissPopupWindow();
					if (Config.VersionType == 80) {
						keepScreenOn(Constant.KeepScreenOnFlag_TmpGroup);
					}
					hasTmpGroup = true;
				}
			} else {
				if (hasTmpGroup) {
					if (Config.VersionType == 80) {
						cancelKeepScreenOn(Constant.KeepScreenOnFlag_TmpGroup);
					}
					hasTmpGroup = false;
				}
			}
		}
	}

	public void updateTitle() {
		simpleLoginViewManager.updateTitle();
		zfyViewManager.updateTitle();
		groupViewManager.updateTitle();
	}

	public void UpdateUserList() {
		Log.i("poc", "UpdateUserList");
		groupViewManager.notifyDataSetChanged();
		mapViewManager.updateSpinnerUser();
		updateSpecialViewContent(null);
		if (isShowingDetailMessageView()) {
			detailMessageViewManager.updateTitle();
		}
	}

	/**
	 * Reached both from the service binding and from the retry callback, so any pending retry is
	 * removed first.
	 */
	public void onServiceConnected(PocService service) {
		Log.i("MainView", "onServiceConnected");
		handler.removeCallbacks(postConnectServiceCallBack);
		this.service = service;
		service.setMainView(this);
		// initData and initView run only on the first connection; later connections just rebuild
		// the view for the current state.
		if (!hasInit) {
			hasInit = true;
			initData();
			initView();
		}
		int state = 0;
		// If the native call is unavailable, the state stays 0 and the view is built for state 0.
		try {
			state = service.GetCurrentState();
		} catch (UnsatisfiedLinkError e) {
			Log.e("GetCurrentState", e.getMessage());
		}
		Log.e("onServiceConnected", "state:" + state);
		ConstructView(state);
		initViewNeedService();
		HasWindowFocusAndService();
		InitDeviceHandler();
	}

	public void initViewNeedService() {
		// Runs once per activity instance; each step here needs a connected service.
		if (!hasInitViewNeedService) {
			hasInitViewNeedService = true;
			Log.e("MainView", "initViewNeedService");
			loginViewManager.initViewNeedService();
			logoLoginViewManager.initViewNeedService();
			settingViewManager.initViewNeedService();
			simpleSettingViewManager.initViewNeedService();
			updateSettingChecked();
			MyBluetoothSPPManager.getInstance(service).tryConnectDevice();
			updateSoundModeDisplay();
			service.getFloatWindowManager().showBlueCamView();
			myBluetoothEngine = service.getBluetoothEngine();
		}
	}

	public void onBlueToothStateChange() {
		blueToothSearchDialogManager.onBlueToothStateChange();
	}

	public void init() {
		// The service is started before binding, so it keeps running after the activity unbinds.
		startService(new Intent(MainView.this, PocService.class));
		doBindService();
	}

	void doBindService() {
		// Binding waits while the welcome view is showing; isBound is set right after the request,
		// before any connection callback.
		if (!isBound && !welcomeViewManager.isShowing()) {
			Log.i("MainView", "bindService");
			bindService(new Intent(this, PocService.class), mConnection, Context.BIND_AUTO_CREATE);
			isBound = true;
			if (service == null) {
				postConnectServiceCallBack();
			}
		}
	}

	public void postConnectServiceCallBack() {
		Log.i("MainView", "postConnectServiceCallBack");
		// The retry callback is built once and reused by later calls.
		if (postConnectServiceCallBack == null) {
			postConnectServiceCallBack = new HandlerPost(handler, 1000, 5, new HandlerPost.HandlerCallBack() {

				@Override
				public void run() {
					Log.i("MainView", "postConnectServiceCallBack:CurrentRunTime" + postConnectServiceCallBack.getCurrentRunTime());
					if (PocService.Self != null) {
						Log.i("MainView", "postConnectServiceCallBack:onServiceConnected");
						onServiceConnected(PocService.Self);
					} else {
						// On the fifth run with still no service instance, the whole app is
						// restarted.
						if (postConnectServiceCallBack.getCurrentRunTime() == 5) {
							Log.i("MainView", "postConnectServiceCallBack:restartApp");
							AndroidUtil.restartApp(getApplicationContext());
						}
					}
				}
			});
		}
		postConnectServiceCallBack.postDelayed(1000);
	}

	void doUnbindService() {
		// The guard keeps unbindService from being called when nothing is bound, which Android
		// rejects with an exception.
		if (isBound) {
			unbindService(mConnection);
			isBound = false;
		}
	}

	public void UI_ShowUserListView() {
		Log.i("poc", "UI_ShowUserListView:");
		ConstructMainView();
	}

	public void UI_ShowLogoutView() {
		Log.i("poc", "UI_ShowLogoutView:");
		ConstructLogoutingView();
	}

	public void UI_ShowLoginView(int i) {
		Log.i("poc", "UI_ShowLoginView:");
		ConstructLoginView(i);
	}

	public void UI_ShowLoginingView() {
		Log.i("poc", "UI_ShowLoginingView:");
		ConstructLoginingView();
	}

	public void UI_UpdateUserList() {
		Log.i("poc", "UI_UpdateUserList:");
		UpdateUserList();
	}

	public void UI_SetTalker(long talkerId, String name, boolean isSelfTalking) {
		Log.i("poc", "UI_SetTalker:" + name);
		SetTalker(talkerId, name, isSelfTalking);
	}

	public void UI_SetInfo(int infoTag) {
		Log.i("poc", "UI_SetInfo:");
		SetInfo(infoTag);
	}

	public void UI_UpdateGroup() {
		Log.i("poc", "UI_UpdateGroup:");
		UpdateGroup();
	}

	public void UI_UpdateName(String name) {
		Log.i("poc", "UI_UpdateName:");
		UpdateName(name);
	}

	public void UI_UpdateMonitor(long monitorId) {
		Log.i("poc", "UI_UpdateMonitor:");
		// The id is narrowed to int, but UpdateMonitor ignores it and only refreshes the user
		// list.
		UpdateMonitor((int) monitorId);
	}

	public void UI_NotifyMsg(MyMessage myMessage) {
		Log.i("poc", "UI_NotifyMsg:");
		NotifyMsg(myMessage);
	}

	public void updateMessageList(MyMessage myMessage, boolean needSound) {
		Log.i("MainView", "UI_UpdateMsg");
		MessageTag messageTag;
		// A positive group id selects the group conversation (type 1); otherwise the tag is the
		// other user's id with type 0. NotifyMsg and NotifyData use the same rule.
		if (myMessage.getGroupId() > 0) {
			messageTag = new MessageTag(myMessage.getGroupId(), 1);
		} else {
			messageTag = new MessageTag(myMessage.getOtherId(), 0);
		}
		updateMessageByMessageTag(messageTag, needSound);
	}

	public void UI_NotifyData(MyMessage myMessage) {
		Log.i("poc", "UI_NotifyData:");
		NotifyData(myMessage);
	}

	public void SetTalker(long talkerId, String name, boolean isSelfTalking) {
		if (currentStatus == 2) {
			showTalker(talkerId, name);
		}
	}

	public void SetInfo(int infoTag) {
		if (currentStatus == 2) {
			// Index 0 and out-of-range tags both show null, not a string.
			if (infoTag > 0 && infoTag < service.getPocStrings().length) {
				showInfo(service.getPocStrings()[infoTag]);
			} else {
				showInfo(null);
			}
		}
	}

	public void NotifyMsg(MyMessage myMessage) {
		long numId = myMessage.getOtherId();
		long groupId = myMessage.getGroupId();
		MessageTag messageTag;
		if (groupId > 0) {
			messageTag = new MessageTag(myMessage.getGroupId(), 1);
		} else {
			messageTag = new MessageTag(myMessage.getOtherId(), 0);
		}
		updateMessageByMessageTag(messageTag, true);
		// The SOS map and unread counters apply only to messages with a positive other id.
		if (numId > 0) {
			if (myMessage.getContentType() == 1) {
				// A text message (type 1) containing "SOS" in any letter case opens the map on all
				// user positions, but only if the sender is in the active group.
				if (myMessage.getMessage().toUpperCase().contains("SOS")) {
					if (service.getActiveGroupUser(numId) != null) {
						if (needShowMap()) {
							if (Config.IsZfyVersion()) {
								showMapView();
							} else {
								mainViewManager.showMapView();
							}
							mapViewManager.setNeedFocusOn(true);
							mapViewManager.ShowAllUsersPosition();
						}
					}
				}
			}
			// Unread counters are not raised for the conversation that is open in the detail view.
			boolean isCurrentDetailMessageView = false;
			if (myMessage.getGroupId() > 0) {
				if (isShowingDetailMessageView()) {
					MessageTag detailMessageTag = detailMessageViewManager.getMessageTag();
					if (detailMessageTag.getType() == 1) {
						if (detailMessageTag.getId() == myMessage.getGroupId()) {
							isCurrentDetailMessageView = true;
						}
					}
				}
				if (!isCurrentDetailMessageView) {
					service.updateUnreadGroupMessageNumber(myMessage.getGroupId());
				}
			} else {
				if (isShowingDetailMessageView()) {
					MessageTag detailMessageTag = detailMessageViewManager.getMessageTag();
					if (detailMessageTag.getType() == 0) {
						if (detailMessageTag.getId() == myMessage.getOtherId()) {
							isCurrentDetailMessageView = true;
						}
					}
				}
				if (!isCurrentDetailMessageView) {
					service.updateUnreadUserMessageNumber(myMessage.getOtherId());
				}
			}
			// The total badge is raised only while no message view is on screen.
			if (!isShowingMessageView()) {
				Log.e("MainView", "updateUnreadTotalMessageNumber");
				service.updateUnreadTotalMessageNumber();
				mainViewManager.setMessageNumberImageViewVisibility(View.VISIBLE);
				zfyViewManager.setMessageNumberImageViewVisibility(View.VISIBLE);
				settingViewManager.updateMessageNum();
			}
		}
	}

	public boolean isShowingDetailMessageView() {
		return detailMessageViewManager != null && ContentView == detailMessageViewManager.getView();
	}

	public boolean isShowingGroupView() {
		return groupViewManager != null
				&& (ContentView == groupViewManager.getView() || (ContentView == mainViewManager.getView() && mainViewManager.getCurrentItem() == MainViewManager.Page_Group));
	}

	public void NotifyData(MyMessage myMessage) {

		MessageTag tag;
		if (myMessage.getGroupId() > 0) {
			tag = new MessageTag(myMessage.getGroupId(), 1);
		} else {
			tag = new MessageTag(myMessage.getOtherId(), 0);
		}

		updateMessageByMessageTag(tag, true);
	}

	public void UpdateMonitor(int monitorId) {
		UpdateUserList();
	}

	public void getTrack(View view) {
		mapViewManager.getTrack();
	}

	public void getUserTrack(View view) {
		buttonTone();
		showMapView();
		// The view tag must be a Long: a null tag throws NullPointerException on unboxing, and any
		// other type throws ClassCastException.
		long userId = (Long) view.getTag();
		mapViewManager.getUserTrack(userId);
		groupViewManager.dismissPopupWindow();
	}

	public void updateSoundModeDisplay() {
		Boolean displaySoundMode = AndroidUtil.loadSharedPreferences(this, "DisplaySoundMode", false);
		if (service != null) {
			if (displaySoundMode) {
				service.showSoundModeView();
			} else {
				service.removeSoundModeView();
			}
		}
	}

	public void buttonTone() {
		if (Config.VersionType == 19) {
			service.playVoice(9);
		}
	}

	public void clearMessage(View view) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		if (!isSmallScreen()) {
			alert.setTitle(getString(R.string.clear));
			alert.setIcon(R.drawable.question);
		}
		alert.setMessage(getString(R.string.sureClear));

		alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Media folders are named account-group-id or account-user-id; user id 1 uses the
				// account-upload folder.
				String childPath = "";
				if (isShowingDetailMessageView()) {
					if (detailMessageViewManager.getMessageTag().getType() == 1) {
						dataBaseManager.deleteGroupMessages(detailMessageViewManager.getMessageTag().getId(), getService().GetId());
						childPath = getService().GetAccount() + "-group-" + detailMessageViewManager.getMessageTag().getId();
					} else {
						dataBaseManager.deleteUserMessages(detailMessageViewManager.getMessageTag().getId(), getService().GetId());
						if (detailMessageViewManager.getMessageTag().getId() == 1) {
							childPath = getService().GetAccount() + "-upload";
						} else {
							childPath = getService().GetAccount() + "-user-" + detailMessageViewManager.getMessageTag().getId();
						}
					}
					detailMessageViewManager.notifyClearMessage();
				} else {
					dataBaseManager.deleteMessages(getService().GetId());
					sortMessageViewManager.notifyClearMessage();
				}
				Log.i("clearMessage", "childPath:" + childPath);
				// The Zfy variant clears only database messages and keeps the media files.
				if (!Config.IsZfyVersion()) {
					CommonUtil.deleteChildFile(new File(Config.getAudioPath(MainView.this) + "/" + childPath));
					CommonUtil.deleteChildFile(new File(Config.getPicturePath(MainView.this) + "/" + childPath));
					CommonUtil.deleteChildFile(new File(Config.getVideoPath(MainView.this) + "/" + childPath));
				}
			}
		});
		alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		AlertDialog alertDialog = alert.create();
		AndroidUtil.setAlertDialogWindow(alertDialog);
		alertDialog.show();
		AndroidUtil.setAlertDialogButton(alertDialog);
		AndroidUtil.setAlertDialogTextSize(alertDialog);
	}

	public void OnLogout(View view) {
		buttonTone();
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		if (!isSmallScreen()) {
			alert.setTitle(getString(R.string.logout));
		}
		alert.setMessage(getString(R.string.sureOper));
		alert.setIcon(R.drawable.alert);

		alert.setNeutralButton(R.string.logout, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				logout(null);
			}
		});

		alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		// Exit is offered only when the app is not the home app.
		if (!AndroidUtil.IsHome(this)) {
			alert.setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					closeApplication(null);
				}
			});
		}
		AlertDialog alertDialog = alert.create();
		AndroidUtil.setAlertDialogWindow(alertDialog);
		alertDialog.show();
		AndroidUtil.setAlertDialogButton(alertDialog);
		AndroidUtil.setAlertDialogTextSize(alertDialog);
	}

	public void exit() {
		// The service is stopped before the activity finishes, and the notification with id 1 is
		// cancelled before the process exit.
		stopService(new Intent(MainView.this, PocService.class));
		finish();
		AndroidUtil.CancelNotification(this, 1);
		AndroidUtil.exit(this);
	}

	public void OnCheckIn(View view) {
		pushCard("", 1);
	}

	public void openMessagePopup(View view) {
		MessageTag tag = (MessageTag) view.getTag();
		if (tag != null) {
			showDetailMessageView(tag);
		}
		groupViewManager.dismissPopupWindow();
	}

	public void sendMessage(View view) {
		MessageTag tag = (MessageTag) view.getTag();
		detailMessageViewManager.sendMessage(tag);

	}

	public void updateMessageByMessageTag(final MessageTag messageTag, final boolean needsound) {
		// The Handler was created with the activity, so service callbacks get these list updates
		// queued to the activity's thread rather than run inline.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (isShowingSortMessageView()) {
					Log.i("MainView", "updateMessageByMessageTag:SortMessage");
					sortMessageViewManager.updateListView();
				}
				// The detail list is updated even when it is not visible.
				detailMessageViewManager.updateListView(messageTag, needsound);
			}
		});
	}

	public void clearAccount(View view) {
		// Clicks rejected by checkClickTime are ignored.
		if (!checkClickTime()) {
			return;
		}
		loginViewManager.clearAccount();
	}

	public void clearPassword(View view) {
		if (!checkClickTime()) {
			return;
		}
		loginViewManager.clearPassword();
	}

	public void showGroupMenu(View view) {
		if (!checkClickTime()) {
			return;
		}
		groupViewManager.showMenu(null, -1, 2);
	}

}
