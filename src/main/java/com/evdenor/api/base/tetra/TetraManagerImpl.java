/*
 * Hands out the TETRA sub-managers, creating each one lazily from the stored Context on its first
 * request and returning the same instance afterwards. Each getter uses double-checked locking: an
 * unlocked null check, then a lock on the manager interface's Class object and a second check
 * before construction. The fields are volatile, so a thread that sees a non-null reference also
 * sees the fully constructed manager.
 */
package com.evdenor.api.base.tetra;

import android.content.Context;

import com.evdenor.api.SDKException;

public class TetraManagerImpl implements TetraManager{
    private Context mContext = null;
    private volatile RegistrationManager mRegisterManager = null;
    private volatile GroupManager mGroupManager = null;
    private volatile SDSManager mSmsManager = null;
    private volatile ConfigManager mConfigManager = null;
    private volatile PppOfTetraManager mPppOfTetraManager = null;

    
    public TetraManagerImpl(Context context)
    {
        this.mContext = context;
    }
    
    /**
     * 获取登陆管理
     * @throws SDKException
     */
    @Override
    public RegistrationManager getRegistrationManager() throws SDKException
    {
        if (mRegisterManager == null)
        {
            // The lock is the interface's Class object, which every TetraManagerImpl in the class
            // loader shares, while the cached field belongs to this instance.
            synchronized (RegistrationManager.class) 
            {
                // The recheck under the lock means that two threads racing past the first check
                // build only one manager. If the constructor throws SDKException, the field stays
                // null and the next call tries again.
                if (mRegisterManager == null)
                {
                	mRegisterManager = new RegistrationManagerImpl(mContext);
                }
			}
        }
        return mRegisterManager;
    }

    /**
     * 获取组呼管理
     * @throws SDKException
     */
    @Override
    public GroupManager getGroupManager() throws SDKException
    {
        if (mGroupManager == null)
        {
            synchronized (GroupManager.class) 
            {
                if (mGroupManager == null)
                {
                    mGroupManager = new GroupManagerImpl(mContext);
                }
			}
        }
        return mGroupManager;
    }

    /**
     * 获取短消息管理
     * @throws SDKException
     */
    @Override
    public SDSManager getSDSManager() throws SDKException
    {
        if (mSmsManager == null)
        {
            synchronized (SDSManager.class) 
            {
                if (mSmsManager == null)
                {
                    mSmsManager = new SDSManagerImpl(mContext);
                }
			}
        }
        return mSmsManager;
    }

    /**
     * 获取配置管理
     * @throws SDKException
     */
	@Override
	public ConfigManager getConfigManager() throws SDKException {
		  if (mConfigManager == null)
	        {
	            synchronized (ConfigManager.class) 
	            {
	                if (mConfigManager == null)
	                {
	                    mConfigManager = new ConfigManagerImpl(mContext);
	                }
				}
	        }
	        return mConfigManager;
	}

    /**
     * 获取ppp管理
     * @throws SDKException
     */
	@Override
	public PppOfTetraManager getPppOfTetraManager() throws SDKException {
		  if (mPppOfTetraManager == null)
	        {
	            synchronized (PppOfTetraManager.class) 
	            {
	                if (mPppOfTetraManager == null)
	                {
	                    mPppOfTetraManager = new PppOfTetraManagerImpl(mContext);
	                }
				}
	        }
	        return mPppOfTetraManager;
	}

}
