/*
 * Lets a view placed in a window be dragged by finger, keeps it inside the screen, treats a small
 * movement as a click and saves the final position to shared preferences. The constructor installs
 * itself on the view and clears its long-click listener. The view's layout params must be
 * WindowManager.LayoutParams for the cast in onTouch to succeed.
 */
package com.jaltatix.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class DragTouchListener implements View.OnTouchListener {

	public static final String TAG = DragTouchListener.class.getSimpleName();

	private View view;
	/**
	 * 按下的x,y坐标
	 */
	private int lastX;
	private int lastY;
	private Context context;
	/**
	 * The raw screen position where the current gesture began, used on release to measure total
	 * travel.
	 */
	private int firstDisX;
	private int firstDisY;
	/**
	 * Preference keys under which params.x and params.y are saved on every release.
	 */
	private String xTag;
	private String yTag;

	public DragTouchListener(Context context,View view,String xTag,String yTag) {
		this.context=context;
		this.view=view;
		this.xTag=xTag;
		this.yTag=yTag;
		view.setOnLongClickListener(null);
		view.setOnTouchListener(this);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) view
				.getLayoutParams();
		 switch (event.getAction()) {
		 case MotionEvent.ACTION_DOWN:
			// 获取手指按下的x,y轴位置
	        lastX = (int) event.getRawX();
	        lastY = (int) event.getRawY();
	        firstDisX=lastX;
	        firstDisY=lastY;
		break;
		 case MotionEvent.ACTION_MOVE:
		 // 按下后的偏移量位置
	        int dx = (int) (event.getRawX() - lastX);
	        int dy = (int) (event.getRawY() - lastY);
	     // 移动后的偏移量位置
	        params.x += dx;
	        params.y += dy;
	        // 获取当前屏幕宽高
                int screenWidth = AndroidUtil.getScreenWidthPixels(context);
                int screenHeight = AndroidUtil.getScreenHeightPixels(context);
                // 移动位置大于宽，还原最大宽度
                if (params.x > screenWidth - view.getWidth()) {
                        params.x = screenWidth - view.getWidth();
                    }
                // 移动位置大于高，还原最大高度
                if (params.y > screenHeight - view.getHeight()) {
                        params.y = screenHeight - view.getHeight();
                    }
                // 移动位置小于宽，还原最小宽度
	        if (params.x < 0) {
	                params.x = 0;
	            }
                // 移动位置小于高，还原最小高度
	        if (params.y < 0) {
	                params.y = 0;
	            }
                // 刷新状态
	        WindowManager windowManager = (WindowManager)(context.getSystemService(Context.WINDOW_SERVICE));
	        windowManager.updateViewLayout(view, params);
	     // 随手指移动重新赋值
	        lastX = (int) event.getRawX();
	        lastY = (int) event.getRawY();			
		break;
		case MotionEvent.ACTION_UP:
			// lastX and lastY still hold the last move position, so this is total travel. Under 50
			// pixels on both axes counts as a tap and fires the view's click.
			int leadX=Math.abs(lastX-firstDisX);
			int leadY=Math.abs(lastY-firstDisY);
			Log.i(TAG, "leadX:" + leadX);
			Log.i(TAG, "leadY:" + leadY);
			if(leadY<50&&leadX<50) {
				view.performClick();
			}
			AndroidUtil.saveSharedPreferences(context, xTag, params.x);
			AndroidUtil.saveSharedPreferences(context, yTag, params.y);
		break;

		}
		// Returns true for every event, so the view keeps receiving the rest of the gesture.
		return true;
	}

}
