/*
 * Hands out one lazily created instance of each DMR sub-manager, each built with the context given
 * to the constructor. Every getter uses double-checked locking on a volatile field. Concurrent
 * first calls therefore create only one instance per DmrManagerImpl, and later calls return it
 * without taking the lock.
 */
package com.evdenor.api.base.dmr;

import android.content.Context;

import com.evdenor.api.SDKException;

public class DmrManagerImpl implements DmrManager {

    // 上下文
    private Context mContext = null;
    // DMR通用部分
    private volatile DmrCommonManager mDmrCommonManager = null;
    // Roam
    private volatile RoamCManager mRoamCManager = null;
    /**
     * Like the fields above, this is volatile, so the double-checked getters never see a partly
     * constructed manager.
     */
    private volatile ContactTManager mContactTManager;
    private volatile RegistrationTManager mRegistrationTManager;
    private volatile SmsCManager mSmsCManager;
    private volatile SmsTManager mSmsTManager;
    private volatile ChannelCManager mChannelCManager;

    public DmrManagerImpl(Context mContext) {
        // Passed unchanged to every sub-manager constructor.
        this.mContext = mContext;
    }

    @Override
    public DmrCommonManager getDmrCommonManager() throws SDKException {
        if (mDmrCommonManager == null) {
            // The lock is the interface's class object, which all DmrManagerImpl instances share,
            // while the field belongs to this instance. The second null check stops a thread that
            // waited on the lock from building a second instance.
            synchronized (DmrCommonManager.class) {
                if (mDmrCommonManager == null) {
                    // If the constructor throws SDKException, the field stays null and the next
                    // call tries again.
                    mDmrCommonManager = new DmrCommonManagerImpl(mContext);
                }
            }
        }
        return mDmrCommonManager;
    }

    @Override
    public ContactTManager getContactTManager() throws SDKException {
        if (mContactTManager == null) {
            synchronized (ContactTManager.class) {
                if (mContactTManager == null) {
                    mContactTManager = new ContactTManagerImpl(mContext);
                }
            }
        }
        return mContactTManager;
    }

    @Override
    public RoamCManager getRoamCManager() throws SDKException {
        if (mRoamCManager == null) {
            synchronized (RoamCManager.class) {
                if (mRoamCManager == null) {
                    mRoamCManager = new RoamCManagerImpl(mContext);
                }
            }
        }
        return mRoamCManager;
    }

    @Override
    public RegistrationTManager getRegistrationTManager() throws SDKException {
        if (mRegistrationTManager == null) {
            synchronized (RegistrationTManager.class) {
                if (mRegistrationTManager == null) {
                    mRegistrationTManager = new RegistrationTManagerImpl(mContext);
                }
            }
        }
        return mRegistrationTManager;
    }

    @Override
    public SmsCManager getSmsCManager() throws SDKException {
        if (mSmsCManager == null) {
            synchronized (SmsCManager.class) {
                if (mSmsCManager == null) {
                    mSmsCManager = new SmsCManagerImpl(mContext);
                }
            }
        }
        return mSmsCManager;
    }

    @Override
    public SmsTManager getSmsTManager() throws SDKException {
        if (mSmsTManager == null) {
            synchronized (SmsTManager.class) {
                if (mSmsTManager == null) {
                    mSmsTManager = new SmsTManagerImpl(mContext);
                }
            }
        }
        return mSmsTManager;
    }

    @Override
    public ChannelCManager getChannelCManager() throws SDKException {
        if (mChannelCManager == null) {
            synchronized (ChannelCManager.class) {
                if (mChannelCManager == null) {
                    mChannelCManager = new ChannelCManagerImpl(mContext);
                }
            }
        }
        return mChannelCManager;
    }
}
