/*
 * Wraps a system binder service, looked up by name through the hidden ServiceManager, that answers
 * user, unit and device identity queries and switches storage and power options. One lazily
 * created instance caches the AIDL proxy. getStub fetches a new one when the cache is missing,
 * dead or fails a ping. Each public method calls getStub twice, once as a null check and once for
 * the actual call. A RemoteException becomes a default of false, "" or no effect.
 */
package com.zenlezo.autosdk.user;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class UserSettingManager {
    public static final String TAG = "UserSettingManager";

    private Context mContext;

    private IEvdenorUserManager mEvdenorUserManager;

    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static UserSettingManager mInstance = null;

    private UserSettingManager() {
        // An AIDL asInterface call on a null binder yields null, so a service that is not yet
        // registered leaves this field null for getStub to retry.
        this.mEvdenorUserManager = IEvdenorUserManager.Stub.asInterface(
                ServiceManager.getService("com.zenlezo.HyUserManage.IEvdenorUserManager"));
    }

    public static UserSettingManager getInstance() {
        if (mInstance == null)
            mInstance = new UserSettingManager();
        return mInstance;
    }

    /**
     * Every public method goes through here, so each call can cost a liveness check plus a fresh
     * service lookup.
     */
    private IEvdenorUserManager getStub() {
        if (this.mEvdenorUserManager == null) {
            getNewStub();
        }
        // Still null after a fresh lookup means the service is not registered, which is reported
        // as IllegalArgumentException rather than a null return.
        if (this.mEvdenorUserManager == null) {
            throw new IllegalArgumentException("AutoSetting  service doesn't start");
        }
        // The cached proxy is reused only if its binder is alive and answers a ping; otherwise a
        // new lookup replaces it, and that lookup returning null is the only way this method
        // returns null.
        if (this.mEvdenorUserManager.asBinder().isBinderAlive() && this.mEvdenorUserManager.asBinder().pingBinder()) {
            return this.mEvdenorUserManager;
        }
        Log.d(TAG, "AutoSetting.asBinder().isBinderAlive() false");
        return getNewStub();
    }

    private IEvdenorUserManager getNewStub(){
        Log.i(TAG, "getNewStub() invoked");
        // Overwrites the cache unconditionally, even with null, using the same service name as the
        // constructor.
        this.mEvdenorUserManager = IEvdenorUserManager.Stub.asInterface(
                ServiceManager.getService("com.zenlezo.HyUserManage.IEvdenorUserManager"));
        return this.mEvdenorUserManager;
    }

    public boolean UserKeyAuthentification(String busInNo, String key) {
        // This check and the call below each run getStub, so the service may be pinged or looked
        // up twice per call.
        if (getStub() == null) {
            Log.e(TAG, "stub is null");
            return false;
        }
        try {
            return getStub().UserKeyAuthentification(busInNo, key);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String GetUserName() {
        if (getStub() == null) {
            Log.e(TAG, "stub is null");
            return "";
        }
        try {
            return getStub().GetUserName();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String GetUserNumber() {
        if (getStub() == null) {
            Log.e(TAG, "stub is null");
            return "";
        }
        try {
            return getStub().GetUserNumber();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String GetUnitName() {
        if (getStub() == null) {
            Log.e(TAG, "stub is null");
            return "";
        }
        try {
            // There is no IllegalArgumentException catch here, so a missing service reaches the
            // caller, unlike GetUserName and GetUnitNumber.
            return getStub().GetUnitName();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String GetUnitNumber() {
        if (getStub() == null) {
            Log.e(TAG, "stub is null");
            return "";
        }
        try {
            return getStub().GetUnitNumber();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String GetSerialNo() {
        if (getStub() == null) {
            Log.e(TAG, "stub is null");
            return "";
        }
        try {
            return getStub().GetSerialNo();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String GetDevID() {
        if (getStub() == null) {
            Log.e(TAG, "stub is null");
            return "";
        }
        try {
            return getStub().GetDevID();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String GetDevName() {
        if (getStub() == null) {
            Log.e(TAG, "stub is null");
            return "";
        }
        try {
            return getStub().GetDevName();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The declared exceptions are unchecked; IllegalArgumentException from getStub is not caught,
     * so a missing service reaches the caller.
     */
    public void switchToMassStorage(boolean enable)  throws IllegalStateException, IllegalArgumentException {
        if (getStub() == null) {
            Log.e(TAG, "stub is null");
            return;
        }
        try {
            getStub().switchToMassStorage(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean getMassStorage()  throws IllegalStateException, IllegalArgumentException {
        // The result keeps its false default when the service call throws RemoteException.
        boolean result = false;
        if (getStub() == null) {
            Log.e(TAG, "stub is null");
        }
        try {
            result = getStub().getMassStorage();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean CheckBWCEnable() throws IllegalStateException, IllegalArgumentException {
        boolean result = false;
        if (getStub() == null) {
            Log.e(TAG, "stub is null");
        }
        try {
            result = getStub().CheckBWCEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String GetPocValue(String key) throws IllegalStateException, IllegalArgumentException {
        // "" is returned when the service call throws RemoteException; key is passed to the
        // service unchanged.
        String result = "";
        if (getStub() == null) {
            Log.e(TAG, "stub is null");
        }
        try {
            result = getStub().GetPocValue(key);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void DisableBWCMode() throws IllegalStateException, IllegalArgumentException {
        if (getStub() == null) {
            Log.e(TAG, "stub is null");
        }
        try {
            getStub().DisableBWCMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean getDevPwrPasswdStatus()  throws IllegalStateException, IllegalArgumentException {
        boolean result = false;
        if (getStub() == null) {
            Log.e(TAG, "stub is null");
        }
        try {
            result = getStub().getDevPwrPasswdStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setDevPwrPasswdStatus(boolean enable)  throws IllegalStateException, IllegalArgumentException {
        // Returns early after logging a null stub, so nothing is sent to the service.
        if (getStub() == null) {
            Log.e(TAG, "stub is null");
            return;
        }
        try {
            getStub().setDevPwrPasswdStatus(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean getDevPwrAutoRec()  throws IllegalStateException, IllegalArgumentException {
        boolean result = false;
        if (getStub() == null) {
            Log.e(TAG, "stub is null");
        }
        try {
            result = getStub().getDevPwrAutoRec();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setDevPwrAutoRec(boolean enable)  throws IllegalStateException, IllegalArgumentException {
        if (getStub() == null) {
            Log.e(TAG, "stub is null");
            return;
        }
        try {
            getStub().setDevPwrAutoRec(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public String getCharMark() {
        // Same pattern as GetUserName: a missing service and a remote failure both produce "".
        if (getStub() == null) {
            Log.e(TAG, "stub is null");
            return "";
        }
        try {
            return getStub().getCharMark();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        }
    }
}
