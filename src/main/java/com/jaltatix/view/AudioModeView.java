/*
 * Shows a draggable floating button, placed in a window through WindowManager with the caller's
 * layout params, that displays and cycles the stored "SoundMode" preference. The constructor
 * inflates the shared image layout and sends touches on its content layout to onTouch. Each finger
 * move shifts wmParams, keeps the window on screen and pushes the params back to the window
 * manager. On release, a small total movement counts as a tap, which advances the mode, refreshes
 * the icon and calls AndroidUtil.updateAudioMode. Every release stores the final window position
 * under "LastAudioModeX" and "LastAudioModeY".
 */
package com.jaltatix.view;

import android.annotation.SuppressLint;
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

public class AudioModeView extends LinearLayout implements View.OnTouchListener{

    private static final String TAG = AudioModeView.class.getSimpleName();
    /**
     * lastX and lastY hold the latest raw finger position, so each move applies only the step
     * since the previous event; firstDisX and firstDisY keep the press point for tap detection.
     */
    private int lastX, lastY;
    private int firstDisX, firstDisY;
    private ImageView imageView;
    /**
     * Layout params of the floating window, changed in place on each move and then handed back to
     * updateViewLayout.
     */
    private WindowManager.LayoutParams wmParams;
    private PocService service;
    public AudioModeView(PocService service, WindowManager.LayoutParams wmParams) {
        super(service);
        this.service = service;
        this.wmParams = wmParams;
        LayoutInflater.from(service).inflate(R.layout.image_view, this);

        LinearLayout LinearLayout_content = (LinearLayout) findViewById(R.id.LinearLayout_content);
        imageView = (ImageView) findViewById(R.id.ImageView_icon);
        setAudioModeViewImage();
        // Setting even a null long-click listener marks the layout long-clickable, so its own
        // touch handling takes ACTION_DOWN and MOVE and UP keep arriving here although onTouch
        // returns false.
        LinearLayout_content.setOnLongClickListener(null);
        LinearLayout_content.setOnTouchListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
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
                int dx = (int) (event.getRawX() - lastX);
                int dy = (int) (event.getRawY() - lastY);
                wmParams.x += dx;
                wmParams.y += dy;
                int screenWidth = AndroidUtil.getScreenWidthPixels(this.service);
                int screenHeight = AndroidUtil.getScreenHeightPixels(this.service);
                // Upper bounds are clamped before lower ones, so a view wider or taller than the
                // screen ends at 0. Example: screen width 1080, view width 200, x 950 becomes 880.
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
                // lastX is the last move position, or the press point if no move came, so this is
                // the total displacement. Example: press at (300,400) and last move at (330,420)
                // give 30 and 20, both under 50, so the release is a tap.
                int leadX = Math.abs(lastX-firstDisX);
                int leadY = Math.abs(lastY-firstDisY);
                Log.i("AudioModeView", "leadX:" + leadX);
                Log.i("AudioModeView", "leadY:" + leadY);
                if(leadY < 50 && leadX < 50){
                    int soundMode = AndroidUtil.loadSharedPreferences(service, "SoundMode", 0);
                    // Cycles 0 to 1 to 2 and back to 0; any other stored value is left unchanged.
                    if(soundMode == 0){
                        AndroidUtil.saveSharedPreferences(service, "SoundMode", 1);
                    }else if(soundMode == 1){
                        AndroidUtil.saveSharedPreferences(service, "SoundMode", 2);
                    }else if(soundMode == 2){
                        AndroidUtil.saveSharedPreferences(service, "SoundMode", 0);
                    }
                    setAudioModeViewImage();
                    AndroidUtil.updateAudioMode(service);
                }
                // Saved on every release, taps included, so the window can be restored where it
                // was left.
                AndroidUtil.saveSharedPreferences(service, "LastAudioModeX", wmParams.x);
                AndroidUtil.saveSharedPreferences(service, "LastAudioModeY", wmParams.y);
                break;
            default:
                break;
        }
        return false;
    }

    private void setAudioModeViewImage(){
        // 0 shows the speaker icon, 1 the earpiece icon and 2 the mute icon; any other value keeps
        // the current image.
        int soundMode = AndroidUtil.loadSharedPreferences(service, "SoundMode", 0);
        if(soundMode == 0){
            imageView.setImageResource(R.drawable.mode_speak);
        }else if(soundMode == 1){
            imageView.setImageResource(R.drawable.mode_ear);
        }else if(soundMode == 2){
            imageView.setImageResource(R.drawable.mode_mute);
        }

    }

}
