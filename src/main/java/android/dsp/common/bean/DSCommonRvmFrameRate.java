package android.dsp.common.bean;

/**
 * Accessory data that the radio passes to CommonAccManagerListener; its fields are the radio's.
 */
public class DSCommonRvmFrameRate {
}
