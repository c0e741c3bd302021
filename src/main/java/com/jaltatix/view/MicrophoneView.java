/*
 * Floating push-to-talk button shown as its own window: pressing starts talking through the
 * service, releasing or cancelling ends it and saves the window position, and dragging moves the
 * window within the screen. The layout params passed to the constructor are changed in place and
 * handed back to the WindowManager on every move.
 */
package com.jaltatix.view;

import android.annotation.SuppressLint;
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

@SuppressLint("ViewConstructor")
public class MicrophoneView extends LinearLayout implements View.OnTouchListener {
	public static final String TAG = MicrophoneView.class.getSimpleName();
	private PocService service;
	private WindowManager.LayoutParams layoutParams;
	private float lastX, lastY;

	public MicrophoneView(PocService service, WindowManager.LayoutParams layoutParams) {
		super(service);
		this.service = service;
		this.layoutParams = layoutParams;
		LayoutInflater.from(service).inflate(R.layout.ptt_speak, this);
		LinearLayout LinearLayout_Main = this.findViewById(R.id.LinearLayout_pttSpeak);
		OnLongClickListener oLongClickListener = null;
		LinearLayout_Main.setOnLongClickListener(oLongClickListener);
		LinearLayout_Main.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_MOVE:
				// Moves by the raw-coordinate change since the last event, e.g. x 950 plus 40 on a
				// 1080 px screen with a 200 px view clamps to 880. Upper bounds are applied before
				// the zero bounds, so a view larger than the screen ends at 0.
				int differenceX = (int) (event.getRawX() - lastX);
				int differenceY = (int) (event.getRawY() - lastY);
				layoutParams.x += differenceX;
				layoutParams.y += differenceY;
				int screenWidth = AndroidUtil.getScreenWidthPixels(service);
				int screenHeight = AndroidUtil.getScreenHeightPixels(service);
				if (layoutParams.x > screenWidth - this.getWidth()) {
					layoutParams.x = screenWidth - this.getWidth();
				}
				if (layoutParams.y > screenHeight - this.getHeight()) {
					layoutParams.y = screenHeight - this.getHeight();
				}
				if (layoutParams.x < 0) {
					layoutParams.x = 0;
				}
				if (layoutParams.y < 0) {
					layoutParams.y = 0;
				}
				Log.i(TAG, "x:" + layoutParams.x);
				Log.i(TAG, "y:" + layoutParams.y);
				WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
				windowManager.updateViewLayout(this, layoutParams);
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_DOWN:
				service.OnStartPtt();
				service.setIsTouchingPTT(true);
				// Recording the touch-down point makes the first move measure from it instead of
				// from where the previous gesture ended.
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				break;
			// Release or cancel ends talking and stores the position for next time.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				service.OnEndPtt();
				service.setIsTouchingPTT(false);
				AndroidUtil.saveSharedPreferences(service,"LastPTTX", layoutParams.x);//悬浮球所在的x坐标
				AndroidUtil.saveSharedPreferences(service,"LastPTTY", layoutParams.y);//悬浮球所在的y坐标
				break;
			default:
				break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
