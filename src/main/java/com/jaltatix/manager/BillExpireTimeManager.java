/*
 * Fetches the bill expiry time from the service and shows it in the main view. postBillExpireTime
 * arms a HandlerPost on the service handler that calls service.getBillExpireTime. When a date
 * arrives, HandleBillExpireTime removes that pending callback. Then, on the handler thread, it
 * stores the date and pushes it to the main view.
 */
package com.jaltatix.manager;

import com.jaltatix.PocService;
import com.jaltatix.util.HandlerPost;
import com.jaltatix.util.Log;

public class BillExpireTimeManager {
    private static final String TAG = BillExpireTimeManager.class.getSimpleName();
    private PocService service;
    private static BillExpireTimeManager instance;
    private HandlerPost postBillExpireTimeCallBack;
    private String billExpireTime;
    private BillExpireTimeManager(PocService service) {
        this.service = service;
    }

    public static BillExpireTimeManager getInstance(PocService service) {
        if(instance == null) {
            instance = new BillExpireTimeManager(service);
        }
        return instance;
    }

    public void HandleBillExpireTime(final String date) {
        // Removes any queued run of the request callback once a date has arrived.
        service.getHandler().removeCallbacks(postBillExpireTimeCallBack);
        service.getHandler().post(new Runnable() {
            @Override
            public void run() {
                Log.i("HandleBillExpireTime", "date:" + date);
                // With no main view the date is neither stored nor shown, so getBillbillExpireTime
                // keeps its previous value, which is null before any date is stored.
                if(service.getMainView() != null) {
                    billExpireTime = date;
                    service.getMainView().updateBillExpireTime(date);
                }
            }
        });
    }

    public void postBillExpireTime() {
        // The HandlerPost is built only once; repeated calls reuse it and just pass 3000 to
        // postDelayed again.
        if (postBillExpireTimeCallBack == null) {
            postBillExpireTimeCallBack = new HandlerPost(service.getHandler(), 10000, 5, new HandlerPost.HandlerCallBack() {
                @Override
                public void run() {
                    service.getBillExpireTime();

                }
            });
        }
        postBillExpireTimeCallBack.postDelayed(3000);
    }

    public String getBillbillExpireTime() {
        return billExpireTime;
    }

}
