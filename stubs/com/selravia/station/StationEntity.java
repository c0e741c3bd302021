package com.selravia.station;

/**
 * Stand-in for the docking station's time message (JSON, read with Gson): the date and time as
 * digit strings (yyyy, MM, dd, HH, mm, ss).
 */
public class StationEntity {
	private String year;
	private String month;
	private String day;
	private String hour;
	private String minute;
	private String second;

	public String getYear() {
		return year;
	}

	public String getMonth() {
		return month;
	}

	public String getDay() {
		return day;
	}

	public String getHour() {
		return hour;
	}

	public String getMinute() {
		return minute;
	}

	public String getSecond() {
		return second;
	}
}
