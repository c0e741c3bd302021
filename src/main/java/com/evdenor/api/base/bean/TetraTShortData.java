/*
 * Mutable holder for one short-data message: addressing fields (callType, calledIdType, SSI, MCC,
 * MNC, sna), the payload bytes with an ESN string, a block of delivery and forwarding options, and
 * a sub ID. The ten-argument constructor delegates to the full one with every option set to 0 and
 * forwardESN set to null, so a message built that way carries no forward address. Getters and
 * setters read and write fields directly, with no range checks or copying.
 */
package com.evdenor.api.base.bean;

/**
 * 短数据信息
 */
public class TetraTShortData {
	/** 呼叫类型 */
	private int callType;
	/** 被叫ID类型 */
	private int calledIdType;
	/** SSI */
	private int ssi;
	/** MCC */
	private int mcc;
	/** MNC */
	private int mnc;
	private int sna;
	private int tlUsed;
	/** 消息内容 */
	private byte[] data;
	private String esn;

	/**
	 * Delivery and forwarding options. They are 0 after the no-argument or ten-argument
	 * constructor, because Java zeroes int fields and the short constructor passes 0 for each.
	 */
	private int deliveryReportRequest, serviceSelection, storageForwardControl, validityPeriod, forwardAddressType, forwardSNA, forwardSsi,
			forwardMcc, forwardMnc;
	/**
	 * Null unless given to the full constructor or to setForwardESN.
	 */
	private String forwardESN;

	/**
	 * Read and written through getSubId and setSubId; toString does not print it.
	 */
	private int SubID;

	/**
	 * Leaves every int at 0 and data, esn and forwardESN null, so callers must fill fields through
	 * the setters.
	 */
	public TetraTShortData() {

	}

	/**
	 * Argument order differs from the full constructor: subId comes before tlUsed here but is last
	 * there, and esn precedes data here but follows it there. Check the order before swapping
	 * calls between the two.
	 */
	public TetraTShortData(int callType, int calledIdType, int ssi, int mcc, int mnc, int sna, int subId, int tlUsed, String esn, byte[] data) {
		this(callType, calledIdType, ssi, mcc, mnc, sna, tlUsed, data, esn, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, subId);
	}

	/**
	 * Stores each argument exactly as passed: no range checks, and the data array is kept by
	 * reference, not copied.
	 */
	public TetraTShortData(int callType, int calledIdType, int ssi, int mcc, int mnc, int sna, int tlUsed, byte[] data, String esn,
			int deliveryReportRequest, int serviceSelection, int storageForwardControl, int validityPeriod, int forwardAddressType, int forwardSNA,
			int forwardSsi, int forwardMcc, int forwardMnc, String forwardESN, int subId) {
		super();
		this.callType = callType;
		this.calledIdType = calledIdType;
		this.ssi = ssi;
		this.mcc = mcc;
		this.mnc = mnc;
		this.sna = sna;
		this.tlUsed = tlUsed;
		this.data = data;
		this.esn = esn;
		this.deliveryReportRequest = deliveryReportRequest;
		this.serviceSelection = serviceSelection;
		this.storageForwardControl = storageForwardControl;
		this.validityPeriod = validityPeriod;
		this.forwardAddressType = forwardAddressType;
		this.forwardSNA = forwardSNA;
		this.forwardSsi = forwardSsi;
		this.forwardMcc = forwardMcc;
		this.forwardMnc = forwardMnc;
		this.forwardESN = forwardESN;

		this.SubID = subId;
	}

	public int getCallType() {
		return callType;
	}

	public void setCallType(int callType) {
		this.callType = callType;
	}

	public int getCalledIdType() {
		return calledIdType;
	}

	public void setCalledIdType(int calledIdType) {
		this.calledIdType = calledIdType;
	}

	public int getSsi() {
		return ssi;
	}

	public void setSsi(int ssi) {
		this.ssi = ssi;
	}

	public int getMcc() {
		return mcc;
	}

	public void setMcc(int mcc) {
		this.mcc = mcc;
	}

	public int getMnc() {
		return mnc;
	}

	public void setMnc(int mnc) {
		this.mnc = mnc;
	}

	public int getSna() {
		return sna;
	}

	public void setSna(int sna) {
		this.sna = sna;
	}

	public int getTlUsed() {
		return tlUsed;
	}

	public void setTlUsed(int tlUsed) {
		this.tlUsed = tlUsed;
	}

	/**
	 * Returns the stored array itself, so a caller who changes its bytes changes this message.
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * Keeps the caller's array; later changes the caller makes to it show up here.
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	public String getEsn() {
		return esn;
	}

	public void setEsn(String esn) {
		this.esn = esn;
	}

	public int getDeliveryReportRequest() {
		return deliveryReportRequest;
	}

	public void setDeliveryReportRequest(int deliveryReportRequest) {
		this.deliveryReportRequest = deliveryReportRequest;
	}

	public int getServiceSelection() {
		return serviceSelection;
	}

	public void setServiceSelection(int serviceSelection) {
		this.serviceSelection = serviceSelection;
	}

	public int getStorageForwardControl() {
		return storageForwardControl;
	}

	public void setStorageForwardControl(int storageForwardControl) {
		this.storageForwardControl = storageForwardControl;
	}

	public int getForwardAddressType() {
		return forwardAddressType;
	}

	public void setForwardAddressType(int forwardAddressType) {
		this.forwardAddressType = forwardAddressType;
	}

	public int getValidityPeriod() {
		return validityPeriod;
	}

	public void setValidityPeriod(int validityPeriod) {
		this.validityPeriod = validityPeriod;
	}

	public int getForwardSNA() {
		return forwardSNA;
	}

	public void setForwardSNA(int forwardSNA) {
		this.forwardSNA = forwardSNA;
	}

	public int getForwardSsi() {
		return forwardSsi;
	}

	public void setForwardSsi(int forwardSsi) {
		this.forwardSsi = forwardSsi;
	}

	public int getForwardMcc() {
		return forwardMcc;
	}

	public void setForwardMcc(int forwardMcc) {
		this.forwardMcc = forwardMcc;
	}

	public int getForwardMnc() {
		return forwardMnc;
	}

	public void setForwardMnc(int forwardMnc) {
		this.forwardMnc = forwardMnc;
	}

	public String getForwardESN() {
		return forwardESN;
	}

	public void setForwardESN(String forwardESN) {
		this.forwardESN = forwardESN;
	}

	public int getSubId() {
		return SubID;
	}

	public void setSubId(int subId) {
		SubID = subId;
	}

	@Override
	public String toString() {
		// String concatenation prints data through Object.toString, which gives its type and hash,
		// not its bytes. mcc, mnc and SubID are not included in the text.
		return "TetraTShortData [callType=" + callType + ", calledIdType=" + calledIdType + ", ssi=" + ssi + ", sna=" + sna + ", tlUsed=" + tlUsed
				+ ", data=" + data + ", esn=" + esn + ", deliveryReportRequest=" + deliveryReportRequest + ", serviceSelection=" + serviceSelection
				+ ", storageForwardControl=" + storageForwardControl + ", validityPeriod=" + validityPeriod + ", forwardAddressType=" + forwardAddressType
				+ ", forwardSNA=" + forwardSNA + ", forwardSsi=" + forwardSsi + ", forwardMcc=" + forwardMcc + ", forwardMnc=" + forwardMnc
				+ ", forwardESN=" + forwardESN + "]";
	}
}
