/*
 * Keeps a process-wide table of light requests, keyed by light type, and picks which one should be
 * shown. Callers record a request with putLightType or getStatus. getStatus then walks the table
 * in ascending key order and returns the first entry that is switched on, so the smallest light
 * type number wins. The table is a static ConcurrentSkipListMap shared by every caller through the
 * singleton from getInstance. showLightAll writes the entries that are switched on to the log.
 */
package android.peldazo;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Holds the state of the Peldazo lights, keyed by light type.<p>
 * 
 * Each light type keeps its color and its on/off flashing times; the
 * lowest light type that is switched on is the one reported as active.
 * @hide
 */
public class BZLightManager {

    private static final String TAG = "BZLightManager";

    private static final boolean DEBUG = false;

    /**
     * Any negative light type, this one included, makes getStatus empty the whole table and return
     * null, and makes putLightType ignore the call.
     */
    public static final int CLEAN_ALL = -1;

    /**
     * This light type is never stored: putLightType ignores it, and getStatus only reports the
     * current winner without changing the table.
     */
    public static final int INEFFECTIVE = 1;

    public static final int CONSTANTLY = 0x00;

    /**
     * The key sets the priority, and lower numbers win. Any KEYBOARD_LEVEL (0x15 to 0x23, that is
     * 21 to 35) outranks this battery level at 100, which in turn outranks ATTENTION_LEVEL_0 to 9
     * at 101 to 110.
     */
    public static final int SYSTEM_BATTERY_LEVEL = 100;

    public static final int ATTENTION_LEVEL_0 = 101;

    public static final int ATTENTION_LEVEL_1 = 102;

    public static final int ATTENTION_LEVEL_2 = 103;

    public static final int ATTENTION_LEVEL_3 = 104;

    public static final int ATTENTION_LEVEL_4 = 105;

    public static final int ATTENTION_LEVEL_5 = 106;

    public static final int ATTENTION_LEVEL_6 = 107;

    public static final int ATTENTION_LEVEL_7 = 108;

    public static final int ATTENTION_LEVEL_8 = 109;

    public static final int ATTENTION_LEVEL_9 = 110;

    /**
     * One past ATTENTION_LEVEL_9: 110 + 1.
     */
    public static final int ATTENTION_LEVEL_COUNT = 111;

    public static final int KEYBOARD_LEVEL_0 = 0x15;

    public static final int KEYBOARD_LEVEL_1 = 0x16;

    public static final int KEYBOARD_LEVEL_2 = 0x17;

    public static final int KEYBOARD_LEVEL_3 = 0x18;

    public static final int KEYBOARD_LEVEL_4 = 0x19;

    public static final int KEYBOARD_LEVEL_5 = 0x1A;
    
    public static final int KEYBOARD_LEVEL_6 = 0x1B;

    public static final int KEYBOARD_LEVEL_7 = 0x1C;

    public static final int KEYBOARD_LEVEL_8 = 0x1D;
    
    public static final int KEYBOARD_LEVEL_9 = 0x1E;
    
    public static final int KEYBOARD_LEVEL_10 = 0x1F;

    public static final int KEYBOARD_LEVEL_11 = 0x20;
    
    public static final int KEYBOARD_LEVEL_12 = 0x21;
    
    public static final int KEYBOARD_LEVEL_13= 0x22;
    
    public static final int KEYBOARD_LEVEL_14= 0x23;
    
    /**
     * One past KEYBOARD_LEVEL_14: 0x23 is 35, so 36.
     */
    public static final int KEYBOARD_LEVEL_COUNT = 36;

    private static BZLightManager instance = null;

    /**
     * Sorted by key, so iteration order is priority order. Being concurrent, it lets threads put
     * and iterate without outside locking, and its iterators never throw
     * ConcurrentModificationException.
     */
    private static ConcurrentSkipListMap<Integer,Status> mLightMap = new ConcurrentSkipListMap<Integer,Status>();

    private BZLightManager(){}
    
    /**
     * Creates the single instance on first use; synchronized so two first callers cannot each
     * build one.
     */
    public static synchronized BZLightManager getInstance() {
        if (instance == null) {
            instance = new BZLightManager();
        }
        return instance;
    }

    /**
     * Logs each entry that is switched on, in ascending key order, as four lines plus a separator;
     * entries switched off are skipped.
     */
    public  void showLightAll() {
        Iterator iter = mLightMap.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Status status = (Status) entry.getValue();
             if (status.on) {
                    Log.d(TAG,"lightType = "+status.lightType);
                    Log.d(TAG,"color = "+status.color);
                    Log.d(TAG,"onMS = "+status.onMS);
                    Log.d(TAG,"offMS = "+status.offMS);
                    Log.d(TAG,"------------------------------------------");
            }
        }
        
    }

    /**
     * Stores or replaces the entry for lightType without choosing a winner; a later call with the
     * same type overwrites the earlier one.
     */
    public void putLightType(int lightType,int color,int onMS,int offMS,boolean on){
        
        if (lightType < 0) {
            return;
        } else if (lightType == INEFFECTIVE) {
            return;
        }
        
        Status status = new Status(lightType, color, onMS,offMS,on);
        mLightMap.put(lightType, status);

        return;
    }
    
    /**
     * Applies one request and returns the winning entry. A negative type clears the table,
     * INEFFECTIVE leaves it as it is, and any other type is stored, replacing an entry with the
     * same key. Example: with 102 on and 100 off stored, calling with 21 off returns the entry for
     * 102; calling again with 100 on returns 100. The stored object itself is returned, not a
     * copy, and null means nothing is switched on.
     */
    public  Status getStatus(int lightType,int color,int onMS,int offMS,boolean on){
        
        if (lightType < 0) {
            mLightMap.clear();
            return null;
        } else if (lightType == INEFFECTIVE) {
        } else {
            Status status = new Status(lightType, color, onMS,offMS,on);
            mLightMap.put(lightType, status);
        }
        
        Iterator iter = mLightMap.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Status status = (Status) entry.getValue();
             if (status.on) {
                return status;
            }
        }
        return null;  
    }

    /**
     * Plain holder for one light request. It is non-static, so each instance belongs to the
     * enclosing BZLightManager.
     */
    public  class Status{

        public int color;
        public int lightType;
        public int onMS;
        public int offMS;
        public boolean on;
        
        public Status(int lightType,int color,int onMS,int offMS,boolean on){
                this.color = color;
                this.lightType = lightType;
                this.onMS = onMS;
                this.offMS = offMS;
                this.on = on;
        }

   }

}
