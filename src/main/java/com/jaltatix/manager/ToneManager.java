/*
 * Plays short or long beeps through one lazily created shared instance, and every request ends in
 * playTone. playTone skips the tone when the service is muted or the config asks for silent
 * prompts, unless playInReview forces it. Before each tone it rebuilds the ToneGenerator from the
 * current stream type and tone volume, so settings changes apply to the next beep. A static lock
 * covers both playback and the rebuild.
 */
package com.jaltatix.manager;

import android.media.ToneGenerator;
import android.os.Build;

import com.jaltatix.PocService;
import com.jaltatix.common.Config;
import com.jaltatix.util.Log;

public class ToneManager {
    private static final String TAG = ToneManager.class.getSimpleName();
    public static final int Tone_Duration_short = 60;
    public static final int Tone_Duration_long = 200;
    /**
     * Static, so the lock covers tone playback across the whole process, not just this instance.
     */
    private static Object mToneGeneratorLock = new Object();
    private ToneGenerator toneGenerator;
    private int lastToneVolume;
    private PocService service;
    private static ToneManager instance;
    
    private ToneManager(PocService service)
    {
        this.service = service;
    }
    
    public static ToneManager getInstance(PocService service)
    {
        if(instance == null)
            instance = new ToneManager(service);
        return instance;
    }
    
    public void playShortTone(int toneType, boolean playInReview)
    {
    	// On AGM devices the short tone is stretched by 20 ms, giving 80 ms instead of 60 ms.
    	if(Build.MANUFACTURER.equals("AGM"))
    		playTone(toneType, Tone_Duration_short + 20, playInReview);
    	else
    		playTone(toneType, Tone_Duration_short, playInReview);
    }
    
    public void playShortTone(int toneType)
    {
    	playShortTone(toneType, false);
    }
    
    public void playLongTone(int toneType, boolean playInReview)
    {
        playTone(toneType, Tone_Duration_long, playInReview);
    }
    
    public void playLongTone(int toneType)
    {
    	playLongTone(toneType, false);
    }
    
    public void playTone(int toneType, int duration, boolean playInReview)
    {
    	synchronized(mToneGeneratorLock)
    	{
	    	try
	    	{
		    	// A muted service or a required silent prompt suppresses the tone, for example
		    	// muted with playInReview false plays nothing, while playInReview true always
		    	// plays.
		    	if((!service.isMuted() && !Config.needSilentPrompt()) || playInReview)
		    	{
		    		// Rebuilding for every tone picks up the current stream type and volume; the
		    		// cost is a new native generator per beep.
		    		reCreateToneGenerator();
		    		Log.e(TAG, "startTone：" + duration);
		    		toneGenerator.startTone(toneType, duration);
		    	}
	    	}
	    	catch(Exception ex)
	    	{
	    		Log.e(TAG, "Exception:" + ex.getMessage());
	    	}
    	}
    }
    
    public void reCreateToneGenerator()
    {
    	synchronized(mToneGeneratorLock)
    	{
	    	Log.i(TAG, "reCreateToneGenerator");
			// The old generator is released before a new one is made, so native tone resources are
			// not held twice.
			if (toneGenerator != null)
			{
				toneGenerator.release();
				toneGenerator = null;
			}
			toneGenerator = new ToneGenerator(Config.getCurrentStreamType(service), Config.getToneVolume(service));
			lastToneVolume = Config.getToneVolume(service);
    	}
    }
}
