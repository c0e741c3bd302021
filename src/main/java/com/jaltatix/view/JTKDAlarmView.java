/*
 * Shows a draggable floating button that starts or ends an alarm through the JTKDAlarmManager
 * singleton. The constructor picks the start or stop icon from the manager's alarming state at
 * creation. Moves shift and clamp the window through wmParams and updateViewLayout. A release
 * within 50 pixels of the press on both axes toggles the alarm, and every release stores the
 * position under "LastJTKDAlarmX" and "LastJTKDAlarmY". This class does not swap the icon after a
 * toggle; other code changes it through setImageResource.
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
import com.jaltatix.manager.JTKDAlarmManager;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class JTKDAlarmView extends LinearLayout implements View.OnTouchListener {
    private static final String TAG = JTKDAlarmView.class.getSimpleName();
    private ImageView imageView;
    private PocService service;
    private int lastX, lastY;
    private int firstDisX, firstDisY;
    private WindowManager.LayoutParams wmParams;

    /**
     * Lets outside code change the icon; imageView is assigned in the constructor, so the view
     * must be constructed first.
     */
    public void setImageResource(int resID){
        imageView.setImageResource(resID);
    }

    public JTKDAlarmView(PocService service, WindowManager.LayoutParams wmParams) {
        super(service);
        this.service = service;
        this.wmParams = wmParams;
        LayoutInflater.from(service).inflate(R.layout.image_view, this);

        LinearLayout LinearLayout_content = (LinearLayout) findViewById(R.id.LinearLayout_content);
        imageView = (ImageView) findViewById(R.id.ImageView_icon);
        // The icon reflects the alarming state only as it was at construction.
        if (JTKDAlarmManager.getInstance(service).isAlarming()) {
            imageView.setImageResource(AndroidUtil.getDrawableResourceId("safetyprotection_start"));
        } else {
            imageView.setImageResource(AndroidUtil.getDrawableResourceId("safetyprotection_stop"));
        }
        // A null long-click listener still marks the layout long-clickable, so MOVE and UP keep
        // reaching onTouch although it returns false.
        LinearLayout_content.setOnLongClickListener(null);
        LinearLayout_content.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                lastX = (int)event.getRawX();
                lastY = (int)event.getRawY();
                firstDisX = (int)event.getRawX();
                firstDisY = (int)event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - lastX);
                int dy = (int) (event.getRawY() - lastY);
                wmParams.x += dx;
                wmParams.y += dy;
                int screenWidth = AndroidUtil.getScreenWidthPixels(this.service);
                int screenHeight = AndroidUtil.getScreenHeightPixels(this.service);
                // Upper bounds are clamped first, then lower ones, so an oversized view ends at 0.
                // Example: screen width 720, view width 120, x 650 becomes 600.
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
                // Total displacement from the press. Example: press at (100,100) and last move at
                // (160,110) give 60 and 10; 60 is not under 50, so this is a drag and the alarm is
                // not toggled.
                int leadX = Math.abs(lastX-firstDisX);
                int leadY = Math.abs(lastY-firstDisY);
                Log.i(TAG, "leadX:" + leadX);
                Log.i(TAG, "leadY:" + leadY);
                if(leadY < 50 && leadX < 50){
                    switchJTKDAlamr();
                }
                // Saved on every release, taps included.
                AndroidUtil.saveSharedPreferences(service, "LastJTKDAlarmX", wmParams.x);
                AndroidUtil.saveSharedPreferences(service, "LastJTKDAlarmY", wmParams.y);
                break;
            default:
                break;
        }
        return false;
    }

    private void switchJTKDAlamr() {
        // Reads the manager's state at tap time, so the toggle follows the manager rather than the
        // icon currently shown.
        if (JTKDAlarmManager.getInstance(service).isAlarming()) {
            Log.i(TAG,"endJTKDAlarm");
            JTKDAlarmManager.getInstance(service).endJTKDAlarm();
        } else {
            Log.i(TAG,"startJTKDAlarm");
            JTKDAlarmManager.getInstance(service).startJTKDAlarm();
        }
    }

}
