/*
 * Counts created activities and started activities for an Application, once init has registered
 * the shared instance. isForground becomes true on any resume and false when the started count
 * drops to zero. At that moment runTime records the milliseconds since the count last rose from
 * zero.
 */
package com.jaltatix.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
	private int activityCount;
	private static MyActivityLifecycleCallbacks instance;
	private int foregroundActivityCount;
	private long startTime;
	private long runTime;
	private boolean isForground;
	
	public void init(Application app) {
		app.registerActivityLifecycleCallbacks(this);
	}
	
	/**
	 * Created lazily on the first call, and the same object is returned afterwards.
	 */
	public static MyActivityLifecycleCallbacks getInstance() {
		if(instance==null) {
			instance=new MyActivityLifecycleCallbacks();
		}
		return instance;
	}
	public boolean isForground(){
		return isForground;
	}
	
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activityCount++;
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// Only the first start after zero sets startTime. For example, a start at 1000 ms and the
		// last stop at 6000 ms give a runTime of 5000.
		if(foregroundActivityCount==0) {
			startTime=System.currentTimeMillis();
		}
		foregroundActivityCount++;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		isForground=true;
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
		foregroundActivityCount--;
		if(foregroundActivityCount==0) {
			isForground=false;
			runTime=System.currentTimeMillis()-startTime;
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activityCount--;
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
	public int getActivityCount() {
		return activityCount;
	}

}
