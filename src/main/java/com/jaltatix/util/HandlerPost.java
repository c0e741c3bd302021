/*
 * Repeats a callback on an Android Handler. postDelayed(d) resets the count, removes any pending
 * post of this object and schedules the first run d ms later. Each run calls the callback and
 * reposts after delayMillis until totalRunTime runs have happened.
 */
package com.jaltatix.util;

import android.os.Handler;

public class HandlerPost implements Runnable{
    private static final String TAG=HandlerPost.class.getSimpleName();
    private Handler handler;
    private int delayMillis;
    private int totalRunTime;
    private HandlerCallBack callBack;
    private int currentRunTime;

    public HandlerPost(Handler _handler,int _delayMillis,int _totalRunTime,HandlerCallBack _callBack) {
         totalRunTime=_totalRunTime;
         handler=_handler;
         callBack=_callBack;
         delayMillis=_delayMillis;
    }

    @Override
    public void run() {
        Log.i(TAG,"run");
       // With totalRunTime 0 or below the callback never runs. Example: total 3, delay 500,
       // postDelayed(200) runs it at 200, 700 and 1200 ms.
       if(totalRunTime>0){
           currentRunTime++;
           callBack.run();
           if(currentRunTime<totalRunTime){
               handler.postDelayed(this,delayMillis);
           }
       }
    }
    public void postDelayed(int _delayMillis){
        currentRunTime=0;
        handler.removeCallbacks(this);
        handler.postDelayed(this,_delayMillis);
    }

    public int getCurrentRunTime() {
        return currentRunTime;
    }

    public void setCurrentRunTime(int currentRunTime) {
        this.currentRunTime = currentRunTime;
    }

    public interface HandlerCallBack{
        void run();
    }
}
