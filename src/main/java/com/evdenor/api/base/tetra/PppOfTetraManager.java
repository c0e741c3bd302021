/*
 * Declares a PPP session over TETRA with calls to dial, open a TCP server or client, write data
 * and undial. None of these returns a result, so outcomes and incoming data can reach the caller
 * only through a PppOfTetraListener added with registerPppListener.
 */
package com.evdenor.api.base.tetra;

import android.os.Looper;

import com.evdenor.api.SDKException;

/**
 * PPP data over the TETRA bearer.
 */
public interface PppOfTetraManager {

	/**
	 * dataConfigLen is passed separately from dataConfig, and apn and apnHandle are byte arrays
	 * rather than strings.
	 */
	void requestPppDial(int cid, int auth, int pdp, int dialup, byte[] apn, int mode, byte[] dataConfig,
			int dataConfigLen, int retryInterval, int retryTimes, int timeout, byte[] apnHandle) throws SDKException;

	void requestPppTcpServerInit(int cid) throws SDKException;

	void requestPppTcpClientInit(byte[] ipAddress, int port) throws SDKException;

	void requestPppWriteData(int length, byte[] data) throws SDKException;

	void requestPppUndial() throws SDKException;

	void registerPppListener(PppOfTetraListener listener) throws SDKException;

	void registerPppListener(PppOfTetraListener listener, Looper looper) throws SDKException;

	void unRegisterPppListener(PppOfTetraListener listener) throws SDKException;
}
