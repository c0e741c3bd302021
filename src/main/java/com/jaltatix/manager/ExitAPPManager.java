/*
 * Closes the application after a delay by posting one reusable Runnable to the service's handler.
 * Because the same instance is always posted, post and remove both cancel whichever close is
 * pending. The callback closes only if the service still has a main view.
 */
package com.jaltatix.manager;

import com.jaltatix.PocService;

public class ExitAPPManager {
    private static final String TAG = ExitAPPManager.class.getSimpleName();
    private static ExitAPPManager instance;
    private PocService service;
    private ExitAPPCallBack exitAPPCallBack;

    public ExitAPPManager(PocService service) {
        this.service = service;
        exitAPPCallBack = new ExitAPPCallBack();
    }

    public static ExitAPPManager getInstance(PocService service) {
        if (instance == null) {
            instance = new ExitAPPManager(service);
        }
        return instance;
    }

    /**
     * Replaces any pending close. For example, post(5000) followed two seconds later by
     * post(10000) closes once, ten seconds after the second call.
     */
    public void post(int time) {
        remove();
        service.getHandler().postDelayed(exitAPPCallBack, time);
    }

    public void remove() {
        service.getHandler().removeCallbacks(exitAPPCallBack);
    }

    public class ExitAPPCallBack implements Runnable {

        @Override
        public void run() {
            if (service.getMainView() != null) {
                service.getMainView().closeApplication(null);
            }
        }
    }
}
