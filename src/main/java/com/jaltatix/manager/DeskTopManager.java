/*
 * Pushes user, group and talk state to launcher or desktop apps, mostly through broadcasts whose
 * action and extra names are fixed per target. Each method builds one intent from its arguments or
 * from service state and sends it. The updateTianhengDesktop and updateStandbyDisplay pair share
 * two saved preference lines, so the standby text can be sent again later. updatePeldazoDesktop
 * calls an AccountManager directly instead of broadcasting. One instance is kept, holding the
 * PocService from the first getInstance call.
 */
package com.jaltatix.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.peldazo.mode.AccountManager;
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Constant;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;

public class DeskTopManager {
    private static DeskTopManager instance;
    private static final String TAG = DeskTopManager.class.getSimpleName();
    private PocService service;

    private DeskTopManager(PocService service) {
        this.service = service;
    }

    public static DeskTopManager getInstance(PocService service) {
        if (instance == null) {
            instance = new DeskTopManager(service);
        }
        return instance;
    }

    //更新T3桌面显示
    public void updateT3Desktop() {
        // Each of the three values falls back to a string resource when the service returns null
        // or empty text.
        String username = service.getString(R.string.nowIsNotLogged);
        if (!TextUtils.isEmpty(service.GetSelfName()))
            username = service.GetSelfName();

        String currentGroupName = service.getString(R.string.notInGroup);
        if (!TextUtils.isEmpty(service.GetActiveGroupName()))
            currentGroupName = service.GetActiveGroupName();
        String talkinfo = service.getString(R.string.FreeRightOfSpeech);
        if (!TextUtils.isEmpty(service.getTalkInfo()))
            talkinfo = service.getTalkInfo();

        Log.i("updateT3Desktop", "userName:" + username + ",groupName:" + currentGroupName + ",speakerInfo:" + talkinfo);
        Intent intent = new Intent();
        intent.setAction("com.android.INTERCOM_SYSTEM");
        intent.putExtra("userInfo", username);
        intent.putExtra("groups", currentGroupName);
        intent.putExtra("intercomState", talkinfo);
        service.sendBroadcast(intent);
    }

    //设置a3通话状态
    public void setA3Talking(int state) {
        Intent intent = new Intent();
        intent.setAction("com.cari.talk");
        intent.putExtra("istalking", state);
        service.sendBroadcast(intent);
    }

    //T5发送群组名到桌面
    public void T5SendGroupToDesktop(String groupname) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.GROUP_NAME");
        // Adding "" turns a null groupname into the text "null" instead of a null extra.
        intent.putExtra("currentGroupName", "" + groupname);
        service.sendBroadcast(intent);
    }

    //T5桌面用户信息广播
    public void T5SendUserToDesktop(String userId) {
        Intent intent = new Intent();
        // 根据action发送对应的广播。
        intent.setAction("android.intent.action.USER_NAME");
        intent.putExtra("userName", userId);
        service.sendBroadcast(intent);
    }

    //T780
    public void t780LogoutBroadcast(int isSelfLogout) {
        // AndroidUtil.sendBroadcast carries the isSelfLogout flag under the "type" key.
        AndroidUtil.sendBroadcast(service, "com.mdptt.launcher_loginout", "type", isSelfLogout);
    }

    //T780
    public void t780GroupBroadcast(String groupName, int changeType) {
        Intent intent = new Intent("com.mdptt.launcher_changegroup");
        intent.putExtra("groupname", groupName);
        intent.putExtra("changeType", changeType);
        service.sendBroadcast(intent);
    }

    //T780
    public void t780LoginBroadcast(String account, String pwd) {
        // The two arrays are paired by index: account goes under "userid" and pwd under
        // "usergroup".
        AndroidUtil.sendBroadcast(service, "com.mdptt.launcher_login",
                new String[]{"userid", "usergroup"}, new String[]{account, pwd});
    }

    public void setT8PocInfo(int isOpen, String name) {
        // isOpen is sent as an int extra under "state", with name under "contact".
        Intent intent = new Intent("android.intent.action.POC.contact");
        intent.putExtra("contact", name);
        intent.putExtra("state", isOpen);
        service.sendBroadcast(intent);
        Log.e(TAG, "setT8PocInfo,content:" + name + ",state:" + isOpen);
    }

    public void updateTianhengDesktop(String userNameStr, String groupNameStr) {
        // The broadcast goes out only when StandbyDisplay is enabled, but both lines are saved
        // every time, so updateStandbyDisplay can send them again later.
        if ((boolean) AndroidUtil.loadSharedPreferences(service, "StandbyDisplay", Constant.getDefaultStandbyDisplay())) {
            Intent intent = new Intent("com.android.home.share_info");
            intent.putExtra("account", userNameStr);
            intent.putExtra("group", groupNameStr);
            service.sendBroadcast(intent);
            Log.e(TAG, "com.android.home.share_info,userName:" + userNameStr + ",groupName:" + groupNameStr);
        }

        AndroidUtil.saveSharedPreferences(service, "StandbyDisplayLine1", userNameStr);
        AndroidUtil.saveSharedPreferences(service, "StandbyDisplayLine2", groupNameStr);
    }

    public void updateStandbyDisplay() {
        // With StandbyDisplay off, the literal text "null" is sent in both fields. With it on, the
        // saved lines are sent, and each is null if updateTianhengDesktop never stored it.
        String userName = "null";
        String groupName = "null";
        if ((boolean) AndroidUtil.loadSharedPreferences(service, "StandbyDisplay", Constant.getDefaultStandbyDisplay())) {
            userName = (String) AndroidUtil.loadSharedPreferences(service, "StandbyDisplayLine1", null);
            groupName = (String) AndroidUtil.loadSharedPreferences(service, "StandbyDisplayLine2", null);
        }
        Intent intent = new Intent("com.android.home.share_info");
        intent.putExtra("account", userName);
        intent.putExtra("group", groupName);
        service.sendBroadcast(intent);
        Log.e(TAG, "com.android.home.share_info,userName:" + userName + ",groupName:" + groupName);
    }

    public void updatePeldazoDesktop(final String hostName, final String groupName) {
        // Runs only when CommonUtil.isPresent finds the AccountManager class. A null hostName
        // shows the not-logged-in state, and groupName is then ignored.
        if (CommonUtil.isPresent("com.peldazo.mode.AccountManager")) {
            if (hostName == null) {
                AccountManager.getInstance().showNoLogin();
            } else {
                AccountManager.getInstance().showLogin(hostName, groupName);
            }
        }
    }
}
