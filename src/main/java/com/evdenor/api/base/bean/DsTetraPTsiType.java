package com.evdenor.api.base.bean;

/**
 * A TETRA subscriber identity as the SDK hands it on: its type, country and network codes and
 * short identity.
 */
public class DsTetraPTsiType {
	public int type;
	public int Mcc;
	public int Mnc;
	public int Ssi;

	public DsTetraPTsiType(int type, int Mcc, int Mnc, int Ssi) {
		this.type = type;
		this.Mcc = Mcc;
		this.Mnc = Mnc;
		this.Ssi = Ssi;
	}
}
