/*
 * Holds RTP-style header fields and packs them into a 12-byte array with getData. The payload type
 * constants give H.264 as 96 and AAC as 32.
 */
package com.jaltatix.entity;

import com.jaltatix.util.ByteUtil;

public class RtpHeader {
	public static final int PAYLOAD_H264 = 96;
	public static final int PAYLOAD_AAC = 32;
	
	private  short csrc_len;
	private  short extension;
	private  short padding;
	private  short vsersion;
	private  short payload;
	private  short marker;
	private  short seq_no;
	private  int timestamp;
	private  int ssrc;
	
	public short getCsrc_len() {
		return csrc_len;
	}
	public void setCsrc_len(short csrc_len) {
		this.csrc_len = csrc_len;
	}
	public short getExtension() {
		return extension;
	}
	public void setExtension(short extension) {
		this.extension = extension;
	}
	public short getPadding() {
		return padding;
	}
	public void setPadding(short padding) {
		this.padding = padding;
	}
	public short getVsersion() {
		return vsersion;
	}
	public void setVsersion(short vsersion) {
		this.vsersion = vsersion;
	}
	public short getPayload() {
		return payload;
	}
	public void setPayload(short payload) {
		this.payload = payload;
	}
	public short getMarker() {
		return marker;
	}
	public void setMarker(short marker) {
		this.marker = marker;
	}
	public short getSeq_no() {
		return seq_no;
	}
	public void setSeq_no(short seq_no) {
		this.seq_no = seq_no;
	}
	public int getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
	/**
	 * Widens the stored int, so a negative ssrc stays negative rather than becoming its unsigned
	 * value.
	 */
	public long getSsrc() {
		return ssrc;
	}
	public void setSsrc(int ssrc) {
		this.ssrc = ssrc;
	}
	
	/**
	 * Fixed layout: byte 0 is always 0x04, and byte 1 ORs the marker into its lowest bit together
	 * with the payload. Bytes 2-3, 4-7 and 8-11 take seq_no, timestamp and ssrc as ByteUtil
	 * encodes them.
	 */
	public byte[] getData()
	{
		byte[] data = new byte[12];
		data[0] |= 0x04;
		if(marker == 1)
			data[1] |=1;
		else
			data[1] |=0;
		// The payload shares byte 1 with the marker, so payload 96 with marker 1 gives 97.
		data[1] |= payload;
		System.arraycopy(ByteUtil.short2Bytes(seq_no), 0, data, 2, 2);
		System.arraycopy(ByteUtil.int2Bytes(timestamp), 0, data, 4, 4);
		System.arraycopy(ByteUtil.int2Bytes(ssrc), 0, data, 8, 4);
		return data;
	}
}
