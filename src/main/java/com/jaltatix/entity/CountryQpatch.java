/*
 * Country index scheme for VersionType 69 builds: ten entries with America at 0, QPatchAU at 4 as
 * the default, and a single China entry at 9, the only index isChina accepts. Every optional
 * country getter returns -1 because the list has none of those entries.
 */
package com.jaltatix.entity;

public class CountryQpatch implements Country {
	private final int America = 0;
	private final int Brazil = 1;
	private final int Germany = 2;
	private final int HongKong = 3;
	private final int QPatchAU = 4;
	private final int QPatchNZ = 5;
	private final int Singapore = 6;
	private final int SouthAfrica = 7;
	private final int England = 8;
	private final int China_dx = 9;
	private static CountryQpatch instance;

	public static CountryQpatch getInstance()
	{
		if(instance == null)
		{
			instance = new CountryQpatch();
		}
		return instance;
	}

	@Override
	public int getDefaultCountry() {
		return QPatchAU;
	}

	@Override
	public boolean isChina(int country)
	{
		return country == China_dx;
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
