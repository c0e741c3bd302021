package com.jaltatix;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.manager.CallPhoneManager;
import com.jaltatix.manager.GroupViewManager;
import com.jaltatix.manager.MainViewManager;
import com.jaltatix.manager.MapViewManager;
import com.jaltatix.manager.SortMessageViewManager;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class MainView extends FragmentActivity {


    private MainViewManager mainViewManager;
    private SortMessageViewManager sortMessageViewManager;
    private GroupViewManager groupViewManager;
    private MapViewManager mapViewManager;
    public View ContentView;
    public PocService service;
    private int keyDownRepeatCount;
    private long lastKeyBackTime;
    private int currentStatus = -1;

    private boolean hasInit = false;


    // Decides what a hardware key press does, depending on device model, version type and the current page.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent evt) {
        Log.i("onKeyDown", "hasInit:" + hasInit);
        // Managers and service are not set up before init, so keys go to default handling instead.
        if (!hasInit) {
            return false;
        }
        keyDownRepeatCount = evt.getRepeatCount();
        Log.i("onKeyDown", "keyCode: " + keyCode + " keyDownRepeatCount:" + keyDownRepeatCount);

        Log.i("MODEL", Build.MODEL);
        // Only the first event of a press sends SOS. There is no return, so the key still runs
        // through the checks below.
        if (Config.VersionType == 7 && keyCode == 229) {
            if (evt.getRepeatCount() > 0) {
                return false;
            }
            service.sendSOSData();
        }

        // On this model the F1–F3 keys are always consumed, even when currentStatus is not 2. They
        // never reach the custom-key or switch handling below.
        if (Build.MODEL.equals("PNC 370")) {
            if (Config.VersionType != 50 && Config.VersionType != 224) {
                if (keyCode == KeyEvent.KEYCODE_F1) {
                    if (currentStatus == 2) {
                        // The map page is only opened when the main view actually holds it.
                        // Otherwise the user is told they lack the privilege.
                        if (mainViewManager.contains(mapViewManager.getView())) {
                            mainViewManager.setCurrentItem(MainViewManager.Page_Map);
                        } else {
                            AndroidUtil.showToast(MainView.this, getString(R.string.noPrivilege));
                        }

                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_F2) {
                    // Unlike F1 and F3, this opens settings whatever currentStatus is.
                    setCurrentItem(MainViewManager.Page_Setting);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_F3) {
                    if (currentStatus == 2) {
                        mainViewManager.setCurrentItem(MainViewManager.Page_Message);
                    }
                    return true;
                }
            } else {
                if (keyCode == KeyEvent.KEYCODE_F1) {
                    if (currentStatus == 2) {
                        // On the group page with ShowType 1 already showing, F1 steps back a
                        // group. Anywhere else it first switches to ShowType 1.
                        if (mainViewManager.getCurrentItem() == MainViewManager.Page_Group && PocService.ShowType == 1) {
                            service.enterPreviousGroup();
                        } else {
                            service.changeShowType(1);
                        }
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_F2) {
                    if (currentStatus == 2) {
                        service.enterNextGroup();
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_F3) {
                    if (currentStatus == 2) {
                        mainViewManager.setCurrentItem(MainViewManager.Page_Message);
                    }
                    return true;
                }
            }
        }

        if (Build.BOARD.equals("DJ016")) {
            // F2 is consumed only on the group page. On other pages it falls through to the checks
            // below.
            if (keyCode == KeyEvent.KEYCODE_F2) {
                if (mainViewManager.getCurrentItem() == MainViewManager.Page_Group) {
                    service.inviteTmpGroup();
                    return true;
                }
            }
        }

        if (Build.MODEL.equals("SC2")) {
            // On a focused SeekBar in settings, one press moves progress by one step. Otherwise
            // the key falls through.
            if (keyCode == 136) {
                if (evt.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mainViewManager.getCurrentItem() == MainViewManager.Page_Setting) {
                        View v = this.getCurrentFocus();
                        if (v != null && v instanceof SeekBar) {
                            SeekBar seekBar = (SeekBar) v;
                            int progress = seekBar.getProgress();
                            progress--;

                            seekBar.setProgress(progress);
                            return true;
                        }
                    }
                }
            } else if (keyCode == 137) {
                if (Build.MODEL.equals("SC2")) {
                    if (evt.getAction() == KeyEvent.ACTION_DOWN) {
                        if (mainViewManager.getCurrentItem() == MainViewManager.Page_Setting) {
                            View v = this.getCurrentFocus();
                            if (v != null && v instanceof SeekBar) {
                                SeekBar seekBar = (SeekBar) v;
                                int progress = seekBar.getProgress();
                                progress++;
                                seekBar.setProgress(progress);
                                return true;
                            }

                        }
                    }
                }
            }
        }


        // This runs before the switch so that key 18 starts PTT on these devices instead of
        // opening settings.
        if (Constant.isSTDevice() && keyCode == 18) {
            OnStartPtt();
            return true;
        }


        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Held-back repeats are swallowed, so one press never triggers twice.
            if (evt.getRepeatCount() > 0) {
                return true;
            } else if (Config.VersionType == 227 && !MyDynamicBroadcastReceiver.isShortPress()) {
                return true;
            }
            // Presses within 500 ms of the last accepted one are swallowed. The time is only
            // recorded after this check, so swallowed presses do not extend the window.
            if (System.currentTimeMillis() - lastKeyBackTime < 500) {
                return true;
            }

            lastKeyBackTime = System.currentTimeMillis();

            if (Build.BOARD.equals("DJ008") || Build.MODEL.equals("n96")) {
                return handleBackKey(keyCode, evt);
            } else {
                if (Config.IsPuxingVersion()
                        || Build.BOARD.equals("DJ006")
                        || Config.IsUniproNormalVersion()
                        || Build.BOARD.equals("DJ016")
                        || Config.VersionType == 321) {
                    // Returning false leaves back to the system's default handling on these
                    // devices.
                    return false;
                } else {
                    return handleBackKey(keyCode, evt);
                }
            }
        }


        // These are read on every key press, so changed settings apply at once. The default -1
        // never equals a real key code, so unset keys match nothing. Keys handled above never
        // reach these checks.
        int customPTTKeyCode = AndroidUtil.loadSharedPreferences(this, "CustomPTTKeyCode", -1).intValue();
        int customSOSKeyCode = AndroidUtil.loadSharedPreferences(this, "CustomSOSKeyCode", -1).intValue();
        int customLastVoiceKeyCode = AndroidUtil.loadSharedPreferences(this, "CustomLastVoiceKeyCode", -1).intValue();
        if (keyCode == customPTTKeyCode) {//PTT按键
            OnStartPtt();
            return true;
        } else if (keyCode == customSOSKeyCode) {//SOS按键
            // Only the first event of a press posts SOS.
            if (evt.getRepeatCount() > 0)
                return true;
            if (service != null) {
                service.getSOSManager().post();
            }
            return true;
        } else if (keyCode == customLastVoiceKeyCode) {
            // This key is consumed with no action here.
            return true;
        }

        switch (keyCode) {
            // other keys that may act as PTT
            case 137:
            case 228:
            case 230:
            case 260:
            {
                if (Config.handleOtherPTTKeyCode()
                        ) {
                    OnStartPtt();
                }
                // These keys are consumed even when the config says not to treat them as PTT.
                return true;
            }
            // Left and right step a focused SeekBar on the settings page. In every other case the
            // key falls through to default handling.
            case 21: {
                if (evt.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mainViewManager.getCurrentItem() == MainViewManager.Page_Setting) {
                        View v = this.getCurrentFocus();
                        if (v != null && v instanceof SeekBar) {
                            SeekBar seekBar = (SeekBar) v;
                            int progress = seekBar.getProgress();
                            progress--;

                            seekBar.setProgress(progress);
                            return true;
                        }

                    }
                }
                break;
            }
            case 22: {
                if (evt.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mainViewManager.getCurrentItem() == MainViewManager.Page_Setting) {
                        View v = this.getCurrentFocus();
                        if (v != null && v instanceof SeekBar) {
                            SeekBar seekBar = (SeekBar) v;
                            int progress = seekBar.getProgress();
                            progress++;

                            seekBar.setProgress(progress);
                            return true;
                        }

                    }
                }
                break;
            }
            // Up and down move the group selection. The break still returns false, so default
            // focus handling also runs.
            case 19: {
                if (ContentView == groupViewManager.getView() || (isSmallScreen() && ContentView == mainViewManager.getView() && mainViewManager.getCurrentItem() == MainViewManager.Page_Group)) {
                    groupViewManager.selectPrevious();
                }
                break;
            }
            case 20: {
                if (ContentView == groupViewManager.getView() || (isSmallScreen() && ContentView == mainViewManager.getView() && mainViewManager.getCurrentItem() == MainViewManager.Page_Group)) {
                    groupViewManager.selectNext();
                }
                break;
            }
            case 134: {
                if (Config.VersionType == 237) {
                    return false;
                } else if (Config.VersionType == 48 || Config.VersionType == 135) {
                    // The setting page opens only after the key is held for at least 5 repeats.
                    // False is still returned, so the system sees the key too.
                    if (evt.getRepeatCount() >= 5) {
                        setCurrentItem(MainViewManager.Page_Setting);
                    }
                    return false;
                }
                break;
            }
            case 135: {
                if (Config.isYiLianVersion() || Config.VersionType == 48 || Config.VersionType == 135) {
                    return false;
                }
                break;
            }
            case 17: {
                if (evt.getRepeatCount() > 0) {
                    return false;
                }
                // Settings only open from home, and not while an EditText has focus, so typing
                // this character does not leave the field.
                if (AndroidUtil.IsHome(this)) {
                    View v = this.getCurrentFocus();
                    if (v == null || !(v instanceof EditText)) {
                        toSystemSetting(null);
                    }
                }
                break;
            }
            case 7: {
                if (evt.getRepeatCount() > 0) {
                    return false;
                }
                View v = this.getCurrentFocus();
                // Needs currentStatus 2 and no focused EditText, so this key still types into text
                // fields.
                if ((v == null || !(v instanceof EditText)) && currentStatus == 2) {
                    setCurrentItem(MainViewManager.Page_Message);
                    sortMessageViewManager.listViewRequestFocus();
                }
                break;
            }
            case 18: {
                if (evt.getRepeatCount() > 0) {
                    return false;
                }
                // This version uses the key for the call dialog instead of settings.
                if (Config.VersionType == 214) {
                    CallPhoneManager.getInstance(this).showCallPhoneDialog();
                    return true;
                }
                View v = this.getCurrentFocus();
                if (v == null || !(v instanceof EditText)) {
                    openSettings(null);
                }
                break;
            }
            case 348:
            // These keys are always consumed, whatever the offline check finds.
            case 3: {
                if (currentIsOfflineView()) {
                }
                return true;
            }
        }
        Log.i("onKeyDown", "end");
        // Unhandled keys go on to the default activity handling.
        return false;
    }

}
