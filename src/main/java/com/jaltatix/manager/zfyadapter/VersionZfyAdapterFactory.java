/*
 * Picks the ZfyAdapter for the running build, first by Config.VersionType and then by device
 * model. getZfyAdapter tests VersionType 362, then 363, then model VT980, then P5C, and returns
 * the first matching manager's instance, or null when none matches. Because of that order, a VT980
 * with VersionType 362 gets the AiQiYi manager. The static isNewZfyAdapterVersion checks repeat
 * these tests so callers can learn beforehand whether an adapter exists and whether it listens for
 * key events or intents.
 */
package com.jaltatix.manager.zfyadapter;

import android.os.Build;

import com.jaltatix.PocService;
import com.jaltatix.common.Config;
import com.jaltatix.manager.AiQiYiManager;
import com.jaltatix.manager.BADZfyManager;
import com.jaltatix.manager.NtdzZfyManager;
import com.jaltatix.manager.VTZfyManager;

public class VersionZfyAdapterFactory implements ZfyAdapterFactory {

	/**
	 * Lazily creates the shared factory on the first call; the pocService passed on any later call
	 * is not used.
	 */
	public static VersionZfyAdapterFactory getInstance(PocService pocService ){
		if(versionZfyAdapterFactory == null){
			versionZfyAdapterFactory = new VersionZfyAdapterFactory(pocService);
		}
		return versionZfyAdapterFactory;
	}
	private static VersionZfyAdapterFactory versionZfyAdapterFactory;
	private VersionZfyAdapterFactory( PocService pocService ){
		this.pocService = pocService ;
	}
	private PocService pocService ;

	@Override
	public ZfyAdapter getZfyAdapter() {
		if( Config.VersionType == 362 ){
			return AiQiYiManager.getInstance(pocService);
		}
		if( Config.VersionType == 363 ){
			return NtdzZfyManager.getInstance(pocService);
		}
		if( android.os.Build.MODEL.equals("VT980") )
			return VTZfyManager.getInstance(pocService);
		if( android.os.Build.MODEL.equals("P5C")  )
			return BADZfyManager.getInstance(pocService);
		return null;
	}

	public static boolean isNewZfyAdapterVersion(){
		if( Config.VersionType == 362 ){
			return true ;
		}
		if( Config.VersionType == 363 ){
			return true;
		}
		if( android.os.Build.MODEL.equals("VT980") ){
			return true;
		}
		if( android.os.Build.MODEL.equals("P5C")  ){
			return true;
		}
		return false ;
	}

	/**
	 * True for VersionType 362 or model VT980; VT980 also passes the intent check below, so it
	 * listens both ways.
	 */
	public static boolean isNewZfyAdapterVersionAndListenKeyEvent(){
		if( Config.VersionType == 362 ){
			return true ;
		}
		if( android.os.Build.MODEL.equals("VT980") ){
			return true;
		}
		return false ;
	}

	public static boolean isNewZfyAdapterVersionAndListenIntent(){
		if( Config.VersionType == 363 ){
			return true ;
		}
		if( android.os.Build.MODEL.equals("VT980") ){
			return true;
		}
		return false ;
	}

	@Override
	public ZfyAdapter getZfyAdapter(Build build) {
		return null;
	}
}
