package com.evdenor.api.base.common;

import com.evdenor.api.base.bean.CInt4PracelBean;

/**
 * Accessory events the SDK passes on from the radio.
 */
public interface AccessoryListener {

	void getCurrentAccTypeAck(int retCode, CInt4PracelBean info);

	void unsolAccState(CInt4PracelBean info);

	void HRCPP_NB_ACC_TransparentDataWithAP(int length, int channel, byte[] data);
}
