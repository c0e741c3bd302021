package com.jaltatix.manager;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.database.DataBaseManager;
import com.jaltatix.entity.MessageTag;
import com.jaltatix.entity.MyMessage;
import com.jaltatix.util.AndroidUtil;

import java.util.ArrayList;

/**
 * Shows one row per entry in sortMessageList, which DataBaseManager fills for the current user id.
 * A click opens the detail view for that group or user.
 */
public class SortMessageViewManager {
    private final static String TAG = SortMessageViewManager.class.getSimpleName();
    private MainView mainView;

    private ArrayList<MyMessage> sortMessageList = new ArrayList<>();
    private View View_Message;
    private ListView messageListView;
    private BaseAdapter messageListViewAdapter;
    private ImageView ImageView_messageback;
    private RelativeLayout RelativeLayout_message_title;
    private DataBaseManager dataBaseManager;
    //消息列表当前选中的位置
    private int messageItemSettion;
    private long lastSelectItemTime;

    public SortMessageViewManager(MainView mainView) {
        this.mainView = mainView;
        dataBaseManager = DataBaseManager.getInstance(mainView);
        initView();
    }

    @SuppressLint("InflateParams")
    public void initView() {
        int skinType = (Integer) AndroidUtil.loadSharedPreferences(mainView, "SkinType", Constant.getDefaultSkinType());

        if (skinType == 1) {
            if (Config.isQiXiangDevice()) {
                View_Message = mainView.getLayoutInflater().inflate(R.layout.message_qixiang, null);
            } else {
                View_Message = mainView.getLayoutInflater().inflate(R.layout.message_black, null);
            }
        } else {
            View_Message = mainView.getLayoutInflater().inflate(R.layout.message, null);
        }
        messageListView = (ListView) View_Message.findViewById(R.id.ListView_messageList);
        ImageView_messageback = (ImageView) View_Message.findViewById(R.id.ImageView_messageback);
        RelativeLayout_message_title = (RelativeLayout) View_Message.findViewById(R.id.RelativeLayout_title);
        messageListViewAdapter = new SortMessageListViewAdapter();
        messageListView.setAdapter(messageListViewAdapter);
        messageListView.setOnItemClickListener(new MessageListItemClickListener());
        // Focus in touch mode keeps key navigation and item selection working. The selection is
        // tracked by MessageListItemSelectedListener.
        messageListView.setFocusable(true);
        messageListView.setFocusableInTouchMode(true);
        messageListView.setOnItemSelectedListener(new MessageListItemSelectedListener());
        // The back image appears only in the Zfy version.
        if (Config.IsZfyVersion()) {
            ImageView_messageback.setVisibility(View.VISIBLE);
        } else {
            ImageView_messageback.setVisibility(View.GONE);
        }
    }

    public void listViewRequestFocus() {
        // This is posted to the handler, so focus and selection run on the handler's thread after
        // the current message finishes.
        mainView.getHandler().post(new Runnable() {
            @Override
            public void run() {
                messageListView.setFocusable(true);
                messageListView.requestFocus();
                AndroidUtil.setSelection(messageListView, messageItemSettion);
            }
        });
    }

    public ListView getListView() {
        return messageListView;
    }


    public View getView() {
        return View_Message;
    }

    public void notifyClearMessage() {
        sortMessageList.clear();
        messageListViewAdapter.notifyDataSetChanged();
    }

    /**
     * The list is refilled in place and the adapter is notified afterwards. Both must happen on
     * the UI thread, because the adapter reads the same list. The service must already be
     * available to supply the id.
     */
    public void updateListView() {
        dataBaseManager.getSortMessages(sortMessageList, mainView.getService().GetId());
        messageListViewAdapter.notifyDataSetChanged();
    }

    public long getLastSelectItemTime() {
        return lastSelectItemTime;
    }

