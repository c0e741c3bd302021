/*
 * Waits 10 s, then asks the service's IMEI account manager for an account up to five times, 10 s
 * apart. It stops early the first time the preference CanGetAccountByIMEI reads false.
 */
package com.jaltatix.util;

import com.jaltatix.PocService;

//通过IMEI获取账号的线程
public class GetAccountByIMEIThread extends Thread{
    private static final String TAG = GetAccountByIMEIThread.class.getSimpleName();
    private PocService service;
    private int tryGetAccountByIMEICount;

    public GetAccountByIMEIThread(PocService service) {
        this.service = service;
    }

    @Override
    public void run() {
        CommonUtil.sleep(10000);
        while (tryGetAccountByIMEICount<5){
            Log.d("GetAccountByIMEIThread","run");
            tryGetAccountByIMEICount++;
            // The preference is reread before every attempt and defaults to false, so an unset
            // flag ends the thread without trying.
            boolean canGetAccountByIMEI=AndroidUtil.loadSharedPreferences(service,"CanGetAccountByIMEI",false);
            if(canGetAccountByIMEI){
                Log.e(TAG,"reloadAccountPwd");
                service.getGetAccountByIMEIManager().getAccountByIMEI(true);
            }else{
                Log.e(TAG,"break");
               break;
            }
            CommonUtil.sleep(10000);
        }
        Log.e(TAG,"finish");
    }
}
