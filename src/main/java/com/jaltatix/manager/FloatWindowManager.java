/*
 * The overlay views share one pattern. A show method checks that the view is absent and, for most,
 * that its preference allows it; it then builds parameters from the saved position and keeps the
 * view only if the window manager accepts it. The remove methods take the view down and clear the
 * field, so a later show builds it anew. The video view instead goes through the main activity's
 * own window manager, which is remembered so removal uses the same one, and showVideoView either
 * resizes the view already shown or replaces it. removeAllView takes down every kind.
 */
package com.jaltatix.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.jaltatix.MainView;
import com.jaltatix.PocService;
import com.jaltatix.common.Constant;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;
import com.jaltatix.view.AudioModeView;
import com.jaltatix.view.BlueCamView;
import com.jaltatix.view.JTKDAlarmView;
import com.jaltatix.view.MicrophoneView;
import com.jaltatix.view.NetworkSpeedView;
import com.jaltatix.view.SOSView;

/**
 * Floating windows of the service: the microphone (PTT), SOS, sound mode, network speed,
 * BlueCam and JTKD alarm views over other apps, each at its last saved place, and the video
 * session view over the main activity, either filling it or minimized in a corner.
 */
public class FloatWindowManager {
    private static final String TAG = FloatWindowManager.class.getSimpleName();
    private PocService service;
    /**
     * The service's window manager, used for every overlay except the video view.
     */
    private WindowManager windowManager;
    private MicrophoneView microphoneView;
    private SOSView sosView;
    private AudioModeView audioModeView;
    private NetworkSpeedView networkSpeedView;
    private BlueCamView blueCamView;
    private JTKDAlarmView jtkdAlarmView;
    private View videoView;
    /**
     * The manager the current video view was added to, kept so the view is removed through the
     * same one.
     */
    private WindowManager videoWindowManager;
    private boolean isMaximizeVideoView = false;

    public FloatWindowManager(PocService service) {
        this.service = service;
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Parameters of a floating view whose position the view saves as "Last" + name + "X"/"Y".
     */
    private WindowManager.LayoutParams createLayoutParams(String name, int row) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From API 26, overlays over other apps must use TYPE_APPLICATION_OVERLAY; older releases
        // take TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key presses keep going to the window beneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = AndroidUtil.loadSharedPreferences(service, "Last" + name + "X", 0);
        // Without a saved place the view sits at row eighths of the screen height: on a 1280-pixel
        // screen the PTT view (row 4) starts at 640. Rows 1 to 6 stagger network speed, sound
        // mode, SOS, PTT, BlueCam and the JTKD alarm.
        params.y = AndroidUtil.loadSharedPreferences(service, "Last" + name + "Y", AndroidUtil.getScreenHeightPixels(service) * row / 8);
        return params;
    }

    /**
     * Without the overlay permission the window is refused; the view is then not kept.
     */
    private boolean addView(WindowManager manager, View view, WindowManager.LayoutParams params) {
        try {
            manager.addView(view, params);
            return true;
        } catch (Exception e) {
            // Any exception is caught, so a refused window only logs and returns false.
            Log.e(TAG, "addView:" + e.getMessage());
            return false;
        }
    }

    private void removeView(WindowManager manager, View view) {
        if (view != null) {
            try {
                manager.removeView(view);
            } catch (Exception e) {
                // A view the window manager no longer holds only logs here.
                Log.e(TAG, "removeView:" + e.getMessage());
            }
        }
    }

    public void showMicrophone() {
        // The null check keeps at most one microphone view; the preference is re-read on every
        // call.
        if (microphoneView == null && AndroidUtil.loadSharedPreferences(service, "DisplayMicrophone", Constant.getDefaultDisplayMicrophone())) {
            WindowManager.LayoutParams params = createLayoutParams("PTT", 4);
            MicrophoneView view = new MicrophoneView(service, params);
            // The field stays null on failure, so the next call tries again.
            microphoneView = addView(windowManager, view, params) ? view : null;
        }
    }

    public void removeMicrophone() {
        removeView(windowManager, microphoneView);
        microphoneView = null;
    }

    public void showSOSView() {
        if (sosView == null && AndroidUtil.loadSharedPreferences(service, "DisplaySOS", Constant.getDefaultDisplaySOS())) {
            WindowManager.LayoutParams params = createLayoutParams("SOS", 3);
            SOSView view = new SOSView(service, params);
            sosView = addView(windowManager, view, params) ? view : null;
        }
    }

    public void removeSOSView() {
        removeView(windowManager, sosView);
        sosView = null;
    }

