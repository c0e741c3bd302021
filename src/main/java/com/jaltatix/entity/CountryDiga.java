/*
 * Country index scheme for builds that CountryMap routes here: eight entries numbered 0 to 7 with
 * index 0 as the default, no China entry, and -1 from every optional country getter.
 */
package com.jaltatix.entity;

public class CountryDiga implements Country {
	private  final int DigaTalk = 0;
	private  final int America = 1;
	private  final int Australia = 2;
	private  final int Brazil = 3;
	private  final int Germany = 4;
	private  final int SouthKorea = 5;
	private  final int Singapore = 6;
	private  final int England = 7;	
	private static CountryDiga instance;
	
	public static CountryDiga getInstance()
	{
		if(instance == null)
		{
			instance = new CountryDiga();
		}
		return instance;
	}
	
	/**
	 * The default is index 0, the entry listed before America, not a country further down the
	 * list.
	 */
	@Override
	public int getDefaultCountry() {
		return DigaTalk;
	}

	@Override
	public boolean isChina(int country) {
		return false;
	}

	@Override
	public int getMexico() {
		return -1;
	}

	@Override
	public int getMyanmar() {
		return -1;
	}

	@Override
	public int getThailand() {
		return -1;
	}

	@Override
	public int getCustom() {
		return -1;
	}

	@Override
	public int getVietnam() {
		return -1;
	}

	@Override
	public int getSalvador() {
		return -1;
	}

	@Override
	public int getPanama() {
		return -1;
	}
}
