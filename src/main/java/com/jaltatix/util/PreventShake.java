/*
 * Throttles repeated actions per key: check accepts a key's first call, then only calls made at
 * least interval milliseconds after the last accepted one.
 */
package com.jaltatix.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class PreventShake {

    private static final int LIMIT_SIZE = 200;

    /**
     * Holds up to 200 keys; a put that brings the size to 201 evicts the earliest-inserted key,
     * and re-putting an existing key keeps its place.
     */
    private static Map<String, Long> map = new LinkedHashMap<String, Long>(){
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Long> eldest) {
            return size()>LIMIT_SIZE;
        }
    };

    public static boolean check(Object key){
        return check(key, 1000);
    }

    /**
     * @return true-第一次点击或者超过interval时间，可以执行方法
     *         false-不可执行
     */
    public static boolean check(Object key, int interval){
        // Keys with equal toString share one entry, and a null key throws.
        Long lastTime = map.get(key.toString());
        if (lastTime ==null){
            map.put(key.toString(), System.currentTimeMillis());
            return true;
        }
        // A rejected call leaves the stored time unchanged: with 1000 ms, calls at 0 and 1000 are
        // accepted and a call at 500 is rejected.
        boolean state = System.currentTimeMillis() - lastTime >=interval;
        if (state) {
            map.put(key.toString(), System.currentTimeMillis());
        }
        return state;
    }

}
