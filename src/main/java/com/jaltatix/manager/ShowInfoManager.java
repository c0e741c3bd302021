/*
 * Shows short text notes in a popup centred over the main view. Notes stack vertically in one
 * shared layout, and each note is removed about two seconds after it is added. showInfo adds a
 * note and shows the popup, and a delayed task removes the oldest note. The popup is dismissed
 * once no notes remain, or at once when showInfo gets empty text.
 */
package com.jaltatix.manager;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.R;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

/**
 * 用于显示短信息的管理类
 */
public class ShowInfoManager {
	private final static String TAG = ShowInfoManager.class.getSimpleName();

	private static final int Time_ShowInfo = 2000;

	private LinearLayout PopView_info;
	private PopupWindow PopWindow_info;
	private MainView mainView;

	public ShowInfoManager(MainView mainView) {
		this.mainView = mainView;
		initView();
	}

	/**
	 * 初始化显示消息相关内容
	 *
	 */
	public void initView() {
		PopView_info = new LinearLayout(mainView);
		PopView_info.setOrientation(LinearLayout.VERTICAL);
		// Not focusable, so the popup does not take input focus from the main view.
		PopWindow_info = new PopupWindow(PopView_info, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
	}

	/**
	 * 取消弹出窗口
	 *
	 */
	public void dismissPopupWindow() {
		AndroidUtil.dismissPopupWindow(PopWindow_info);
	}

	/**
	 * 显示短信息
	 *
	 * @param info 要显示的短信息内容
	 *
	 */
	public void showInfo(String info) {
		// Null or empty text only dismisses the popup; notes already added stay in the layout
		// until their timers remove them.
		if (TextUtils.isEmpty(info)) {
			AndroidUtil.dismissPopupWindow(PopWindow_info);
		} else {
			View note = mainView.getLayoutInflater().inflate(R.layout.note, null);
			TextView textNote = (TextView) note.findViewById(R.id.textNote);
			textNote.setText(info);
			PopView_info.addView(note);
			try {
				AndroidUtil.showAtLocation(mainView, PopWindow_info, Gravity.CENTER, 0, 0);
				// Each timer removes the first child, which is the oldest note because new notes
				// are appended. For example, with note A added at 0 s and note B at 1 s, A goes at
				// 2 s while the popup stays open, and B goes at 3 s, which dismisses the popup.
				mainView.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						AndroidUtil.removeFirstChild(PopView_info);
						if (PopView_info.getChildCount() == 0) {
							AndroidUtil.dismissPopupWindow(PopWindow_info);
						}
					}
				}, Time_ShowInfo);
			} catch (Exception e) {
				Log.e("showInfo", e.getMessage());
				// If showing failed, the note just added is taken back out, and the popup is
				// closed when nothing else remains.
				PopView_info.removeView(note);
				if (PopView_info.getChildCount() == 0) {
					AndroidUtil.dismissPopupWindow(PopWindow_info);
				}
			}
		}
	}

}
