/*
 * Shows a draggable floating icon that opens an activity when tapped. It inflates the shared image
 * layout and routes touches on its content layout to onTouch, where each move shifts the window by
 * the finger's step and keeps it inside the screen. A release counts as a tap when the finger
 * moved less than 50 pixels on both axes. A tap starts the main activity of "com.bluecam" when the
 * service reports window focus, and of the app's own package otherwise. Every release stores the
 * window position under "LastBLUECAMX" and "LastBLUECAMY".
 */
package com.jaltatix.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class BlueCamView extends LinearLayout implements View.OnTouchListener {
    public static final String TAG = BlueCamView.class.getSimpleName();
    private ImageView imageView;
    private PocService service;
    private int lastX, lastY;
    private int firstDisX, firstDisY;
    private WindowManager.LayoutParams wmParams;

    public BlueCamView(PocService service, WindowManager.LayoutParams wmParams) {
        super(service);
        this.service = service;
        this.wmParams = wmParams;
        LayoutInflater.from(service).inflate(R.layout.image_view, this);

        LinearLayout LinearLayout_content = (LinearLayout) findViewById(R.id.LinearLayout_content);
        imageView = (ImageView) findViewById(R.id.ImageView_icon);
        imageView.setImageResource(AndroidUtil.getDrawableResourceId("bluecam"));
        // Sets full opacity explicitly on the icon.
        imageView.setAlpha(1f);
        // A null long-click listener still makes the layout long-clickable, which keeps MOVE and
        // UP reaching onTouch even though it returns false.
        LinearLayout_content.setOnLongClickListener(null);
        LinearLayout_content.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event){
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                lastX = (int)event.getRawX();
                lastY = (int)event.getRawY();
                firstDisX = (int)event.getRawX();
                firstDisY = (int)event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Step since the previous event rather than offset from the press, so a position
                // cut back by the clamps below is not undone by the next move.
                int dx = (int) (event.getRawX() - lastX);
                int dy = (int) (event.getRawY() - lastY);
                wmParams.x += dx;
                wmParams.y += dy;
                int screenWidth = AndroidUtil.getScreenWidthPixels(this.service);
                int screenHeight = AndroidUtil.getScreenHeightPixels(this.service);
                // Clamps keep the whole view on screen. Example: screen height 1920, view height
                // 150, y 1800 becomes 1770.
                if (wmParams.x > screenWidth - getWidth()) {
                    wmParams.x = screenWidth - getWidth();
                }
                if (wmParams.y > screenHeight - getHeight()) {
                    wmParams.y = screenHeight - getHeight();
                }
                if (wmParams.x < 0) {
                    wmParams.x = 0;
                }
                if (wmParams.y < 0) {
                    wmParams.y = 0;
                }

                Log.i(TAG, "x:" + wmParams.x);
                Log.i(TAG, "y:" + wmParams.y);
                WindowManager wm = (WindowManager) this.service.getSystemService(Context.WINDOW_SERVICE);
                wm.updateViewLayout(this, wmParams);// 刷新显示

                lastX = (int) event.getRawX();// 重新设置手指位置
                lastY = (int) event.getRawY();

                break;
            case MotionEvent.ACTION_UP:

                // Total movement from press to last move; if both axes stay under 50 pixels the
                // release is treated as a tap.
                int leadX = Math.abs(lastX-firstDisX);
                int leadY = Math.abs(lastY-firstDisY);
                Log.i(TAG, "leadX:" + leadX);
                Log.i(TAG, "leadY:" + leadY);
                if(leadY < 50 && leadX < 50){
                    // The target package depends on the service's window focus: "com.bluecam" with
                    // focus, this app's own package without it.
                    if(service.hasWindowFocus()){
                        AndroidUtil.startMainActivity(service.getApplicationContext(),"com.bluecam");
                    }else{
                        AndroidUtil.startMainActivity(service.getApplicationContext(),service.getPackageName());
                    }
                }
                // Saved on every release, including taps.
                AndroidUtil.saveSharedPreferences(service, "LastBLUECAMX", wmParams.x);
                AndroidUtil.saveSharedPreferences(service, "LastBLUECAMY", wmParams.y);
                break;
            default:
                break;
        }
        return false;
    }
}
