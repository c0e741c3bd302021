package com.jaltatix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.device.handler.DeviceHandler;
import com.jaltatix.manager.BitexingManager;
import com.jaltatix.manager.DetailMessageViewManager;
import com.jaltatix.manager.G715Manager;
import com.jaltatix.manager.GroupViewManager;
import com.jaltatix.manager.MainViewManager;
import com.jaltatix.manager.Patrol2Manager;
import com.jaltatix.manager.SettingViewManager;
import com.jaltatix.manager.SimpleLoginViewManager;
import com.jaltatix.manager.SortMessageViewManager;
import com.jaltatix.manager.VideoSessionManager;
import com.jaltatix.manager.ZIVERManager;
import com.jaltatix.specialview.SpecialViewManager;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

/**
 * Routes hardware keys through board-, model- and version-specific branches in a fixed order. The
 * first branch that returns decides the result, so moving a branch changes which devices see which
 * keys.
 */
public class MainView extends FragmentActivity {
    public View ContentView;

    private DetailMessageViewManager detailMessageViewManager;

    private MainViewManager mainViewManager;

    public PocService service;

    private SettingViewManager settingViewManager;

    private SortMessageViewManager sortMessageViewManager;

    private VideoSessionManager videoSessionManager;

    private int currentStatus = -1;

    private GroupViewManager groupViewManager;

    private DeviceHandler deviceHandler;

    private SpecialViewManager specialViewManager;

    private boolean hasInit = false;

    /**
     * Shared by every key. A DOWN with repeat count 0 of any key resets it. The long-press
     * threshold differs per branch: 5 repeats for the menu key, 1 for T1Y, 10 for the others.
     */
    private boolean isShortPress = true;

    private boolean needInterceptUniproBackKey = false;

    private boolean hasUpDownKey = false;

    private G715Manager g715Manager;

    private SimpleLoginViewManager simpleLoginViewManager;

    private boolean hasDeleteEditTextContent = false;

    private boolean isKeyCodeEnterDown = false;

    private boolean hasHandleSoftLeftKey = false;

    private Patrol2Manager patrol2Manager;


