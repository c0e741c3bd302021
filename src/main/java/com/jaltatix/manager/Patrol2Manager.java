/*
 * Runs the patrol check-in screen. A check-in goes from pushCard to the service by NFC or GPS, and
 * the reply comes back through handlePatrolRequestResult. That method parses the site, finds its
 * rule in the static list loaded by handlePatrolList, and shows the site's events. The user can
 * tick event replies, type a note and attach picture, audio or video files, and each becomes a
 * PatrolUpload in patrolUploadList. On OK, uploadPatrol queues the ticked replies and the note,
 * and a background thread sends them one at a time, waiting for HandlePatrolEvent to reopen the
 * patrolCanUpload gate. Each sent item adds a row to the result list, whose last row
 * updateProgress, uploadSuccess and uploadFailed then mark, while the two mode fields steer both
 * list adapters.
 */
package com.jaltatix.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.R;
import com.jaltatix.api.AppAction;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.patrol2.PatrolEvent;
import com.jaltatix.patrol2.PatrolNotify;
import com.jaltatix.patrol2.PatrolResult;
import com.jaltatix.patrol2.PatrolRule;
import com.jaltatix.patrol2.PatrolSite;
import com.jaltatix.patrol2.PatrolUpload;
import com.jaltatix.patrol2.PatrolUploadResult;
import com.jaltatix.patrol2.PatrolUploadResultMsg;
import com.jaltatix.session.VideoSession;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;
import com.jaltatix.util.UriToFilePath;
import com.jaltatix.view.MarqueeTextView;
import com.jaltatix.view.photoview.PhotoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Patrol2Manager {
    /**
     * Static, so every instance reads the same rule list. It stays null until handlePatrolList
     * runs, and getRule reads it with no null check.
     */
    private static List<PatrolRule> rules;

    /**
     * Values for currentShowType, which picks the rows of ListView_patrol: 1 shows the site's
     * events, 2 the replies of the tapped event, and 3 the upload results.
     */
    private final static int ShowType_EventList = 1;

    private final static int ShowType_ResultList = 2;

    private final static int ShowType_Patrol_Result = 3;

    /**
     * Values for currentShowViewType. SHOWVIEW_REQUEST is the editable check-in screen and
     * SHOWVIEW_RESULT is the read-only upload progress screen.
     */
    public final static int SHOWVIEW_REQUEST = 0;

    public final static int SHOWVIEW_RESULT = 1;

    public final static int SHOWTYPE = 2;

    /**
     * Static, so the mode is shared across instances. showPatrolView is the only writer here; the
     * OK button, PatrolListAdapter.getCount and isShowingRequestView read it.
     */
    private static int currentShowViewType = SHOWVIEW_REQUEST;

    private static final String TAG = Patrol2Manager.class.getSimpleName();

    /**
     * Sub-mode of the list, kept apart from currentShowViewType. PatrolListAdapter.getCount checks
     * both fields, while getItem and getView check only this one.
     */
    private int currentShowType = ShowType_EventList;

    private MainView mainView;
    private AppAction appAction;
    private View View_Check;
    private TextView TextView_title;
    private TextView TextView_time;
    private ListView ListView_patrol;
    private TextView TextView_cancel;
    private TextView TextView_ok;
    private TextView TextView_back;
    private LinearLayout LinearLayout_event;
    private EditText EditText_checkText;
    private Button Button_checkPicture;
    private Button Button_checkAudio;
    private Button Button_checkVideo;
    private Button Button_checkLocalFile;
    private ListView ListView_file;
    private RelativeLayout RelativeLayout_fullPicture;
    private PhotoView ImageView_fullPicture;
    private PopupWindow pop;
    /**
     * Read by the 1005 result case in onActivityResult. That case adds nothing when this is null
     * or the file does not exist.
     */
    private File takePictureFile;

    /**
     * EventList is parsed again from the matched rule each time the request view is shown.
     * ResultList is the reply list of the event last tapped and is shared by reference. Ticking a
     * reply therefore changes the PatrolResult inside EventList, which uploadPatrol later scans.
     */
    private List<PatrolEvent> EventList;
    private List<PatrolResult> ResultList;
    private PatrolEvent showEvent;
    private PatrolSite showSite;
    private PatrolListAdapter checkListAdapter;
    private PatrolUploadFileListAdapter patrolUploadFileListAdapter;
    private Gson gson = new Gson();

    /**
     * Placeholder row that PatrolListAdapter.getCount appends when EventList is empty. Its reply
     * list is empty, so tapping it never opens the reply view.
     */
    private PatrolEvent emptyEvent;
    private List<PatrolResult> emptyResultList = new ArrayList<PatrolResult>();
    private Drawable Drawable_title_patrol;
    private Drawable Drawable_title_patrol_gray;

    public Patrol2Manager(MainView m) {
        mainView = m;
        appAction = AppAction.getInstance(mainView);
        // Inflated once per instance and reused; showPatrolPopupWindow puts this same view on
        // screen each time.
        View_Check = mainView.getLayoutInflater().inflate(R.layout.view_checkpoint, null);

        // TextView_title is cast to MarqueeTextView below, so the layout must declare it as one.
        TextView_title = View_Check.findViewById(R.id.TextView_main);
        TextView_time = View_Check.findViewById(R.id.TextView_time);
        ListView_patrol = View_Check.findViewById(R.id.ListView_check);
        TextView_cancel = View_Check.findViewById(R.id.TextView_cancel);
        TextView_ok = View_Check.findViewById(R.id.TextView_ok);
        TextView_back = View_Check.findViewById(R.id.TextView_back);
        LinearLayout_event = View_Check.findViewById(R.id.LinearLayout_event);
        EditText_checkText = View_Check.findViewById(R.id.EditText_checkText);
        Button_checkPicture = View_Check.findViewById(R.id.Button_checkPicture);
        Button_checkAudio = View_Check.findViewById(R.id.Button_checkAudio);
        Button_checkVideo = View_Check.findViewById(R.id.Button_checkVideo);
        Button_checkLocalFile = View_Check.findViewById(R.id.Button_checkLocalFile);
        ListView_file = View_Check.findViewById(R.id.ListView_file);
        RelativeLayout_fullPicture = View_Check.findViewById(R.id.RelativeLayout_fullPicture);
        ImageView_fullPicture = View_Check.findViewById(R.id.ImageView_fullPicture);

        // Tapping the full-screen picture closes it, as the back key does through
        // handleBackKeyOnPatrol2Manager.
        ImageView_fullPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFullScreenPicture();
            }
        });

        ((MarqueeTextView) TextView_title).setIsFocused(true);
        // Cancel only closes the screen. Queued uploads stay in patrolUploadList until the next
        // request view clears them.
        TextView_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mainView.removeTopContentView();
            }
        });
        // OK always closes the screen first. Only in request mode does it also submit, so in
        // result mode it simply dismisses the progress list.
        TextView_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mainView.removeTopContentView();
                if (currentShowViewType == SHOWVIEW_REQUEST) {
                    uploadPatrol();
                    mainView.getService().playVoice(28);
                }
            }
        });

        // Both branches hide the back button, and only the reply list also returns to the event
        // list. The list height and button weights are recomputed because the row set and the
        // visible buttons may have changed.
        TextView_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (currentShowType == ShowType_ResultList) {
                    currentShowType = ShowType_EventList;
                    TextView_back.setVisibility(View.INVISIBLE);
                    notifyPatrolListDataSetChanged();
                } else if (currentShowType == ShowType_EventList) {
                    TextView_back.setVisibility(View.INVISIBLE);
                    notifyPatrolListDataSetChanged();
                }
                updateBottomButtonWeight();
            }
        });

        // The blank header and footer views pad the list and are added before setAdapter, as older
        // Android versions require. They carry no tag, so clicking them makes
        // PatrolListItemClickListener throw, and the exception is caught and logged there.
        checkListAdapter = new PatrolListAdapter();
        ListView_patrol.addHeaderView(new View(mainView));
        ListView_patrol.addFooterView(new View(mainView));
        ListView_patrol.setFocusable(true);
        ListView_patrol.setFocusableInTouchMode(true);
        ListView_patrol.setAdapter(checkListAdapter);
        ListView_patrol.setOnItemClickListener(new PatrolListItemClickListener());
        ListView_patrol.setOnItemSelectedListener(new ListItemSelectedListener());
        ListView_file.addHeaderView(new View(mainView));
        ListView_file.addFooterView(new View(mainView));
        ListView_file.setFocusable(true);
        ListView_file.setFocusableInTouchMode(true);
        patrolUploadFileListAdapter = new PatrolUploadFileListAdapter();
        ListView_file.setAdapter(patrolUploadFileListAdapter);
        ListView_file.setOnItemClickListener(new PatrolUploadFileListItemClickListener());

        // Empty event text and an empty reply list make the placeholder show a blank name and the
        // gray event icon.
        emptyEvent = new PatrolEvent();
        emptyEvent.setEvent("");
        emptyEvent.setResult(emptyResultList);

        // Explicit bounds are needed because setCompoundDrawables draws with the drawable's own
        // bounds. Both title icons get the same 20dp square.
        final int size = mainView.getResources().getDimensionPixelOffset(R.dimen.dp20);
        Drawable_title_patrol = mainView.getResources().getDrawable(R.drawable.patrol);
        Drawable_title_patrol.setBounds(0, 0, size, size);
        Drawable_title_patrol_gray = mainView.getResources().getDrawable(R.drawable.patrol_gray);
        Drawable_title_patrol_gray.setBounds(0, 0, size, size);

        // For this build type only, the screen gets 15px padding on the sides and bottom, and its
        // top padding is kept.
        if (Config.VersionType == 329) {
            View_Check.setPadding(15, View_Check.getPaddingTop(), 15, 15);
        }

        // Each entry button only forwards to its method. The file picker opens a popup, while the
        // other three go through MainView.
        Button_checkPicture.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                checkPicture();
            }
        });
        Button_checkAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAudio();
            }
        });
        Button_checkVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkVideo();
            }
        });
        Button_checkLocalFile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkLocalFile();
            }
        });
        // The device-file button is always shown; showPatrolView toggles only the picture and
        // video buttons, based on the camera.
        Button_checkLocalFile.setVisibility(View.VISIBLE); // 设备文件
        Button_checkPicture.setBackgroundResource(R.drawable.selector_default_button);
        Button_checkAudio.setBackgroundResource(R.drawable.selector_default_button);
        Button_checkLocalFile.setBackgroundResource(R.drawable.selector_default_button);
        Button_checkVideo.setBackgroundResource(R.drawable.selector_default_button);
    }

    /**
     * Opens the bottom picker popup and starts a system picker: request code 1004 for pictures,
     * 1006 for audio and 1008 for video. onActivityResult maps these to upload types 3, 4 and 5. A
     * null intent means no picker app is available and nothing starts. Every tap, Cancel included,
     * ends by dismissing the popup held in pop.
     */
    protected void checkLocalFile() {
        initBottomDialog(0, new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.TextView_Bottom_One: // 图片
                        Intent picture = AndroidUtil.getPickPictureIntent(mainView);
                        if (picture != null) {
                            mainView.startActivityForResult(picture, 1004);
                        }
                        break;
                    case R.id.TextView_Bottom_Two: // 音频
                        Intent audio = AndroidUtil.getPickAudioIntent(mainView);
                        if (audio != null) {
                            mainView.startActivityForResult(audio, 1006);
                        }
                        break;
                    case R.id.TextView_Bottom_Three: // 视频
                        Intent video = AndroidUtil.getPickVideoIntent(mainView);
                        if (video != null) {
                            mainView.startActivityForResult(video, 1008);
                        }
                        break;
                    default:
                        break;
                }
                AndroidUtil.dismissPopupWindow(pop);
            }
        });
    }

    /**
     * Sizes ListView_patrol in two passes. AndroidUtil.setListViewHeight first estimates with one
     * item_checkpoint template per adapter item, no row limit and 20dp padding. A recount from the
     * laid-out children then follows 500 ms later. removeCallbacks ensures only the latest pending
     * recount runs.
     */
    protected void notifyPatrolListDataSetChanged() {
        checkListAdapter.notifyDataSetChanged();
        if (patrolListMeasureView == null) {
            // The template row is inflated once and kept, so repeated refreshes do not inflate
            // again.
            patrolListMeasureView = mainView.getLayoutInflater().inflate(R.layout.item_checkpoint, null);
        }
        final int padding = mainView.getResources().getDimensionPixelOffset(R.dimen.dp20);
        AndroidUtil.setListViewHeight(ListView_patrol, checkListAdapter.getCount(), Integer.MAX_VALUE, patrolListMeasureView, padding);
        mainView.getHandler().removeCallbacks(updateEventListViewHeightAfterLayoutCallBack);
        mainView.getHandler().postDelayed(updateEventListViewHeightAfterLayoutCallBack, 500);
    }

    /**
     * A single shared Runnable, so removeCallbacks can cancel a pending recount before a new one
     * is posted.
     */
    private UpdateEventListViewHeightAfterLayoutCallBack updateEventListViewHeightAfterLayoutCallBack = new UpdateEventListViewHeightAfterLayoutCallBack();

    class UpdateEventListViewHeightAfterLayoutCallBack implements Runnable {
        @Override
        public void run() {
            updateListViewHeightBasedOnChildren(ListView_patrol);
        }
    }

    /**
     * Called from getView for each bound row. The layout listener removes itself on its first call
     * and then re-posts the shared recount. Binding many rows in one pass therefore yields one
     * recount, 500 ms after the last row's layout.
     */
    public void UpdateEventListViewHeightAfterLayout(final View childView) {
        childView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                childView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mainView.getHandler().removeCallbacks(updateEventListViewHeightAfterLayoutCallBack);
                mainView.getHandler().postDelayed(updateEventListViewHeightAfterLayoutCallBack, 500);
            }
        });
    }

    /**
     * Kept separate from the event-list Runnable so the two lists' pending recounts never cancel
     * each other.
     */
    private UpdateFileListViewHeightAfterLayoutCallBack updateFileListViewHeightAfterLayoutCallBack = new UpdateFileListViewHeightAfterLayoutCallBack();

    class UpdateFileListViewHeightAfterLayoutCallBack implements Runnable {
        @Override
        public void run() {
            updateListViewHeightBasedOnChildren(ListView_file);
        }
    }

    /**
     * Same scheme as for the event list, but for file rows and their own Runnable.
     */
    public void UpdateFileListViewHeightAfterLayout(final View childView) {
        childView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                childView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mainView.getHandler().removeCallbacks(updateFileListViewHeightAfterLayoutCallBack);
                mainView.getHandler().postDelayed(updateFileListViewHeightAfterLayoutCallBack, 500);
            }
        });
    }

    /**
     * Sets the list's height to the sum of its attached child views, header and footer included,
     * plus the dividers between them and the vertical padding. For example, five children of 80px
     * with 1px dividers and 20px padding on each side give 400 + 4 + 40 = 444. The cast requires
     * the list to sit in a LinearLayout.
     */
    public void updateListViewHeightBasedOnChildren(ListView listView) {
        Log.i("updateListViewHeightBasedOnChildren", "-----" + ListView_patrol + "-----");
        Log.i("updateListViewHeightBasedOnChildren", "now Height:" + ListView_patrol.getHeight());
        int totalHeight = 0;
        int childSize = listView.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View childView = listView.getChildAt(i);
            totalHeight += childView.getHeight();
            Log.i("updateListViewHeightBasedOnChildren", "getHeight:" + childView.getHeight());
        }
        Log.i("updateListViewHeightBasedOnChildren", "totalHeight:" + totalHeight);
        // With childSize children there are childSize − 1 dividers between them.
        totalHeight = totalHeight + listView.getDividerHeight() * (childSize - 1) + listView.getPaddingTop() + listView.getPaddingBottom();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * Treats the string as seconds since the epoch, so "60" becomes 60000 ms, and formats it in
     * the device's default time zone. A string that does not parse returns "" after logging.
     */
    private String formatTimestamp(String time) {
        String newDate = "";
        try {
            long currentSecond = Long.valueOf(time) * 1000L;
            SimpleDateFormat s = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            newDate = s.format(currentSecond);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return newDate;
    }

    /**
     * Patrol version 1 always hides the event panel, whatever is asked. The focus chain is rebuilt
     * afterwards because the panel's buttons join or leave it.
     */
    public void setEventViewVisibility(int visibility) {
        if (Config.getPatrolVersion(mainView) == 1) { // 旧版巡更不显示事件回复
            LinearLayout_event.setVisibility(View.GONE);
        } else {
            LinearLayout_event.setVisibility(visibility);
        }
        refreshNextFocusUpDownId();
    }

    /**
     * Gives each of the three bottom buttons the same weight: 3 divided by the number of buttons
     * that are not GONE. INVISIBLE buttons still count, since they keep their space. With all
     * three counted, 3/3 = 1.0, times 100 gives 100, rounded to 100, divided by 100 gives 1. The
     * focus chain is refreshed first because visibility may just have changed.
     */
    private void updateBottomButtonWeight() {
        refreshNextFocusUpDownId();
        int bottomButtonCount = 0;
        if (TextView_back.getVisibility() != View.GONE) {
            bottomButtonCount++;
        }
        if (TextView_ok.getVisibility() != View.GONE) {
            bottomButtonCount++;
        }
        if (TextView_cancel.getVisibility() != View.GONE) {
            bottomButtonCount++;
        }
        float average = (float) 3 / bottomButtonCount;
        float weight = Math.round(average * 100) / 100;
        Log.i("updateBottomButtonWeight", "weight:" + weight);
        LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) TextView_cancel.getLayoutParams();
        p1.weight = weight;
        TextView_cancel.setLayoutParams(p1);

        LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) TextView_ok.getLayoutParams();
        p2.weight = weight;
        TextView_ok.setLayoutParams(p2);

        LinearLayout.LayoutParams p3 = (LinearLayout.LayoutParams) TextView_back.getLayoutParams();
        p3.weight = weight;
        TextView_back.setLayoutParams(p3);
    }

    /**
     * Builds the focusable views in top-to-bottom screen order: event list, file list (only when
     * files are queued), the entry panel's visible controls, then the visible bottom buttons.
     * AndroidUtil.refreshNextFocusUpDownId then applies this order. INVISIBLE and GONE views are
     * left out.
     */
    public void refreshNextFocusUpDownId() {
        final ArrayList<View> views = new ArrayList<View>();
        views.add(ListView_patrol);
        if (getPatrolUploadFileCount() > 0) {
            views.add(ListView_file);
        }
        if (LinearLayout_event.getVisibility() == View.VISIBLE) {
            if (EditText_checkText.getVisibility() == View.VISIBLE) {
                views.add(EditText_checkText);
            }
            if (Button_checkPicture.getVisibility() == View.VISIBLE) {
                views.add(Button_checkPicture);
            }
            if (Button_checkVideo.getVisibility() == View.VISIBLE) {
                views.add(Button_checkVideo);
            }
            if (Button_checkAudio.getVisibility() == View.VISIBLE) {
                views.add(Button_checkAudio);
            }
            if (Button_checkLocalFile.getVisibility() == View.VISIBLE) {
                views.add(Button_checkLocalFile);
            }
        }

        if (TextView_back.getVisibility() == View.VISIBLE) {
            views.add(TextView_back);
        }
        if (TextView_ok.getVisibility() == View.VISIBLE) {
            views.add(TextView_ok);
        }
        if (TextView_cancel.getVisibility() == View.VISIBLE) {
            views.add(TextView_cancel);
        }
        AndroidUtil.refreshNextFocusUpDownId(views);
    }

    /**
     * Records the view mode, then builds the screen for it. Request mode needs showSite from
     * handlePatrolRequestResult and a rule for its site id. Result mode appends the latest upload
     * result. Both modes end by refreshing the list, notifying MainView and turning the screen on.
     */
    public void showPatrolView(int viewType) {
        currentShowViewType = viewType;
        if (currentShowViewType == SHOWVIEW_REQUEST) { // 巡更请求界面
            Log.i(TAG, "showPatrolView:showSite:" + showSite);
            // With no site there is nothing to show, so the list is refreshed to zero rows and the
            // mode just written stays set.
            if (showSite == null) {
                notifyPatrolListDataSetChanged();
                return;
            }
            // This depends on handlePatrolList having loaded the rules earlier.
            PatrolRule rule = getRule(showSite.getSite_id());

            Log.i(TAG, "showPatrolView:rule:" + rule);
            if (rule == null) {
                notifyPatrolListDataSetChanged();
                return;
            }
            String eventString = rule.getEvent_json();
            Log.i("HandlePatrolList", "巡更事件:" + eventString);
            // A fresh list is parsed on every showing, so reply ticks from an earlier showing are
            // lost. The same list object is stored on the site, where getView reads it for the
            // title icon.
            EventList = gson.fromJson(eventString, new TypeToken<List<PatrolEvent>>() {
            }.getType());
            showSite.setEventList(EventList);
            Log.i("HandlePatrolList", "巡更事件数:" + (showSite.getEventList() == null ? "null" : "" + showSite.getEventList().size()));

            // In this case the user only gets a spoken and shown check-in confirmation, and the
            // screen is not opened.
            if (Config.getPatrolVersion(mainView) == 1
                    && (showSite.getEventList() == null || showSite.getEventList().size() == 0)) { // 老版本无事件的情况
                String info = mainView.getString(R.string.checkInSuccess) + "," + mainView.getString(R.string.patrolPoint) + ":" + showSite.getName();
                mainView.getService().voice(info, false);
                AndroidUtil.alert(mainView, info);
                return;
            }

            TextView_title.setVisibility(View.VISIBLE);
            TextView_time.setText(showSite.getTime());
            TextView_title.setText(rule.getRule_name() + "(" + rule.getSite_name() + ")");
            setEventViewVisibility(View.VISIBLE);
            EditText_checkText.setText("");
            Button_checkPicture.setText(mainView.getString(R.string.TakePhoto));
            Button_checkAudio.setText(mainView.getString(R.string.RecordAudio));
            Button_checkVideo.setText(mainView.getString(R.string.RecordVideo));
            Button_checkLocalFile.setText(mainView.getString(R.string.FileSelect));
            currentShowType = ShowType_EventList;
            showPatrolPopupWindow();
            mainView.getService().playVoice(28);
            // Uploads queued during an earlier check-in are dropped before the new screen is used.
            patrolUploadList.clear();
            notifyDataSetChangedPatrolUploadFileList();
            AndroidUtil.setSelection(ListView_patrol, 0);
            AndroidUtil.requestFocusAfterLayout(ListView_patrol);
            if (mainView.getService().HasCamera()) { // 有摄像头，可以使用拍照和录像
                Button_checkPicture.setVisibility(View.VISIBLE);
                Button_checkVideo.setVisibility(View.VISIBLE);
            } else {
                Button_checkPicture.setVisibility(View.GONE);
                Button_checkVideo.setVisibility(View.GONE);
            }
            // Runs again because the camera check just changed which entry buttons are visible.
            refreshNextFocusUpDownId();
        } else if (currentShowViewType == SHOWVIEW_RESULT) { // 只用来显示提交结果
            // Result mode appends the item the upload thread has just built. uploadPatrol resets
            // the list to null, so each submission starts a new list with one row per item sent.
            if (updateResultsList == null) {
                updateResultsList = new ArrayList<PatrolUploadResult>();
            }
            updateResultsList.add(updateEventResult);
            currentShowType = ShowType_Patrol_Result;
            showPatrolPopupWindow();
            AndroidUtil.requestFocusAfterLayout(TextView_ok);
        }
        // Runs for both modes to refresh the rows and heights and to tell MainView the screen
        // changed.
        notifyPatrolListDataSetChanged();
        mainView.notifyPatrolViewChanged();
        AndroidUtil.ScreenOn(mainView);
    }

    /**
     * Puts View_Check on screen and resets the bottom bar. Back is always hidden, and Cancel is
     * hidden only in result mode. The spoken check-in message plays only when result mode starts
     * while another view is on screen, and it needs showSite to be set.
     */
    public void showPatrolPopupWindow() {
        if (mainView.getContentView() != View_Check && (currentShowViewType == SHOWVIEW_RESULT)) {
            // 在不同界面之间切换，需要语音提示
            String info = mainView.getService().getString(R.string.checkInSuccess) + "," + mainView.getService().getString(R.string.patrolPoint) + ":" + showSite.getName();
            mainView.getService().voice(info, true);
        }
        mainView.setContentView(View_Check);
        TextView_back.setText(mainView.getService().getString(R.string.Return));
        TextView_back.setVisibility(View.INVISIBLE);
        if (currentShowViewType == SHOWVIEW_RESULT) { // 结果的view，不显示取消按钮，只留确认按钮
            TextView_cancel.setVisibility(View.INVISIBLE);
        } else {
            TextView_cancel.setVisibility(View.VISIBLE);
        }
        updateBottomButtonWeight();
    }

    /**
     * Small screens never show the time, even when VISIBLE is requested; other values are applied
     * as given.
     */
    public void setTimevisibility(int visibility) {
        if (visibility == View.VISIBLE && AndroidUtil.isSmallScreen(mainView)) { // 小屏手机不显示时间
            visibility = View.GONE;
        }
        TextView_time.setVisibility(visibility);
    }

    /**
     * Sends the card ID to the service with mode 0, the mode pushCard uses for NFC.
     */
    public void CheckNFC(String reg, String cardID) {
        mainView.getService().patrol(cardID, 0);
    }

    /**
     * Sends the position as "lat;lng" with mode 1. For example, lat 31.2 and lng 121.5 give
     * "31.2;121.5".
     */
    public void CheckGPS(String lat, String lng) {
        mainView.getService().patrol(lat + ";" + lng, 1);
    }

    /**
     * Code 0 carries the site JSON. Task-type patrols open the request view, and simple check-ins
     * only speak and show a confirmation. Any other code is turned into a message by
     * parsePatrolCode, then alerted and spoken.
     */
    public void handlePatrolRequestResult(int errorCode, String info) {
        Log.i(TAG, "handlePatrolRequestResult:code:" + errorCode);
        if (errorCode == 0) {
            try {
                if (mainView != null) {
                    Log.i(TAG, "handlePatrolRequestResult:data:" + info);
                    // A parse failure, or any exception while showing the view, lands in the catch
                    // below and is only logged.
                    showSite = gson.fromJson(info, new TypeToken<PatrolSite>() {
                    }.getType());
                    Log.i(TAG, "handlePatrolRequestResult:showSite:" + (showSite == null ? "null" : showSite.getName()));
                    if (Config.isTaskPatrolType()) {
                        showPatrolView(SHOWVIEW_REQUEST);
                    } else { // 单纯的签到，不需要显示巡更界面
                        if (showSite != null) {
                            String message = mainView.getString(R.string.checkInSuccess) + "," + mainView.getString(R.string.patrolPoint) + ":" + showSite.getName();
                            mainView.getService().voice(message, false);
                            AndroidUtil.alert(mainView, message);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "handlePatrolRequestResult: " + e.getMessage());
            }
        } else { // 请求巡更记录失败
            String message = parsePatrolCode(errorCode);
            mainView.getService().alert(message);
            mainView.getService().voice(message, true);
        }
    }

    private long lastPushCardTime = 0;

    /**
     * Posts to the main handler, so it may be called from any thread. A null info or a negative
     * type is replaced by the generic check-in failure text before the alert and the voice.
     */
    public void handlePushCard(final String info, final int type) { // 需要回显巡更结果
        mainView.getHandler().post(new Runnable() {
            public void run() {
                String error = info;
                if (error == null || type < 0) {
                    error = mainView.getService().getString(R.string.CheckInFailed);
                }
                Log.i("handlePushCard", "mode:" + type + " info:" + error);
                mainView.getService().alert(error);
                mainView.getService().voice(error, true);
            }
        });
    }

    /**
     * Expects JSON for a PatrolSite and uses only its name in the spoken and shown message.
     */
    public void NotifyPointInfo(String info) { // 签到成功提示
        PatrolSite temp = gson.fromJson(info, new TypeToken<PatrolSite>() {
        }.getType());
        String message2 = mainView.getString(R.string.checkInSuccess) + "," + mainView.getString(R.string.patrolPoint) + ":" + temp.getName();
        mainView.getService().voice(message2, false);
        AndroidUtil.alert(mainView, message2);
    }

    /**
     * Parses the reminder on the main thread and announces it only when every gate below passes.
     */
    public void NotifyTimeToPatrol(final String info) { // 巡更提醒
        mainView.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // All three conditions must hold, checked in this order: service state 2, the
                // PatrolReminder preference (defaulting to Constant.getDefaultPatrolReminder()),
                // and privilege 32. Otherwise the reminder is dropped without any message.
                if (mainView.getService().GetCurrentState() == 2
                        && AndroidUtil.loadSharedPreferences(mainView, "PatrolReminder", Constant.getDefaultPatrolReminder())
                        && mainView.getService().hasPrivilege(32)) { // 32: 巡更权限
                    PatrolNotify notify = gson.fromJson(info, new TypeToken<PatrolNotify>() {
                    }.getType());
                    String message = mainView.getString(R.string.patrolPoint) + ":" + notify.getName() + "," + mainView.getString(R.string.TimeToPatrol);
                    // Non-task patrols skip the dialog and the screen wake, but the message below
                    // is still spoken.
                    if (Config.isTaskPatrolType()) { // 任务巡更才需要提醒
                        if (mainView != null) {
                            if (mainView.isSmallScreen()) {
                                AndroidUtil.alert(mainView, null, message,
                                        mainView.getResources().getColor(R.color.info), null, null, true);
                            } else {
                                // The dialog's NoLongerRemind button cancels the service alarm for
                                // this reminder's rule id.
                                AndroidUtil.alert(mainView, mainView.getString(R.string.PatrolReminder), message,
                                        R.string.NoLongerRemind, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                mainView.getService().PatrolAlarmCancel(notify.getRule_id());
                                            }
                                        },
                                        R.string.ok, null, 0, null);
                            }
                        }
                        AndroidUtil.ScreenOn(mainView);
                    }
                    mainView.getService().voice(message, false);
                }
            }
        });
    }

    /**
     * Returns false with a toast in two cases: privilege 32 is missing (which also speaks a
     * message), or 2000 ms or less have passed since the last accepted push. For example, after a
     * push at t=0, a push at t=1500 ms is refused and one at t=2500 ms is allowed.
     */
    public boolean canPushCard() {
        if (mainView.getService().hasPrivilege(32)) {
            if (System.currentTimeMillis() - lastPushCardTime <= 2000) {
                AndroidUtil.showToast(mainView, mainView.getString(R.string.tooFrequentOperation));
                return false;
            }
            return true;
        }
        AndroidUtil.showToast(mainView, mainView.getString(R.string.checkIn) + ":" + mainView.getString(R.string.noPrivilege));
        mainView.getService().voice(mainView.getString(R.string.noPrivilege), true);
        return false;
    }

    /**
     * Stops early when canPushCard refuses. A GPS check-in also needs a recent fix. Only after
     * both checks pass is lastPushCardTime stamped, so a push refused for a stale fix does not
     * start the 2-second window.
     */
    public void pushCard(String msg, int type) {
        if (!canPushCard()) {
            return;
        }

        if (type == 1) { // GPS
            // A GPS fix older than 180000 ms (3 minutes) fails the check-in without contacting the
            // service.
            if (System.currentTimeMillis() - mainView.getService().getLastGpsTime() > 180000) {
                String info = mainView.getString(R.string.CheckInFailed) + "," + mainView.getString(R.string.NoLatestPositioning);
                mainView.getService().voice(info, true);
                mainView.getService().alert(info);
                return;
            }
        }
        Log.i(TAG, "pushCard :" + msg + " mode:" + type);
        AndroidUtil.showToast(mainView, mainView.getString(R.string.checkIn) + "...");
        lastPushCardTime = System.currentTimeMillis();
        // Brings the main activity forward before the request is sent.
        AndroidUtil.startMainActivity(mainView, mainView.getPackageName());
        if (mainView != null) {
            if (type == 1) { // GPS
                mainView.getService().getLastLng();
                mainView.getService().getLastLat();
                CheckGPS(String.valueOf(mainView.getService().getLastLat()), String.valueOf(mainView.getService().getLastLng()));
            } else if (type == 0) { // NFC
                // NFC messages are split on "-": the second part goes to CheckNFC as reg and the
                // first as the card ID. A message without "-" throws
                // ArrayIndexOutOfBoundsException at this point.
                String temp[] = msg.split("-");
                CheckNFC(temp[1], temp[0]);
            }
        }
    }

    /**
     * 当前提交的结果
     */
    private PatrolUploadResult updateEventResult;
    /**
     * 事件和文件提交结果
     */
    private List<PatrolUploadResult> updateResultsList;
    /**
     * 所有文件、所有事件列表的提交列表
     */
    private List<PatrolUpload> patrolUploadList = new ArrayList<PatrolUpload>();

    /**
     * 标记，是否可以开始提交文件和事件了，当前文件和事件的提交结果返回后，才能继续提交后续的内容
     */
    private volatile boolean patrolCanUpload = true;

    /**
     * 上传巡更事件
     */
    public void uploadPatrol() {
        // With the results cleared, showPatrolView starts a fresh result list for this submission.
        updateResultsList = null;
        // Each reply with status 1, as ticked in the reply view, becomes one type-1 upload. The
        // JSON is built from the event text, the reply content and the remind flag, for example
        // {"event":"Door", "result":"Locked", "flag":0}. EventList and every event's reply list
        // must be non-null.
        for (int i = 0; i < EventList.size(); i++) {
            List<PatrolResult> results = EventList.get(i).getResult();
            for (int j = 0; j < results.size(); j++) {
                if (results.get(j).getStatus() == 1) {
                    String commandContent = "{" +
                            "\"event\":\"" + EventList.get(i).getEvent() + "\", " +
                            "\"result\":\"" + results.get(j).getContent() + "\", " +
                            "\"flag\":" + results.get(j).getRemind_flag() + "" +
                            "}";
                    addPatrolUpload(1, commandContent);
                }
            }
        }
        uploadPatrolEvent();
    }

    // 用于测量列表项高度的视图
    private View patrolListMeasureView;
    /**
     * Template row for sizing the file list. It is inflated lazily in
     * notifyDataSetChangedPatrolUploadFileList and then reused.
     */
    private View fileListMeasureView;

    /**
     * Renders ListView_patrol as one of three row sets, chosen by currentShowType. Binding a row
     * also rewrites the screen title, time and title icon, so the header follows whatever rows
     * were bound last.
     */
    class PatrolListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // An empty EventList gets emptyEvent appended, so a site without events shows one
            // blank row and the count becomes 1. Result rows depend only on currentShowViewType.
            if (currentShowViewType == SHOWVIEW_REQUEST && showSite != null) { //显示请求的状态
                if (currentShowType == ShowType_EventList && EventList != null) {
                    if (EventList.size() == 0) {
                        EventList.add(emptyEvent);
                    }
                    return EventList.size();
                } else if (currentShowType == ShowType_ResultList && ResultList != null) {
                    return ResultList.size();
                }
            } else if (currentShowViewType == SHOWVIEW_RESULT) { //显示结果
                if (updateResultsList != null) {
                    return updateResultsList.size();
                }
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Chooses by currentShowType alone. A null list returns null rather than failing.
            if (currentShowType == ShowType_EventList) { // 回显事件的情况
                if (EventList != null) {
                    return EventList.get(position);
                }
            } else if (currentShowType == ShowType_ResultList) { // 回显事件下辖回复的情况
                if (ResultList != null) {
                    return ResultList.get(position);
                }
            } else if (currentShowType == ShowType_Patrol_Result) { // 回显巡更提交的结果
                if (updateResultsList != null) {
                    return updateResultsList.get(position);
                }
            }
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every visibility and text below is set on each bind.
            if (convertView == null) {
                convertView = mainView.getLayoutInflater().inflate(R.layout.item_checkpoint, parent, false);
            }
            ImageView ImageView_icon = convertView.findViewById(R.id.ImageView_icon);
            TextView TextView_name = convertView.findViewById(R.id.TextView_name);
            CheckBox checkBox = convertView.findViewById(R.id.checker);
            ImageView TextView_success = convertView.findViewById(R.id.ImageView_success);
            TextView TextView_progress = convertView.findViewById(R.id.TextView_progress);
            // The per-row extras are reset first, because a recycled row may still show them from
            // another mode.
            TextView_success.setVisibility(View.GONE);
            TextView_progress.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);

            String name = null;

            if (currentShowType == ShowType_EventList) { // 事件列表的children view
                TextView_title.setVisibility(View.VISIBLE);
                TextView_title.setText(showSite.getName());

                setTimevisibility(View.VISIBLE);
                TextView_time.setText(showSite.getTime());
                name = EventList.get(position).getEvent();
                if (showSite.getEventList().size() > 0) { // 有事件的巡更点，显示彩色图标
                    TextView_title.setCompoundDrawables(Drawable_title_patrol, null, null, null);
                } else { // 无事件的巡更点，显示灰色图标
                    TextView_title.setCompoundDrawables(Drawable_title_patrol_gray, null, null, null);
                }
                if (EventList.get(position).getResult().size() > 0) { // 有回复的事件，显示彩色图标
                    ImageView_icon.setImageResource(R.drawable.event);
                } else {// 无回复的事件，显示灰色图标
                    ImageView_icon.setImageResource(R.drawable.event_gray);
                }
                Log.i("PatrolListAdapter", "name:" + name);
                convertView.setTag(EventList.get(position));
            } else if (currentShowType == ShowType_ResultList) { //事件回复列表的children view
                checkBox.setVisibility(View.VISIBLE);
                TextView_title.setVisibility(View.VISIBLE);
                TextView_title.setText(showSite.getName());
                TextView_title.setCompoundDrawables(Drawable_title_patrol, null, null, null);

                setTimevisibility(View.VISIBLE);
                TextView_time.setText(showSite.getTime());
                ImageView_icon.setImageResource(R.drawable.result);

                PatrolResult checkResult = ResultList.get(position);
                // The checkbox mirrors the stored status: 1 is checked and anything else is
                // unchecked.
                if (checkResult.getStatus() == 1) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                name = checkResult.getContent();

                convertView.setTag(checkResult);
            } else if (currentShowType == ShowType_Patrol_Result) { // 巡更提交结果的children view
                TextView_title.setVisibility(View.VISIBLE);
                // Result rows hide the event entry panel, so no new input can be made from the
                // progress view.
                setEventViewVisibility(View.GONE);
                PatrolUploadResult updateResult = updateResultsList.get(position);
                if (updateResult.getMsg_type() == 3) { // 图片
                    ImageView_icon.setImageResource(R.drawable.type_picture);
                } else if (updateResult.getMsg_type() == 4) { // 音频
                    ImageView_icon.setImageResource(R.drawable.type_audio);
                } else if (updateResult.getMsg_type() == 5) { // 视频
                    ImageView_icon.setImageResource(R.drawable.type_video);
                } else { //其它
                    ImageView_icon.setImageResource(R.drawable.result);
                }


                // Type 1 messages hold the reply JSON built in uploadPatrol, parsed back to show
                // "event -> result". Type 2 shows the note text. Higher types show the file name
                // cut by the upload thread, plus a percent such as "40%".
                if (updateResult.getMsg_type() == 1) { // 事件回复
                    PatrolUploadResultMsg patrolResultMessage = gson.fromJson(updateResult.getMsg(), new TypeToken<PatrolUploadResultMsg>() {
                    }.getType());
                    name = patrolResultMessage.getEvent() + " -> " + patrolResultMessage.getResult();
                } else if (updateResult.getMsg_type() == 2) { // 事件留言
                    name = updateResult.getMsg();
                } else { // 文件提交
                    name = updateResult.getMsg();
                    TextView_progress.setText(updateResult.getProgress() + "%");
                }

                // Success shows the check icon. Failure reuses the progress text for the failure
                // message. While pending, only file rows (type above 2) show progress.
                if (updateResult.isSuccess()) {
                    TextView_progress.setVisibility(View.GONE);
                    TextView_success.setVisibility(View.VISIBLE);
                } else if (updateResult.isFailed()) {
                    TextView_success.setVisibility(View.GONE);
                    TextView_progress.setVisibility(View.VISIBLE);
                    TextView_progress.setText(updateResult.getFailedInfo());
                } else {
                    TextView_success.setVisibility(View.GONE);
                    if (updateResult.getMsg_type() > 2) { // 只有文件提交显示进度
                        TextView_progress.setVisibility(View.VISIBLE);
                    }
                }
            }

            TextView_name.setText(name);
            // Each bind schedules a height recount once this row has been laid out.
            UpdateEventListViewHeightAfterLayout(convertView);
            convertView.setBackgroundResource(R.drawable.selector_yellow_default);
            return convertView;
        }
    }

    /**
     * Queues the typed note, then starts a thread that sends the queue in order, one item at a
     * time. This is the second half of uploadPatrol, which has already queued the ticked replies.
     */
    public void uploadPatrolEvent() {
        String content = CommonUtil.replaceEnter(EditText_checkText.getText().toString());
        // The note becomes a type-2 upload only if it has non-blank text. CommonUtil.replaceEnter
        // processes line breaks first.
        if (!TextUtils.isEmpty(content.trim())) {
            addPatrolUpload(2, content);
        }
        // With nothing to send, the check-in success is spoken and no thread starts, so the result
        // view never opens.
        if (patrolUploadList.size() == 0) { // 无内容提交
            String info2 = mainView.getService().getString(R.string.checkInSuccess) + "," + mainView.getService().getString(R.string.patrolPoint) + ":" + showSite.getName();
            mainView.getService().voice(info2, true);
            return;
        }
        Thread uploadThread = new Thread(new Runnable() { // 新建线程来循环提交内容
            @Override
            public void run() {
                // count is fixed when the thread starts, so items queued later are not sent by
                // this thread.
                int count = patrolUploadList.size();
                int i = 0;
                while (i < count) { // 上一条的提交结果返回后才提交下一条
                    // Polls the volatile gate. The gate is cleared just before each send and set
                    // again by HandlePatrolEvent when the service answers, so at most one item is
                    // in flight. Each send waits 1 s first.
                    if (patrolCanUpload) {
                        CommonUtil.sleep(1000);
                        if (i < patrolUploadList.size()) {
                            PatrolUpload patrolUpload = patrolUploadList.get(i);
                            i++;
                            patrolCanUpload = false;
                            mainView.getService().patrolEvent(patrolUpload.getData(), patrolUpload.getType());
                            // The result row is built after the send call and shown through the
                            // main handler. updateProgress, uploadSuccess and uploadFailed then
                            // change this newest row.
                            updateEventResult = new PatrolUploadResult();
                            updateEventResult.setName(showSite.getName());
                            updateEventResult.setTime(showSite.getTime());
                            if (patrolUpload.getType() > 2) {
                                // File uploads show only the part after the last "/". For example,
                                // "/sdcard/DCIM/a.jpg" gives "a.jpg".
                                String msg = patrolUpload.getData().substring(patrolUpload.getData().lastIndexOf("/") + 1);
                                updateEventResult.setMsg(msg);
                            } else {
                                updateEventResult.setMsg(patrolUpload.getData());
                            }
                            updateEventResult.setMsg_type(patrolUpload.getType());
                            mainView.getHandler().post(new Runnable() {
                                public void run() {
                                    showPatrolView(SHOWVIEW_RESULT);
                                }
                            });
                        }
                    }
                }

                // Runs once the last item has been sent, without waiting for its reply. Clearing
                // the queue on the main thread also collapses the file list to zero height.
                mainView.getHandler().post(new Runnable() { // 清空上传列表
                    @Override
                    public void run() {
                        patrolUploadList.clear();
                        notifyDataSetChangedPatrolUploadFileList();
                    }
                });
            }
        });
        uploadThread.setPriority(Thread.MAX_PRIORITY);
        uploadThread.start();
    }

    /**
     * 获取巡更列表的ListView
     */
    public ListView getListView() {
        // Exposes the event list view itself, for callers outside this class.
        return ListView_patrol;
    }

    /**
     * Applies to the newest result row, which is the upload in flight. It is ignored until a
     * submission has shown its first row.
     */
    public void updateProgress(int progress) {
        if (updateResultsList != null) {
            PatrolUploadResult result = updateResultsList.get(updateResultsList.size() - 1);
            result.setProgress(progress);
            notifyPatrolListDataSetChanged();
        }
    }

    /**
     * Reopens the upload gate before anything else, so the upload thread moves to the next item
     * even when this one failed.
     */
    public void HandlePatrolEvent(int code, String info) {
        patrolCanUpload = true;
        if (code == 0) {
            uploadSuccess();
            mainView.getService().playVoice(28);
        } else {
            String message = parsePatrolCode(code);
            uploadFailed(message);
            mainView.getService().alert(message);
            mainView.getService().voice(message, true);
        }
    }

    /**
     * Marks the newest row, the one whose reply just arrived, and redraws the list.
     */
    public void uploadSuccess() {
        Log.e("HandlePatrolEvent", "uploadSuccess");
        if (updateResultsList != null) {
            updateResultsList.get(updateResultsList.size() - 1).setSuccess(true);
            notifyPatrolListDataSetChanged();
        }
    }

    /**
     * The failure text replaces the progress percentage on the newest row's display.
     */
    public void uploadFailed(String failedInfo) {
        Log.e("HandlePatrolEvent", "uploadFailed:" + failedInfo);
        if (updateResultsList != null) {
            PatrolUploadResult updateresult = updateResultsList.get(updateResultsList.size() - 1);
            updateresult.setFailed(true);
            updateresult.setFailedInfo(failedInfo);
            notifyPatrolListDataSetChanged();
        }
    }

    /**
     * Maps a service error code to a localized message. Unlisted codes, such as -50 or any
     * positive value, keep the generic patrolError text.
     */
    public String parsePatrolCode(int errorCode) {
        String error = mainView.getService().getString(R.string.patrolError);
        switch (errorCode) {
            case -100:
                error = mainView.getService().getString(R.string.patrolErrorUnknown);
                break;
            case -99: // 没有权限
                error = mainView.getService().getString(R.string.patrolErrorPrivilege);
                break;
            case -98: // 当前请求正忙
                error = mainView.getService().getString(R.string.patrolErrorCurrentRequestBusy);
                break;
            case -97: // 请求服务器超时
                error = mainView.getService().getString(R.string.patrolErrorRequestServerTimeout);
                break;
            case -96: // 服务器未返回数据
                error = mainView.getService().getString(R.string.patrolErrorNoServerResponse);
                break;
            case -91: // 服务器未返回http请求状态码
                error = mainView.getService().getString(R.string.patrolErrorNoServerResponseStatus);
                break;
            case -89: // 数据格式错误
                error = mainView.getService().getString(R.string.patrolErrorDataFormat);
                break;
            case -88: // 离线提交
                error = mainView.getService().getString(R.string.patrolErrorUploadOffline);
                break;
            case -87: // 不存在的事件类型
                error = mainView.getService().getString(R.string.patrolErrorEventType);
                break;
            case -86: // 写入文件失败
                error = mainView.getService().getString(R.string.patrolErrorWriteFileFailed);
                break;
            case -85: // 文件不存在
                error = mainView.getService().getString(R.string.patrolErrorFileNotExist);
                break;
            case -84: // 没有足够的内存去提交文件
                error = mainView.getService().getString(R.string.patrolErrorApplyMemoryFailed);
                break;
            case -83: // 读取文件失败
                error = mainView.getService().getString(R.string.patrolErrorOpenFileFailed);
                break;
            case -82: // 提交所有文件和事件超时
                error = mainView.getService().getString(R.string.patrolErrorUploadEventTimeout);
                break;
            case -81: // 存在空对象
                error = mainView.getService().getString(R.string.patrolErrorExistNullData);
                break;
            case -80: // json解析出错
                error = mainView.getService().getString(R.string.patrolErrorParseJson);
                break;
            case -79: // 不在巡更计划内
                error = mainView.getService().getString(R.string.patrolErrorOutOfSchedule);
                break;
            case -19: // 无权限
                error = mainView.getService().getString(R.string.patrolErrorNoPrivilege);
                break;
            case -16: // Token 过期
                error = mainView.getService().getString(R.string.patrolErrorTokenExpired);
                break;
            case -15: // 账号过期
                error = mainView.getService().getString(R.string.patrolErrorAccountExpired);
                break;
            case -14: // Token 无效
                error = mainView.getService().getString(R.string.patrolErrorTokenInvalid);
                break;
            case -13: // 系统异常错误
                error = mainView.getService().getString(R.string.patrolErrorSystem);
                break;
            case -12: // 巡更时间到期
                error = mainView.getService().getString(R.string.patrolErrorPatrolTimeExpired);
                break;
            case -11: // Header的orgId不匹配Body中的orgId
                error = mainView.getService().getString(R.string.patrolErrorHeaderOrgIdNotMatchBodyOrgId);
                break;
            case -10: // 数据不存在
                error = mainView.getService().getString(R.string.patrolErrorDataNotExist);
                break;
            case -9: // 获取版本异常
                error = mainView.getService().getString(R.string.patrolErrorGetVersion);
                break;
            case -8: // Token生成失败
                error = mainView.getService().getString(R.string.patrolErrorCreateToken);
                break;
            case -7: // 密码错误
                error = mainView.getService().getString(R.string.patrolErrorPasswordIncorrect);
                break;
            case -6: // 账号不存在
                error = mainView.getService().getString(R.string.patrolErrorAccountNotExist);
                break;
            case -5: // siteId和orgId不匹配
                error = mainView.getService().getString(R.string.patrolErrorSiteIdOrgIdNotMatched);
                break;
            case -4: // siteId在数据库中不存在
                error = mainView.getService().getString(R.string.patrolErrorSiteNotExist);
                break;
            case -3: // gps在记录范围以外
                error = mainView.getService().getString(R.string.patrolErrorGPSOutRange);
                break;
            case -2: // 卡号不匹配
                error = mainView.getService().getString(R.string.patrolErrorCardIdNotMatched);
                break;
            case -1: // 协议错误
                error = mainView.getService().getString(R.string.patrolErrorProtocol);
                break;
            default:
                break;
        }
        return error;
    }

    /**
     * Builds and shows the bottom option popup. Its content view is inflated on every call and the
     * popup is stored in pop so the listener can dismiss it. The same listener handles all four
     * entries, including Cancel.
     */
    public void initBottomDialog(int directoryId, View.OnClickListener listener) {
        View contentView = View.inflate(mainView, R.layout.dialog_bottom, null);
        TextView TextView_Bottom_One = contentView.findViewById(R.id.TextView_Bottom_One);
        TextView TextView_Bottom_Two = contentView.findViewById(R.id.TextView_Bottom_Two);
        TextView TextView_Bottom_Three = contentView.findViewById(R.id.TextView_Bottom_Three);
        TextView TextView_Bottom_Cancel = contentView.findViewById(R.id.TextView_Bottom_Cancel);
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background lets outside touches close the popup, since outside-touchable
        // is set together with a background drawable.
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        WindowManager.LayoutParams lp = mainView.getWindow().getAttributes();
        // The activity window is dimmed to half opacity while the popup shows, and the dismiss
        // listener restores full opacity.
        lp.alpha = 0.5f;
        mainView.getWindow().setAttributes(lp);

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = mainView.getWindow().getAttributes();
                lp.alpha = 1f;
                mainView.getWindow().setAttributes(lp);
            }
        });
        // The popup is shown before its texts and visibility are set; the changes below apply to
        // the view already on screen.
        pop.showAtLocation(mainView.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Only a default branch exists, so directoryId never changes the options offered.
        switch (directoryId) {
            default:
                TextView_Bottom_One.setText(mainView.getString(R.string.Picture));
                TextView_Bottom_Two.setText(mainView.getString(R.string.Audio));
                TextView_Bottom_Three.setText(mainView.getString(R.string.Video));
                TextView_Bottom_Three.setVisibility(View.VISIBLE);
                // Options that have no matching picker app are hidden.
                if (AndroidUtil.getPickPictureIntent(mainView) == null) {
                    TextView_Bottom_One.setVisibility(View.GONE);
                }
                if (AndroidUtil.getPickAudioIntent(mainView) == null) {
                    TextView_Bottom_Two.setVisibility(View.GONE);
                }
                if (AndroidUtil.getPickVideoIntent(mainView) == null) {
                    TextView_Bottom_Three.setVisibility(View.GONE);
                }
                break;
        }
        TextView_Bottom_One.setOnClickListener(listener);
        TextView_Bottom_Two.setOnClickListener(listener);
        TextView_Bottom_Three.setOnClickListener(listener);
        TextView_Bottom_Cancel.setOnClickListener(listener);
        TextView_Bottom_One.setBackgroundResource(R.drawable.selector_default_button);
        TextView_Bottom_Two.setBackgroundResource(R.drawable.selector_default_button);
        TextView_Bottom_Three.setBackgroundResource(R.drawable.selector_default_button);
        TextView_Bottom_Cancel.setBackgroundResource(R.drawable.selector_default_button);
        AndroidUtil.requestFocusAfterLayout(TextView_Bottom_One);
        // The focus order includes hidden entries as well; it runs top to bottom with Cancel last.
        final ArrayList<View> views = new ArrayList<View>();
        views.add(TextView_Bottom_One);
        views.add(TextView_Bottom_Two);
        views.add(TextView_Bottom_Three);
        views.add(TextView_Bottom_Cancel);
        AndroidUtil.refreshNextFocusUpDownId(views);
    }

    public void checkPicture() {
        // Delegates to MainView with the patrol scene type.
        mainView.getPhoto(VideoSession.SceneType_Patrol);
    }

    public void checkAudio() {
        // Audio recording is delegated to the video session manager.
        mainView.getVideoSessionManager().startPatrolAudio();
    }

    public void checkVideo() {
        // Video recording is delegated to the video session manager.
        mainView.getVideoSessionManager().startPatrolVideo();
    }

    /**
     * Turns a finished picker or capture into a queued upload: codes 1004 and 1005 add type 3,
     * 1006 and 1007 add type 4, and 1008 and 1009 add type 5. A result other than RESULT_OK, a
     * null intent or a path UriToFilePath cannot resolve adds nothing, and other codes are
     * ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1004: // 选择图片
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) { // 选择完成，但是值为空的情况
                        break;
                    }
                    Uri uri = data.getData();
                    Log.i("CHECK_REQUEST_CODE", "uri:" + uri);
                    String path = UriToFilePath.getPath(mainView, uri);
                    Log.i("CHECK_REQUEST_CODE", "path:" + path);
                    if (path != null) {
                        addPatrolUpload(3, path);
                    }
                }
                break;
            // A photo capture reads its file from takePictureFile, not from the returned intent.
            case 1005: { // 拍照
                if (resultCode == Activity.RESULT_OK) {
                    if (takePictureFile == null || !takePictureFile.exists()) {
                        break;
                    }
                    String path = takePictureFile.getPath();
                    Log.i("CHECK_REQUEST_CODE", "path:" + path);
                    if (path != null) {
                        addPatrolUpload(3, path);
                    }
                }
            }
            break;
            case 1006: { // 选择音频
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) { // 选择完成，但是值为空的情况
                        break;
                    }
                    Uri uri = data.getData();
                    Log.i("CHECK_REQUEST_CODE", "uri:" + uri);
                    String path = UriToFilePath.getPath(mainView, uri);
                    Log.i("CHECK_REQUEST_CODE", "path:" + path);
                    if (path != null) {
                        addPatrolUpload(4, path);
                    }
                }
            }
            break;
            case 1007: // 录音
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) { // 选择完成，但是值为空的情况
                        break;
                    }
                    Uri uri = data.getData();
                    Log.i("CHECK_REQUEST_CODE", "uri:" + uri);
                    String path = UriToFilePath.getPath(mainView, uri);
                    Log.i("CHECK_REQUEST_CODE", "path:" + path);
                    if (path != null) {
                        addPatrolUpload(4, path);
                    }
                }
                break;
            case 1008: // 选择视频
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) { // 选择完成，但是值为空的情况
                        break;
                    }
                    Uri uri = data.getData();
                    Log.i("CHECK_REQUEST_CODE", "uri:" + uri);
                    String path = UriToFilePath.getPath(mainView, uri);
                    Log.i("CHECK_REQUEST_CODE", "path:" + path);
                    if (path != null) {
                        addPatrolUpload(5, path);
                    }
                }
                break;
            case 1009: // 录像
                if (resultCode == Activity.RESULT_OK) {
                    // A video capture reads the temporary file from AndroidUtil, not the intent.
                    if (AndroidUtil.getTmpVideoFile(mainView) == null) {
                        break;
                    }
                    String path = AndroidUtil.getTmpVideoFile(mainView).getPath();
                    Log.i("CHECK_REQUEST_CODE", "path:" + path);
                    if (path != null) {
                        addPatrolUpload(5, path);
                    }
                }
                break;
        }
    }

    /**
     * A missing file only shows a toast. Otherwise the bitmap is requested from
     * AndroidUtil.getBitmap at 720×1280 and the overlay stays until dismissFullScreenPicture.
     */
    public void showFullPhoto(String pathName) {
        Log.i(TAG, "showFullPhoto:" + pathName);
        File file = new File(pathName);
        if (!file.exists()) {
            AndroidUtil.showToast(mainView, mainView.getString(R.string.FileNotExist));
            return;
        }
        RelativeLayout_fullPicture.setVisibility(View.VISIBLE);
        final int width = 720;
        final int height = 1280;
        Bitmap bitmap = AndroidUtil.getBitmap(pathName, width, height);
        ImageView_fullPicture.setImageBitmap(bitmap);
    }

    /**
     * Counts only file entries (type above 2), leaving out the type-1 replies and the type-2 note
     * in the same queue. The count sizes the file list and decides whether it joins the focus
     * chain.
     */
    public int getPatrolUploadFileCount() {
        int size = 0;
        for (PatrolUpload upload : patrolUploadList) {
            if (upload.getType() > 2) {
                size++;
            }
        }
        Log.i(TAG, "getPatrolUploadFileCount:" + size);
        return size;
    }

    /**
     * Returns the file entry at the given position among file entries only. For example, with a
     * queue [type 1, type 3, type 2, type 4], position 1 returns the type-4 entry. An out-of-range
     * position returns null.
     */
    public PatrolUpload getPatrolUploadFile(int position) {
        Log.i(TAG, "getPatrolUploadFile size:" + patrolUploadList.size());
        Log.i(TAG, "getPatrolUploadFile:" + position);
        int index = 0;
        PatrolUpload target = null;
        for (PatrolUpload upload : patrolUploadList) {
            if (upload.getType() <= 2) {
                continue;
            }
            if (index == position) {
                target = upload;
                break;
            }
            index++;
        }
        Log.i(TAG, "getPatrolUploadFile:" + target);
        return target;
    }

    /**
     * Shows only the file entries of patrolUploadList, through the position mapping in
     * getPatrolUploadFile.
     */
    class PatrolUploadFileListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return getPatrolUploadFileCount();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return getPatrolUploadFile(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mainView.getLayoutInflater().inflate(R.layout.item_file, parent, false);
            }
            ImageView ImageView_icon = (ImageView) convertView.findViewById(R.id.ImageView_icon);
            TextView TextView_name = (TextView) convertView.findViewById(R.id.TextView_name);
            ImageView TextView_remove = (ImageView) convertView.findViewById(R.id.ImageView_remove);
            PatrolUpload patrolUpload = getPatrolUploadFile(position);
            if (patrolUpload.getType() == 3) { // 图片
                ImageView_icon.setImageResource(R.drawable.type_picture);
            } else if (patrolUpload.getType() == 4) { // 音频
                ImageView_icon.setImageResource(R.drawable.type_audio);
            } else if (patrolUpload.getType() == 5) { // 视频
                ImageView_icon.setImageResource(R.drawable.type_video);
            }
            // The remove icon carries its entry, so removePatrolUploadFile can find it from that
            // view alone.
            TextView_remove.setTag(patrolUpload);
            Log.i(TAG, "PatrolUploadFileListAdapter:Data:" + patrolUpload.getData());
            if (patrolUpload.getData() != null) {
                // Only the file name after the last "/" is shown; a null path leaves the recycled
                // text as it was.
                TextView_name.setText(patrolUpload.getData().substring(patrolUpload.getData().lastIndexOf("/") + 1));
            }

            UpdateFileListViewHeightAfterLayout(convertView);
            convertView.setTag(patrolUpload);
            convertView.setBackgroundResource(R.drawable.selector_yellow_default);
            return convertView;
        }
    }

    /**
     * Acts on the row's tag, set in getView, rather than on the position, since the blank header
     * shifts positions by one. Taps on the event list open the reply view only when the event has
     * replies. Taps on the reply list toggle a tick.
     */
    public class PatrolListItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            try {
                if (currentShowType == ShowType_EventList) {  // 回显事件
                    showEvent = (PatrolEvent) view.getTag();
                    ResultList = showEvent.getResult();
                    if (ResultList != null && ResultList.size() > 0) { // 有事件回复，进入回复界面
                        TextView_back.setVisibility(View.VISIBLE);
                        currentShowType = ShowType_ResultList;
                        notifyPatrolListDataSetChanged();
                    }
                } else if (currentShowType == ShowType_ResultList) {  // 回显事件回复
                    CheckBox checkBox = view.findViewById(R.id.checker);
                    PatrolResult result = (PatrolResult) view.getTag();
                    // Toggling writes the status straight into the PatrolResult, which
                    // uploadPatrol later reads through EventList.
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        result.setStatus(0);
                    } else {
                        checkBox.setChecked(true);
                        result.setStatus(1);
                    }
                }
                updateBottomButtonWeight();
            } catch (Exception e) {
                Log.e(TAG, "PatrolListItemClickListener" + e.getMessage());
            }
        }
    }

    /**
     * Time of the latest selection change on the event list in milliseconds; it stays 0 until one
     * occurs.
     */
    private long lastSelectItemTime = 0;

    public long getLastSelectItemTime() {
        return lastSelectItemTime;
    }

    class ListItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Only the time is recorded; the selected row itself is not kept.
            lastSelectItemTime = System.currentTimeMillis();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    }

    public void requestBottomFocus() {
        // Moves focus to the view whose id the event list holds as its next-focus-down id. Nothing
        // happens when that id does not resolve inside View_Check.
        View targetView = View_Check.findViewById(ListView_patrol.getNextFocusDownId());
        if (targetView != null) {
            targetView.requestFocus();
            Log.i(TAG, targetView.getId() + " requestFocus");
        }
    }

    public View getView() {
        // Exposes the root of the patrol screen for callers outside this class.
        return View_Check;
    }

    /**
     * Entries are appended in order, and the upload thread sends them in that same order. The file
     * list is refreshed right away.
     */
    public void addPatrolUpload(int type, String data) {
        patrolUploadList.add(new PatrolUpload(type, data));
        notifyDataSetChangedPatrolUploadFileList();
    }

    /**
     * With files queued, the file list gets the same two-pass sizing as the event list. With none,
     * it collapses to zero height. Button weights and the focus chain are recomputed in both
     * cases.
     */
    public void notifyDataSetChangedPatrolUploadFileList() {
        patrolUploadFileListAdapter.notifyDataSetChanged();
        if (patrolUploadFileListAdapter.getCount() > 0) {
            if (fileListMeasureView == null) {
                fileListMeasureView = mainView.getLayoutInflater().inflate(R.layout.item_file, null);
            }
            final int padding = mainView.getResources().getDimensionPixelOffset(R.dimen.dp20);
            AndroidUtil.setListViewHeight(ListView_file,
                    patrolUploadFileListAdapter.getCount(), Integer.MAX_VALUE, fileListMeasureView, padding);
            mainView.getHandler().removeCallbacks(updateFileListViewHeightAfterLayoutCallBack);
            mainView.getHandler().postDelayed(updateFileListViewHeightAfterLayoutCallBack, 500);
        } else {
            AndroidUtil.updateViewSize(ListView_file, ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        updateBottomButtonWeight();
    }

    /**
     * Opens a tapped file by type: pictures in the full-screen overlay, audio and video through
     * AndroidUtil. A row without a tag does nothing.
     */
    public class PatrolUploadFileListItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            PatrolUpload patrolUpload = (PatrolUpload) view.getTag();
            Log.i(TAG, "PatrolUploadFileListItemClickListener:patrolUpload:" + patrolUpload);
            if (patrolUpload != null) {
                Log.i(TAG, "PatrolUploadFileListItemClickListener:patrolUpload:url:" + patrolUpload.getData());
                if (patrolUpload.getType() == 3) { // 图片
                    showFullPhoto(patrolUpload.getData());
                } else if (patrolUpload.getType() == 4) { // 音频
                    AndroidUtil.playAudio(mainView, new File(patrolUpload.getData()));
                } else if (patrolUpload.getType() == 5) { // 视频
                    File file = new File(patrolUpload.getData());
                    AndroidUtil.playVideo(mainView, file);
                }
            }
        }
    }

    public boolean dismissFullScreenPicture() {
        Log.i(TAG, "dismissFullScreenPicture");
        // isShown is true only when the overlay and all its ancestors are visible and attached.
        // setImageResource(0) drops the bitmap before the overlay is hidden. The return value
        // tells the back key handler whether the press was used.
        if (RelativeLayout_fullPicture.isShown()) {
            ImageView_fullPicture.setImageResource(0);
            RelativeLayout_fullPicture.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public void handleBackKeyOnPatrol2Manager() {
        // The first back press closes an open picture; only when no picture is open does it remove
        // the screen.
        if (dismissFullScreenPicture()) {
            return;
        }
        mainView.removeTopContentView();
    }

    /**
     * Expects a view tagged with a PatrolUpload, as the file adapter's remove icon is. List.remove
     * drops the first queued entry equal to that tag.
     */
    public void removePatrolUploadFile(View view) {
        PatrolUpload patrolUpload = (PatrolUpload) view.getTag();
        Log.i(TAG, "removeFile:" + patrolUpload);
        if (patrolUpload != null) {
            patrolUploadList.remove(patrolUpload);
            notifyDataSetChangedPatrolUploadFileList();
        }
    }

    public boolean isShowingRequestView() {
        // Reads the shared static mode, so it reflects the last showPatrolView call on any
        // instance.
        return currentShowViewType == SHOWVIEW_REQUEST;
    }

    // --------------- rules -------------

    /**
     * 处理巡更规则列表
     *
     * @param patrol_paper_list_json_content 巡更规则列表的json
     */
    public void handlePatrolList(String patrol_paper_list_json_content) {
        // Replaces the static rule list that getRule searches for every instance.
        Type PatrolRuleListType = new TypeToken<List<PatrolRule>>() {
        }.getType();
        Log.i(TAG, "handlePatrolList:" + patrol_paper_list_json_content);
        rules = gson.fromJson(patrol_paper_list_json_content, PatrolRuleListType);
        if (rules != null && rules.size() == 0) {
        }
    }

    public PatrolRule getRule(int site_id) {
        // Linear search that returns the first rule whose site id matches, or null when there is
        // none. The rules must already be loaded by handlePatrolList.
        Log.i(TAG, "getRule:siteId:" + site_id);
        Log.i(TAG, "getRule:rules:" + rules.size());
        for (PatrolRule rule : rules) {
            if (rule.getSite_id() == site_id) {
                return rule;
            }
        }
        return null;
    }
}
