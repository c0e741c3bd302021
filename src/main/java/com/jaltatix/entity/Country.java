package com.jaltatix.entity;

/**
 * A table of server regions: each getter gives the region's index in the name and address
 * arrays, or -1 when the table has no such region.
 */
public interface Country {
	int getDefaultCountry();

	boolean isChina(int country);

	int getMexico();

	int getMyanmar();

	int getThailand();

	int getCustom();

	int getVietnam();

	int getSalvador();

	int getPanama();
}