    private boolean needMoveFocus = false;
    private int keyDownRepeatCount;//按键按下重复的次数


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("dispatchKeyEvent", "hasInit:" + hasInit);
        Log.i("dispatchKeyEvent", "KeyCode:" + event.getKeyCode());
        Log.i("dispatchKeyEvent", "event:" + event.getAction());
        View currentFocus = getCurrentFocus();
        Log.i("dispatchKeyEvent", "currentFocus:" + currentFocus);
        // Returning false without calling super means no view, and not onKeyDown or onKeyUp, sees
        // any key until hasInit is set.
        if (!hasInit) {
            return false;
        }
        //region DJ081 屏蔽中心键
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        int repeatcount = event.getRepeatCount();
        if (Build.BOARD.equals("DJ081")) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                return true;
            }
        }
        //endregion
        //region 特殊的根据屏幕类型去处理按键事件
        if (Config.isSpecialScreen()) {
            // On special screens every key and action goes to specialViewManager.onKeyDown, and
            // its result is final. None of the later board, version or DeviceHandler branches run
            // there.
            return specialViewManager.onKeyDown(keyCode, event);
        }
        //endregion
        //region DATANG T31 屏蔽左右键
        if (Build.MODEL.equals("DATANG T31")) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                return true;
        }
        //endregion
        //region 如果处于最大化视频通话界面，先交给视频通话界面处理按键事件
        if (service != null && service.getFloatWindowManager().isMaximizeVideoView()) {
            if (videoSessionManager.dispatchKeyEvent(event))
                return true;
        }
        //endregion
        //region ZIVER设备按键处理
        if (ZIVERManager.getInstance(this).dispatchKeyEvent(event))
            return true;
        //endregion
        //region G715设备按键处理
        if (g715Manager.dispatchKeyEvent(event))
            return true;
        //endregion
        //region 记录按键按下时的重复次数
        if (action == KeyEvent.ACTION_DOWN) {
            // Recorded on every DOWN that gets this far, so keys already consumed by the video,
            // ZIVER or G715 handlers do not update it. onKeyUp reads it to tell a short F4 press
            // from a long one.
            keyDownRepeatCount = event.getRepeatCount();
        }
        //endregion
        //region 如果在地图状态，按键抬起时操作地图
        if (isShowingMap() && action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_1)
                mapZoomOut(null);
            else if (keyCode == KeyEvent.KEYCODE_3)
                mapZoomIn(null);
            else if (keyCode == KeyEvent.KEYCODE_2)
                mapUp(null);
            else if (keyCode == KeyEvent.KEYCODE_4)
                mapLeft(null);
            else if (keyCode == KeyEvent.KEYCODE_6)
                mapRight(null);
            else if (keyCode == KeyEvent.KEYCODE_8)
                mapDown(null);
            else if (keyCode == KeyEvent.KEYCODE_5)
                toMyPosition(null);
        }
        //endregion
        //region 处理EditText里的一些按键信息
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            boolean handleKeyOnEditText = handleKeyOnEditText(keyCode, action, repeatcount);
            if (handleKeyOnEditText)
                return true;
        }
        //endregion

        //region 菜单键：短按显示菜单，长按播放上一条语音
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            //不支持菜单功能
            if (Config.VersionType == 227)
                return true;
            // The equality test fires playLastVoice once per hold, at the fifth repeat.
            if (action == KeyEvent.ACTION_DOWN) {
                //累计次数为0，视为短按
                if (event.getRepeatCount() == 0) {
                    isShortPress = true;
                    //累计次数为5，视为长按
                } else if (event.getRepeatCount() == 5) {
                    isShortPress = false;

                    //播放上一条语音
                    if (getService() != null)
                        getService().playLastVoice();
                }
            } else {
                if (isShortPress) {
                    //点击菜单键时，显示设置页面
                    if (Config.VersionType == 47) {
                        setCurrentItem(MainViewManager.Page_Setting);
                        return true;
                    } else if (Config.isYiLianVersion()) {
                        //通过菜单键启动系统的设置界面
                        AndroidUtil.startActivity(getApplicationContext(), android.provider.Settings.ACTION_SETTINGS);
                        return true;
                    }
                    groupViewManager.showMenu();
                }
            }
            // The menu key is always consumed, on both DOWN and UP, whether or not anything
            // happens.
            return true;
        } else if (Build.MODEL.equals("T1Y")) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_CAMERA) {
                if (action == KeyEvent.ACTION_DOWN) {
                    //累计次数为0，视为短按
                    if (event.getRepeatCount() == 0) {
                        isShortPress = true;
                        //累计次数为1，视为长按
                    } else if (event.getRepeatCount() == 1) {
                        isShortPress = false;
                    }
                } else {
                    if (isShortPress) {
                        if (service != null) {
                            service.enterPreviousGroup();
                        }
                    }
                }
                // T1Y camera and F4 return false without calling super, so views never get these
                // keys.
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_F4) {
                if (action == KeyEvent.ACTION_DOWN) {
                    //累计次数为0，视为短按
                    if (event.getRepeatCount() == 0) {
                        isShortPress = true;
                        //累计次数为1，视为长按
                    } else if (event.getRepeatCount() == 1) {
                        isShortPress = false;
                    }
                } else {
                    if (isShortPress) {
                        if (service != null) {
                            service.enterNextGroup();
                        }
                    }
                }
                return false;
            }
        }
        //endregion

        //region 长按处理中屏蔽上下键
        if (Config.VersionType == 321) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (MyDynamicBroadcastReceiver.handleLongPress) {
                    return true;
                }
            }
        }
        //endregion
        //region DJ057 上下键处理
        if (Build.BOARD.equals("DJ057")) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                int source = event.getSource();
                Log.d("MainView", "source:" + source);
                // Only up and down events whose source is exactly 100 pass on; all others are
                // swallowed.
                if (source != 100) {
                    return true;//只处理来源为100的上下键
                }
            }
            //endregion
        }

        //region Evdenor PNC设备的上下键、Enter键和软左键处理
        if (Config.isEvdenorPNCDevices()) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (action == KeyEvent.ACTION_DOWN)
                    isKeyCodeEnterDown = true;
                else
                    isKeyCodeEnterDown = false;
            }
            //处理软左键：短按点击选中项，长按显示菜单
            if (keyCode == KeyEvent.KEYCODE_SOFT_LEFT) {
                // A soft-left key pressed while Enter is held is swallowed.
                if (isKeyCodeEnterDown)
                    return true;
                // The click fires only if this branch also saw the matching DOWN
                // (hasHandleSoftLeftKey) and no long press happened. A stray UP does nothing
                // beyond clearing the flag.
                if (action == KeyEvent.ACTION_UP) {
                    if (hasHandleSoftLeftKey) {
                        if (isShortPress) {
                            if (groupViewManager.getListView().hasFocus()) {
                                View selectedView = groupViewManager.getListView().getSelectedView();
                                int selectedItemPosition = groupViewManager.getListView().getSelectedItemPosition();
                                if (selectedView != null)
                                    groupViewManager.getListView().performItemClick(selectedView, selectedItemPosition, selectedView.getId());
                            }
                        }
                    }
                    hasHandleSoftLeftKey = false;
                } else if (action == KeyEvent.ACTION_DOWN) {
                    hasHandleSoftLeftKey = true;
                    if (event.getRepeatCount() == 0) {
                        isShortPress = true;
                    } else if (event.getRepeatCount() == 10) {
                        isShortPress = false;
                        groupViewManager.showMenu();
                    }
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (action == KeyEvent.ACTION_UP) {
                    if (groupViewManager.getListView().hasFocus()
                            && System.currentTimeMillis() - groupViewManager.getLastSelectItemTime() > 300L) {
                        int index = groupViewManager.getListView().getSelectedItemPosition();
                        if (index == groupViewManager.getListView().getCount() - 1) {
                            mainViewManager.requestTabFocus();
                        }
                    } else if (sortMessageViewManager.getListView().hasFocus()
                            && System.currentTimeMillis() - sortMessageViewManager.getLastSelectItemTime() > 300L) {
                        int index = sortMessageViewManager.getListView().getSelectedItemPosition();
                        if (index == sortMessageViewManager.getListView().getCount() - 1) {
                            mainViewManager.requestTabFocus();
                        }
                    } else if (detailMessageViewManager.getListView().hasFocus()
                            && System.currentTimeMillis() - detailMessageViewManager.getLastSelectItemTime() > 300L) {
                        int index = detailMessageViewManager.getListView().getSelectedItemPosition();
                        if (index == detailMessageViewManager.getListView().getCount() - 1) {
                            detailMessageViewManager.requestBottomFocus();
                        }
                    } else if (patrol2Manager.getListView().hasFocus()
                            && System.currentTimeMillis() - patrol2Manager.getLastSelectItemTime() > 300L) {
                        int index = patrol2Manager.getListView().getSelectedItemPosition();
                        int count = patrol2Manager.getListView().getCount();
                        Log.i("MainView", "position:" + index);
                        Log.i("MainView", "count:" + count);
                        if (index == count - 1) {
                            patrol2Manager.requestBottomFocus();
                        }
                    }
                }
            }
        }
        //endregion
        //region 为刷新界面触发事件
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // hasUpDownKey is never cleared here, so the refresh happens only on the first up or
            // down key seen by this activity instance.
            if (!hasUpDownKey) {
                hasUpDownKey = true;
                // 第一次按下上下键时刷新列表
                groupViewManager.notifyDataSetChanged();
            }
        }
        //endregion
        //region 音量加键（短按-》调高音量；长按-》发送sos）
        if (Config.VersionType == 261) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                if (action == KeyEvent.ACTION_UP) {
                    if (isShortPress) {
                        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        // A direction of 1 is AudioManager.ADJUST_RAISE. In the T8_K51 branch, -1
                        // is ADJUST_LOWER.
                        am.adjustStreamVolume(Config.getDefaultStreamType(), 1, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    }
                } else if (action == KeyEvent.ACTION_DOWN) {
                    //累计次数为0，视为短按
                    if (event.getRepeatCount() == 0) {
                        isShortPress = true;
                        //累计次数为10，视为长按
                    } else if (event.getRepeatCount() == 10) {
                        isShortPress = false;
                        if (service != null)
                            service.sendSOSData();
                    }
                }
                // Volume-up is consumed on both actions, so only this branch changes the volume or
                // sends SOS.
                return true;
            }
        }
        //endregion
        //region T8_K51 左右键调节音量
        if (Build.MODEL.equals("T8_K51")) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.adjustStreamVolume(Config.getDefaultStreamType(), 1, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.adjustStreamVolume(Config.getDefaultStreamType(), -1, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    return true;
                }
            }
        }
        //endregion
        //region DJ059 非短按时屏蔽上下键的按下事件
        if (Build.BOARD.equals("DJ059")) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (action == KeyEvent.ACTION_DOWN) {
                    if (!MyDynamicBroadcastReceiver.isShortPress()) {
                        return true;
                    }
                }
            }
        }
        //endregion
        //region 上下键抬起时，语音提示当前状态
        if (Config.VersionType == 148 && ContentView == groupViewManager.getView()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (action == KeyEvent.ACTION_UP) {
                    if (service.isOnLine()) {
                        // ShowType 1 announces an empty group list; any other type announces an
                        // empty user list.
                        if (PocService.ShowType == 1) {
                            if (PocService.FilterGroupList.size() == 0)
                                service.voice(service.getString(R.string.noGroup), true);
                        } else {
                            if (PocService.UserList.size() == 0)
                                service.voice(service.getString(R.string.noOnlineUser), true);
                        }
                    } else {
                        service.voice(service.getString(R.string.nowIsNotLogged), true);
                    }
                }
            }
        }
        //endregion

        //region 登录页面返回时回到群组界面
        if (Config.VersionType == 250) {
            if (action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (ContentView == simpleLoginViewManager.getView()) {
                        setContentView(groupViewManager.getView());
                        return true;
                    }
                }
            }
        }
        //endregion

        //region F1-F3切换显示类型，F4显示设置页面
        if (Config.VersionType == 172) {
            if (action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_F1) {
                    service.changeShowType(1);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_F2) {
                    service.changeShowType(2);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_F3) {
                    service.changeShowType(3);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_F4) {
                    setCurrentItem(MainViewManager.Page_Setting);
                    return true;
                }
            }
        }
        //endregion
        //region 交给BitexingManager处理按键事件
        if (Config.VersionType == 219) {
            if (BitexingManager.getInstance(service).handleKey(event))
                return true;
        }
        //endregion
        //region 左右键转发为上下键，在设置界面用音量键调节SeekBar
        if (Config.VersionType == 214) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (action == KeyEvent.ACTION_DOWN) {
                    // DPAD_LEFT (21) minus 2 is DPAD_UP (19), and DPAD_RIGHT (22) minus 2 is
                    // DPAD_DOWN (20). So left moves up and right moves down. Only the DOWN is
                    // swallowed; the UP of left or right falls through.
                    AndroidUtil.sendKeyDownUpSync(keyCode - 2);
                    return true;
                }
            }
            if (mainViewManager.getCurrentItem() == MainViewManager.Page_Setting) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    if (setSeekBarProgress(-1)) {
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    if (setSeekBarProgress(1)) {
                        return true;
                    }
                }
            }
        }
        //endregion
        //region DJ051 中心键抬起时清除选择模式，其余按键不再分发
        if (Build.BOARD.equals("DJ051")) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (action == KeyEvent.ACTION_UP) {
                    if (service != null) {
                        service.clearSelectMode(-1, true);
                    }
                }
            }
            // On DJ051 every key that reaches here is consumed. DeviceHandler, the SeekBar
            // handling and super never run on that board.
            return true;
        }
        //endregion
        //region DJ016 中心键抬起且焦点在编辑框时，启动输入界面
        if (Build.BOARD.equals("DJ016")) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (action == KeyEvent.ACTION_UP) {
                    View mainview = getCurrentFocus();
                    if (mainview != null) {
                        if (mainview instanceof EditText) {
                            if (!mainview.isInTouchMode()) {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_MAIN);
                                    ComponentName comp = new ComponentName("cc.unipro.nasim", "cc.unipro.nasim.Main");
                                    intent.setComponent(comp);
                                    // If the activity cannot be started, the exception is
                                    // swallowed and the key continues down the chain.
                                    startActivityForResult(intent, 1010);
                                    return true;
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }
            }
        }
        //endregion

        //region F7短按播放上一条语音，菜单键切换显示类型
        if (Config.VersionType == 178) {
            //region 播放上一条语音
            if (keyCode == KeyEvent.KEYCODE_F7) {
                if (action == KeyEvent.ACTION_UP) {
                    if (isShortPress) {
                        if (service != null) {
                            service.playPreviousVoice();
                        }
                    }
                } else if (action == KeyEvent.ACTION_DOWN) {
                    //累计次数为0，视为短按
                    if (event.getRepeatCount() == 0) {
                        isShortPress = true;
                    }
                }
                return true;
            }
            //endregion
            //region 菜单键：短按和长按切换不同的显示类型
            else if (keyCode == KeyEvent.KEYCODE_MENU) {
                if (action == KeyEvent.ACTION_UP) {
                    if (isShortPress) {
                        if (service != null) {
                            service.changeShowType(2);
                        }
                    }
                } else if (action == KeyEvent.ACTION_DOWN) {
                    //累计次数为0，视为短按
                    if (event.getRepeatCount() == 0) {
                        isShortPress = true;
                        //累计次数为10，视为长按
                    } else if (event.getRepeatCount() == 10) {
                        isShortPress = false;
                        if (service != null) {
                            service.changeShowType(3);
                        }
                    }
                }
                return true;
            }
            //endregion
            //region 拨号键、*键跳转到消息页面，右键跳转到设置页面
            else if (keyCode == KeyEvent.KEYCODE_CALL) {
                // The page switch happens only when currentStatus is 2, but the key is consumed
                // either way. The same holds for the star key.
                if (action == KeyEvent.ACTION_UP && currentStatus == 2) {
                    setCurrentItem(MainViewManager.Page_Message);
                    sortMessageViewManager.listViewRequestFocus();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Only the UP is consumed; the DOWN of the right key falls through.
                if (action == KeyEvent.ACTION_UP) {
                    setCurrentItem(MainViewManager.Page_Setting);
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_STAR) {
                if (action == KeyEvent.ACTION_UP && currentStatus == 2) {
                    setCurrentItem(MainViewManager.Page_Message);
                    sortMessageViewManager.listViewRequestFocus();
                }
                return true;
            }
            //endregion
        }
        //endregion
        //region 上下键循环选择列表项
        if (Config.VersionType == 158) {
            boolean isUpDown = (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN);
            if (isUpDown) {
                if (ContentView == mainViewManager.getView() && mainViewManager.getCurrentItem() != MainViewManager.Page_Setting) {
                    if (action == KeyEvent.ACTION_DOWN) {
                        // Repeats are swallowed, so holding the key moves one item per press.
                        if (event.getRepeatCount() > 0)
                            return true;
                        // Selection wraps around. With 5 items, up from 0 goes to 4 and down from
                        // 4 goes to 0. With nothing selected (-1), up goes to the last item and
                        // down goes to 0.
                        int select = groupViewManager.getListView().getSelectedItemPosition();
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            select = select - 1;
                            if (select < 0) {
                                select = groupViewManager.getListView().getCount() - 1;
                            }
                        } else {
                            select = select + 1;
                            if (select >= groupViewManager.getListView().getCount()) {
                                select = 0;
                            }
                        }
                        // Leaving touch mode first makes the selection set next show as focused.
                        groupViewManager.getListView().requestFocusFromTouch();
                        AndroidUtil.setSelection(groupViewManager.getListView(), select);
                        Log.i("VERSION_yl_blackwhite", "setSelection:" + select);

                        return true;
                    }
                }
            }
        }
        //endregion
        // DSJ-5S 屏蔽中心键
        if (Build.MODEL.equals("DSJ-5S")) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                return true;
            }
        }
        // DeviceHandler sees both DOWN and UP here. An UP it does not consume goes on through
        // super to onKeyUp, which offers the same UP to OnkeyUp a second time.
        if (action == KeyEvent.ACTION_DOWN) {
            //region 交给DeviceHandler处理
            if (deviceHandler != null) {
                if (deviceHandler.OnKeyDown(keyCode, event)) {
                    return true;
                }
            }
            //endregion
        } else if (action == KeyEvent.ACTION_UP) {
            if (deviceHandler != null) {
                if (deviceHandler.OnkeyUp(keyCode, event)) {
                    return true;
                }
            }
        }
        //region 屏蔽下键
        if (Config.VersionType == 146) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return true;
            }
        }
        //endregion
        if (currentFocus != null) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (currentFocus instanceof SeekBar) {
                    SeekBar seekBar = (SeekBar) currentFocus;
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        seekBar.setProgress(seekBar.getProgress() - 1);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        seekBar.setProgress(seekBar.getProgress() + 1);
                        return true;
                    }
                }
            }
        }
        Log.i("dispatchKeyEvent", "end");
        return super.dispatchKeyEvent(event);
    }

    /**
     * Back, up and down on an enabled focused EditText. Back deletes one character instead of
     * leaving. Up or down at the start or end of the text moves focus to the view named by
     * nextFocusUpId or nextFocusDownId. Returns true when the key is consumed.
     */
    private boolean handleKeyOnEditText(int keyCode, int action, int repeatCount) {
        // Flags are reset only on the first DOWN of a press, so a held key keeps the state set by
        // that press.
        if (action == KeyEvent.ACTION_DOWN && repeatCount == 0) {
            hasDeleteEditTextContent = false;
            needInterceptUniproBackKey = false;
            needMoveFocus = false;
        }
        View currentFocus = getCurrentFocus();
        if (currentFocus == null)
            return false;
        if (!(currentFocus instanceof EditText))
            return false;
        EditText focusEditText = (EditText) currentFocus;
        if (!focusEditText.isEnabled())
            return false;
        String text = focusEditText.getText().toString();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (action == KeyEvent.ACTION_DOWN) {
                // Each DOWN, including each repeat, removes one character and puts the caret at
                // the end. For example, "ab" becomes "a".
                if (text.length() > 0) {
                    Log.d("MainView", "Focus EditText:" + text);
                    String text1 = text.substring(0, text.length() - 1);
                    focusEditText.setText(text1);
                    focusEditText.setSelection(text1.length());
                    hasDeleteEditTextContent = true;
                    needInterceptUniproBackKey = true;
                    return true;
                }
            } else {
                if (text.length() > 0) {
                    return true;
                }
                // When the press emptied the field, for example "a" becoming "", the UP is still
                // consumed, so clearing the last character does not also act as back. A press on
                // an already empty field falls through.
                if (hasDeleteEditTextContent)
                    return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (action == KeyEvent.ACTION_DOWN) {
                // needMoveFocus ties the UP to a DOWN that found the caret at 0. If the caret
                // moved in between, the UP is not consumed here.
                if (focusEditText.getSelectionStart() == 0) {
                    needMoveFocus = true;
                    return true;
                }
            } else if (action == KeyEvent.ACTION_UP) {
                if (needMoveFocus) {
                    if (focusEditText.getSelectionStart() == 0) {
                        View nextFocus = findViewById(focusEditText.getNextFocusUpId());
                        // With no nextFocusUpId set, findViewById finds nothing. The key is still
                        // consumed and focus stays.
                        if (nextFocus != null) {
                            nextFocus.requestFocus();
                        }
                        return true;
                    }
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (action == KeyEvent.ACTION_DOWN) {
                // On empty text the caret at 0 equals the length 0, so down leaves the field just
                // like up does.
                if (focusEditText.getSelectionStart() == text.length()) {
                    needMoveFocus = true;
                    return true;
                }
            } else if (action == KeyEvent.ACTION_UP) {
                if (needMoveFocus) {
                    if (focusEditText.getSelectionStart() == text.length()) {
                        View nextFocus = findViewById(focusEditText.getNextFocusDownId());
                        if (nextFocus != null) {
                            nextFocus.requestFocus();
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * On the main view the item selects a tab. Otherwise only Page_Setting has an effect, by
     * swapping in the settings view; other items are ignored.
     */
    public void setCurrentItem(int item) {
        if (ContentView == mainViewManager.getView()) {
            mainViewManager.setCurrentItem(item);
        } else {
            if (item == MainViewManager.Page_Setting) {
                setContentView(settingViewManager.getView());
            }
        }
    }

    /**
     * When this app is the home screen the task is not moved. Instead, focus jumps from the group
     * list to its right or from the message list to its left.
     */
    public void moveTaskToBack() {
        if (AndroidUtil.IsHome(this)) {
            View nextFocus = null;
            if (groupViewManager.getListView().hasFocus()) {
                nextFocus = groupViewManager.getListView().focusSearch(View.FOCUS_RIGHT);
            } else if (sortMessageViewManager.getListView().hasFocus()) {
                nextFocus = sortMessageViewManager.getListView().focusSearch(View.FOCUS_LEFT);
            }
            if (nextFocus != null) {
                nextFocus.setFocusable(true);
                nextFocus.requestFocus();
            }
            return;
        }

        if (Config.VersionType == 319) {
            AndroidUtil.backHome(getApplication());
            return;
        }

        try {
            // This calls Activity.moveTaskToBack(true), which moves the whole task even if this
            // activity is not its root.
            moveTaskToBack(true);
        } catch (Exception e) {
            Log.e("moveTaskToBack", e.getMessage());
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        Log.i("onKeyUp", "begin");
        if (!hasInit) {
            return false;
        }
        //region 交给DeviceHandler处理
        if (deviceHandler != null) {
            if (deviceHandler.OnkeyUp(keyCode, event)) {
                return true;
            }
        }
        //endregion
        //region ST设备#键抬起时结束PTT
        if (Constant.isSTDevice()) {
            // On ST devices # ends PTT before the custom keys are checked.
            if (keyCode == KeyEvent.KEYCODE_POUND) {
                OnEndPtt();
                return true;
            }
        }
        //endregion
        //region 读取自定义的PTT、SOS和播放上一条语音按键
        int intValue = AndroidUtil.loadSharedPreferences(this, "CustomPTTKeyCode", -1);
        int intValue2 = AndroidUtil.loadSharedPreferences(this, "CustomSOSKeyCode", -1);
        int intValue3 = AndroidUtil.loadSharedPreferences(this, "CustomLastVoiceKeyCode", -1);
        //endregion
        if (keyCode == intValue) {
            OnEndPtt();
            return true;
        } else if (keyCode == intValue2) {
            if (service != null)
                service.getSOSManager().remove();
            return true;
        } else if (keyCode == intValue3) {
            if (service != null)
                service.playLastVoice();
            return true;
        }
        // 其他PTT按键
        else if (keyCode == KeyEvent.KEYCODE_F7 || keyCode == 228 || keyCode == 230 || keyCode == 260) {
            if (Config.handleOtherPTTKeyCode()) {
                OnEndPtt();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_F4 && (Config.VersionType == 48 || Config.VersionType == 135)) {
            //短按时显示菜单
            if (keyDownRepeatCount < 5) {
                groupViewManager.showMenu();
            }
            return true;
        }
        Log.i("onKeyUp", "end");
        return false;
    }

}
