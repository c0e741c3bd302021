/*
 * A ViewPager that switches pages without animation, lets map views keep horizontal drags, and
 * declines D-pad left and right key events.
 */
package com.jaltatix.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.jaltatix.util.Log;

public class MyViewPager extends ViewPager {
    public static final String TAG = MyViewPager.class.getSimpleName();

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this overload is overridden, so a caller that uses setCurrentItem(item, true) still
     * gets a smooth scroll.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item,false);
    }

    /**
     * Returning true tells the pager that this child can scroll, so the drag goes to the map
     * instead of turning the page. The match is on the exact class name, so subclasses of these
     * maps do not qualify.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        Log.i("canScroll","view:"+v.getClass().getName());
        if(v.getClass().getName().equals("com.baidu.mapapi.map.MapView")||v.getClass().getName().equals("com.jaltatix.view.MyMapBoxView")){
            return true;
        }else{
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
            return false;
        }else{
            return super.dispatchKeyEvent(event);
        }
    }
}
