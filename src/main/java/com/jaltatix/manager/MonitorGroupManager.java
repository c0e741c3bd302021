/*
 * Adds monitored groups one at a time from a queue of group ids. addMonitorGroupId queues an id
 * and starts MonitorGroupThread when none is running. The thread takes ids in order, calls
 * service.realAddMonitorGroup for each with 2.1 seconds between them, and ends as soon as the
 * queue is empty. saveMonitorGroupIds and autoMonitorGroup store and restore the monitored ids for
 * each account in SharedPreferences as a comma-separated string.
 */
package com.jaltatix.manager;

import android.text.TextUtils;

import com.jaltatix.PocService;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MonitorGroupManager {
    private static final String TAG = MonitorGroupManager.class.getSimpleName();
    private PocService service;
    private static MonitorGroupManager instance;
    private BlockingQueue<Long> groupIdQueue = new LinkedBlockingQueue<>();
    private MonitorGroupThread monitorGroupThread;
    /**
     * Guards against starting a second thread. The thread clears it when it ends, so the next add
     * starts a new one.
     */
    private boolean isMonitoring = false;

    private MonitorGroupManager(PocService service) {
        this.service = service;
    }

    public static MonitorGroupManager getInstance(PocService service) {
        if (instance == null) {
            instance = new MonitorGroupManager(service);
        }
        return instance;
    }

    public void StartMonitorGroupThread() {
        if (!isMonitoring) {
            Log.e(TAG, "StartMonitorGroupThread");
            isMonitoring = true;
            monitorGroupThread = new MonitorGroupThread();
            monitorGroupThread.setPriority(Thread.MAX_PRIORITY);
            monitorGroupThread.start();
        }
    }
    /**
     * Queued ids are dropped and the loop stops at its next check; an id already handed to the
     * service still finishes its pause.
     */
    public void StopMonitor(){
        groupIdQueue.clear();
        isMonitoring = false;
    }
    public void addMonitorGroupId(Long groupId) {
        try {
            Log.e(TAG, "addMonitorGroupId:" + groupId);
            groupIdQueue.add(groupId);
            if (!isMonitoring) {
                StartMonitorGroupThread();
            }
        } catch (Exception e) {
            Log.e(TAG, "addMonitorGroupId：" + e.getMessage());
        }
    }

    /**
     * Removes one queued entry equal to the id; an id the thread has already taken is not
     * affected.
     */
    public void cancelMonitorGroupId(long groupId) {
        groupIdQueue.remove(groupId);
    }

    public int getQueueSize() {
        return groupIdQueue.size();
    }

    /**
     * Example: if groups with ids 5 and 9 are monitored, the saved text is "5,9," with a trailing
     * comma, and an empty string is saved when none match. The loop starts at index 1, so index 0
     * is never saved.
     */
    public void saveMonitorGroupIds() {
        StringBuffer sb = new StringBuffer();
        int groupCount = service.GroupCount();
        for (int i = 1; i < groupCount; i++) {
            if (service.hasMonitorGroup(i)) {
                sb.append(service.GetGroupId(i) + ",");
            }
        }
        String groupIds = sb.toString();
        Log.e("saveMonitorGroupIds", "groupIds:" + groupIds);
        AndroidUtil.saveSharedPreferences(service, service.GetAccount() + "-MonitorGroupIds", groupIds);
    }

    public void autoMonitorGroup() {
        String monitorGroupIds = AndroidUtil.loadSharedPreferences(service, service.GetAccount() + "-MonitorGroupIds", "");
        Log.e("autoMonitorGroup", "monitorGroupIds:" + monitorGroupIds);
        if (!TextUtils.isEmpty(monitorGroupIds)) {
            // split drops trailing empty strings, so "5,9," gives "5" and "9". Entries that are
            // not numbers are skipped by the empty catch.
            String groupIdList[] = monitorGroupIds.split(",");
            for (String groupId : groupIdList) {
                if (!TextUtils.isEmpty(groupId)) {
                    try {
                        long id = Long.valueOf(groupId);
                        MonitorGroupManager.getInstance(service).addMonitorGroupId(id);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public class MonitorGroupThread extends Thread {

        @Override
        public void run() {

            Log.e(TAG, "MonitorGroupThread begin");
            while (isMonitoring) {
                Log.d("MonitorGroupThread", "run");
                try {
                    Log.e("MonitorGroupThread", "groupIdQueue size:" + groupIdQueue.size());
                    // poll does not wait, so an empty queue ends the thread instead of leaving it
                    // idle.
                    Long groupId = groupIdQueue.poll();// 取走BlockingQueue里排在首位的对象
                    if (groupId != null) {
                        Log.e(TAG, "monitor:" + groupId);
                        service.realAddMonitorGroup(groupId);
                        // Spaces consecutive requests 2.1 seconds apart.
                        CommonUtil.sleep(2100L);
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "MonitorGroupThread：" + e.getMessage());
                }
            }
            isMonitoring = false;
            Log.e(TAG, "MonitorGroupThread end");
        }
    }
}
