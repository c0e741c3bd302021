package com.jaltatix.util;

import android.content.Context;

import com.jaltatix.common.Config;
import com.jaltatix.log.LogUtils;

import java.util.ArrayList;

//日志类
public class Log {
	/**
	 * Every level writes at error priority under the tag "com.jaltatix", with the tag prefixed to
	 * the message, and also writes to LogUtils. Nothing is written unless Config.SystemLogType is
	 * 1.
	 */
	public static void v(String tag,String msg)
	{	
		if (Config.SystemLogType == 1)
		{
			android.util.Log.e("com.jaltatix", tag + ":" + msg);
			LogUtils.e(tag,msg);
		}		
	}
	public static void d(String tag,String msg)
	{
		if (Config.SystemLogType == 1)
		{
			android.util.Log.e("com.jaltatix", tag + ":" + msg);
			LogUtils.e(tag,msg);
		}		
	}
	public static void i(String tag,String msg)
	{
		if (Config.SystemLogType == 1)
		{
			android.util.Log.e("com.jaltatix", tag + ":" + msg);
			LogUtils.e(tag,msg);
		}
	}
	public static void w(String tag,String msg)
	{
		if (Config.SystemLogType == 1)
		{
			android.util.Log.e("com.jaltatix", tag + ":" + msg);
			LogUtils.e(tag,msg);
		}
	}
	public static void e(String tag,String msg)
	{
		if (Config.SystemLogType == 1)
		{
			android.util.Log.e("com.jaltatix", tag + ":" + msg);
			LogUtils.e(tag,msg);
		}
	}
	/**
	 * Each value gets a trailing comma, so ["a","b"] logs "a,b,", and an empty list logs an empty
	 * message.
	 */
	public static void el(String tag,ArrayList<String> values)
	{
		if (Config.SystemLogType == 1)
		{
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<values.size();i++)
			{
				sb.append(values.get(i)+",");
			}
			e(tag,sb.toString());
		}
	}
	/**
	 * The given tag is ignored and "com.jaltatix" is used instead.
	 */
	public static void a(String tag,String msg)
	{
		if (Config.SystemLogType == 1)
		{
			e("com.jaltatix", msg);
		}
	}
	/**
	 * Ignores both tag and context.
	 */
	public static void t(Context context,String tag,String msg)
	{
		if (Config.SystemLogType == 1)
		{
			i("com.jaltatix", msg);
		}
	}
}
