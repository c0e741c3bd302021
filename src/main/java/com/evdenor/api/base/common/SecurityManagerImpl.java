/*
 * Sets up the security manager through the base class, then returns key bytes for a given source
 * key type straight from the DSP security manager.
 */
package com.evdenor.api.base.common;

import android.content.Context;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

public class SecurityManagerImpl extends BaseManagerImpl implements SecurityManager {

    public SecurityManagerImpl(Context context) throws SDKException {
        super(context);
    }

    @Override
    public void initManager() throws SDKException {
        initSecurityManager();
    }

    @Override
    public byte[] getDecryptedKeyByType(int bySrcKeyType) throws SDKException {
        return mDspSecurityManager.GetDecryptedkeyByType(bySrcKeyType);
    }
}
