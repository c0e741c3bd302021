/*
 * Answers radio status queries: RSSI, the working frequency and the handset's disable status. It
 * also relays RSSI change notifications. getFrequency branches on DSP type and mode. Conventional
 * channel parameters and TETRA net mode 1 give an immediate map. The other DMR modes and TETRA net
 * mode 0 only register a listener once and return null. A disable-status query registers a
 * receiver that handles one reply and then unregisters itself. RSSI updates flow from the single
 * commonManagerListener field to whichever RadioCommonListener is currently registered.
 */
package com.evdenor.api.base.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dsp.dmr.DmrMptManager;
import android.dsp.dmr.bean.DSDmrTControlChannelInformation;
import android.dsp.proxy.CommonManagerListener;
import android.dsp.proxy.DmrTRegisterManagerListener;
import android.dsp.proxy.TetraConfigurationManager;
import android.dsp.proxy.TetraRegistrationManagerListener;
import android.dsp.proxy.TetraTalkGroupManager;
import android.dsp.rcdb.RcdbAnalogChParam;
import android.dsp.rcdb.RcdbDigitalChParam;
import android.dsp.tetra.bean.DuTetraTSiteC1;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class RadioManagerImpl extends BaseManagerImpl implements RadioManager {

    private QueryDisableStatusReceiver mQueryDisableStatusReceiver = null;
    private QueryDisableStatusListener mQueryDisableStatusListener = null;
    private RadioCommonListener radioCommonListener;
    /**
     * These three fields each hold the first listener getFrequency registered for its mode, so
     * later calls in that mode do not register again.
     */
    private DmrTRegisterManagerListener mDmrTRegisterManagerListener = null;
    private DmrMptManager.DmrMptManagerListener mDmrMptManagerListener = null;
    private TetraRegistrationManagerListener mTetraRegistrationManagerListener = null;

    public RadioManagerImpl(Context context) throws SDKException {
        super(context);
    }

    @Override
    public void initManager() {
        initCommonManager();
    }

    @Override
    public int getRssiValue(int sensorType) throws SDKException {
        return mCommonManager.getRssiValue(sensorType);
    }

    /**
     * 工作区频率配置对象
     */
    @Override
    public Map getFrequency() throws SDKException {
        int dspType = mDspManager.getDspType();
        // The map holds "tXFrequency" and "rXFrequency" for conventional channels, or "frequency"
        // for TETRA net mode 1. Every other combination falls through to return null.
        Map data = new HashMap(2);
        if (dspType == 0) {
            int modeType = mDspManager.getDmrManager().getCurrentMode();
            if (modeType == 0) {// 单体类产品
                // A channel type other than 0 or 1 puts nothing in the map and ends at return
                // null.
                int type = mDspManager.getDmrManager().getDmrCChannelManager().getCurrentZoneChannelInfo().channelType;
                int channel = mDspManager.getDmrManager().getDmrCChannelManager().getCurrentZoneChannelInfo().channelIndex;
                if (type == 0) {// 数字信道
                    RcdbDigitalChParam digitalChParam =
                            mDspManager.getDmrConventionalManager().DMR_C_Get_DigitalChParam(channel);
                    // Digital parameters give int frequencies and analog parameters give long
                    // ones, so the boxed map values are Integer or Long depending on channel type.
                    int tx = digitalChParam.TXFrequency;
                    int rx = digitalChParam.RXFrequency;
                    data.put("tXFrequency", tx);
                    data.put("rXFrequency", rx);
                    return data;
                } else if (type == 1) { // 模拟信道
                    RcdbAnalogChParam analogChParam =
                            mDspManager.getDmrConventionalManager().DMR_C_Get_AnalogChParam(channel);
                    long tx = analogChParam.TXFrequency;
                    long rx = analogChParam.RXFrequency;
                    data.put("tXFrequency", tx);
                    data.put("rXFrequency", rx);
                    return data;
                }
            } else if (modeType == 1) {// 多体类PTP模式
                DmrTRegisterManagerListener dmrTRegisterManagerListener =
                        new DmrTRegisterManagerListener() {
                            @Override
                            public void unsolControlChannelInfomation(
                                    DSDmrTControlChannelInformation channelInformation) {
                                int rxFrequency = channelInformation.rxFrequency;
                                int txFrequency = channelInformation.txFrequency;
                            }
                        };
                // Only the first listener built in this mode is kept and registered; instances
                // built on later calls are discarded. This branch always returns null.
                if (mDmrTRegisterManagerListener == null) {
                    mDmrTRegisterManagerListener = dmrTRegisterManagerListener;
                    mDspManager.getDmrManager().getDmrTRegisterManager()
                            .registerListener(dmrTRegisterManagerListener);
                }
            } else if (modeType == 2) {// 多体类MPT模式
                DmrMptManager.DmrMptManagerListener managerListener = new DmrMptManager.DmrMptManagerListener() {
                    @Override
                    public void HRCPP_MPT_Broadcast_ControlChannelInformation(int MCC, int MNC,
                            int SiteNumber, int adjacentSitesNumber) {
                    }
                };
                if (mDmrMptManagerListener == null) {
                    mDmrMptManagerListener = managerListener;
                    mDspManager.getDmrMptManager().registerListener(managerListener);
                }
            }
        } else if (dspType == 1) {
            TetraTalkGroupManager tetraTalkGroupManager = mDspManager.getTetraManager().getTetraTalkGroupManager();
            TetraConfigurationManager tetraConfigurationManager = mDspManager.getTetraManager().getTetraConfigurationManager();
            int tetraNetMode = tetraConfigurationManager.getTetraNetMode();
            if (tetraNetMode == 1) {
                // Looks up the default group's id, fetches that group's record and returns its
                // Frequency field.
                data.put("frequency",
                        tetraTalkGroupManager.getTetraDGroup(tetraTalkGroupManager.getTetraPDefaultGroup().groupId).Frequency);
                return data;
            } else if (tetraNetMode == 0) {
                TetraRegistrationManagerListener listener = new TetraRegistrationManagerListener() {
                    @Override
                    public void unsolTetraTSiteC1(DuTetraTSiteC1 info) {
                        int servingCellChannel = info.servingCellChannel;
                        // The fields are packed into servingCellChannel. Offset is bits 4-5,
                        // channel number bits 6-9 and NBFP bits 10-21. Example: 0x1234 gives
                        // channel 8, NBFP 4 and offset 3.
                        int cellchannelNumber = (servingCellChannel >> 6) & 0xF;                                // channel number 0-15
                        int cellchannelNBFP = (servingCellChannel >> 10) & 0xFFF;                                // channel NBFP 12bits
                        int offset = (servingCellChannel >> 4) & 0x03;                    // Frequency Spacing
                        calculateFrequency(cellchannelNumber, cellchannelNBFP, offset); //转换频率数据
                    }
                };
                if (mTetraRegistrationManagerListener == null) {
                    mTetraRegistrationManagerListener = listener;
                    mDspManager.getTetraManager().getTetraRegistrationManager()
                            .registerListener(listener);
                }
            }
        }

        return null;
    }

    /**
     * 计算频点公式
     *
     * @param cellchannelNumber 信道值 0-15
     * @param cellchannelNBFP   nbfp 0-4095
     * @param offset            频差值 0-3
     */
    private String calculateFrequency(int cellchannelNumber, int cellchannelNBFP, int offset) {
        // Frequency = channelNumber × 100 + NBFP × 0.025 + duplexSpacing[offset]. With channel 8,
        // NBFP 4 and offset 3 this is 800.0 + 0.100 + 0.0125 = "800.1125".
        float baseFrequency = 100f;
        float frequencySpacing = 0.025f;//信道间隔
        float duplexSpacing[] = new float[]{0, 0.00625f, -0.00625f, 0.0125f};//频率间隔调整

        // The BigDecimals are built from Float.toString text, which keeps the short decimal form
        // ("0.025") instead of the long binary expansion the float constructor would give.
        BigDecimal baseFre = new BigDecimal(Float.toString(cellchannelNumber * baseFrequency));
        BigDecimal midFre = new BigDecimal(Integer.toString(cellchannelNBFP));
        BigDecimal channelSpacing = new BigDecimal(Float.toString(frequencySpacing));

        BigDecimal jiaocahnelFre = new BigDecimal(midFre.multiply(channelSpacing).toString());
        try {
            // The two-bit mask in the caller keeps offset within 0-3. A negative offset would
            // throw ArrayIndexOutOfBoundsException, which the catch turns into the "" result.
            if (offset <= 3) {
                BigDecimal duplexSpacingFre = new BigDecimal(Float.toString(duplexSpacing[offset]));
                BigDecimal frewquency = baseFre.add(jiaocahnelFre).add(duplexSpacingFre);
                return frewquency.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string means the offset was out of range or the calculation threw.
        return "";
    }


    /**
     * 查询手台使能/禁用状态，正常返回禁用状态
     */
    @Override
    public void queryDisableStatus(QueryDisableStatusListener queryDisableStatusListener)
            throws SDKException {
        // The receiver unregisters itself after each reply, so every new query registers a fresh
        // one. A second query made before the reply reuses the pending receiver and replaces the
        // listener.
        if (mQueryDisableStatusReceiver == null) {
            mQueryDisableStatusReceiver = new QueryDisableStatusReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evdenor.action.common_disable_status_reply");
            mContext.registerReceiver(mQueryDisableStatusReceiver, filter);
        }
        mQueryDisableStatusListener = queryDisableStatusListener;
        mCommonManager.setQueryDisableStatus();   //查询手台使能/禁用状态
    }

    @Override
    public void registerRadioManagerListener(RadioCommonListener radioCommonListener) throws SDKException {
        // A null listener is ignored. The shared commonManagerListener is what gets registered
        // with the common manager.
        if (radioCommonListener != null) {
            this.radioCommonListener = radioCommonListener;
            mCommonManager.registerCommonManagerListener(commonManagerListener);
        }
    }

    @Override
    public void unRegisterRadioManagerListener(RadioCommonListener radioCommonListener) throws SDKException {
        // The argument is not compared with the stored listener; any non-null value clears it and
        // detaches the shared callback.
        if (radioCommonListener != null) {
            this.radioCommonListener = null;
            mCommonManager.unregisterCommonManagerListener(commonManagerListener);
        }
    }

    /**
     * Keeping one instance in a field lets the same object be both registered and unregistered.
     */
    CommonManagerListener commonManagerListener = new CommonManagerListener() {

        @Override
        public void onRssiValue(int rssiType, int rssiLevel) {
            super.onRssiValue(rssiType, rssiLevel);
            if (radioCommonListener != null) {
                radioCommonListener.onRssiValue(rssiType, rssiLevel);
            }
        }

    };


    private class QueryDisableStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mQueryDisableStatusListener != null) {
                // Both extras default to -1 when absent.
                int result = intent.getIntExtra("result", -1);
                int disableStatus = intent.getIntExtra("disable_status", -1);
                mQueryDisableStatusListener.onCallBack(result, disableStatus);
                // The self-unregister happens only inside the listener check. A reply that arrives
                // while no listener is set leaves the receiver registered.
                if (mQueryDisableStatusReceiver != null) {
                    mContext.unregisterReceiver(mQueryDisableStatusReceiver);
                    mQueryDisableStatusReceiver = null;
                }
            }
        }
    }

}
