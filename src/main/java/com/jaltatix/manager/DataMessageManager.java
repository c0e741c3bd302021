/*
 * Turns two exact fence-out notification strings into alerts for the user. A "status:1" message
 * replaces any current alert and then wakes the screen, speaks the warning, brings up the main
 * activity and starts a looping sound. A "status:0" message dismisses the alert and stops that
 * loop. The dialog reference is shared by the posted runnables, the alert callback and
 * clearAlertDialog, and each of them resets it.
 */
package com.jaltatix.manager;

import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.entity.MyAlertDialog;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class DataMessageManager {
    private static DataMessageManager instance;
    private static final String TAG = DataMessageManager.class.getSimpleName();
    private PocService service;
    private MyAlertDialog outOfRangeAlertDialog;

    private DataMessageManager(PocService service) {
        this.service = service;
    }

    public static DataMessageManager getInstance(PocService service) {
        if (instance == null) {
            instance = new DataMessageManager(service);
        }
        return instance;
    }

    public boolean handleMessage(String notifyData, long socketSequence, String notifyDataWithID) {
        try {
            // Matching is exact, including the trailing semicolon, and any other text returns
            // false. A null notifyData throws inside the try, is caught, and also returns false.
            if (notifyData.equals("type:fenceout;status:1;")) {
                // The UI and sound work is posted to the service handler, so true is returned
                // before that work has run.
                service.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissing the previous alert first keeps at most one out-of-range alert
                        // from this manager on screen.
                        AndroidUtil.dismissMyAlertDialog(outOfRangeAlertDialog);
                        Log.e(TAG, "NotifyData:fenceout:alert");
                        outOfRangeAlertDialog = AndroidUtil.alert(service.getMainView(), service.getString(R.string.Warning),
                                service.getString(R.string.OutOfRange),
                                service.getResources().getColor(R.color.danger),
                                new OutOfRangeAlertCallBack(), null, true, true, null);
                        AndroidUtil.ScreenOn(service);
                        service.voice(AndroidUtil.getZhName(service.getString(R.string.OutOfRange)), false);
                        Log.e(TAG, "NotifyData:fenceout:startMainActivity");
                        AndroidUtil.startMainActivity(service, service.getPackageName());
                        Log.e(TAG, "NotifyData:fenceout:loopPlay");
                        // Channel 6 with this key must be passed unchanged to stopLoopPlay to end
                        // the loop.
                        service.getSoundPlayManager().loopPlay(6, "LoopVoice_OutOfRange");
                    }
                });
                return true;
            } else if (notifyData.equals("type:fenceout;status:0;")) {
                service.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is both dismissed and forgotten, so a later fence-out alert
                        // starts with no stale reference.
                        AndroidUtil.dismissMyAlertDialog(outOfRangeAlertDialog);
                        outOfRangeAlertDialog = null;
                        service.getSoundPlayManager().stopLoopPlay(6, "LoopVoice_OutOfRange");
                    }
                });
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "NotifyData:" + e.getMessage());
        }
        return false;
    }

    /**
     * Runs when the alert's callback fires; it stops the same sound loop and forgets the dialog.
     */
    class OutOfRangeAlertCallBack implements AndroidUtil.AlertCallBack {

        @Override
        public void Callback() {
            Log.e(TAG, "OutOfRangeAlertCallBack");
            service.getSoundPlayManager().stopLoopPlay(6, "LoopVoice_OutOfRange");
            outOfRangeAlertDialog = null;
        }
    }

    public void clearAlertDialog() {
        // Only forgets the reference: the dialog is not dismissed and the sound loop is not
        // stopped.
        outOfRangeAlertDialog = null;
    }

}
