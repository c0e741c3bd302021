/*
 * Binds clients to a Poc AIDL stub whose methods forward group and user commands to the running
 * PocService through its static Self reference. Each call is logged and silently ignored when Self
 * is null, so callers get no error if the service is not running. User lists are converted to long
 * arrays with AndroidUtil.getLongArray before forwarding. Login and logout go through the
 * service's main view when one is set, and straight to the service otherwise.
 */
package com.jaltatix;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.jaltatix.aidl.Poc;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

import java.util.List;

public class PocStubService extends Service {
    private static final String TAG = PocStubService.class.getSimpleName();
    /**
     * One stub instance per service, returned to every bind.
     */
    private final Poc.Stub pocStub = new Poc.Stub() {

        @SuppressWarnings("rawtypes")
        @Override
        public void inviteUser(List users) throws RemoteException {
            Log.i(TAG, "inviteUser");
            if (PocService.Self != null) {
                // AIDL hands over a raw List; conversion to long ids is left to
                // AndroidUtil.getLongArray.
                long[] userIds = AndroidUtil.getLongArray(users);
                PocService.Self.InviteTmpGroup(userIds);
            }
        }

        @SuppressWarnings("rawtypes")
        @Override
        public void pullUser(List users) throws RemoteException {
            Log.i(TAG, "pullUser");
            if (PocService.Self != null) {
                long[] userIds = AndroidUtil.getLongArray(users);
                PocService.Self.PullUsersToGroup(userIds);
            }
        }

        @SuppressWarnings("rawtypes")
        @Override
        public void disjoinUser(List users) throws RemoteException {
            Log.i(TAG, "disjoinUser");
            if (PocService.Self != null) {
                long[] userIds = AndroidUtil.getLongArray(users);
                PocService.Self.DisJoinUser(userIds);
            }
        }

        @Override
        public void enterGroup(long groupId) throws RemoteException {
            Log.i(TAG, "enterGroup:" + groupId);
            if (PocService.Self != null) {
                // The false flag is passed through unchanged to PocService.EnterGroup.
                PocService.Self.EnterGroup(groupId, false);
            }
        }

        @Override
        public void leaveGroup() throws RemoteException {
            Log.i(TAG, "leaveGroup");
            if (PocService.Self != null) {
                PocService.Self.LeaveGroup();
            }
        }

        @Override
        public void addMonitorGroup(long groupId) throws RemoteException {
            Log.i(TAG, "addMonitorGroup:" + groupId);
            if (PocService.Self != null) {
                PocService.Self.AddMonitorGroup(groupId);
            }
        }

        @Override
        public void removeMonitorGroup(long groupId) throws RemoteException {
            Log.i(TAG, "removeMonitorGroup:" + groupId);
            if (PocService.Self != null) {
                PocService.Self.RemoveMonitorGroup(groupId);
            }
        }

        @Override
        public void logout() throws RemoteException {
            Log.i(TAG, "logout");
            if (PocService.Self != null) {
                // The main view's logout runs when a view is attached; without one, the service
                // logs out directly.
                if (PocService.Self.getMainView() != null)
                    PocService.Self.getMainView().logout(null);
                else
                    PocService.Self.LogOut();
            }
        }

        @Override
        public void login() throws RemoteException {
            Log.i(TAG, "login");
            if (PocService.Self != null) {
                // Same choice as logout: the main view's OnLogin when a view is set, otherwise the
                // service's.
                if (PocService.Self.getMainView() != null)
                    PocService.Self.getMainView().OnLogin();
                else
                    PocService.Self.OnLogin();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return pocStub;
    }
}
