package com.jaltatix.specialview;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.entity.User;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;
import com.jaltatix.util.NetworkUtils;

import java.text.SimpleDateFormat;

/**
 * Screen of the TELO TE300: a status line, the group or selected user, the talk state and the
 * own name. Keys work as on the Kirisun T60 screen.
 */
public class TeloTE300View
{
	private static String TAG = TeloTE300View.class.getSimpleName();
	private MainView mainView;
	private View view;
	private TextView TextView_status;
	private TextView TextView_info1;
	private TextView TextView_info2;
	private TextView TextView_info3;

	public TeloTE300View(MainView mainView)
	{
		this.mainView = mainView;
		view = mainView.getLayoutInflater().inflate(R.layout.supersimple_telo, null);
		TextView_status = (TextView) view.findViewById(R.id.TextView_status);
		TextView_info1 = (TextView) view.findViewById(R.id.TextView_info1);
		TextView_info2 = (TextView) view.findViewById(R.id.TextView_info2);
		TextView_info3 = (TextView) view.findViewById(R.id.TextView_info3);
	}

	public View getView()
	{
		return view;
	}

	public void updateStatusBarView()
	{
		String status = NetworkUtils.getNetWorkString(mainView);
		PocService pocService = mainView.getService();
		if (pocService != null)
		{
			status += (StatusBarInfo.isIsCharging() ? "  +" : "  ") + pocService.getCurrentPowerPercent() + "%";
		}
		status += "  " + new SimpleDateFormat("HH:mm").format(System.currentTimeMillis());
		Log.d(TAG, "updateStatusBarView:" + status);
		TextView_status.setText(status);
	}

	public void updateContentView(String msg)
	{
		Log.d(TAG, "updateContentView:" + msg);
		PocService pocService = mainView.getService();
		if (pocService == null)
		{
			return;
		}
		String group = mainView.getString(R.string.group) + ":";
		if (!pocService.isOnLine())
		{
			TextView_info1.setText(group + pocService.getString(R.string.notInGroup));
			TextView_info2.setText(msg != null ? msg : pocService.getString(R.string.nowIsNotLogged));
			return;
		}
		boolean groupMode = PocService.ShowType == 1 || pocService.HasTmpGroup();
		if (!pocService.isInGroup())
		{
			TextView_info1.setText(group + pocService.getString(R.string.notInGroup));
		}
		else if (groupMode)
		{
			TextView_info1.setText(group + pocService.GetActiveGroupName());
		}
		else
		{
			String filter = pocService.getUserFilter();
			TextView_info1.setText(pocService.getString(R.string.PleaseSelectUser) + (filter.length() > 0 ? "(" + filter + ")" : ""));
		}
		if (pocService.getTalkInfo() != null)
		{
			TextView_info2.setText(pocService.getTalkInfo());
		}
		else if (!groupMode && pocService.getOnlineUserCount(pocService.getShowGroupIdx()) <= 0)
		{
			TextView_info2.setText(pocService.getString(R.string.NoOnlineUser));
		}
		else
		{
			User user = groupMode ? null : pocService.getUser(pocService.getSelectedUserId());
			TextView_info2.setText(user != null ? mainView.getString(R.string.User) + ":" + user.getName() : pocService.getString(R.string.FreeRightOfSpeech));
		}
	}

	public void updateName()
	{
		PocService pocService = mainView.getService();
		TextView_info3.setText(pocService != null && pocService.isOnLine() ? pocService.GetSelfName() : "");
	}

	/**
	 * Acts on the release of a key's first event and returns false for it. Held-key repeats
	 * return true, as does every key while no service is bound.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		PocService pocService = mainView.getService();
		if (pocService == null || event.getRepeatCount() > 0)
		{
			return true;
		}
		if (event.getAction() != KeyEvent.ACTION_UP)
		{
			return false;
		}
		boolean selectUser = pocService.isSingleCallMode() && !pocService.HasTmpGroup();
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
		{
			if (selectUser)
			{
				pocService.selectPreviousUser();
			}
			else if (PocService.ShowType == 1)
			{
				pocService.enterPreviousGroup();
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
		{
			if (selectUser)
			{
				pocService.selectNextUser();
			}
			else if (PocService.ShowType == 1)
			{
				pocService.enterNextGroup();
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			if (selectUser)
			{
				pocService.singleCallSelectedUser();
			}
			else if (PocService.ShowType == 1)
			{
				pocService.enterSingleMode();
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK && (PocService.ShowType == 3 || PocService.ShowType == 2))
		{
			String filter = pocService.getUserFilter();
			if (!pocService.HasTmpGroup() && filter.length() > 0)
			{
				pocService.setUserFilter(filter.substring(0, filter.length() - 1));
			}
			else
			{
				pocService.switchSingleCallMode();
			}
		}
		else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && selectUser)
		{
			String value = AndroidUtil.getKeyboardChar(keyCode);
			if (value != null)
			{
				pocService.AddUserFilterCode(value);
			}
		}
		mainView.updateSpecialViewContent(null);
		return false;
	}
}
