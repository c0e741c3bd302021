/*
 * A static holder that the status-bar code reads for the battery bucket, signal level and charging
 * flag. The setters store values as given, except battery, which is put into buckets.
 */
package com.jaltatix.specialview;

public class StatusBarInfo {
	private static int BatteryLevel = -1;
	private static int SignalLevel = 0;
	private static boolean IsCharging = false;
	
		
	/**
	 * Maps a reading to buckets 5 to 0 at thresholds 80, 60, 40, 20 and 5; for example, 65 gives 4
	 * and 3 gives 0. A negative reading gives -1, the same as the never-set default.
	 */
	public static void setBatteryLevel(int level)
	{
		if(level >= 80)
		{
			BatteryLevel = 5;
		}
		else if(level >= 60)
		{
			BatteryLevel = 4;
		}
		else if(level >= 40)
		{
			BatteryLevel = 3;
		}
		else if(level >= 20)
		{
			BatteryLevel = 2;
		}
		else if(level >= 5)
		{
			BatteryLevel = 1;
		}
		else if(level >= 0)
		{
			BatteryLevel = 0;
		}
		else
		{
			BatteryLevel = -1;
		}
	}
	
	public static int getBatteryLevel() {
		return BatteryLevel;
	}
	
	public static void setSignalLevel(int signalLevel) {
		SignalLevel = signalLevel;
	}
	
	public static int getSignalLevel() {
		return SignalLevel;
	}
	
	public static boolean isIsCharging() {
		return IsCharging;
	}
	
	public static void setIsCharging(boolean isCharging) {
		IsCharging = isCharging;
	}
}
