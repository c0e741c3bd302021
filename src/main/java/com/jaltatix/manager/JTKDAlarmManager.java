/*
 * Runs a repeating safety alarm on a KeepAliveUtil PendingIntent. startJTKDAlarm announces the
 * start, resets the send counter, schedules the intent with no delay and sets the floating icon.
 * sendAlarm sends the alarm command to each stored user id and reschedules the same intent, until
 * its eighth call hands over to endJTKDAlarm, which cancels the intent and sets the stop icon.
 * isAlarming is set by startAlarm and cleared by stopAlarm, and setAlarming overwrites it without
 * touching the schedule.
 */
package com.jaltatix.manager;

import android.app.PendingIntent;
import android.text.TextUtils;

import com.jaltatix.KeepAliveUtil;
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

import java.text.SimpleDateFormat;

public class JTKDAlarmManager {
    private static final String TAG = JTKDAlarmManager.class.getSimpleName();
    private static JTKDAlarmManager instance;
    private PocService service;
    private boolean isAlarming = false;
    private PendingIntent PendingIntent_JTKDAlarm;
    /**
     * Number of sendAlarm calls since the last startAlarm; it picks the next delay and decides
     * when the cycle ends.
     */
    private int times = 0;

    private JTKDAlarmManager(PocService service) {
        this.service = service;
        PendingIntent_JTKDAlarm = KeepAliveUtil.getPendingIntent("com.jaltatix.JTKDAlarm", 4);
    }

    public static JTKDAlarmManager getInstance(PocService service) {
        if (instance == null) {
            instance = new JTKDAlarmManager(service);
        }
        return instance;
    }

    public void startAlarm() {
        times = 0;
        isAlarming = true;
        KeepAliveUtil.setAlarm(PendingIntent_JTKDAlarm, 0);
        Log.i(TAG, "startAlarm:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
    }

    public void stopAlarm() {
        Log.i(TAG, "stopAlarm");
        KeepAliveUtil.cancelPendingIntent(PendingIntent_JTKDAlarm);
        isAlarming = false;
    }

    public void sendAlarm() {
        //向被提示用户发送预警命令
        String selectedIdsStr = AndroidUtil.loadSharedPreferences(service,"PromptedUser",null);
        Log.i(TAG,"selectedIdsStr:" + selectedIdsStr);
        if(!TextUtils.isEmpty(selectedIdsStr)){
            // Ids are comma separated; an entry that does not parse, such as the empty one in
            // "12,,34", is logged and skipped while the others are still sent.
            String[] selectedIdsArr = selectedIdsStr.split(",");
            for (int i = 0; i < selectedIdsArr.length; i++) {
                try{
                    long selectedId = Long.parseLong(selectedIdsArr[i]);
                    Log.i(TAG,"alarm:" + selectedId);
                    service.SendUserMsg(-1,selectedId,"JTKD:ALARM");
                }catch(Exception e){
                    Log.i(TAG,"alarm:" + e.getMessage());
                }
            }
        }

        // The counter advances even when no ids are stored, so the cycle still ends after eight
        // calls.
        times++;
        Log.i(TAG,"times:" + times);

        if(times>=8){
            Log.i(TAG,"endJTKDAlarm");
            endJTKDAlarm();
            return;
        }

        //前两次间隔 3 分钟，之后间隔 5 分钟，总共 8 次
        int millis = 180000;
        // Calls 1 and 2 keep 180000 ms and calls 3 to 7 use 300000 ms; if each firing runs
        // sendAlarm, sends fall at 0, 3, 6, 11, 16, 21, 26 and 31 minutes, and the eighth call
        // stops.
        if(times>=3){
            millis = 300000;
        }
        KeepAliveUtil.setAlarm(PendingIntent_JTKDAlarm, millis);
        Log.i(TAG,"alarm:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
    }

    public boolean isAlarming(){
        return isAlarming;
    }

    public void setAlarming(boolean isAlarming){
        this.isAlarming = isAlarming;
    }

    public void receiveJTKDAlarm(String alarmType) {
        Log.i(TAG, "JTKDAlarm:" + alarmType);
        service.voice(alarmType + " " + service.getString(R.string.SafetyProtectionBegins), true);
        service.getSoundPlayManager().play(6,7);
    }

    public void startJTKDAlarm() {
        service.voice(service.getString(R.string.SafetyProtectionBegins), true);
        //开始重复预警
        startAlarm();
        service.getFloatWindowManager().setJTKDAlarmViewIcon(AndroidUtil.getDrawableResourceId("safetyprotection_start"));
    }

    public void endJTKDAlarm() {
        //取消重复预警
        stopAlarm();
        service.getFloatWindowManager().setJTKDAlarmViewIcon(AndroidUtil.getDrawableResourceId("safetyprotection_stop"));
    }

}
