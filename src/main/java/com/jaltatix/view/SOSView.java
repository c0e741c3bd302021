/*
 * A floating SOS button, added to a window by a PocService, that can be dragged and that sends SOS
 * data after a press held still for 1500 ms. Pressing down records the start point and posts
 * SOSCallback on the service handler. Moves drag the window, keep it on screen and update lastX
 * and lastY, which the callback reads when it runs. Releasing saves the position to shared
 * preferences.
 */
package com.jaltatix.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class SOSView extends LinearLayout implements View.OnTouchListener {
    public static final String TAG = SOSView.class.getSimpleName();

    private int lastX;
    private int lastY;
    /**
     * Raw touch-down point. The callback compares it with lastX and lastY to decide whether the
     * press counts as held still.
     */
    private int firstDisX;
    private int firstDisY;

    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the one that was posted.
     */
    private SOSCallback sosCallback = new SOSCallback();
    private WindowManager.LayoutParams layoutParams;
    private PocService service;

    public SOSView(PocService service, WindowManager.LayoutParams layoutParams) {
        super(service);
        this.service = service;
        this.layoutParams = layoutParams;

        LayoutInflater.from(service).inflate(R.layout.sos,this);
        // Touches are taken on the inner LinearLayout_sos, but the window that moves is the one
        // holding this whole view.
        LinearLayout sosLayout = (LinearLayout) findViewById(R.id.LinearLayout_sos);
        sosLayout.setOnLongClickListener(null);
        sosLayout.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                firstDisX = lastX;
                firstDisY = lastY;
                // SOS fires 1500 ms after the press unless ACTION_UP or ACTION_CANCEL removes it
                // first. These are the only cases that remove it.
                service.getHandler().postDelayed(sosCallback,1500);
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - lastX);
                int dy = (int) (event.getRawY() - lastY);
                layoutParams.x += dx;
                layoutParams.y += dy;
                //防止坐标超出边界
                int screenWidth = AndroidUtil.getScreenWidthPixels(service);
                int screenHeight = AndroidUtil.getScreenHeightPixels(service);
                int maxLeft = screenWidth - this.getWidth();
                int maxBottom = screenHeight - this.getHeight();
                if (layoutParams.x > maxLeft) {
                    layoutParams.x = maxLeft;
                }
                if (layoutParams.y > maxBottom) {
                    layoutParams.y = maxBottom;
                }
                if (layoutParams.x < 0) {
                    layoutParams.x = 0;
                }
                if (layoutParams.y < 0) {
                    layoutParams.y = 0;
                }
                Log.i(TAG, "x:" + layoutParams.x);
                Log.i(TAG, "y:" + layoutParams.y);

                WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
                wm.updateViewLayout(this, layoutParams);
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
                service.getHandler().removeCallbacks(sosCallback);
                break;
            case MotionEvent.ACTION_UP:
                service.getHandler().removeCallbacks(sosCallback);
                AndroidUtil.saveSharedPreferences(service, "LastSOSX", layoutParams.x);
                AndroidUtil.saveSharedPreferences(service, "LastSOSY", layoutParams.y);
                break;
        }
        return false;
    }
    class SOSCallback implements Runnable{
        @Override
        public void run() {

            // Distance is measured from the last move position at the time the callback fires, not
            // the largest distance reached. Down at (300,500) and now at (330,540) gives 30 and
            // 40, both under 50, so SOS is sent. A drag 100 px away and back within the 1500 ms
            // also sends it.
            int leadX = Math.abs(lastX-firstDisX);
            int leadY = Math.abs(lastY-firstDisY);

            Log.i(TAG,"leadX:"+leadX);
            Log.i(TAG,"leadY:"+leadY);
            if(leadY<50&&leadX<50) {
                Log.i(TAG, "SendSOSData");
                service.sendSOSData();
            }
        }
    }
}
