/*
 * Builds and refreshes the app's ongoing notification through a single shared instance. The
 * constructor creates the "PTT" channel once. Every updateNotification overload funnels into the
 * five-argument one, which builds the status line and default text and then hands them to
 * AndroidUtil.NotifyNotification. getSmallIcon picks a status-bar icon from Config checks made in
 * a fixed order.
 */
package com.jaltatix.manager;

import android.graphics.BitmapFactory;

import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class MyNotificationManager {
    private static final String TAG = MyNotificationManager.class.getSimpleName();
    private PocService service;
    /**
     * Lazily created singleton. The first service passed to getInstance is kept, and later
     * arguments are ignored.
     */
    private static MyNotificationManager instance;
    public static final String ChannelId = "PTT";
    public static final String ChannelName = "PTT";

    public static MyNotificationManager getInstance(PocService service) {
        if (instance == null) {
            instance = new MyNotificationManager(service);
        }
        return instance;
    }

    private MyNotificationManager(PocService service) {
        this.service = service;
        AndroidUtil.createNotificationChannel(service, ChannelId, ChannelName);
    }

    /**
     * Same as the full overload with sound enabled.
     */
    public void updateNotification(String text, int ledARGB, int ledOnMS, int ledOffMS) {
        updateNotification(text, ledARGB, ledOnMS, ledOffMS, true);
    }

    /**
     * Uses the "online" label only when the task is running and the state is 2, and otherwise
     * shows "offline". A null text is replaced with the string resource touchCanOpenSoftware. The
     * notification id is always 1, so each call replaces the previous notification instead of
     * adding a new one.
     */
    public void updateNotification(String text, int ledARGB, int ledOnMS, int ledOffMS, boolean needSound) {
        String strCurrentStatus;
        String strOnline = service.getString(R.string.offline);
        if (service.isTaskRun() && service.GetCurrentState() == 2) {
            strOnline = service.getString(R.string.online);
        }
        strCurrentStatus = service.getString(R.string.currentStatus) + strOnline;
        if (text == null) {
            text = service.getString(R.string.touchCanOpenSoftware);
        }
        AndroidUtil.NotifyNotification(service, service.GetCurrentState(), 1, strCurrentStatus, text, strCurrentStatus,
                BitmapFactory.decodeResource(service.getResources(), getIcon()), getSmallIcon(), ChannelId, ledARGB, ledOnMS, ledOffMS, needSound);
        Log.i("updateNotification", "ledARGB:" + ledARGB + ",ledOnMS:" + ledOnMS + ",ledOffMS:" + ledOffMS);
    }

    /**
     * Refreshes with the default text, no LED colour or timing, and no sound.
     */
    public void updateNotification() {
        updateNotification(null, 0, 0, 0, false);
    }

    public int getIcon() {
        return service.getApplicationInfo().icon;
    }

    /**
     * The first matching check wins, so the order of the Config tests matters. If none match, the
     * normal and normal_middle app icons map to smalllogo, and any other app icon is reused as the
     * small icon.
     */
    public int getSmallIcon() {

        if (Config.VersionType == 67) {
            return AndroidUtil.getDrawableResourceId("i409_small");
        } else if (Config.isToooairVersion()) {
            return AndroidUtil.getDrawableResourceId("toooair2");
        } else if (Config.VersionType == 43) {
            return AndroidUtil.getDrawableResourceId("iptalkie_small");
        } else if (Config.VersionType == 57) {
            return AndroidUtil.getDrawableResourceId("pmr_small");
        } else if (Config.VersionType == 208) {
            return AndroidUtil.getDrawableResourceId("mic_icon");
        } else if (Config.VersionType == 211) {
            return AndroidUtil.getDrawableResourceId("emcom");
        } else if (Config.VersionType == 173 || Config.VersionType == 154) {
            return AndroidUtil.getDrawableResourceId("smallicon_alk");
        } else if (Config.IsRedPTTVersion()) {
            return AndroidUtil.getDrawableResourceId("red");
        } else {
            int icon = getIcon();
            if (icon == R.drawable.normal || icon == R.drawable.normal_middle) {
                return R.drawable.smalllogo;
            } else {
                return icon;
            }
        }
    }
}
