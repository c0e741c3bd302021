/*
 * Exposes TETRA configuration queries and two callback paths. Getters delegate to managers
 * inherited from BaseManagerImpl, which initManager prepares by initialising the configuration,
 * talk-group and registration managers. One fixed wrapper listener forwards duplex-call
 * acknowledgements to whichever application listener is stored in the listener field. A separate
 * registration-manager callback is created on each registerTetraConfigurationListener call. It
 * decodes the serving cell channel into a frequency string through calculateFrequency and hands
 * that string to mConfigListener.
 */
package com.evdenor.api.base.tetra;

import android.content.Context;
import android.dsp.tetra.bean.DsPDefaultGroupInfo;
import android.dsp.tetra.bean.DuTetraTSiteC1;
import android.util.Log;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

import java.math.BigDecimal;

/**
 * 配置管理
 * 
 *
 */
public class ConfigManagerImpl extends BaseManagerImpl implements ConfigManager {
    /**
     * Application listener that the wrapper reads at callback time; while it is null,
     * acknowledgements stop after the base handler runs.
     */
    private TetraConfigurationManagerListener listener;
    android.dsp.proxy.TetraConfigurationManagerListener tetraConfigurationManagerListener = new android.dsp.proxy.TetraConfigurationManagerListener() {

        // Runs the base handler first, then forwards the result and the call id unchanged.
        public void setDefSimDuplexCallAck(int result, int callid) {
            super.setDefSimDuplexCallAck(result, callid);
            if (listener != null) {
                listener.setDefSimDuplexCallAck(result, callid);
            }
        }

    };

    /**
     * Receives decoded frequency strings; set by registerTetraConfigurationListener and cleared by
     * unRegisterTetraConfigurationListener.
     */
    ConfigListener mConfigListener;

    /**
     * The decoding callback that is currently registered, kept so it can be unregistered before a
     * replacement is created or on unregister.
     */
    android.dsp.proxy.TetraRegistrationManagerListener mTetraRegistrationManagerListener;

    public ConfigManagerImpl(Context context) throws SDKException {
        super(context);
    }

    @Override
    public void initManager() throws SDKException {
        initTetraConfigurationManager();
        initTetraTalkGroupManager();
        initTetraRegistrationManager();
    }

    @Override
    public int getTetraNetMode() throws SDKException {
        return mTetraConfigurationManager.getTetraNetMode();
    }

    @Override
    public int getTetraISSI() throws SDKException {
        return mTetraManager.getTetraISSI();
    }

    @Override
    public void setTetraTDuplexMode(int duplexMode) throws SDKException {
        mTetraConfigurationManager.setTetraTDuplexMode(duplexMode);
    }

    @Override
    public int getTetraTDuplexMode() throws SDKException {
        return mTetraConfigurationManager.getTetraTDuplexMode();
    }

    @Override
    public void registerListener(TetraConfigurationManagerListener listener) throws SDKException {
        // A null listener is ignored; otherwise the same wrapper instance is registered each time
        // and only the stored target changes.
        if (listener != null) {
            this.listener = listener;
            mTetraConfigurationManager.registerListener(tetraConfigurationManagerListener);
        }
    }

    @Override
    public void unregisterListener(TetraConfigurationManagerListener listener) throws SDKException {
        // Any non-null argument clears the stored listener, whether or not it matches the one
        // registered, and unregisters the wrapper.
        if (listener != null) {
            this.listener = null;
            mTetraConfigurationManager.unregisterListener(tetraConfigurationManagerListener);
        }
    }

    @Override
    public int getTetraDFrequency() throws SDKException {
        int dspType = mDspManager.getDspType();
        int tetraNetMode = mTetraConfigurationManager.getTetraNetMode();
        Log.d("SDK", "getTetraDFrequency dspType:" + dspType + " tetraNetMode:" + tetraNetMode);
        // only available on a Tetra DSP (type 1) in DMO (net mode 1)
        if (dspType != 1 || tetraNetMode != 1) {
            throw new SDKException("must be Tetra DMO");
        }
        // The frequency is read from the D-mode group whose id matches the default group's
        // groupId.
        DsPDefaultGroupInfo tetraPDefaultGroup = mTetraTalkGroupManager.getTetraPDefaultGroup();
        return mTetraTalkGroupManager.getTetraDGroup(tetraPDefaultGroup.groupId).Frequency;
    }

    @Override
    public void registerTetraConfigurationListener(ConfigListener l) throws SDKException {
        mConfigListener = l;
        int dspType = mDspManager.getDspType();
        int tetraNetMode = mTetraConfigurationManager.getTetraNetMode();
        // only available on a Tetra DSP (type 1) in TMO (net mode 0)
        if (dspType != 1 || tetraNetMode != 0) {
            throw new SDKException("must be Tetra TMO");
        }
        // Drops an earlier decoding callback, so repeated registration leaves only one active.
        if (mTetraRegistrationManagerListener != null) {
            mTetraRegistrationManager.unregisterListener(mTetraRegistrationManagerListener);
        }
        mTetraRegistrationManagerListener = new android.dsp.proxy.TetraRegistrationManagerListener() {
            @Override
            public void unsolTetraTSiteC1(DuTetraTSiteC1 duTetraTSiteC1) {
                // Bit fields of servingCellChannel: offset is bits 4-5, channelNumber is bits 6-9
                // and time is bits 10-21. For example, 102672 = (100<<10)|(4<<6)|(1<<4) gives
                // channelNumber 4, time 100 and offset 1.
                int servingCellChannel = duTetraTSiteC1.servingCellChannel;
                int channelNumber = (servingCellChannel >> 6) & 0x0F;
                int time = ((servingCellChannel >> 10) & 0xFFF);
                int offset = ((servingCellChannel >> 4) & 0x3);

                String frequency = calculateFrequency(channelNumber, time, offset);
                mConfigListener.onTetraTFrequencyChanged(frequency);
            }
        };
        mTetraRegistrationManager.registerListener(mTetraRegistrationManagerListener);

    }

    @Override
    public void unRegisterTetraConfigurationListener( ) {
        mTetraRegistrationManager.unregisterListener(mTetraRegistrationManagerListener);
        mTetraRegistrationManagerListener = null;
        mConfigListener = null;

    }

    /**
     * Returns number*100 plus time*0.025 plus the correction from w at the offset index. The sum
     * uses BigDecimals built from decimal strings, so float rounding does not reach the text.
     * Example: number 4, time 100, offset 1 gives 400.0 + 2.500 + 0.00625 = "402.50625". An offset
     * above 3 skips the sum, and a negative one throws inside the try; both give an empty string.
     */
    private String calculateFrequency(int number, int time, int offset) {
        float[] w = {0, 0.00625f, -0.00625f, 0.0125f};
        BigDecimal eight = new BigDecimal(Float.toString(number * 100.0f));
        BigDecimal time2 = new BigDecimal(Integer.toString(time));
        BigDecimal channel_frequency_spacing = new BigDecimal(Float.toString(0.025f));
        BigDecimal multiply = time2.multiply(channel_frequency_spacing);
        BigDecimal multiply2 = new BigDecimal(multiply.toString());
        if (offset <= 3) {
            try {
                BigDecimal add3 = new BigDecimal(Float.toString(w[offset]));
                return eight.add(multiply2).add(add3).toString();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return "";

    }
}