    public void showSoundModeView() {
        if (audioModeView == null && AndroidUtil.loadSharedPreferences(service, "DisplaySoundMode", false)) {
            WindowManager.LayoutParams params = createLayoutParams("AudioMode", 2);
            AudioModeView view = new AudioModeView(service, params);
            audioModeView = addView(windowManager, view, params) ? view : null;
        }
    }

    public void removeSoundModeView() {
        removeView(windowManager, audioModeView);
        audioModeView = null;
    }

    public void showNetworkSpeedView() {
        if (networkSpeedView == null && AndroidUtil.loadSharedPreferences(service, "ShowNetworkSpeed", Constant.getDefaultShowNetworkSpeed())) {
            WindowManager.LayoutParams params = createLayoutParams("NetworkSpeed", 1);
            NetworkSpeedView view = new NetworkSpeedView(service, params);
            networkSpeedView = addView(windowManager, view, params) ? view : null;
        }
    }

    public void removeNetworkSpeedView() {
        removeView(windowManager, networkSpeedView);
        networkSpeedView = null;
    }

    public void updateNetworkSpeed(float downSpeed, float upSpeed) {
        // Speeds are dropped while the view is not shown.
        if (networkSpeedView != null) {
            networkSpeedView.updateNetworkSpeed(downSpeed, upSpeed);
        }
    }

    /**
     * Shown only where the BlueCam app is installed, since a tap opens it.
     */
    public void showBlueCamView() {
        if (blueCamView == null) {
            try {
                // NameNotFoundException means the app is absent, and nothing is shown.
                service.getPackageManager().getPackageInfo("com.bluecam", 0);
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
            WindowManager.LayoutParams params = createLayoutParams("BLUECAM", 5);
            BlueCamView view = new BlueCamView(service, params);
            blueCamView = addView(windowManager, view, params) ? view : null;
        }
    }

    public void showJTKDAlamrView() {
        if (jtkdAlarmView == null) {
            WindowManager.LayoutParams params = createLayoutParams("JTKDAlarm", 6);
            JTKDAlarmView view = new JTKDAlarmView(service, params);
            jtkdAlarmView = addView(windowManager, view, params) ? view : null;
        }
    }

    public void removeJTKDAlamrView() {
        removeView(windowManager, jtkdAlarmView);
        jtkdAlarmView = null;
    }

    public void setJTKDAlarmViewIcon(int resId) {
        // Ignored while the alarm view is not shown.
        if (jtkdAlarmView != null) {
            jtkdAlarmView.setImageResource(resId);
        }
    }

    /**
     * The video view goes over the main activity, filling it when maximized; minimized it takes a
     * third of the screen in the top right corner and leaves the keys to the activity.
     */
    public void showVideoView(View view, boolean maximize) {
        MainView mainView = service.getMainView();
        // Without the main activity there is no window to attach to, and the call does nothing.
        if (mainView == null) {
            return;
        }
        // TYPE_APPLICATION belongs to the activity's window, so the view is added through the
        // activity's window manager below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION);
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        if (maximize) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            // When minimized, touches outside the view reach the activity and keys stay with it. A
            // 1080 by 1920 screen gives a 360 by 640 view.
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.width = AndroidUtil.getScreenWidthPixels(service) / 3;
            params.height = AndroidUtil.getScreenHeightPixels(service) / 3;
        }
        // The same view only changes size; another view first takes the old one down.
        if (videoView == view) {
            videoWindowManager.updateViewLayout(view, params);
        } else {
            removeVideoView();
            videoWindowManager = mainView.getWindowManager();
            // On failure videoView stays null and the maximize flag stays false, as
            // removeVideoView left them.
            if (!addView(videoWindowManager, view, params)) {
                return;
            }
            videoView = view;
        }
        isMaximizeVideoView = maximize;
    }

    public void removeVideoView() {
        if (videoView != null) {
            removeView(videoWindowManager, videoView);
            videoView = null;
        }
        isMaximizeVideoView = false;
    }

    public boolean isMaximizeVideoView() {
        // False whenever no video view is shown, whatever the last maximize value.
        return videoView != null && isMaximizeVideoView;
    }

    public void removeAllView() {
        removeMicrophone();
        removeSOSView();
        removeSoundModeView();
        removeNetworkSpeedView();
        removeJTKDAlamrView();
        // BlueCam has no remove method of its own, so it is taken down here.
        removeView(windowManager, blueCamView);
        blueCamView = null;
        removeVideoView();
    }
}