    class MessageListItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            messageItemSettion = position;
            // This timestamp is exposed through getLastSelectItemTime().
            lastSelectItemTime = System.currentTimeMillis();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }


    private class SortMessageListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return sortMessageList.size();
        }

        @Override
        public Object getItem(int position) {
            return sortMessageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ImageView headImageView;
            TextView nameTextView;
            TextView messageTextView;
            TextView messageNumTextView;
            TextView timeTextView;
            int skinType = (Integer) AndroidUtil.loadSharedPreferences(mainView, "SkinType", Constant.getDefaultSkinType());
            if (view == null) {
                if (skinType == 1) {
                    if (Config.isQiXiangDevice()) {
                        view = mainView.getLayoutInflater().inflate(R.layout.item_message_qixiang, null);
                    } else {
                        view = mainView.getLayoutInflater().inflate(R.layout.item_message_black, null);
                    }
                    view = mainView.getLayoutInflater().inflate(R.layout.item_message_black, null);
                } else {
                    view = mainView.getLayoutInflater().inflate(R.layout.item_message, null);
                }
            }
            view.setVisibility(View.VISIBLE);
            headImageView = (ImageView) view.findViewById(R.id.ImageView_head);
            nameTextView = (TextView) view.findViewById(R.id.TextView_name);
            messageTextView = (TextView) view.findViewById(R.id.TextView_message);
            timeTextView = (TextView) view.findViewById(R.id.TextView_time);
            messageNumTextView = (TextView) view.findViewById(R.id.TextView_messageNum);

            MyMessage m = sortMessageList.get(position);
            timeTextView.setText(AndroidUtil.getMessageTime(m.getTime(), 1));

            // A group id above 0 marks a group conversation, and the row is labelled with the
            // group name. In both branches, content types 1, 2, 3 and 4 are shown as text, voice,
            // picture and video.
            if (m.getGroupId() > 0) {
                if (skinType == 1) {
                    headImageView.setImageResource(R.drawable.icon_group);
                } else {
                    headImageView.setImageResource(R.drawable.group);
                }
                nameTextView.setText(m.getGroupName());
                if (m.getContentType() == 3) {
                    // An other id above 0 means someone else sent the message. Otherwise the
                    // preview uses our own name from the service.
                    if (m.getOtherId() > 0)
                        messageTextView.setText(m.getOtherName() + " [" + mainView.getString(R.string.Picture) + "]");
                    else
                        messageTextView.setText(mainView.getService().GetSelfName() + " [" + mainView.getString(R.string.Picture) + "]");
                } else if (m.getContentType() == 1) {
                    if (m.getOtherId() > 0)
                        messageTextView.setText(m.getOtherName() + ":" + m.getMessage());
                    else
                        messageTextView.setText(mainView.getService().GetSelfName() + ":" + m.getMessage());
                } else if (m.getContentType() == 2) {
                    if (m.getOtherId() > 0)
                        messageTextView.setText(m.getOtherName() + " [" + mainView.getString(R.string.voice) + "]");
                    else
                        messageTextView.setText(mainView.getService().GetSelfName() + " [" + mainView.getString(R.string.voice) + "]");
                } else if (m.getContentType() == 4) {
                    if (m.getOtherId() > 0)
                        messageTextView.setText(m.getOtherName() + " [" + mainView.getString(R.string.Video) + "]");
                    else
                        messageTextView.setText(mainView.getService().GetSelfName() + " [" + mainView.getString(R.string.Video) + "]");
                }
                // The unread count is read from preferences with a default of 0. For example,
                // group 12 uses the key "message_group_12", and a count of 0 hides the badge.
                int unReadNum = (Integer) AndroidUtil.loadSharedPreferences(mainView, "message_group_" + m.getGroupId(), 0);
                if (unReadNum > 0) {
                    messageNumTextView.setVisibility(View.VISIBLE);
                    messageNumTextView.setText(unReadNum + "");
                } else {
                    messageNumTextView.setVisibility(View.GONE);
                }
            } else {
                if (skinType == 1) {
                    headImageView.setImageResource(R.drawable.icon_user);
                } else {
                    headImageView.setImageResource(R.drawable.message_user);
                }
                // Other id 1 is shown with the upload icon and the MyUpload name.
                if (m.getOtherId() == 1) {
                    headImageView.setImageResource(AndroidUtil.getDrawableResourceId("video_upload"));
                }
                // The system sender is matched both as -1 and as 4294967295, which is the same 32
                // bits read as unsigned.
                if (m.getOtherId() == -1 || m.getOtherId() == 4294967295l) {
                    nameTextView.setText(mainView.getString(R.string.system));
                } else if (m.getOtherId() == 1) {
                    nameTextView.setText(mainView.getString(R.string.MyUpload));
                } else
                    nameTextView.setText(m.getOtherName());

                if (m.getContentType() == 3) {
                    messageTextView.setText("[" + mainView.getString(R.string.Picture) + "]");
                } else if (m.getContentType() == 1) {
                    messageTextView.setText(m.getMessage());
                } else if (m.getContentType() == 2) {
                    messageTextView.setText("[" + mainView.getString(R.string.voice) + "]");
                } else if (m.getContentType() == 4) {
                    messageTextView.setText("[" + mainView.getString(R.string.Video) + "]");
                }
                // The per-user unread key is built the same way, for example "message_user_7" for
                // other id 7.
                int unreadMessageNum = (Integer) AndroidUtil.loadSharedPreferences(mainView, "message_user_" + m.getOtherId(), 0);
                if (unreadMessageNum > 0) {
                    messageNumTextView.setVisibility(View.VISIBLE);
                    messageNumTextView.setText(unreadMessageNum + "");
                } else {
                    messageNumTextView.setVisibility(View.GONE);
                }
            }
            // The click listener reads the message back from this tag, not from the list.
            view.setTag(m);

            return view;
        }
    }

    public class MessageListItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * The message comes from the row's tag, so it is the one bound at the last getView(). A
         * row without a tag is ignored. MessageTag type 1 marks a group and type 0 marks a user.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            messageItemSettion = position;
            MyMessage m = (MyMessage) view.getTag();
            if (m != null) {
                MessageTag messageTag;
                if (m.getGroupId() > 0) {
                    messageTag = new MessageTag(m.getGroupId(), 1);
                    messageTag.setName(m.getGroupName());
                } else {
                    messageTag = new MessageTag(m.getOtherId(), 0);
                    messageTag.setName(m.getOtherName());
                }
                mainView.showDetailMessageView(messageTag);
            }
        }
    }

}
