/*
 * A Mapbox MapView that declines D-pad up and down key events instead of handing them to the map.
 * Every other key takes the normal MapView dispatch.
 */
package com.jaltatix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;

public class MyMapBoxView extends MapView {
    public MyMapBoxView(Context context) {
        super(context);
    }

    public MyMapBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMapBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyMapBoxView(Context context, MapboxMapOptions options) {
        super(context, options);
    }


    /**
     * Returning false marks the event as unhandled, leaving it to the rest of the view hierarchy
     * rather than to the map.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
            return false;
        }else{
            return super.dispatchKeyEvent(event);
        }
    }
}
