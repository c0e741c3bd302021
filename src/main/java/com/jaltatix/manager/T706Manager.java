/*
 * Polls twelve sysfs switch files under the phone_misc driver every 500 ms on a java.util.Timer
 * thread. It keeps the last value of seven of them: six changes are passed straight to PocService,
 * and foot-switch changes drive a long-press timer. The other five files are only read and logged.
 * Holding the foot switch at 0 for 2 s moves the service into the group named EMERGENCY GROUP
 * through a HandlerPost on the service handler, and NotifyUpdateGroup cancels that post once the
 * group is active. NotifyUpdateGroup also remembers the last ordinary group so NotifyVideoEnd can
 * go back to it, and the PTT callbacks write values into the same sysfs files.
 */
package com.jaltatix.manager;

import com.jaltatix.PocService;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.HandlerPost;
import com.jaltatix.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class T706Manager {

    private static final String TAG = T706Manager.class.getSimpleName();
    /**
     * Period in milliseconds between scan passes; the first pass runs at once because the start
     * delay is 0.
     */
    public static final int ScanInterval = 500;
    public static T706Manager instance;
    /**
     * Values as read from and written to the files: 0 means On and 1 means Off. Because the
     * laststatus fields start at Off, a first reading of 1 sends nothing while a first reading of
     * 0 is reported as a change.
     */
    public static final int Off = 1;
    public static final int On = 0;
    public PocService service;

    public int laststatus_abg1 = Off;
    public int laststatus_abg2 = Off;
    public int laststatus_abg3 = Off;
    public int laststatus_broomup = Off;
    public int laststatus_dclose = Off;
    public int laststatus_footsw = Off;
    public int laststatus_lte_ptt = Off;

    public Timer scanTimer;
    /**
     * Id of the last active group that was not the emergency group, or 0 after the service
     * reported no group; NotifyVideoEnd only returns to it when it is positive.
     */
    private long lastGroupId;
    private HandlerPost enterGroupHandlerPost;

    private T706Manager(PocService service) {
        this.service = service;
    }

    /**
     * Lazy singleton: once the instance exists, the service passed on later calls is ignored.
     */
    public static T706Manager getInstance(PocService service) {
        if (instance == null) {
            instance = new T706Manager(service);
        }
        return instance;
    }

    public void init() {
        startScanTimer();
    }

    /**
     * Stopping first makes a repeat call restart polling instead of adding a second timer, so
     * scanTimer is always null when the check below runs.
     */
    public void startScanTimer() {
        stopScanTimer();
        if (scanTimer == null) {
            scanTimer = new Timer();
            scanTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    scan_abg1();
                    scan_abg2();
                    scan_abg3();
                    scan_broomup();
                    scan_dclose();
                    scan_footsw();
                    scan_lte_ptt();
                    scan_mic_sw();
                    scan_tr_mic_sw_h();
                    scan_tr_mic_sw_l();
                    scan_mic_to_dmr_sw();
                    scan_lte_sw_sql();
                }
            }, 0, ScanInterval);
        }
    }

    public void stopScanTimer() {
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
    }

    /**
     * Reports only transitions: the new value is compared with the stored one, stored, and then
     * passed to notify_lte_ptt. A null read changes nothing.
     */
    protected void scan_lte_ptt() {
        String strTmp = AndroidUtil.readFromDevice("/sys/devices/virtual/phone_miscdrv/phone_misc/lte_ptt");
        if (strTmp != null) {
            int status = Integer.valueOf(strTmp);
            Log.i(TAG, "scan_lte_ptt,status:" + status);
            if (status != laststatus_lte_ptt) {
                Log.i(TAG, "scan_lte_ptt,status change");
                laststatus_lte_ptt = status;
                service.notify_lte_ptt(status);
            }
        }
    }

    /**
     * Turns the foot switch into a long-press detector. A change to 0 schedules
     * footSWLongPressCallback 2000 ms later on the service handler, and a change to any other
     * value removes it. The callback therefore runs only if no other value is read within those 2
     * s, and a release is seen only at the next 500 ms scan.
     */
    protected void scan_footsw() {
        String strTmp = AndroidUtil.readFromDevice("/sys/devices/virtual/phone_miscdrv/phone_misc/footsw");
        if (strTmp != null) {
            int status = Integer.valueOf(strTmp);
            Log.i(TAG, "scan_footsw,status:" + status);
            if (status != laststatus_footsw) {
                Log.i(TAG, "scan_footsw,status change");
                laststatus_footsw = status;
                if (status == 0) {
                    service.getHandler().postDelayed(footSWLongPressCallback, 2000);
                } else {
                    service.getHandler().removeCallbacks(footSWLongPressCallback);
                }
            }
        }
    }

    /**
     * A single instance, so removeCallbacks finds the same object that postDelayed queued.
     */
    private FootSWLongPressCallback footSWLongPressCallback = new FootSWLongPressCallback();

    /**
     * Runs on the service handler after a long press. When the emergency group is active or has no
     * index above 0, it calls notify_footsw(0) itself. Otherwise it starts the enter-group post
     * and leaves the notification to NotifyUpdateGroup.
     */
    class FootSWLongPressCallback implements Runnable {
        @Override
        public void run() {
            Log.i(TAG, "FootSWLongPressCallback");
            if ("EMERGENCY GROUP".equals(service.GetActiveGroupName())) {//已经进入应急组呼
                service.notify_footsw(0);
            } else {
                if (service.getGroupIdx("EMERGENCY GROUP") > 0) {
                    postEnterGroupHandlerPost();
                } else {
                    service.notify_footsw(0);
                }
            }
        }
    }

    /**
     * Same change-only reporting as scan_lte_ptt. The broomup and abg scans below follow the
     * pattern too, each calling its own notify method.
     */
    protected void scan_dclose() {
        String strTmp = AndroidUtil.readFromDevice("/sys/devices/virtual/phone_miscdrv/phone_misc/dclose");
        if (strTmp != null) {
            int status = Integer.valueOf(strTmp);
            Log.i(TAG, "scan_dclose,status:" + status);
            if (status != laststatus_dclose) {
                Log.i(TAG, "scan_dclose,status change");
                laststatus_dclose = status;
                service.notify_dclose(status);
            }
        }
    }

    protected void scan_broomup() {
        String strTmp = AndroidUtil.readFromDevice("/sys/devices/virtual/phone_miscdrv/phone_misc/broomup");
        if (strTmp != null) {
            int status = Integer.valueOf(strTmp);
            Log.i(TAG, "scan_broomup,status:" + status);
            if (status != laststatus_broomup) {
                Log.i(TAG, "scan_broomup,status change");
                laststatus_broomup = status;
                service.notify_broomup(status);
            }
        }
    }

    protected void scan_abg3() {
        String strTmp = AndroidUtil.readFromDevice("/sys/devices/virtual/phone_miscdrv/phone_misc/abg3");
        if (strTmp != null) {
            int status = Integer.valueOf(strTmp);
            Log.i(TAG, "scan_abg3,status:" + status);
            if (status != laststatus_abg3) {
                Log.i(TAG, "scan_abg3,status change");
                laststatus_abg3 = status;
                service.notify_abg3(status);
            }
        }
    }

    protected void scan_abg2() {
        String strTmp = AndroidUtil.readFromDevice("/sys/devices/virtual/phone_miscdrv/phone_misc/abg2");
        if (strTmp != null) {
            int status = Integer.valueOf(strTmp);
            Log.i(TAG, "scan_abg2,status:" + status);
            if (status != laststatus_abg2) {
                Log.i(TAG, "scan_abg2,status change");
                laststatus_abg2 = status;
                service.notify_abg2(status);
            }
        }
    }

    protected void scan_abg1() {
        String strTmp = AndroidUtil.readFromDevice("/sys/devices/virtual/phone_miscdrv/phone_misc/abg1");
        if (strTmp != null) {
            int status = Integer.valueOf(strTmp);
            Log.i(TAG, "scan_abg1,status:" + status);
            if (status != laststatus_abg1) {
                Log.i(TAG, "scan_abg1,status change");
                laststatus_abg1 = status;
                service.notify_abg1(status);
            }
        }
    }

    /**
     * This and the next four files are read every pass but only logged, never stored or compared;
     * the PTT methods below write to them.
     */
    protected void scan_mic_sw() {
        String strTmp = AndroidUtil.readFromDevice("/sys/devices/virtual/phone_miscdrv/phone_misc/mic_sw");
        Log.i(TAG, "scan_mic_sw,status:" + strTmp);
    }

    protected void scan_tr_mic_sw_h() {
        String strTmp = AndroidUtil.readFromDevice("/sys/devices/virtual/phone_miscdrv/phone_misc/tr_mic_sw_h");
        Log.i(TAG, "scan_tr_mic_sw_h,status:" + strTmp);
    }

    protected void scan_tr_mic_sw_l() {
        String strTmp = AndroidUtil.readFromDevice("/sys/devices/virtual/phone_miscdrv/phone_misc/tr_mic_sw_l");
        Log.i(TAG, "scan_tr_mic_sw_l,status:" + strTmp);
    }

    protected void scan_mic_to_dmr_sw() {
        String strTmp = AndroidUtil.readFromDevice("/sys/devices/virtual/phone_miscdrv/phone_misc/mic_to_dmr_sw");
        Log.i(TAG, "scan_mic_to_dmr_sw,status:" + strTmp);
    }

    protected void scan_lte_sw_sql() {
        String strTmp = AndroidUtil.readFromDevice("/sys/devices/virtual/phone_miscdrv/phone_misc/lte_sw_sql");
        Log.i(TAG, "scan_lte_sw_sql,status:" + strTmp);
    }

    /**
     * Acts only while the emergency group is active and a previous group was recorded. It rejoins
     * with false as the second argument, unlike the one-argument call that joins the emergency
     * group.
     */
    public void NotifyVideoEnd() {
        if ("EMERGENCY GROUP".equals(service.GetActiveGroupName())) {//视频结束，切换会之前的通话组
            Log.i(TAG, "NotifyVideoEnd:lastGroupId:" + lastGroupId);
            if (lastGroupId > 0) {
                service.EnterGroup(lastGroupId, false);
            }
        }
    }

    /**
     * Removes any queued post, builds the HandlerPost once on the service handler, and posts it
     * with no delay. The callback looks up the emergency group index on each run rather than
     * capturing it.
     */
    public void postEnterGroupHandlerPost() {
        removeEnterGroupHandlerPost();
        if (enterGroupHandlerPost == null) {
            enterGroupHandlerPost = new HandlerPost(service.getHandler(), 2000, 3, new HandlerPost.HandlerCallBack() {
                @Override
                public void run() {
                    Log.i(TAG, "postStartPTTHandlerPost run");
                    service.EnterGroup(service.getGroupIdx("EMERGENCY GROUP"));
                }
            });
        }
        enterGroupHandlerPost.postDelayed(0);
    }

    public void removeEnterGroupHandlerPost() {
        service.getHandler().removeCallbacks(enterGroupHandlerPost);
    }

    /**
     * While a PTT is received lte_sw_sql is set On (0), and onReceivePTTEnd sets it back to Off
     * (1).
     */
    public void onReceivePTTStart() {
        AndroidUtil.writeToDevice(On, "/sys/devices/virtual/phone_miscdrv/phone_misc/lte_sw_sql");
    }

    public void onReceivePTTEnd() {
        AndroidUtil.writeToDevice(Off, "/sys/devices/virtual/phone_miscdrv/phone_misc/lte_sw_sql");
    }

    /**
     * Sending sets mic_sw and tr_mic_sw_h On and tr_mic_sw_l Off; the end of sending writes On to
     * those three and to mic_to_dmr_sw.
     */
    public void onSendPTTStart() {
        AndroidUtil.writeToDevice(On, "/sys/devices/virtual/phone_miscdrv/phone_misc/mic_sw");
        AndroidUtil.writeToDevice(On, "/sys/devices/virtual/phone_miscdrv/phone_misc/tr_mic_sw_h");
        AndroidUtil.writeToDevice(Off, "/sys/devices/virtual/phone_miscdrv/phone_misc/tr_mic_sw_l");
    }

    public void onSendPTTEnd() {
        AndroidUtil.writeToDevice(On, "/sys/devices/virtual/phone_miscdrv/phone_misc/mic_sw");
        AndroidUtil.writeToDevice(On, "/sys/devices/virtual/phone_miscdrv/phone_misc/tr_mic_sw_h");
        AndroidUtil.writeToDevice(On, "/sys/devices/virtual/phone_miscdrv/phone_misc/tr_mic_sw_l");
        AndroidUtil.writeToDevice(On, "/sys/devices/virtual/phone_miscdrv/phone_misc/mic_to_dmr_sw");
    }

    /**
     * lastGroupId is updated before the emergency check, so joining the emergency group keeps the
     * old id. Example: in group 42 it becomes 42. After the switch to the emergency group the
     * first branch is skipped, so 42 stays, the post is removed and notify_footsw(0) is sent, and
     * NotifyVideoEnd later calls EnterGroup(42, false).
     */
    public void NotifyUpdateGroup() {
        if (service.isInGroup() && !"EMERGENCY GROUP".equals(service.GetActiveGroupName())) {
            lastGroupId = service.GetActiveGroupId();
        } else if (service.isNotInGroup()) {
            lastGroupId = 0;
        }
        Log.i(TAG, "NotifyUpdateGroup:lastGroupId:" + lastGroupId);
        if (service.isInGroup() && "EMERGENCY GROUP".equals(service.GetActiveGroupName())) {
            removeEnterGroupHandlerPost();
            service.notify_footsw(0);
        }
    }

}
