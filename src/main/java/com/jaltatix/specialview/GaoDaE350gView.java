/*
 * Renders a two-row status screen on a small LCD and maps hardware key codes to radio actions.
 * updateContentView is the entry point: it initialises the display mode through the system
 * "lcddisplay" service, draws a group row and a talk row as bitmap icons and strings at fixed
 * rectangles, then calls updateLCDDisplay. Row content is chosen from the connection, group, talk
 * and SOS state, which is read from PocService on every call. The key handlers read the static
 * CurrentKnobFunction, which key 283 toggles, to decide whether the volume keys change the volume
 * or step through groups or users.
 */
package com.jaltatix.specialview;

import android.app.lcddisplay.ILcdDisplayService;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;

import com.jaltatix.MainView;
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.entity.User;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

/**
 * e350g
 */

public class GaoDaE350gView extends View {
    private static String TAG = GaoDaE350gView.class.getSimpleName();

    private MainView mainView;
    /**
     * Obtained in the constructor, and every drawing call goes through it. Any RemoteException is
     * logged at info level and not rethrown.
     */
    protected ILcdDisplayService iLcdDisplayService;

    /**
     * Static, so every instance shares the knob mode and it outlives a rebuilt view. It starts at
     * the volume function.
     */
    private static int CurrentKnobFunction = 1; //1:音量调节  2:自定义

    public final static int KnobFunction_ChangeVolume = 1; //旋钮功能：音量调节
    public final static int KnobFunction_Custom = 2; //旋钮功能:自定义

    private static final int Left_Icon = 5; //图标的左边起始位置
    /**
     * Top edge of the first row. The second row sits Height_Line pixels lower, so row one spans y
     * 14 to 31 and row two spans y 31 to 48.
     */
    private static final int Top = 14;
    private static final int Width_Icon = 17;
    private static final int Height_Icon = 17;

    private static final int Left_Text = 5;

    private static final int Height_Line = 17; //每一行的高度

    private static final int SCREEN_WIDTH = 128;//屏幕宽度

    /**
     * mainView.getService() must be non-null here, because the LCD service is looked up through
     * it. The cast assumes the platform returns an ILcdDisplayService for that name.
     */
    public GaoDaE350gView(MainView mainView) {
        super(mainView);
        this.mainView = mainView;
        iLcdDisplayService = (ILcdDisplayService) mainView.getService().getSystemService("lcddisplay");
    }

    /**
     * Returns early without touching the display when the service is null. Info reaches the second
     * row only while offline and with no SOS message pending.
     */
    public void updateContentView(String Info) {
        Log.d(TAG, "updateContentView：" + Info);
        PocService pocService = mainView.getService();
        if (pocService == null) {
            return;
        }
        // The mode is set before anything is drawn, and updateLCDDisplay runs only after both rows
        // are set, so both rows are in place before the update call.
        initDisplayMode();
        // Row one always uses the group icon; only its text varies.
        drawIcon2(AndroidUtil.getDrawableResourceId("group_black"));
        doDrawText2();
        doDrawText3(Info);
        updateLCDDisplay();
    }

    public void initDisplayMode() {
        try {
            iLcdDisplayService.initDisplayMode(1, 0);
        } catch (RemoteException e) {
            Log.i(TAG, "initDisplayMode:" + e.getMessage());
        }
    }

    public void updateLCDDisplay() {
        try {
            iLcdDisplayService.updateLCDDisplay();
        } catch (RemoteException e) {
            Log.i(TAG, "updateLCDDisplay:" + e.getMessage());
        }
    }

    /**
     * Picks the text for row one. Offline always shows notInGroup. When ShowType is not 1 and
     * there is no temporary group, the row prompts for a user and appends the filter in
     * parentheses; for example, filter "12" gives the PleaseSelectUser text followed by "(12)".
     * Otherwise the row shows the active group name, or notInGroup when there is no group.
     */
    private void doDrawText2() {
        PocService pocService = mainView.getService();
        if (pocService.isOnLine() == false) {
            drawText2(pocService.getString(R.string.notInGroup));
        } else if (PocService.ShowType != 1 && pocService.HasTmpGroup() == false) {
            if (pocService.isInGroup() == true) {
                if (pocService.getUserFilter().length() > 0) {
                    drawText2(pocService.getString(R.string.PleaseSelectUser) + "(" + pocService.getUserFilter() + ")");
                } else {
                    drawText2(pocService.getString(R.string.PleaseSelectUser));
                }
            } else {
                drawText2(pocService.getString(R.string.notInGroup));
            }
        } else {
            if (pocService.isInGroup()) {
                drawText2(pocService.GetActiveGroupName());
            } else {
                drawText2(pocService.getString(R.string.notInGroup));
            }
        }
    }

    /**
     * Picks the icon and text for row two by priority. A pending SOS message wins; next come the
     * online states (talk info, free to speak, selected user, no online users); offline falls back
     * to Info or the free-to-speak text.
     */
    private void doDrawText3(String Info) {
        PocService pocService = mainView.getService();
        // The microphone icon is drawn first as a default. Later drawIcon3 calls in the branches
        // paint over the same rectangle.
        drawIcon3(AndroidUtil.getDrawableResourceId("mic_black"));
        String sosName = pocService.getMessageManager().getFirstSOSMessage();

        if (sosName != null) {
            drawIcon3(AndroidUtil.getDrawableResourceId("sos_black"));
            drawText3(sosName);
        } else if (pocService.isOnLine()) {
            if (pocService.getTalkInfo() != null) {
                drawText3(pocService.getTalkInfo());
            } else if (PocService.ShowType == 1 || pocService.HasTmpGroup() == true) {
                drawText3(pocService.getString(R.string.FreeRightOfSpeech));
            } else if (pocService.getOnlineUserCount(pocService.getShowGroupIdx()) > 0) {
                if (pocService.getSelectedUserId() > 0) {
                    User user = pocService.getUser(pocService.getSelectedUserId());
                    if (user != null) {
                        drawIcon3(AndroidUtil.getDrawableResourceId("search_black"));
                        drawText3(user.getName());
                    } else {
                        drawText3(pocService.getString(R.string.FreeRightOfSpeech));
                    }
                } else {
                    drawText3(pocService.getString(R.string.FreeRightOfSpeech));
                }
            } else {
                drawIcon3(AndroidUtil.getDrawableResourceId("search_black"));
                drawText3(pocService.getString(R.string.NoOnlineUser));
            }
        } else {
            if (Info != null) {
                drawIcon3(AndroidUtil.getDrawableResourceId("info_black"));
                drawText3(Info);
            } else {
                drawText3(pocService.getString(R.string.FreeRightOfSpeech));
            }
        }
    }

