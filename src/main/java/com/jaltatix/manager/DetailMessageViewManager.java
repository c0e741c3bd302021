/*
 * Builds and drives the conversation screen for one user or group chat: it inflates a
 * skin-dependent layout, fills a ListView from messages that the database manager loads into a
 * shared list, and draws each row as an incoming or outgoing bubble for text, voice, picture or
 * video. Opening a conversation goes through notifyOpenView, which stores the MessageTag on the
 * root view; getMessageTag, updateTitle, updateListView and the adapter all read it back from
 * there. Sending stores the new message in the database, hands it to the service with the stored
 * row id, and then reloads the list. Taps and long presses on rows open links, play media, show a
 * full-screen picture, or raise confirm dialogs that retry or cancel a transfer through the
 * service. The key-focus order is rebuilt after each change to the bottom bar.
 */
package com.jaltatix.manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.database.DataBaseManager;
import com.jaltatix.entity.ListViewItem;
import com.jaltatix.entity.MessageTag;
import com.jaltatix.entity.MyMessage;
import com.jaltatix.entity.User;
import com.jaltatix.listener.InputEditTextKeyListener;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.ByteUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;
import com.jaltatix.view.MarqueeTextViewInterface;
import com.jaltatix.view.photoview.PhotoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Each instance is tied to one MainView and inflates its screen in the constructor, so getView can
 * be called right after construction. The view fields below are looked up once in initView and
 * reused for every conversation that is opened.
 */
public class DetailMessageViewManager {
	private final static String TAG = DetailMessageViewManager.class.getSimpleName();
	private static DetailMessageViewManager instance;
	private DataBaseManager dataBaseManager;
	private View View_detailMessage;
	/**
	 * Backing list of the adapter. The database manager fills it on each open or refresh, and
	 * notifyClearMessage empties it. Each change is followed by notifyDataSetChanged, so the
	 * ListView never reads a stale count.
	 */
	private ArrayList<MyMessage> detailMessageList = new ArrayList<MyMessage>();
	private MainView mainView;
	private ListView detailMessageListView;
	private BaseAdapter detailMessageListViewAdapter;
	private Button Button_detailSendMessage;
	private EditText EditText_detailMessage;
	private ImageView ImageView_moreFunctions, ImageView_filming, ImageView_closeFunctions, ImageView_detailMessageback, ImageView_pick;
	private RelativeLayout RelativeLayout_detail_message_title;
	private MarqueeTextViewInterface TextView_detailMessageTitle;
	private TextView TextView_clearDetailMessage;
	/**
	 * Voice icons shared by every voice row: the left one for received messages and the right one
	 * for sent ones. Their bounds are set once in initView.
	 */
	private Drawable Drawable_voiceLeft;
	private Drawable Drawable_voiceRight;
	/**
	 * One listener instance is shared by every row; getView attaches it to both text bubbles on
	 * each bind.
	 */
	private DetailMessageListItemLongClickListener detailMessageListItemLongClickListener = new DetailMessageListItemLongClickListener();
	private DetailMessageLongClickListener detailMessageLongClickListener = new DetailMessageLongClickListener();
    /**
     * Full-screen picture overlay. dismissFullScreenPicture checks whether the overlay is open by
     * asking RelativeLayout_fullPicture whether it is shown.
     */
    private PhotoView ImageView_fullPicture;
	private RelativeLayout RelativeLayout_fullPicture,RelativeLayout_messageBottom;
	/**
	 * Wall-clock milliseconds of the last list selection change, read through
	 * getLastSelectItemTime. It stays 0 until the first selection.
	 */
	private long lastSelectItemTime;

	public DetailMessageViewManager(MainView mainView) {
		this.mainView = mainView;
        // The constructor only fetches the database manager and builds the views; the service is
        // reached later, on each call, through mainView.getService().
        dataBaseManager = DataBaseManager.getInstance(mainView);
		initView();
    }

