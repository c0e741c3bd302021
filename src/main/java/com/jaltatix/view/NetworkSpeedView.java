/*
 * A floating overlay, added to a window by a PocService, that shows download and upload speeds and
 * can be dragged with a finger. Each move shifts the shared WindowManager.LayoutParams in place,
 * keeps them on screen and pushes them with updateViewLayout, so the view must already be added to
 * the WindowManager. The final position is saved to shared preferences when the finger lifts.
 */
package com.jaltatix.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class NetworkSpeedView extends LinearLayout implements View.OnTouchListener{
    public static final String TAG = NetworkSpeedView.class.getSimpleName();

    /**
     * Raw screen coordinates of the previous touch event. Each move applies only the change since
     * then.
     */
    private int lastX;
    private int lastY;

    private TextView TextView_downLink;
    private TextView TextView_upLink;

    private WindowManager.LayoutParams layoutParams;
    private PocService service;

    public NetworkSpeedView(PocService service, WindowManager.LayoutParams layoutParams) {
        super(service);
        this.service = service;
        this.layoutParams = layoutParams;

        LayoutInflater.from(service).inflate(R.layout.network_speed,this);

        TextView_downLink =(TextView) findViewById(R.id.TextView_downLink);
        TextView_upLink =(TextView) findViewById(R.id.TextView_upLink);

        this.setOnLongClickListener(null);
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, a down event at (100,200) followed by a move to (130,190) shifts
                // the window by +30 and -10.
                int dx = (int) (event.getRawX() - lastX);
                int dy = (int) (event.getRawY() - lastY);
                layoutParams.x += dx;
                layoutParams.y += dy;
                //防止坐标超出边界
                int screenWidth = AndroidUtil.getScreenWidthPixels(service);
                int screenHeight = AndroidUtil.getScreenHeightPixels(service);
                // On a 1080 px wide screen with a 200 px wide view, x is capped at 880. The lower
                // bound of 0 is applied last, so a view wider than the screen ends at x 0.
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
                // Resetting here keeps each delta incremental. Without it, the full distance from
                // the last stored point would be added again on every move.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // The position is saved only on release, not on every move.
                AndroidUtil.saveSharedPreferences(service, "LastNetworkSpeedX", layoutParams.x);
                AndroidUtil.saveSharedPreferences(service, "LastNetworkSpeedY", layoutParams.y);
                break;
        }
        return false;
    }

    /**
     * Values are shown with one decimal, so 12.345 becomes "12.3K/s". String.format uses the
     * default locale, so the decimal separator can be a comma.
     */
    public void updateNetworkSpeed(float downSpeed, float upSpeed) {
        TextView_downLink.setText(String.format("%.1f", downSpeed)+"K/s");
        TextView_upLink.setText(String.format("%.1f", upSpeed)+"K/s");
    }
}
