/*
 * Turns two hardware-button broadcasts and the left and right D-pad keys into service actions,
 * telling a short press from a long one. All of these inputs share the isShortPress flag. A press
 * start sets the flag. A long-press signal clears it and runs the long action. A release runs the
 * short action only if the flag is still set.
 */
package com.jaltatix.device.handler;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jaltatix.PocService;

public class Tid extends DeviceHandler{
    /**
     * One flag serves both buttons and both keys, so the latest press start or long press on any
     * of them decides what the next release does.
     */
    boolean isShortPress=false;
    public Tid(PocService pocService) {
        super(pocService);
    }

    @Override
    public boolean onReceive(String action, Context context,
            Intent intent) {
        if (action.equals("android.intent.action.button1Key"))
        {
            // Keycode 1 is press start, 2 is long press and 3 is release. Any other value,
            // including the default 0 when the extra is absent, changes nothing, but the broadcast
            // is still reported as handled.
            int i = intent.getIntExtra("keycode", 0);
            if (i == 1){
            	isShortPress=true;
            }
            else if (i == 2){
            	isShortPress=false;
            	service.sendSOSData();
            }else if (i == 3){
            	// A release that follows a long press finds the flag already cleared by code 2, so
            	// the short action does not run as well.
            	if(isShortPress){
            		service.pushCard("",1);
            	}
            }
            
            return true;
        }
        else if (action.equals("android.intent.action.button2Key"))
        {
            int i = intent.getIntExtra("keycode", 0);
            if (i == 1){
            	isShortPress=true;
            }
            else if (i == 2){
            	isShortPress=false;
            	service.playLastVoice();
            }else if (i == 3){
            	if(isShortPress){
            		service.voiceGroup(true);
            	}
            }
            
            return true;
        }
        return false;
    }

	@Override
	public boolean OnkeyUp(int keyCode, KeyEvent event) {
		// Keycodes 21 and 22 are KeyEvent's D-pad left and right.
		if(keyCode==21){
			if(isShortPress){
				service.changeShowType(1);
			}
			return true;
		}else if(keyCode==22){
			if(isShortPress){
				service.changeShowType(3);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean OnKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==21){
			// Repeat count 0 is the first press. Count 1 is the first auto-repeat while the key is
			// held, so the menu opens once per hold and later repeats only return true.
			if(event.getRepeatCount()==0){
				isShortPress=true;
			}else if(event.getRepeatCount()==1){
				isShortPress=false;
				service.getMainView().getGroupManager().showMenu();
			}
			return true;
		}else if(keyCode==22){
			if(event.getRepeatCount()==0){
				isShortPress=true;
			}else if(event.getRepeatCount()==1){
				isShortPress=false;
				service.getMainView().getGroupManager().showMenu();
			}
			return true;
		}
		return false;
	}

}