    /**
     * Icon rectangle for row one runs from (5, 14) to (22, 31), a 17 by 17 square.
     */
    private void drawIcon2(int drawableId) {
        Log.i(TAG, "drawIcon2");
        setDisplayPicture(drawableId, new Rect(Left_Icon, Top, Left_Icon + Width_Icon, Top + Height_Icon));
    }

    /**
     * The same square moved down one row, from (5, 31) to (22, 48).
     */
    private void drawIcon3(int drawableId) {
        Log.i(TAG, "drawIcon3");
        setDisplayPicture(drawableId, new Rect(Left_Icon, Top + Height_Line, Left_Icon + Width_Icon, Top + Height_Line + Height_Icon));
    }

    /**
     * Decodes the resource with inScaled off, so the bitmap keeps its pixel size and is not scaled
     * for screen density.
     */
    public void setDisplayPicture(int drawableId, Rect rect) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(mainView.getResources(), drawableId, opts);
        try {
            iLcdDisplayService.setDisplayPicture(bitmap, rect);
        } catch (RemoteException e) {
            Log.i(TAG, "setDisplayPicture:" + e.getMessage());
        }
    }

    /**
     * Text starts 5 pixels right of the icon, at x = 5 + 17 + 5 = 27, and runs to the 128-pixel
     * screen edge. This gives a 101 by 17 box from y 14 to 31.
     */
    private void drawText2(String Info) {
        Log.i(TAG, "drawText2:" + Info);
        setDisplayString(Info, new Rect(Left_Icon + Width_Icon + 5, Top, SCREEN_WIDTH, Top + Height_Icon));
    }

    /**
     * The same text box one row lower, from y 31 to 48.
     */
    private void drawText3(String Info) {
        Log.i(TAG, "drawText3:" + Info);
        setDisplayString(Info, new Rect(Left_Icon + Width_Icon + 5, Top + Height_Line, SCREEN_WIDTH, Top + Height_Line + Height_Icon));
    }

    public void setDisplayString(String Info, Rect rect) {
        try {
            iLcdDisplayService.setDisplayString(Info, rect);
        } catch (RemoteException e) {
            Log.i(TAG, "setDisplayString:" + e.getMessage());
        }
    }

    /**
     * Only logs. Key actions happen on long press or release.
     */
    public void onKeyDown(int keyCode) {
        Log.i(TAG, "onKeyDown:keyCode:" + keyCode);
    }

    /**
     * A long press of key 282 toggles single-call mode; other codes only log.
     */
    public void onKeyLong(int keyCode) {
        Log.i(TAG, "onKeyLong:keyCode:" + keyCode);
        PocService pocService = mainView.getService();
        if (keyCode == 282) {
            pocService.switchSingleCallMode();
        }
    }

    /**
     * Acts on key release. In custom mode the volume keys step through users when single-call mode
     * is on and no temporary group exists, and through groups otherwise. In volume mode they
     * change the volume and then post the volume-change voice callback.
     */
    public void onKeyUp(int keyCode) {
        Log.i(TAG, "onKeyUp:keyCode:" + keyCode);
        PocService pocService = mainView.getService();
        if (pocService == null) {
            return;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (CurrentKnobFunction == 2) {
                if ((pocService.isSingleCallMode() == true) && (pocService.HasTmpGroup() == false)) {
                    pocService.selectNextUser();
                } else {
                    pocService.enterNextGroup();
                }
            } else {
                AndroidUtil.LowerVolume(mainView);
                mainView.getService().postPlayVolumeChangeVoiceCallBack();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (CurrentKnobFunction == 2) {
                if ((pocService.isSingleCallMode() == true) && (pocService.HasTmpGroup() == false)) {
                    pocService.selectPreviousUser();
                } else {
                    pocService.enterPreviousGroup();
                }
            } else {
                AndroidUtil.RaiseVolume(mainView);
                mainView.getService().postPlayVolumeChangeVoiceCallBack();
            }
        } else if (keyCode == 283) {
            if (CurrentKnobFunction == GaoDaE350gView.KnobFunction_Custom) {
                CurrentKnobFunction = GaoDaE350gView.KnobFunction_ChangeVolume;
            } else if (CurrentKnobFunction == GaoDaE350gView.KnobFunction_ChangeVolume) {
                CurrentKnobFunction = GaoDaE350gView.KnobFunction_Custom;
            }
            pocService.getLedManager().setGaoDaLed();
            pocService.getSoundPlayManager().playRaw(R.raw.turn);
        } else if (keyCode == 282) { //播报名称、群组和电量
            pocService.voiceNameAndGroup(true);
            pocService.voiceBatery(false);
        }
    }

    /**
     * Static accessor, so other code can read the knob mode without an instance.
     */
    public static int getCurrentKnobFunction() {
        return CurrentKnobFunction;
    }
}
