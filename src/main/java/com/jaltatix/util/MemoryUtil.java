/*
 * Reports RAM and storage sizes through ActivityManager and StatFs. Sizes come back in whole MB,
 * rounded down by integer division by 1024*1024, except getAvailableExternalMemorySizeB,
 * getAvailableMemorySize and getTotalMemorySize, which return bytes. Every method catches its
 * failures, logs them and returns 0, so callers cannot tell 0 free space from a failed query.
 */
package com.jaltatix.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

//内存工具类
public class MemoryUtil{
	private static final String TAG = MemoryUtil.class.getSimpleName();
	
	//RAM总大小
	public static long getTotalRAMSize(Context context)
	{
		// Stays 0 when the query or the field read fails.
		long ramSize = 0;
		try
		{
			ActivityManager aManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
			aManager.getMemoryInfo(info);
			
		       // NoSuchFieldError is an Error, not an Exception, so the outer catch would not take
		       // it; this inner catch keeps it from escaping.
		       try{
		    	   ramSize = info.totalMem / (1024 * 1024); 
		       }
	           catch(NoSuchFieldError nsfe)
	           {   
	        	   Log.e(TAG, "getTotalRAMSize:" + nsfe.getMessage());
	           }
		}
		catch(Exception e)
		{
			Log.e(TAG, "getTotalRAMSize:" + e.getMessage());
		}
		
		return ramSize;
	}	
	
	//RAM可用大小
	public static long getAvailableRAMSize(Context context)
	{
		long ramSize = 0;
		try
		{		
			ActivityManager aManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
			aManager.getMemoryInfo(info);
			
				try{
		    	   ramSize = info.availMem / (1024 * 1024); 
		       }
	           catch(NoSuchFieldError nsfe)
	           {   
	        	   Log.e(TAG, "getAvailableRAMSize:" + nsfe.getMessage());
	           }	       
		}
		catch(Exception e)
		{
			Log.e(TAG, "getAvailableRAMSize:" + e.getMessage());
		}
		
		return ramSize;
	}
	
	//内置存储总大小
	public static long getTotalInternalMemorySize()
	{
		try
		{
		    File path = Environment.getDataDirectory();
		    StatFs stat = new StatFs(path.getPath());
		    long blockSize = stat.getBlockSize();
		    long totalBlocks = stat.getBlockCount();
		    // Both factors are longs, so the byte product is formed in 64 bits before dividing.
		    // Example: 4096-byte blocks times 2,000,000 blocks is 8,192,000,000 bytes, or 7812 MB.
		    return (totalBlocks * blockSize) / (1024 * 1024);
		}
		catch(Exception e)
		{
			Log.e(TAG, "getTotalInternalMemorySize:" + e.getMessage());
		}
	    
	    return 0;
	}	
	
	//内置存储可用大小
	public static long getAvailableInternalMemorySize()
	{
		try
		{
		    File path = Environment.getDataDirectory();
		    Log.e("DataDirectory", path.getAbsolutePath());
		    StatFs stat = new StatFs(path.getPath());
		    long blockSize = stat.getBlockSize();
		    long availableBlocks = stat.getAvailableBlocks();
		    return (availableBlocks * blockSize) / (1024 * 1024);
		}
		catch(Exception e)
		{
			Log.e(TAG, "getAvailableInternalMemorySize:" + e.getMessage());
		}
	    
	    return 0;
	}
		
	//获取可用外部存储MB
	public static long getAvailableExternalMemorySize(Context context){
		// Converts the byte count below; anything under 1,048,576 bytes reports as 0 MB.
		long size=getAvailableExternalMemorySizeB(context);
		size=size/(1024*1024);
		return size;
	}
	//获取可用外部存储B
	public static long getAvailableExternalMemorySizeB(Context context)
	{
		long size=0;
		try
		{			
				File sdRoot = AndroidUtil.getExternalStorageDirectory(context);
				StatFs stat = new StatFs(sdRoot.getPath());
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				// Returns bytes unrounded, unlike the MB methods.
				size=blockSize*availableBlocks;
		}
		catch(Exception e5)
		{
			Log.e(TAG, "getAvailableExternalMemorySize:" + e5.getMessage());
		}
		return size;
	}
	
	//外部存储总大小
	public static long getTotalExternalMemorySize(Context context)
	{
		long size = 0;
		try
		{			
				File path = AndroidUtil.getExternalStorageDirectory(context);
				Log.e("ExternalStorageDirectory", path.getAbsolutePath());
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long totalBlocks = stat.getBlockCount();
				size = (totalBlocks * blockSize)/(1024 * 1024);
		}
		catch(Exception ex)
		{
			Log.e(TAG, "getTotalExternalMemorySize:" + ex.getMessage());
		}
		
		return size;
	}
	
	//获取真实的SDCard可用空间
	public static long getAvailableRealExternalMemorySize(Context context)
	{
		try
		{
			// Measures the removable card path from AndroidUtil rather than the external storage
			// directory used above.
			String realSdPath = AndroidUtil.getRemovableSdCardPath(context);
			StatFs stat = new StatFs(realSdPath);
			long blockSize = stat.getBlockSize();
			//获取可用block数量
		    long blockCount=stat.getAvailableBlocks();
		    long size=blockCount*blockSize;
		    
		    return size / (1024 * 1024);
		}
		catch(Exception ex)
		{
			Log.e(TAG, "getAvailableRealExternalMemorySize:" + ex.getMessage());
		}
		
		return 0;
	}
	
	//根据路径获取可用存储
	public static long getAvailableMemorySize(File path)
	{
		try
		{
			// path must not be null; a null path throws inside the try and yields 0.
			StatFs stat = new StatFs(path.getPath());	
			long blockSize = stat.getBlockSize(); 
			long blockCount=stat.getAvailableBlocks();    
			long size=blockCount*blockSize;			 		
			    
			return size;
		}
		catch(Exception ex)
		{
			Log.e(TAG, "getAvailableMemorySize:" + ex.getMessage());
		}
		
		return 0;
	}
	
	//根据路径获取总存储
	public static long getTotalMemorySize(File path)
	{
		try
		{
		    StatFs stat = new StatFs(path.getPath());
		    long blockSize = stat.getBlockSize();
		    long totalBlocks = stat.getBlockCount();
		    // Total in bytes, not MB as in getTotalInternalMemorySize.
		    return (totalBlocks * blockSize);
		}
		catch(Exception ex)
		{
			Log.e(TAG, "getTotalMemorySize:" + ex.getMessage());
		}
		
		return 0;
	}
	
}
