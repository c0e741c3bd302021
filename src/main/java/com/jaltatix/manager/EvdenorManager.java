/*
 * Starts background components through static helpers that need only a Context. Two of them send a
 * broadcast with the action com.android.start_poc_service, carrying packageName and className
 * extras that name an accessibility service. The third starts EvdenorKeyService directly as a
 * started service.
 */
package com.jaltatix.manager;

import android.content.Context;
import android.content.Intent;

import com.jaltatix.EvdenorKeyService;

public class EvdenorManager {

    /**
     * Names an accessibility service in an external package rather than in this app.
     */
    public static void runEvdenorSystemService(Context context){
        Intent intent = new Intent();
        intent.putExtra("packageName", "com.meigsmart.meigkeyaccessibility");
        intent.putExtra("className", "com.meigsmart.meigkeyaccessibility.KeyAccessibilityService");
        intent.setAction("com.android.start_poc_service");
        context.sendBroadcast(intent);
    }

    public static void runEvdenorService(Context context){
        Intent intent = new Intent(context, EvdenorKeyService.class);
        context.startService(intent);
    }

    /**
     * Names this app's own MyAccessibilityService, using the running package name.
     */
    public static void startKeyAccesibilityService(Context context) {
        Intent intent = new Intent();
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("className", "com.jaltatix.MyAccessibilityService");
        intent.setAction("com.android.start_poc_service");
        context.sendBroadcast(intent);
    }
}