	public void initView(){
		// Skin type 1 selects the alternative layouts, both here and in the adapter's getView. Any
		// other value uses the default layouts.
		int skinType = AndroidUtil.loadSharedPreferences(mainView, "SkinType", Constant.getDefaultSkinType());
		
		Drawable_voiceLeft = mainView.getResources().getDrawable(R.drawable.voice_left);
		// setCompoundDrawables, which the voice rows use, draws a drawable at its current bounds.
		// Both icons therefore get a fixed dp20 square here instead of relying on their intrinsic
		// size.
		Drawable_voiceLeft.setBounds(0, 0, AndroidUtil.getDp(mainView, R.dimen.dp20), AndroidUtil.getDp(mainView, R.dimen.dp20));

		Drawable_voiceRight = mainView.getResources().getDrawable(R.drawable.voice_right);
		Drawable_voiceRight.setBounds(0, 0, AndroidUtil.getDp(mainView, R.dimen.dp20), AndroidUtil.getDp(mainView, R.dimen.dp20));

		if (skinType == 1) {
			if (Config.isQiXiangDevice()) {
				View_detailMessage = mainView.getLayoutInflater().inflate(R.layout.popup_message_qixiang, null);
			} else {
				View_detailMessage = mainView.getLayoutInflater().inflate(R.layout.popup_message_black, null);
			}
		} else {
			View_detailMessage = mainView.getLayoutInflater().inflate(R.layout.popup_message, null);
		}

		detailMessageListView = (ListView) View_detailMessage.findViewById(R.id.ListView_detailMessageList);
		TextView_detailMessageTitle = (MarqueeTextViewInterface) View_detailMessage.findViewById(R.id.TextView_title);
		EditText_detailMessage = (EditText) View_detailMessage.findViewById(R.id.EditText_message);
		Button_detailSendMessage = (Button) View_detailMessage.findViewById(R.id.Button_sendMessage);
		ImageView_moreFunctions = (ImageView) View_detailMessage.findViewById(R.id.ImageView_moreFunctions);
		ImageView_filming = (ImageView) View_detailMessage.findViewById(R.id.ImageView_filming);
		RelativeLayout_messageBottom = (RelativeLayout) View_detailMessage.findViewById(R.id.RelativeLayout_messageBottom);
		ImageView_closeFunctions = (ImageView) View_detailMessage.findViewById(R.id.ImageView_closeFunctions);
		ImageView_detailMessageback = (ImageView) View_detailMessage.findViewById(R.id.ImageView_messageback);
		ImageView_pick = (ImageView) View_detailMessage.findViewById(R.id.ImageView_photo);
		RelativeLayout_detail_message_title = (RelativeLayout) View_detailMessage.findViewById(R.id.RelativeLayout_title);
		TextView_clearDetailMessage = (TextView) View_detailMessage.findViewById(R.id.TextView_clear);

		TextView_detailMessageTitle.setIsFocused(true); 

		// The adapter reads detailMessageList directly, so the list and the adapter are wired up
		// before any conversation is opened.
		detailMessageListViewAdapter = new DetailMessageListViewAdapter();
		detailMessageListView.setAdapter(detailMessageListViewAdapter);
		// The item click and long-click listeners both act on the MyMessage that getView stores as
		// each row view's tag.
		detailMessageListView.setOnItemClickListener(new DetailMessageListItemClickListener());
		detailMessageListView.setOnItemLongClickListener(detailMessageListItemLongClickListener);
		// Making the list focusable in touch mode lets requestFocusFromTouch in notifyOpenView and
		// updateListView move focus onto it, so key navigation starts in the message list.
		detailMessageListView.setFocusable(true);
		detailMessageListView.setFocusableInTouchMode(true);
		detailMessageListView.setOnItemSelectedListener(new MessageListItemSelectedListener());
		
		EditText_detailMessage.addTextChangedListener(new DetailMessageTextWatcher());

		RelativeLayout_fullPicture = (RelativeLayout) View_detailMessage.findViewById(R.id.RelativeLayout_fullPicture);
		ImageView_fullPicture = (PhotoView) View_detailMessage.findViewById(R.id.ImageView_fullPicture);

		// Tapping the full-screen picture closes it. This is the same call the back-key path makes
		// in handleBackKeyOnMainView.
		ImageView_fullPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissFullScreenPicture();
			}
		});

		if (Config.isSimpleViewVersion()) {
			ImageView_detailMessageback.setVisibility(View.GONE);
		}
		
		// Only version type 270 adds a key listener to the input box; all other versions keep the
		// default key handling.
		if (Config.VersionType == 270) {
			InputEditTextKeyListener listener = new InputEditTextKeyListener(mainView);
			EditText_detailMessage.setOnKeyListener(listener);
		}
	}

	/**
	 * Returns true only when the picture overlay was showing and has now been hidden, so
	 * handleBackKeyOnMainView can stop there. Setting resource 0 clears the image, so the view no
	 * longer displays the large bitmap.
	 */
	public boolean dismissFullScreenPicture(){
		if (RelativeLayout_fullPicture.isShown()){
			ImageView_fullPicture.setImageResource(0);
			RelativeLayout_fullPicture.setVisibility(View.GONE);
			return true;
		}

		return false;
	}

	public void longClickMessage(MyMessage myMessage){
		// only text messages containing a URL are opened in a browser
		if (myMessage.getContentType() == 1){
			if (AndroidUtil.isUrl(myMessage.getMessage())){
				// Any exception from parsing the URI or starting the view intent is logged and
				// swallowed, so a long press never crashes the screen. One example is an
				// ActivityNotFoundException when no app can handle the URI.
				try {
					Uri uri = Uri.parse(myMessage.getMessage());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					mainView.startActivity(intent);
				} catch (Exception e) {
					Log.i(TAG, "Exception:" + e.getMessage());
				}
			}
		}
	}

	/**
	 * Does nothing when the message has no file path. When the path points at a file that no
	 * longer exists, a toast is shown instead of an empty overlay.
	 */
	public void showFullPhoto(MyMessage item){
		if (item.getUriString() != null){
			File file = new File(item.getUriString());

			if (!file.exists()){
				AndroidUtil.showToast(mainView, mainView.getString(R.string.FileNotExist));
				return;
			}

			RelativeLayout_fullPicture.setVisibility(View.VISIBLE);

            // The picture is decoded within a 720 by 1280 bound rather than at full size. The
            // overlay is made visible before the bitmap is set, so if the decode yields null the
            // overlay opens empty until it is tapped or dismissed.
            Bitmap bitmap = AndroidUtil.getBitmap(item.getUriString(), 720, 1280);
            ImageView_fullPicture.setImageBitmap(bitmap);
		}
	}

	/**
	 * The retry and cancel dialogs all share one shape: OK is the neutral button and runs the
	 * action for msgId, while Cancel does nothing and simply lets the dialog close. msgId is final
	 * so the click listener can still use it after this method returns.
	 */
	public void onRetrySendFile(final int msgId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mainView);
		builder.setTitle(mainView.getString(R.string.Resend));
		builder.setMessage(mainView.getString(R.string.sureResend));
		builder.setIcon(R.drawable.question);
		builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mainView.getService().getMessageManager().retrySendFile(msgId);
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alertDialog = builder.create();
		AndroidUtil.setAlertDialogWindow(alertDialog);
		// The dialog is shown before the button and text-size helpers run, because an
		// AlertDialog's buttons do not exist until it is shown.
		alertDialog.show();
		AndroidUtil.setAlertDialogButton(alertDialog);
		AndroidUtil.setAlertDialogTextSize(alertDialog);
	}

	/**
	 * After the user confirms, asks the message manager to cancel the transfer with this id.
	 */
	public void onCancelSendFile(final int msgId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mainView);
		builder.setTitle(mainView.getString(R.string.CancelUpload));
		builder.setMessage(mainView.getString(R.string.sureOper));
		builder.setIcon(R.drawable.question);
		builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mainView.getService().getMessageManager().cancelSendFile(msgId);
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alertDialog = builder.create();
		AndroidUtil.setAlertDialogWindow(alertDialog);
		alertDialog.show();
		AndroidUtil.setAlertDialogButton(alertDialog);
		AndroidUtil.setAlertDialogTextSize(alertDialog);
	}

	/**
	 * Resending text does not call the message manager; it queues the id with the send-message
	 * manager instead.
	 */
	public void onRetrySendMessage(final int msgId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mainView);
		builder.setTitle(mainView.getString(R.string.Resend));
		builder.setMessage(mainView.getString(R.string.sureResend));
		builder.setIcon(R.drawable.question);
		builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mainView.getService().getSendMessageManager().addSendMsgId(msgId);
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alertDialog = builder.create();
		AndroidUtil.setAlertDialogWindow(alertDialog);
		alertDialog.show();
		AndroidUtil.setAlertDialogButton(alertDialog);
		AndroidUtil.setAlertDialogTextSize(alertDialog);
	}

	/**
	 * Uses the same message-manager cancel call as onCancelSendFile; only the dialog title
	 * differs.
	 */
	public void onCancelSendMessage(final int msgId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mainView);
		builder.setTitle(mainView.getString(R.string.CancelSend));
		builder.setMessage(mainView.getString(R.string.sureOper));
		builder.setIcon(R.drawable.question);
		builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mainView.getService().getMessageManager().cancelSendFile(msgId);
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alertDialog = builder.create();
		AndroidUtil.setAlertDialogWindow(alertDialog);
		alertDialog.show();
		AndroidUtil.setAlertDialogButton(alertDialog);
		AndroidUtil.setAlertDialogTextSize(alertDialog);
	}

	/**
	 * Photo retry is handed to the service itself rather than to one of its managers.
	 */
	public void onRetrySendPhoto(final int msgId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mainView);
		builder.setTitle(mainView.getString(R.string.Resend));
		builder.setMessage(mainView.getString(R.string.sureResend));
		builder.setIcon(R.drawable.question);
		builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mainView.getService().retrySendPhoto(msgId);
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alertDialog = builder.create();
		AndroidUtil.setAlertDialogWindow(alertDialog);
		alertDialog.show();
		AndroidUtil.setAlertDialogButton(alertDialog);
		AndroidUtil.setAlertDialogTextSize(alertDialog);
	}

	public View getView() {
		return View_detailMessage;
	}

	public void notifyOpenView(MessageTag messageTag) {
		// The tag is stored first because updateTitle, getMessageTag and later updateListView
		// calls all read the open conversation back from the root view. Type 1 loads a group
		// conversation; any other type loads the conversation with one user.
		View_detailMessage.setTag(messageTag);
		if (messageTag.getType() == 1){
			updateTitle();
			
			// The database manager fills detailMessageList in place for this account and group,
			// and the adapter is then told to redraw.
			dataBaseManager.getGroupMessages(detailMessageList, mainView.getService().GetId(), messageTag.getId());
			detailMessageListViewAdapter.notifyDataSetChanged();

			// A positive count stored under message_group_<id> is reset to 0 when the conversation
			// opens; a zero or missing value is left alone, which avoids a needless write. For
			// group 42, the key is message_group_42.
			int num = AndroidUtil.loadSharedPreferences(mainView, "message_group_" + messageTag.getId(), 0);
			if (num > 0) {
				AndroidUtil.saveSharedPreferences(mainView, "message_group_" + messageTag.getId(), 0);
			}
			// The more-functions icon needs both privilege 16384 and hasMoreMessageFunction. That
			// method reads the attachment icons' visibility, so its answer is only as current as
			// the last notifyShowView call.
			if (mainView.getService().hasPrivilege(16384)
					&& hasMoreMessageFunction()) {
				ImageView_moreFunctions.setVisibility(View.VISIBLE);
			} else {
				ImageView_moreFunctions.setVisibility(View.GONE);
			}
			setMessageBottomVisibility(View.VISIBLE);

		}else{
			updateTitle();

			// The input bar is hidden for ids -1, 4294967295 and 1, the same ids that updateTitle
			// labels as system and my upload. Every other user conversation shows the bar, still
			// subject to the config check in setMessageBottomVisibility.
			if (messageTag.getId() == -1L || messageTag.getId() == 4294967295L) {
				setMessageBottomVisibility(View.GONE);
			}else{
				if (messageTag.getId() == 1L){
					setMessageBottomVisibility(View.GONE);
				}else{
					setMessageBottomVisibility(View.VISIBLE);
				}
			}
			
			dataBaseManager.getUserMessages(detailMessageList, mainView.getService().GetId(), messageTag.getId());
			detailMessageListViewAdapter.notifyDataSetChanged();

			int num = AndroidUtil.loadSharedPreferences(mainView, "message_user_" + messageTag.getId(), 0);
			if (num > 0) {
				AndroidUtil.saveSharedPreferences(mainView, "message_user_" + messageTag.getId(), 0);
			}
			if (mainView.getService().hasPrivilege(16384)
					&& hasMoreMessageFunction()) {
				ImageView_moreFunctions.setVisibility(View.VISIBLE);
			} else {
				ImageView_moreFunctions.setVisibility(View.GONE);
			}
		}

		// Focus moves to the list and the last row is selected, which brings the newest message
		// into view. For an empty list, the position passed is -1.
		detailMessageListView.requestFocusFromTouch();
		AndroidUtil.setSelection(detailMessageListView, detailMessageList.size() - 1);

		// The focus chain is rebuilt because the bottom bar and the more-functions icon may just
		// have changed visibility.
		refreshDetailMessageNextFocusId();
		Button_detailSendMessage.setTag(messageTag);
		
		// When Config.isXWELLT8Devices() is true, the attachment panel opens straight away in
		// place of the text bar.
		if (Config.isXWELLT8Devices()) {
			OnMessageMoreFunctions();
		}
	}

	public void sendMessage(MessageTag messageTag) {
        // When the network check fails, the method returns without touching the input. Empty input
        // is ignored by the length check below.
        if (!mainView.getService().checkNetWork(true)) {
			return;
		}

		String s = EditText_detailMessage.getText().toString();
		if (s.length() > 0) {
			int byteCount = 0;
			try {
				byteCount = s.getBytes("utf-8").length;
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			Log.i(TAG, "sendMessage:byteCount:" + byteCount);

			// The limit counts UTF-8 bytes, not characters. "hello" is 5 bytes and passes; 43
			// characters of three bytes each make 129 bytes and are rejected with a toast, leaving
			// the text in the box. If encoding failed, byteCount would stay 0 and the check would
			// pass.
			boolean isTooLong = byteCount > 127;

			if (isTooLong){
				AndroidUtil.showToast(mainView, mainView.getString(R.string.msgTooLong));
				return;
			}

			// From here on the input box is empty whatever happens below, including when the
			// target group or user cannot be found.
			EditText_detailMessage.setText(null);

			SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			MyMessage myMessage = new MyMessage();
			myMessage.setMyId(mainView.getService().GetId());
			myMessage.setMessage(s);
			myMessage.setTime(dfs.format(System.currentTimeMillis()));
			myMessage.setType(1);
			myMessage.setData(null);
			// New outgoing text starts as type 1, which getView draws on the own side, content
			// type 1 and state 6. The row shows state 6 with the wait icon, and a tap on it offers
			// to cancel.
			myMessage.setState(6);
			myMessage.setContentType(1);
			
			boolean isVoicePlay = false;

			if (messageTag.getType() == 1) {
				// For a group, getGroupIdx must return a positive index. A result of 0 or less
				// skips both storing and sending, and isVoicePlay stays false.
				int idx = mainView.getService().getGroupIdx(messageTag.getId());
				if (idx <= 0){
					isVoicePlay = false;
				}else{
					isVoicePlay = true;
					myMessage.setGroupId(messageTag.getId());
					myMessage.setOtherId(0);
					myMessage.setGroupName(mainView.getService().GetGroupName(idx));

					// The row id returned by addMessage, narrowed to int, becomes the message id
					// the service sends with. A row id above Integer.MAX_VALUE would wrap.
					long ret = dataBaseManager.addMessage(myMessage);
					mainView.getService().SendGroupMsg((int) ret, messageTag.getId(), s);
				}
			} else {
				long id = messageTag.getId();
				// A user the service does not know is handled like an unjoined group: nothing is
				// stored or sent.
				User p = mainView.getService().getUser(id);
				if (p == null) {
					isVoicePlay = false;
				} else {
					isVoicePlay = true;
					p.getStatus();
					myMessage.setGroupId(0);
					myMessage.setOtherId(id);
					myMessage.setOtherName(p.getName());
					long ret = dataBaseManager.addMessage(myMessage);
					mainView.getService().SendUserMsg((int) ret, id, s);
				}
			}
			// The sound and the list refresh happen only when the message was stored and sent.
			// Version 370 plays a raw resource and every other version plays voice 5.
			// updateListView then reloads from the database, so the new row appears and is
			// selected.
			if (isVoicePlay){
				if (Config.VersionType == 370) {
					mainView.getService().getSoundPlayManager().playRaw(
							AndroidUtil.getRawResourceId("begin_undercover"), false);
				} else {
					mainView.getService().playVoice(5);
				}
				updateListView(messageTag, true);
            }

			// The keyboard is hidden twice: once through MainView's default call and once with
			// this screen's own window token.
			mainView.hideSoftInputFromWindow();
			mainView.hideSoftInputFromWindow(View_detailMessage.getWindowToken());
		}
	}

	public void updateListView(MessageTag messageTag, boolean isSelectLastItem) {
		// Reloads only when the detail screen is showing and messageTag names the open
		// conversation by both type and id; updates for any other conversation are dropped. Type 1
		// is a group and type 0 a user; any other type also returns without a reload.
		if (mainView.isShowingDetailMessageView()) {
			Log.i(TAG, "updateMessageByMessageTag:DetailMessage");
			if (messageTag.getType() == 1 && getMessageTag().getType() == 1 && messageTag.getId() == getMessageTag().getId()) {
				dataBaseManager.getGroupMessages(detailMessageList, mainView.getService().GetId(), messageTag.getId());
			} else if (messageTag.getType() == 0 && getMessageTag().getType() == 0 && messageTag.getId() == getMessageTag().getId()) {
				dataBaseManager.getUserMessages(detailMessageList, mainView.getService().GetId(), messageTag.getId());
			} else {
				return;
			}

			detailMessageListViewAdapter.notifyDataSetChanged();
			if (isSelectLastItem) {
				// keep the focus in the input box while typing
				if (mainView.getCurrentFocus() == null || !(mainView.getCurrentFocus() instanceof EditText)) {
					detailMessageListView.requestFocusFromTouch();
				}
				// The last row is selected once, then selected again if the list reports
				// afterwards that it has reached its bottom edge.
				AndroidUtil.setSelection(detailMessageListView, detailMessageList.size() - 1);
				if (AndroidUtil.isListViewReachBottomEdge(detailMessageListView)){
					AndroidUtil.setSelection(detailMessageListView, detailMessageList.size() - 1);
				}
			}
		}
	}

	public void notifyShowView() {
		// The pick icon is always offered, while the filming icon follows whether the service
		// reports a camera. These visibilities feed both hasMoreMessageFunction and the focus
		// chain.
		ImageView_pick.setVisibility(View.VISIBLE);
		if (mainView.getService().HasCamera()) {
			ImageView_filming.setVisibility(View.VISIBLE);
		} else {
			ImageView_filming.setVisibility(View.GONE);
		}
	}



	/**
	 * Swaps the send bar for the attachment panel and moves focus to the close icon. When
	 * Config.isXWELLT8Devices() is true, focus goes to the pick icon instead, which is made
	 * focusable first.
	 */
	public void OnMessageMoreFunctions() {
		RelativeLayout RelativeLayout_moreFunctions = (RelativeLayout) View_detailMessage.findViewById(R.id.RelativeLayout_moreFunctions);
		RelativeLayout_moreFunctions.setVisibility(View.VISIBLE);
		((RelativeLayout) View_detailMessage.findViewById(R.id.RelativeLayout_sendMessage)).setVisibility(View.GONE);
		ImageView_closeFunctions.requestFocus();
		refreshDetailMessageNextFocusId();
		if (Config.isXWELLT8Devices()) {
			ImageView_pick.setFocusable(true);
			ImageView_pick.requestFocus();
		}
	}

	/**
	 * Reverses OnMessageMoreFunctions: the send bar comes back, focus returns to the
	 * more-functions icon, and the focus chain is rebuilt.
	 */
	public void OnMessageCloseFunctions() {
		RelativeLayout RelativeLayout_moreFunctions = (RelativeLayout) View_detailMessage.findViewById(R.id.RelativeLayout_moreFunctions);
		RelativeLayout_moreFunctions.setVisibility(View.GONE);
		((RelativeLayout) View_detailMessage.findViewById(R.id.RelativeLayout_sendMessage)).setVisibility(View.VISIBLE);
		ImageView_moreFunctions.requestFocus();
		refreshDetailMessageNextFocusId();
	}

	/**
	 * Content type 3 opens the full-screen picture and content type 4 plays the video file. Every
	 * other type is ignored.
	 */
	public void onShowMessageFullPicture(MyMessage myMessage) {
		if (myMessage.getContentType() == 3){
			showFullPhoto(myMessage);
		}else if (myMessage.getContentType() == 4){
			File file = new File(myMessage.getUriString());
			AndroidUtil.playVideo(mainView,file);
		}
	}

	/**
	 * Attached to both text bubbles of every row, whose tag is the ListViewItem set at the end of
	 * getView. It always consumes the long press.
	 */
	class DetailMessageLongClickListener implements View.OnLongClickListener{

		@Override
		public boolean onLongClick(View v) {
			ListViewItem listViewItem = (ListViewItem) v.getTag();
			MyMessage myMessage = (MyMessage) listViewItem.tag;
			longClickMessage(myMessage);
			return true;
		}
	}

	/**
	 * Reads the MyMessage that getView puts on each row view. A row with no tag is ignored, but
	 * the long click is still consumed.
	 */
	public class DetailMessageListItemLongClickListener implements AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			MyMessage myMessage = (MyMessage) view.getTag();
			if (myMessage != null) {
				longClickMessage(myMessage);
			}
			return true;
		}
	}

	/**
	 * Records when the list selection last changed. When the selection is cleared, the recorded
	 * time is left as it was.
	 */
	class MessageListItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			lastSelectItemTime = System.currentTimeMillis();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	/**
	 * Dispatches by content type (1 text, 2 voice, 3 picture, 4 video), then by state. State 0
	 * plays or shows the item; for sent items state 4 offers retry and state 6 offers cancel, and a
	 * sent text in state 0 shows who received it.
	 */
	public class DetailMessageListItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			MyMessage myMessage =  (MyMessage) view.getTag();
			if (myMessage != null) {
				if (myMessage.getContentType() == 2){
					if (myMessage.getState() == 0) {
						// Voice that holds in-memory data is decoded by its format through the
						// service. Otherwise the file at the stored path is used: it is played
						// directly when otherId is 1, and read into bytes for the service in every
						// other case.
						if (myMessage.getData() != null){
							byte[] data = myMessage.getData();
							int dataType = myMessage.getFormat();
							mainView.getService().playEncodedData(data, dataType, true);
						}else{
							if (myMessage.getOtherId() == 1L) {
								AndroidUtil.playAudio(mainView, new File(myMessage.getUriString()));
							}else{
								byte[] data = CommonUtil.File2Bytes(myMessage.getUriString());
								mainView.getService().PlayData(data, true, true);
							}
						}
					}
					else if (myMessage.getType() == 1) {
						// A sent voice message offers retry in state 4 and cancel in state 6.
						// Cancel goes through the file path when otherId is 1 and through the
						// message path otherwise.
						if (myMessage.getState() == 4) {
							onRetrySendFile(myMessage.getId());
						} else if (myMessage.getState() == 6) {
							if (myMessage.getOtherId() == 1L){
								onCancelSendFile(myMessage.getId());
							}else{
								onCancelSendMessage(myMessage.getId());
							}
						}
					}
				}
				else if (myMessage.getContentType() == 3){
					if (myMessage.getState() == 0) {
						showFullPhoto(myMessage);
					}
					else if (myMessage.getType() == 1) {

						// A sent picture can be retried in state 4. In state 6, cancel is offered
						// only when otherId is 1.
						if (myMessage.getState() == 4) {
							onRetrySendPhoto(myMessage.getId());
						}
						else if (myMessage.getState() == 6){
							if (myMessage.getOtherId() == 1L) {
								onCancelSendFile(myMessage.getId());
							}
						}
						
					}else if (myMessage.getType() == 0){
						// A received picture in state 4 is downloaded again. The size is read back
						// from the data bytes, and filePath is the tail of the stored URI from its
						// last slash, so "/a/b/c.jpg" gives "/c.jpg".
						if (myMessage.getState() == 4) {
							long size = ByteUtil.bytes2Long(myMessage.getData());
							String uriString = myMessage.getMessage();
							String filePath = uriString.substring(uriString.lastIndexOf("/"));
							mainView.getService().getMessageManager().downloadPicture(myMessage.getId(), size, myMessage.getOtherId(), filePath, uriString, myMessage.getGroupId());
						}
					}

				}else if (myMessage.getContentType() == 4){
					// A video in state 0 plays from its stored file path.
					if (myMessage.getState() == 0) {
						File file = new File(myMessage.getUriString());
						AndroidUtil.playVideo(mainView,file);
					}
					else if (myMessage.getType() == 1) {

						if (myMessage.getState() == 4) {
							onRetrySendFile(myMessage.getId());
						} else if (myMessage.getState() == 6) {
							if (myMessage.getOtherId() == 1L) {
								onCancelSendFile(myMessage.getId());
							}else{
								onCancelSendMessage(myMessage.getId());
							}
						}
					}
				}
				else if (myMessage.getContentType() == 1){
					// Only sent text reacts to a tap: state 4 offers retry, state 6 offers cancel,
					// and state 0 opens the receive-status dialog for this message id.
					if (myMessage.getType() == 1) {

						if (myMessage.getState() == 4) {
							onRetrySendMessage(myMessage.getId());
						} else if (myMessage.getState() == 6) {
							onCancelSendMessage(myMessage.getId());
						} else if (myMessage.getState() == 0) {
							MessageReceiveStatusDialogManager.getInstance(mainView).showSearchBluetoothDeviceDialog(myMessage.getId());
						}
					}
				}
			}
		}
	}

	public void setMessageBottomVisibility(int visibility) {
		// Only a request for VISIBLE can be overridden, and it becomes GONE when the config
		// disables the bottom view. GONE and INVISIBLE pass through unchanged.
		if (visibility == View.VISIBLE && !Config.showDetailMessageBottomView()){
			visibility = View.GONE;
		}

		RelativeLayout_messageBottom.setVisibility(visibility);
	}

	public boolean hasMoreMessageFunction() {
		// Returns false when both attachment icons are gone, or for version types 388 and 389, and
		// true otherwise.
		if (ImageView_pick.getVisibility() == View.GONE && ImageView_filming.getVisibility() == View.GONE) {
			return false;
		} else if (Config.VersionType == 389 || Config.VersionType == 388) {
			return false;
		}
		return true;
	}

	public void refreshDetailMessageNextFocusId() {
		// Posted to the main handler, so it runs after the caller has finished making its
		// visibility and focus changes. Only views that isShown reports are collected, in screen
		// order: back, clear, list, then either the send bar or the attachment panel, never both.
		// The resulting list is handed, in that order, to the AndroidUtil helpers that set the
		// next-focus ids.
		mainView.getHandler().post(new Runnable() {
			@Override
			public void run() {	
				ArrayList<View> viewList = new ArrayList<View>();

				if (ImageView_detailMessageback.isShown()) {
					viewList.add(ImageView_detailMessageback);
				}
				
				if (TextView_clearDetailMessage.isShown()) {
					viewList.add(TextView_clearDetailMessage);
				}
				
				if (detailMessageListView.isShown()) {
					viewList.add(detailMessageListView);
				}
				
				RelativeLayout RelativeLayout_sendMessage = (RelativeLayout) View_detailMessage.findViewById(R.id.RelativeLayout_sendMessage);
				RelativeLayout RelativeLayout_moreFunctions = (RelativeLayout) View_detailMessage.findViewById(R.id.RelativeLayout_moreFunctions);
				if (RelativeLayout_sendMessage.isShown()) {
					if (ImageView_moreFunctions.isShown()) {
						viewList.add(ImageView_moreFunctions);
					}
					if (EditText_detailMessage.isShown()) {
						viewList.add(EditText_detailMessage);
					}
					if (Button_detailSendMessage.isShown()) {
						viewList.add(Button_detailSendMessage);
					}
				} else if (RelativeLayout_moreFunctions.isShown()) {
					if (ImageView_closeFunctions.isShown()) {
						viewList.add(ImageView_closeFunctions);
					}
					if (ImageView_pick.isShown()) {
						viewList.add(ImageView_pick);
					}
					if (ImageView_filming.isShown()) {
						viewList.add(ImageView_filming);
					}
				}
				AndroidUtil.refreshNextFocusLeftRightId(viewList);
				AndroidUtil.refreshNextFocusUpDownId(viewList);
			}
		});
	}

	/**
	 * Reads detailMessageList directly, so every change to that list must be followed by
	 * notifyDataSetChanged. Item ids are just positions, so they do not stay the same across
	 * reloads.
	 */
	private class DetailMessageListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return detailMessageList.size();
		}

		@Override
		public Object getItem(int position) {
			return detailMessageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The layout is chosen by the same skin rule as in initView. On first inflation,
				// each message TextView stores its original text colours as a tag keyed by its own
				// id. A recycled row that was turned blue for a link can then be reset.
				int skinType = AndroidUtil.loadSharedPreferences(mainView, "SkinType", Constant.getDefaultSkinType());
				if (skinType == 1) {
					if (Config.isQiXiangDevice()) {
						convertView = mainView.getLayoutInflater().inflate(R.layout.item_detailmessage_qixiang, null);
					} else {
						convertView = mainView.getLayoutInflater().inflate(R.layout.item_detailmessage_black, null);
					}
				} else {
					convertView = mainView.getLayoutInflater().inflate(R.layout.item_detailmessage, null);
				}
				TextView textViewOther = (TextView) convertView.findViewById(R.id.TextView_othermessage);
				textViewOther.setTag(R.id.TextView_othermessage, textViewOther.getTextColors());
				TextView textViewMy = (TextView) convertView.findViewById(R.id.TextView_mymessage);
				textViewMy.setTag(R.id.TextView_mymessage, textViewMy.getTextColors());
			}

			ViewGroup viewGroup = (ViewGroup) convertView;
			// Descendant focus is reset on every bind, because a recycled view may still carry
			// FOCUS_BLOCK_DESCENDANTS from an earlier link row.
			viewGroup.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			
			TextView TextView_time = (TextView) convertView.findViewById(R.id.TextView_time);
			RelativeLayout RelativeLayout_other = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout_other);
			RelativeLayout RelativeLayout_my = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout_my);
			TextView TextView_othername = (TextView) convertView.findViewById(R.id.TextView_othername);
			TextView TextView_othermessage = (TextView) convertView.findViewById(R.id.TextView_othermessage);
			TextView TextView_mymessage = (TextView) convertView.findViewById(R.id.TextView_mymessage);
			ImageView ImageView_myPicture = (ImageView) convertView.findViewById(R.id.ImageView_myPicture);
			ImageView ImageView_otherPicture = (ImageView) convertView.findViewById(R.id.ImageView_otherPicture);
			ImageView ImageView_otherRecvState = (ImageView) convertView.findViewById(R.id.ImageView_otherRecvState);
			ImageView ImageView_mySendState = (ImageView) convertView.findViewById(R.id.ImageView_mySendState);
			LinearLayout LinearLayout_mySendState = (LinearLayout) convertView.findViewById(R.id.LinearLayout_mySendState);
			TextView TextView_process = (TextView) convertView.findViewById(R.id.TextView_process);
			TextView TextView_info = (TextView) convertView.findViewById(R.id.TextView_info);
			TextView TextView_size = (TextView) convertView.findViewById(R.id.TextView_size);

			// The progress, info and size labels start hidden on every bind, since a recycled row
			// may still show them from an earlier message. Later branches turn them back on only
			// where they apply.
			TextView_process.setVisibility(View.GONE);
			TextView_info.setVisibility(View.GONE);
			TextView_size.setVisibility(View.GONE);

			MyMessage item = detailMessageList.get(position);

			String time = AndroidUtil.getMessageTime(item.getTime(), 2);

			TextView_time.setVisibility(View.VISIBLE);
			TextView_time.setText(time);

			// A long press on either bubble reaches longClickMessage through the ListViewItem tag
			// set at the end of this method.
			TextView_mymessage.setOnLongClickListener(detailMessageLongClickListener);
			TextView_othermessage.setOnLongClickListener(detailMessageLongClickListener);

			// hide the time label when it equals the previous message's time
			if (position > 0) {
				// Both times are formatted with style 2. When two consecutive messages format to
				// the same string, only the first of them keeps its label.
				if (AndroidUtil.getMessageTime(detailMessageList.get(position - 1).getTime(), 2).equals(time)) {
					TextView_time.setVisibility(View.GONE);
				}
			}

			// Type 0 is drawn on the other party's side. Any other type, including the 1 that
			// sendMessage writes, is drawn on the own side.
			if (item.getType() == 0) {
				RelativeLayout_other.setVisibility(View.VISIBLE);
				RelativeLayout_my.setVisibility(View.GONE);
				TextView_othermessage.setVisibility(View.VISIBLE);
				TextView_othername.setText(item.getOtherName());
				ImageView_otherPicture.setVisibility(View.GONE);
				ImageView_otherRecvState.setVisibility(View.GONE);
				TextView_othermessage.setTextIsSelectable(false);

				if (item.getContentType() == 3){
					TextView_othermessage.setVisibility(View.GONE);

					Log.d("picture", "UriString:" + item.getUriString());
					// A received picture whose file exists is marked state 0 on the list item
					// itself. The tap handler then shows it full screen instead of offering a
					// download.
					if (AndroidUtil.isFileExists(item.getUriString())){
						item.setState(0);
					}

					ImageView_otherPicture.setVisibility(View.VISIBLE);
					// The placeholder is set first, so a row recycled from another picture never
					// keeps a stale image when no thumbnail can be decoded.
					ImageView_otherPicture.setImageResource(R.drawable.picture);
					ImageView_otherPicture.setTag(item);

					
					if (item.getState() == 0
							&& item.getUriString() != null) {
						File file = new File(item.getUriString());
						if (file.exists()) {
							// Thumbnails are decoded within a dp100 square bound; a null result
							// keeps the placeholder.
							Bitmap bitmap = AndroidUtil.getBitmap(item.getUriString(),
									AndroidUtil.getDp(mainView, R.dimen.dp100),
									AndroidUtil.getDp(mainView, R.dimen.dp100));
							if (bitmap != null){
								ImageView_otherPicture.setImageBitmap(bitmap);
							}
						}
					}

				}
				else if (item.getContentType() == 1){
					TextView_othermessage.setText(item.getMessage());
					TextView_othermessage.setCompoundDrawables(null, null, null, null);
					TextView_othermessage.setTextIsSelectable(true);
					// The text colour is restored from the tag saved at inflation before the link
					// check, which may then override it with the link colour.
					TextView_othermessage.setTextColor((ColorStateList) TextView_othermessage.getTag(R.id.TextView_othermessage));

					if (AndroidUtil.isUrl(item.getMessage())){
						TextView_othermessage.setTextColor(mainView.getResources().getColor(R.color.text_message_blue));
						// For a link, descendants are blocked from taking focus, so focus stays on
						// the row instead of moving into the selectable text.
						viewGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
					}
				}
				else if (item.getContentType() == 4) {
					TextView_othermessage.setVisibility(View.GONE);
					ImageView_otherPicture.setVisibility(View.VISIBLE);

					Log.d("picture", "UriString:" + item.getUriString());
					File file = new File(item.getUriString());
					String fileName = "";
					String formatSize = "";
					if (file.exists()) {
						fileName = file.getName();
						long filesize = file.length();
						formatSize = AndroidUtil.formatFileSize(filesize);
					}

					Drawable drawable[] = new Drawable[2];
					// drawable[0] is the preview image when its path is known and the file opens.
					// Otherwise, including when opening throws FileNotFoundException, it is the
					// generic video drawable. The stream is closed in finally whether or not the
					// BitmapDrawable is built.
					String preViewPath = AndroidUtil.getPreviewPicturePath(mainView, item.getUriString());
					if (preViewPath != null){
						try {
							InputStream fis = new FileInputStream(preViewPath);
							try {
								drawable[0]= new BitmapDrawable(fis);
							} finally {
								try {
									fis.close();
								} catch (IOException ignored) {
								}
							}
						}catch (FileNotFoundException e){
							drawable[0] = mainView.getResources().getDrawable(AndroidUtil.getDrawableResourceId("video"));
						}
					}else{
						drawable[0] = mainView.getResources().getDrawable(AndroidUtil.getDrawableResourceId("video"));
					}

					// play icon drawn over the preview
					drawable[1] = mainView.getResources().getDrawable(R.drawable.begin);
					LayerDrawable layerDrawable = new LayerDrawable(drawable);
                    // On API 23 and later, the play layer is sized to a third of the preview's
                    // intrinsic height and centred. For a 300 by 200 preview, that gives a 66 by
                    // 66 icon.
                    if (Build.VERSION.SDK_INT >= 23) {
                        layerDrawable.setLayerWidth(1, drawable[0].getIntrinsicHeight()/3);
                        layerDrawable.setLayerHeight(1, drawable[0].getIntrinsicHeight()/3);
						layerDrawable.setLayerGravity(1, Gravity.CENTER);
                    }else {
                        // Older APIs have no per-layer size, so insets shrink the layer instead.
                        // For a 300 by 200 preview, dx = 300/3 = 100 and dy = 200/2 - 300/6 = 50,
                        // leaving a 100 by 100 area in the middle.
                        int dx = drawable[0].getIntrinsicWidth() / 3;
                        int dy = (drawable[0].getIntrinsicHeight() / 2 - drawable[0].getIntrinsicWidth() / 6);
                        layerDrawable.setLayerInset(1, dx, dy, dx, dy);
                    }
					ImageView_otherPicture.setImageDrawable(layerDrawable);
					ImageView_otherPicture.setTag(item);
				}
				else {
					// Voice length is taken from these sources in rising priority: the message
					// text parsed as an integer; else the data length divided by 500 for format 1
					// or by 1000 for format 0; and finally, when the file exists, the file size
					// divided by 16000. For example, 2500 bytes of format 1 data give 5, and a
					// 48000-byte file gives 3.
					String voiceString = "";
					if (item.getMessage() != null) {
						int len = Integer.valueOf(item.getMessage());
						voiceString = AndroidUtil.formatAudioTime(len);
					} else if (item.getData() != null){
						int format = item.getFormat();
						if (format == 1){
							int len =  item.getData().length / 500;
							voiceString = AndroidUtil.formatAudioTime(len);
						}
						else if (format == 0){
                            int len = item.getData().length / 1000;
                            voiceString = AndroidUtil.formatAudioTime(len);
						}
					}
					
					if (item.getUriString() != null){
						File file = new File(item.getUriString());
						if (file.exists()) {
							String fileName = file.getName();
							long filesize = file.length();
							String formatSize = AndroidUtil.formatFileSize(filesize);
							long len = filesize / 16000L;
							// A file shorter than 16000 bytes would give 0, so the length is
							// raised to 1.
							len = len == 0 ? 1 : len;
							voiceString = AndroidUtil.formatAudioTime(len);
						}
					}
					
					// An empty voiceString, for example from an unknown format with no file,
					// clears the label and leaves only the icon.
					if (voiceString.length() > 0){
						TextView_othermessage.setText(voiceString);
					}else{
						TextView_othermessage.setText(null);
					}

					// Received voice uses the left icon, with the bounds fixed in initView.
					TextView_othermessage.setCompoundDrawables(null, null, Drawable_voiceLeft, null);
				}

			} else {
				// Own-side rows first reset their send-state bar and picture. The branches below
				// then fill fileName and formatSize for the my-upload labels at the end of this
				// block.
				RelativeLayout_other.setVisibility(View.GONE);
				RelativeLayout_my.setVisibility(View.VISIBLE);

				TextView_mymessage.setVisibility(View.VISIBLE);
				LinearLayout_mySendState.setVisibility(View.GONE);
				ImageView_myPicture.setVisibility(View.GONE);
				
				TextView_mymessage.setTextIsSelectable(false);

				String fileName = "";
				String formatSize = "";

				if (item.getContentType() == 3){
					TextView_mymessage.setVisibility(View.GONE);
					ImageView_myPicture.setVisibility(View.VISIBLE);

					Log.d("picture", "UriString:" + item.getUriString());
					File file = new File(item.getUriString());
					// A missing file shows the picture placeholder and leaves the name and size
					// empty, so neither label appears.
					if (!file.exists()){
						ImageView_myPicture.setImageResource(R.drawable.picture);
					}else{
						Bitmap bitmap = AndroidUtil.getBitmap(item.getUriString(),
								AndroidUtil.getDp(mainView, R.dimen.dp100),
								AndroidUtil.getDp(mainView, R.dimen.dp100));
						if (bitmap != null){
							ImageView_myPicture.setImageBitmap(bitmap);
						}

						fileName = file.getName();
						long filesize = file.length();
						formatSize = "(" + AndroidUtil.formatFileSize(filesize) + ")";
					}
					ImageView_myPicture.setTag(item);
				}
				else if (item.getContentType() == 1){
					TextView_mymessage.setText(item.getMessage());
					TextView_mymessage.setCompoundDrawables(null, null, null, null);
					// Own text is never selectable, so taps and long presses go to the row and
					// bubble handlers rather than to text selection.
					TextView_mymessage.setTextIsSelectable(false);
					TextView_mymessage.setTextColor((ColorStateList) TextView_mymessage.getTag(R.id.TextView_mymessage));

					if (AndroidUtil.isUrl(item.getMessage())){
						TextView_mymessage.setTextColor(mainView.getResources().getColor(R.color.text_message_blue));
					}
				}
				else if (item.getContentType() == 2){
					// The length rules are the same as in the received voice branch, and an
					// existing file also supplies the name and size for the my-upload labels.
					String voiceString = "";
					if (item.getMessage() != null) {
						int len = Integer.valueOf(item.getMessage());
						voiceString = AndroidUtil.formatAudioTime(len);
					} else if (item.getData() != null) {
						int format = item.getFormat();
						if (format == 1){
                            int len = item.getData().length / 500;
                            voiceString = AndroidUtil.formatAudioTime(len);
						}
						else if (format == 0){
                            int len = item.getData().length / 1000;
                            voiceString = AndroidUtil.formatAudioTime(len);
						}
					}

					if (item.getUriString() != null){
						File file = new File(item.getUriString());
						if (file.exists()) {
							fileName = file.getName();
							long filesize = file.length();
							formatSize = "(" + AndroidUtil.formatFileSize(filesize) + ")";
							long len = filesize / 16000L;
							len = len == 0 ? 1 : len;
							voiceString = AndroidUtil.formatAudioTime(len);
						}
					}

					if (voiceString.length() > 0){
						TextView_mymessage.setText(voiceString);
					}else{
						TextView_mymessage.setText(null);
					}

					// Sent voice uses the right-hand icon.
					TextView_mymessage.setCompoundDrawables(null, null, Drawable_voiceRight, null);
				}
				else if (item.getContentType() == 4) {
					TextView_mymessage.setVisibility(View.GONE);
					ImageView_myPicture.setVisibility(View.VISIBLE);

					Log.d("picture", "UriString:" + item.getUriString());
					File file = new File(item.getUriString());
					if (file.exists()) {
						fileName = file.getName();
						long filesize = file.length();
						formatSize = "(" + AndroidUtil.formatFileSize(filesize) + ")";
					}

					// The preview and play-icon layering is the same as in the received video
					// branch, including the inset example for older APIs.
					Drawable drawable[] = new Drawable[2];
					String preViewPath = AndroidUtil.getPreviewPicturePath(mainView, item.getUriString());
					if (preViewPath != null){
						try {
							InputStream fis = new FileInputStream(preViewPath);
							try {
								drawable[0]= new BitmapDrawable(fis);
							} finally {
								try {
									fis.close();
								} catch (IOException ignored) {
								}
							}
						}catch (FileNotFoundException e){
							drawable[0] = mainView.getResources().getDrawable(AndroidUtil.getDrawableResourceId("video"));
						}
					}else{
						drawable[0] = mainView.getResources().getDrawable(AndroidUtil.getDrawableResourceId("video"));
					}

					drawable[1] = mainView.getResources().getDrawable(R.drawable.begin);
					LayerDrawable layerDrawable = new LayerDrawable(drawable);
                    if (Build.VERSION.SDK_INT >= 23) {
                        layerDrawable.setLayerWidth(1, drawable[0].getIntrinsicHeight()/3);
                        layerDrawable.setLayerHeight(1, drawable[0].getIntrinsicHeight()/3);
						layerDrawable.setLayerGravity(1, Gravity.CENTER);
                    }else{
                        int dx = drawable[0].getIntrinsicWidth()/3;
                        int dy = (drawable[0].getIntrinsicHeight()/2 - drawable[0].getIntrinsicWidth()/6);
                        layerDrawable.setLayerInset(1,
								dx,
								dy,
								dx,
								dy);
                    }

					ImageView_myPicture.setImageDrawable(layerDrawable);
					ImageView_myPicture.setTag(item);
				}

				// file name and size are only shown in the "my upload" conversation
				if (mainView.isShowingDetailMessageView() && getMessageTag().getId() == 1L) {
					if (fileName.length() > 0) {
						TextView_info.setText(fileName);
						TextView_info.setVisibility(View.VISIBLE);
					}
					if (formatSize.length() > 0) {
						TextView_size.setText(formatSize);
						TextView_size.setVisibility(View.VISIBLE);
					}
				}
			}

			// The send-state bar applies to pictures and videos, and to voice only in the
			// my-upload conversation (id 1). Each state picks an icon; states 0 and 5 hide the
			// bar, and a state outside 0 to 6 leaves its visibility unchanged. Progress appears
			// only in state 1 and only above 0, as in "(45%)".
			if (item.getContentType() == 3
                    || item.getContentType() == 4
                    || (item.getContentType() == 2
					&& mainView.isShowingDetailMessageView() && getMessageTag().getId() == 1L)) {
				if (item.getState() == 1) {
					ImageView_mySendState.setImageResource(R.drawable.uploading);

					LinearLayout_mySendState.setVisibility(View.VISIBLE);

					if (item.getContentType() == 3
                            || item.getContentType() == 4
                            || item.getContentType() == 2) {
						if (item.getProcess() > 0) {
							String s = "(" + item.getProcess() + "%)";
							TextView_process.setText(s);
							TextView_process.setVisibility(View.VISIBLE);
						}
					}
				} else if (item.getState() == 2) {
					ImageView_mySendState.setImageResource(R.drawable.no_permission);

					LinearLayout_mySendState.setVisibility(View.VISIBLE);

				} else if (item.getState() == 3) {
					ImageView_mySendState.setImageResource(R.drawable.timeout);

					LinearLayout_mySendState.setVisibility(View.VISIBLE);

				} else if (item.getState() == 4) {
					ImageView_mySendState.setImageResource(R.drawable.failure);

					LinearLayout_mySendState.setVisibility(View.VISIBLE);

				} else if (item.getState() == 0) {
					ImageView_mySendState.setImageResource(R.drawable.success);

					LinearLayout_mySendState.setVisibility(View.GONE);

				} 
				else if (item.getState() == 5) {
					ImageView_mySendState.setImageResource(R.drawable.uploaded);

					LinearLayout_mySendState.setVisibility(View.GONE);

				} 
				else if (item.getState() == 6) {
					ImageView_mySendState.setImageResource(R.drawable.wait);

					LinearLayout_mySendState.setVisibility(View.VISIBLE);

				}
			}

			// The row view carries the MyMessage for the list's click listeners. Both bubbles
			// carry a ListViewItem holding the row, its position and the message, which
			// DetailMessageLongClickListener reads and which clickDetailTextMessage takes.
			convertView.setTag(item);
			ListViewItem listViewItem = new ListViewItem();
			listViewItem.contentView = convertView;
			listViewItem.position = position;
			listViewItem.tag = item;

			TextView_mymessage.setTag(listViewItem);
			TextView_othermessage.setTag(listViewItem);

			return convertView;
		}

	}

	/**
	 * Handles a tap on a bubble rather than on the row. Voice plays whatever its state, and sent
	 * text offers retry in state 4 or cancel in state 6. Any exception, such as a tag that is not
	 * a MyMessage, is logged and swallowed.
	 */
	public void clickDetailTextMessage(ListViewItem listViewItem){
		try {
			MyMessage myMessage = (MyMessage) listViewItem.tag;
			if (myMessage != null) {
				if (myMessage.getContentType() == 2){
					if (myMessage.getData() != null){
						byte[] data = myMessage.getData();
						int dataType = myMessage.getFormat();
						mainView.getService().playEncodedData(data, dataType, true);
					}else{
						if (myMessage.getOtherId() == 1L) {
							AndroidUtil.playAudio(mainView, new File(myMessage.getUriString()));
						}else{
							byte[] data = CommonUtil.File2Bytes(myMessage.getUriString());
							mainView.getService().PlayData(data, true, true);
						}
					}
				}
				else if (myMessage.getContentType() == 1
						&& myMessage.getType() == 1) {
					if (myMessage.getState() == 4) {
						onRetrySendMessage(myMessage.getId());
					} else if (myMessage.getState() == 6) {
						onCancelSendMessage(myMessage.getId());
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG,"clickDetailTextMessage:" + e.getMessage());
		}
	}

	public void notifyClearMessage() {
		// Empties the shared list and redraws the screen; the database is not touched here.
		detailMessageList.clear();
		detailMessageListViewAdapter.notifyDataSetChanged();
	}
	
	public ListView getListView(){
		return detailMessageListView;
	}

	public long getLastSelectItemTime(){
		return lastSelectItemTime;
	}

	public void requestBottomFocus(){
	    // Moves focus to the view whose id is the list's next-focus-down target. When no id is
	    // set, getNextFocusDownId returns View.NO_ID, findViewById finds nothing, and focus stays
	    // where it is.
	    View view = View_detailMessage.findViewById(detailMessageListView.getNextFocusDownId());
	    if (view != null){
	        view.requestFocus();
        }
    }

    public MessageTag getMessageTag(){
		// Falls back to a new MessageTag(0L, 0) before any conversation has been opened, so
		// callers never get null. The fallback is not stored on the view.
		MessageTag messageTag = (MessageTag)View_detailMessage.getTag();
		if (messageTag == null){
			messageTag = new MessageTag(0L, 0);
		}
		return messageTag;
	}

	/**
	 * Keeps the send button enabled only while the input holds at least one character, matching
	 * the empty check in sendMessage.
	 */
	class DetailMessageTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			if (s.toString().length() > 0) {
				Button_detailSendMessage.setEnabled(true);
			} else {
				Button_detailSendMessage.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	}

	public void handleBackKeyOnMainView(){
		// The back key first closes a full-screen picture and stops there. Only when no picture is
		// open does it hide the keyboard, restore the send bar, and leave the screen.
		if (dismissFullScreenPicture()){
			return;
		}

		mainView.hideSoftInputFromWindow();
		OnMessageCloseFunctions();

		// 让整个布局消失
		mainView.removeTopContentView();
	}

	public void updateTitle(){
		// Builds the title from the stored tag. For users, ids -1 and 4294967295 show the system
		// label, id 1 shows the my-upload label, and any other id shows the name with online or
		// offline. A user the service does not know, or one with status 1, counts as offline.
		MessageTag messageTag = getMessageTag();

		if (messageTag.getType() == 0) {
			long id = messageTag.getId();
			User p = mainView.getService().getUser(id);
			String status = mainView.getString(R.string.online);
			if (p == null || p.getStatus() == 1) {
				status = mainView.getString(R.string.offline);
			}

			if (messageTag.getId() == -1L || messageTag.getId() == 4294967295L) {
				TextView_detailMessageTitle.setText(mainView.getString(R.string.system));
			} else {
				if (messageTag.getId() == 1L){
					TextView_detailMessageTitle.setText(mainView.getString(R.string.MyUpload));
				}else{
					TextView_detailMessageTitle.setText(messageTag.getName() +"(" + status + ")");
				}
			}
		} else {
			String s = "";
			int idx = mainView.getService().getGroupIdx(messageTag.getId());
			// Only an index of exactly 0 appends the not-in-group note; any other index shows the
			// group name alone.
			if (idx == 0){
				s = "(" + mainView.getString(R.string.notInGroup) + ")";
			}
			TextView_detailMessageTitle.setText(messageTag.getName() + s);
		}
	}
}
