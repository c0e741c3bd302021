/*
 * Wraps a device light service obtained from the given PocService behind a lazily created single
 * instance, logging each light request and swallowing any exception it raises.
 */
package android.flyscale;

import android.util.Log;

import com.jaltatix.PocService;

public class MyFlyscaleManager {
    private static final String TAG = MyFlyscaleManager.class.getSimpleName();
    private PocService service;
    private FlyscaleManager flyscaleManager;

    private static MyFlyscaleManager instance;

    private MyFlyscaleManager(PocService service) {
        this.service = service;
        this.flyscaleManager = (FlyscaleManager) service.getSystemService("flyscale");

        Log.i(TAG, "flyscaleManager:"+flyscaleManager);
    }

    /**
     * Only the first call's service is used; later arguments are ignored once the instance exists.
     */
    public static MyFlyscaleManager getInstance(PocService service){
        if (instance == null) {
            instance = new MyFlyscaleManager(service);
        }

        return instance;
    }

    public void turnOffLight(int which) {
        try {
            Log.i(TAG, "turnOffLight:"+which);
            // If the service lookup returned null, this throws and the catch below logs it instead
            // of failing the caller.
            flyscaleManager.turnOffLight(which);
        } catch (Exception e) {
            Log.i(TAG, "turnOffLight:"+e.getMessage());
        }

    }

    public void setLightColor(int which, int color) {
        try {
            Log.i(TAG, "setLightColor:"+which+",color:"+color);
            flyscaleManager.setLightColor(which, color);
        } catch (Exception e) {
            Log.i(TAG, "setLightColor:"+e.getMessage());
        }
    }

}
