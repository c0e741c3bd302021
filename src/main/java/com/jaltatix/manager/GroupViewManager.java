/*
 * Builds and drives one list screen that shows either groups or users from PocService's filtered
 * lists, picking layouts by the saved skin type and Config build checks. initView inflates the
 * screen, the list, the title, the filter row and two reusable popup menus. showMenu later hides
 * every popup button, re-shows the allowed ones from privileges, Config flags and the long-pressed
 * row, and then displays the group or the user popup. The static PocService.ShowType is shared
 * state read almost everywhere: 1 selects the group list and group menu, while other values (2 and
 * 3 appear here) select the user list and user menu. Rows carry freshly built Group or User tags
 * from the adapter to the click, long-click, menu and voice handlers. The selected position is
 * remembered per show type and restored when the list regains focus.
 */
package com.jaltatix.manager;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.entity.Group;
import com.jaltatix.entity.MessageTag;
import com.jaltatix.entity.User;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;
import com.jaltatix.view.MarqueeTextViewInterface;

import java.util.ArrayList;

/**
 * Owned by a MainView, which supplies the service, the handler, the inflater and the screen state.
 * View_Group is public because callers compare it by reference with mainView.getContentView() to
 * tell whether this screen is the one showing.
 */
public class GroupViewManager {
    private static final String TAG = GroupViewManager.class.getSimpleName();
    private MainView mainView;
    public View View_Group;
    private ImageView ImageView_group_back, ImageView_camera, ImageView_VideoChat;
    private MarqueeTextViewInterface TextView_title;
    private RelativeLayout RelativeLayout_title, RelativeLayout_filter;
    private ListView ListView_userList;
    private TextView TextView_filter;
    private EditText EditText_filter;
    private UserListAdapter userListAdapter;
    private PopupWindow PopupWindow_menu, PopupWindow_groupMenu, PopupWindow_userMenu;
    private View LinearLayout_groupMenu, LinearLayout_userMenu;
    /**
     * A ColorDrawable of colour 0, which is fully transparent. Both popups share it as their
     * background, and the constructor creates it before initView, which uses it.
     */
    private ColorDrawable popupBackground;
    /**
     * Single dismiss listener shared by both popups, so closing either one clears the long-press
     * highlight.
     */
    private MyPopupOnDismissListener myPopupOnDismissListener = new MyPopupOnDismissListener();
    private MyItemLongClickListener myItemLongClickListener = new MyItemLongClickListener();
    /**
     * One remembered list position per show type: group for ShowType 1, user for 2, buddy for 3.
     * setUserListItemSelection writes them and setUserListViewSelection restores them when the
     * list regains focus.
     */
    private int groupSelectedPosition, userSelectedPosition, buddySelectedPosition;
    private Button Button_leaveGroup, Button_monitorGroup, Button_closeApplication, Button_logout, Button_openSettings,
            Button_stickyOnTop, Button_removeFromTop, Button_openGroupMessagePopup, Button_getTrack, Button_usermenu_pullUserToGroup,
            Button_usermenu_inviteTmpGroup, Button_usermenu_forceExit, Button_usermenu_froceUserOutGroup,
            Button_openUserMessagePopup, Button_callAlarm, Button_usermenu_videoChat, Button_usermenu_AudioChat, Button_usermenu_videoBackhaul,
            Button_usermenu_AutoChat, Button_usermenu_videoMonitor, Button_openSystemSettings, Button_BackToMainMenu, Button_usermenu_videoCall;
    private LinearLayout LinearLayout_menu;
    /**
     * Index of the row whose popup is open, or -1 when none is open. getView paints that row in
     * the warning colour, and the popup dismiss listener resets it to -1.
     */
    private int longClickPosition = -1;
    /**
     * While false, voiceSelectedItem stays silent on the group row with id 4294967295L. It becomes
     * true once any other item name is processed there, and setNeedVoiceBuddyList can set it back.
     */
    private boolean needVoiceBuddyList = false;
    /**
     * Wall-clock time in milliseconds of the last selection made while the list had focus. Only
     * exposed through getLastSelectItemTime.
     */
    private long lastSelectItemTime;
    /**
     * A single instance is kept so that postDelayed and removeCallbacks refer to the same
     * Runnable. Removal only cancels a pending post when it is given that same object.
     */
    private VoiceSelectedItemCallBack voiceSelectedItemCallBack = new VoiceSelectedItemCallBack();
    /**
     * Read from shared preferences in initView. The value 1 selects the alternative layouts, the
     * drop-down popup placement and the recoloured rows.
     */
    private int skinType;

    /**
     * popupBackground must exist before initView runs, because initView assigns it to both popups.
     */
    public GroupViewManager(MainView mainView) {
        this.mainView = mainView;
        popupBackground = new ColorDrawable(0);
        initView();
    }

    /**
     * Inflates and wires the whole screen. The same three-way layout choice recurs for the screen,
     * the group popup and the user popup: skinType 1 picks the qixiang or black variant, otherwise
     * VersionType 158 picks blackwhite, otherwise the default. The same button ids are looked up
     * in whichever popup layout is chosen, so every variant needs those ids.
     */
    public void initView() {
        // Falls back to Constant.getDefaultSkinType() when no SkinType preference is stored.
        skinType = AndroidUtil.loadSharedPreferences(mainView, "SkinType", Constant.getDefaultSkinType()).intValue();
        if (skinType == 1) {
            if (Config.isQiXiangDevice()) {
                View_Group = mainView.getLayoutInflater().inflate(R.layout.group_qixiang, null);
            } else {
                View_Group = mainView.getLayoutInflater().inflate(R.layout.group_black, null);
            }
        } else {
            if (Config.VersionType == 158) {
                View_Group = mainView.getLayoutInflater().inflate(R.layout.group_blackwhite, null);
            } else {
                View_Group = mainView.getLayoutInflater().inflate(R.layout.group, null);
            }
        }
        ListView_userList = (ListView) View_Group.findViewById(R.id.UserListView);
        // Click, long-click and selection listeners are all attached to the same list in both
        // group and user mode. Each handler branches on PocService.ShowType itself.
        ListView_userList.setOnItemClickListener(new UserListItemClickListener());
        ListView_userList.setOnItemLongClickListener(myItemLongClickListener);
        ListView_userList.setOnItemSelectedListener(new UserListItemSelectedListener());
        // The list is made focusable, including in touch mode, and focus is requested.
        // UserListItemSelectedListener only records and voices selections while the list has
        // focus.
        ListView_userList.setFocusable(true);
        ListView_userList.setFocusableInTouchMode(true);
        ListView_userList.requestFocusFromTouch();
        // One adapter serves both modes because it reads ShowType on every call. Switching show
        // type therefore only needs notifyDataSetChanged.
        userListAdapter = new UserListAdapter();
        ListView_userList.setAdapter(userListAdapter);

        ImageView_group_back = (ImageView) View_Group.findViewById(R.id.ImageView_backGroup);
        ImageView_camera = (ImageView) View_Group.findViewById(R.id.ImageView_camera);
        ImageView_VideoChat = (ImageView) View_Group.findViewById(R.id.ImageView_VideoChat);
        TextView_title = (MarqueeTextViewInterface) View_Group.findViewById(R.id.TextView_title);
        RelativeLayout_title = (RelativeLayout) View_Group.findViewById(R.id.RelativeLayout_title);
        TextView_filter = (TextView) View_Group.findViewById(R.id.TextView_filter);
        RelativeLayout_filter = (RelativeLayout) View_Group.findViewById(R.id.RelativeLayout_filter);
        EditText_filter = (EditText) View_Group.findViewById(R.id.EditText_filter);
        LinearLayout_menu = (LinearLayout) View_Group.findViewById(R.id.LinearLayout_menu);

        if (Config.isSimpleViewVersion()) {
            AndroidUtil.setTextSize((TextView) TextView_title, 22);
        }
        // Decides whether the filter row is visible. EditText_filter is null-checked before use,
        // both here and in updateFilter.
        setFilterViewVisibility();

        if (EditText_filter != null) {
            EditText_filter.addTextChangedListener(new FilterTextWatcher());
        }

        // Hidden at first. Its final visibility is set by the IsZfyVersion check further down.
        ImageView_group_back.setVisibility(View.GONE);
        ImageView_group_back.setFocusable(true);
        ImageView_group_back.setOnClickListener(new BackBtnClickListener());
        TextView_title.setText(mainView.getString(R.string.notInGroup));
        // Puts the title view into its focused state through
        // MarqueeTextViewInterface.setIsFocused.
        TextView_title.setIsFocused(true);

        if (skinType == 1) {
            if (Config.isQiXiangDevice()) {
                LinearLayout_groupMenu = (LinearLayout) mainView.getLayoutInflater().inflate(R.layout.popup_groupmenu_qixiang, null);
            } else {
                LinearLayout_groupMenu = (LinearLayout) mainView.getLayoutInflater().inflate(R.layout.popup_groupmenu_black, null);
            }
            // With skin 1 the popup spans the full width and is later dropped down under the title
            // bar. The other skins wrap their content and are shown centred by showMenu.
            PopupWindow_groupMenu = new PopupWindow(LinearLayout_groupMenu, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            if (Config.VersionType == 158) {
                LinearLayout_groupMenu = (LinearLayout) mainView.getLayoutInflater().inflate(R.layout.popup_groupmenu_blackwhite, null);
                PopupWindow_groupMenu = new PopupWindow(LinearLayout_groupMenu, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                LinearLayout_groupMenu = (LinearLayout) mainView.getLayoutInflater().inflate(R.layout.popup_groupmenu, null);
                PopupWindow_groupMenu = new PopupWindow(LinearLayout_groupMenu, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
        }

        Button_monitorGroup = (Button) LinearLayout_groupMenu.findViewById(R.id.Button_monitorGroup);
        Button_leaveGroup = (Button) LinearLayout_groupMenu.findViewById(R.id.Button_leaveGroup);
        // This is the group-message button. showMenu attaches a MessageTag to it for group rows.
        Button_openGroupMessagePopup = (Button) LinearLayout_groupMenu.findViewById(R.id.Button_openGroupMessagePopup);//发起群发短信按钮（zfy）
        Button_closeApplication = (Button) LinearLayout_groupMenu.findViewById(R.id.Button_closeApplication);//关闭应用
        Button_logout = (Button) LinearLayout_groupMenu.findViewById(R.id.Button_logout);//移动终端注销退出用
        Button_openSettings = (Button) LinearLayout_groupMenu.findViewById(R.id.Button_openSettings);//打开设置
        Button_stickyOnTop = (Button) LinearLayout_groupMenu.findViewById(R.id.Button_stickyOnTop);
        Button_removeFromTop = (Button) LinearLayout_groupMenu.findViewById(R.id.Button_removeFromTop);
        Button_openSystemSettings = (Button) LinearLayout_groupMenu.findViewById(R.id.Button_openSystemSettings);
        Button_BackToMainMenu = (Button) LinearLayout_groupMenu.findViewById(R.id.Button_BackToMainMenu);
        // A focusable popup receives key events while it is open. Without the background drawable
        // set next, Android popups may not close on an outside touch or the back key.
        PopupWindow_groupMenu.setFocusable(true);
        PopupWindow_groupMenu.setBackgroundDrawable(popupBackground);
        // VersionType 158 replaces the shared transparent background with its own ColorDrawable.
        // The user popup keeps the shared one.
        if (Config.VersionType == 158) {
            PopupWindow_groupMenu.setBackgroundDrawable(new ColorDrawable(255));
        }
        PopupWindow_groupMenu.setOnDismissListener(myPopupOnDismissListener);

        if (skinType == 1) {
            if (Config.isQiXiangDevice()) {
                LinearLayout_userMenu = (LinearLayout) mainView.getLayoutInflater().inflate(R.layout.popup_usermenu_qixiang, null);
            } else {
                LinearLayout_userMenu = (LinearLayout) mainView.getLayoutInflater().inflate(R.layout.popup_usermenu_black, null);
            }
            PopupWindow_userMenu = new PopupWindow(LinearLayout_userMenu, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            if (Config.VersionType == 158) {
                LinearLayout_userMenu = mainView.getLayoutInflater().inflate(R.layout.popup_usermenu_blackwhite, null);
                PopupWindow_userMenu = new PopupWindow(LinearLayout_userMenu, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                LinearLayout_userMenu = mainView.getLayoutInflater().inflate(R.layout.popup_usermenu, null);
                PopupWindow_userMenu = new PopupWindow(LinearLayout_userMenu, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
        }

        Button_getTrack = (Button) LinearLayout_userMenu.findViewById(R.id.Button_getTrack);//获取位置按钮
        Button_usermenu_inviteTmpGroup = (Button) LinearLayout_userMenu.findViewById(R.id.Button_usermenu_inviteTmpGroup);//邀请入组
        Button_usermenu_pullUserToGroup = (Button) LinearLayout_userMenu.findViewById(R.id.Button_usermenu_pullUserToGroup);//拉组员
        Button_usermenu_froceUserOutGroup = (Button) LinearLayout_userMenu.findViewById(R.id.Button_usermenu_froceUserOutGroup);//踢成员出组
        Button_usermenu_forceExit = (Button) LinearLayout_userMenu.findViewById(R.id.Button_usermenu_forceExit);//强制用户下线
        Button_openUserMessagePopup = (Button) LinearLayout_userMenu.findViewById(R.id.Button_openUserMessagePopup);//对单个成员发短信
        Button_callAlarm = (Button) LinearLayout_userMenu.findViewById(R.id.Button_usermenu_callAlarm);// 请求对方报警录音录像
        Button_usermenu_videoChat = (Button) LinearLayout_userMenu.findViewById(R.id.Button_usermenu_videoChat);//对单个成员视频对讲
        Button_usermenu_AudioChat = (Button) LinearLayout_userMenu.findViewById(R.id.Button_usermenu_AudioChat);//对单个成员对讲
        Button_usermenu_videoBackhaul = (Button) LinearLayout_userMenu.findViewById(R.id.Button_usermenu_videoBackhaul);//对单个成员视频回传
        Button_usermenu_AutoChat = (Button) LinearLayout_userMenu.findViewById(R.id.Button_usermenu_AutoChat);//对单个成员自动接听
        Button_usermenu_videoMonitor = (Button) LinearLayout_userMenu.findViewById(R.id.Button_usermenu_videoMonitor);//对单个成员视频监控
        Button_usermenu_videoCall = (Button) LinearLayout_userMenu.findViewById(R.id.Button_usermenu_videoCall);
        // The video-upload label is rebuilt at runtime from the VideoUpload string with its first
        // letter uppercased by CommonUtil.UpperFirstLatter.
        Button_usermenu_videoBackhaul.setText(CommonUtil.UpperFirstLatter(mainView.getString(R.string.VideoUpload)));
        PopupWindow_userMenu.setFocusable(true);
        PopupWindow_userMenu.setBackgroundDrawable(popupBackground);
        PopupWindow_userMenu.setOnDismissListener(myPopupOnDismissListener);

        // VersionType 102 gets a black screen with 1-pixel white dividers. getView also switches
        // its rows to a black selector with white text for this version.
        if (Config.VersionType == 102) {
            View_Group.setBackgroundColor(mainView.getResources().getColor(R.color.black));
            ListView_userList.setDivider(new ColorDrawable(Color.WHITE));
            ListView_userList.setDividerHeight(1);
        }
        // The simple-view hide here is overridden by the IsZfyVersion branch just below, which
        // alone decides the final visibility.
        if (Config.isSimpleViewVersion()) {
            ImageView_group_back.setVisibility(View.GONE);
        }
        if (Config.IsZfyVersion()) {
            ImageView_group_back.setVisibility(View.VISIBLE);
        } else {
            ImageView_group_back.setVisibility(View.GONE);
        }
        if (Config.VersionType == 329) {
            View_Group.setPadding(15, View_Group.getPaddingTop(), 15, 15);
        }
        // A view may have only one parent. The image is therefore removed from its current parent
        // before it is added to the menu bar, and its margins are zeroed to fit the new container.
        if (Config.IsZfyVersion()) {
            AndroidUtil.removeView(ImageView_VideoChat);
            LinearLayout_menu.addView(ImageView_VideoChat);
            AndroidUtil.setViewMargin(ImageView_VideoChat, 0, 0, 0, 0);
        }
        // Makes the title one fifth of the usable height, e.g. (1280 - 40) / 5 = 248 px. getView
        // sizes simple-view rows from the same fifth.
        if (Config.isSimpleViewVersion()) {
            int itemHeight = (AndroidUtil.getScreenHeightPixels(mainView) - AndroidUtil.getStatusBarHeight(mainView)) / 5;
            AndroidUtil.updateViewSize(RelativeLayout_title, LayoutParams.MATCH_PARENT, itemHeight);
        }

        // The focus chain is built from visible views only, so it must be recomputed after all the
        // visibility changes above.
        refreshNextFocusId();
    }

    /**
     * Touch-mode focus is requested first so that selecting row 0 actually highlights it.
     */
    public void selectFirstItem() {
        ListView_userList.requestFocusFromTouch();
        AndroidUtil.setSelection(ListView_userList, 0);
    }

    /**
     * Does nothing unless the list is on screen. Otherwise it restores the position remembered for
     * the current ShowType.
     */
    public void listViewRequestFocus() {
        if (ListView_userList != null && ListView_userList.isShown()) {
            ListView_userList.setFocusable(true);
            ListView_userList.requestFocus();
            setUserListViewSelection();
        }
    }

    /**
     * Closes all three popup fields through AndroidUtil, whichever of them is showing.
     */
    public void dismissPopupWindow() {
        AndroidUtil.dismissPopupWindow(PopupWindow_menu);
        AndroidUtil.dismissPopupWindow(PopupWindow_groupMenu);
        AndroidUtil.dismissPopupWindow(PopupWindow_userMenu);
    }

    public ListView getListView() {
        return ListView_userList;
    }

    /**
     * The view is the pressed row, whose tag holds a Group or User. The position is its index, or
     * -1 when no row applies. showMode 1 places the popup by skin, and any other value aligns it
     * to the title's right edge. Buttons are first reset to hidden, then shown where allowed.
     * Per-version overrides follow in order, so a later check wins over an earlier one. Finally
     * margins are fixed, the call bails out if nothing is visible, and the popup is shown.
     */
    public void showMenu(View view, int position, int showMode) {
        boolean visibleFlag = false;
        ViewGroup view_menu;
        if (!mainView.isShowingGroupView()) {
            return;
        }
        // The menu is offered only in current status 2. canShowMenu and
        // updateVideoImageViewVisibility apply the same check.
        if (mainView.getCurrentStatus() != 2) {
            return;
        }

        /**显示群组菜单*/
        if (PocService.ShowType == 1) {
            // The popup is reused between calls, so every button is reset here. Otherwise
            // visibility left over from the previous row would leak into this menu. Logout is the
            // only button that starts visible.
            Button_leaveGroup.setVisibility(View.GONE);               //离开群组按钮
            Button_monitorGroup.setVisibility(View.GONE);             //监听/取消监听群组按钮
            Button_openGroupMessagePopup.setVisibility(View.GONE);    //群组菜单：群发短信菜单（zfy）
            Button_closeApplication.setVisibility(View.GONE);         //群组菜单：关闭应用
            Button_logout.setVisibility(View.VISIBLE);                //群组菜单：注销按钮默认显示
            Button_openSettings.setVisibility(View.GONE);             //群组菜单：设置
            Button_stickyOnTop.setVisibility(View.GONE);
            Button_removeFromTop.setVisibility(View.GONE);
            if (Button_openSystemSettings != null) {
                Button_openSystemSettings.setVisibility(View.GONE);
            }
            if (Button_BackToMainMenu != null) {
                Button_BackToMainMenu.setVisibility(View.GONE);
            }
            if (Config.isSimpleViewVersion()) {
                AndroidUtil.setTextSize(Button_leaveGroup, 22);
                AndroidUtil.setTextSize(Button_monitorGroup, 22);
                AndroidUtil.setTextSize(Button_openGroupMessagePopup, 22);
                AndroidUtil.setTextSize(Button_closeApplication, 22);
                AndroidUtil.setTextSize(Button_logout, 22);
                AndroidUtil.setTextSize(Button_openSettings, 22);
                AndroidUtil.setTextSize(Button_stickyOnTop, 22);
                AndroidUtil.setTextSize(Button_removeFromTop, 22);
                AndroidUtil.setTextSize(Button_openSystemSettings, 22);
                AndroidUtil.setTextSize(Button_BackToMainMenu, 22);
            }
            // VersionType 270 overrides the logout label only for simplified Chinese, and for Hong
            // Kong or Taiwan locales. Other locales keep the layout's text.
            if (Config.VersionType == 270) {
                if (AndroidUtil.isCNLanguage()) {
                    Button_logout.setText("注销登出");
                } else if (AndroidUtil.isHKLanguage() || AndroidUtil.isTWLanguage()) {
                    Button_logout.setText("註銷登出");
                }
            }
            // Sets the threshold for rows that get group-specific buttons. With needHideFriend,
            // every row from position 0 qualifies (0 > -1). Without it, row 0 fails 0 > 0 and gets
            // only the generic buttons, while row 3 qualifies.
            int count;
            if (Config.needHideFriend()) {
                count = -1;
            } else {
                count = 0;
            }
            if (position > count) {
                // getView stored a Group built from the row's id and displayed name as this tag.
                Group group = (Group) view.getTag();
                long groupId = group.getGroupId();
                // The monitor label toggles between cancel and monitor according to
                // hasMonitorGroup. The button also carries the groupId as its tag.
                if (mainView.getService().hasPrivilege(64)) {
                    if (mainView.getService().hasMonitorGroup(groupId)) {
                        Button_monitorGroup.setText(mainView.getString(R.string.cancelMonitorGroup));
                    } else {
                        Button_monitorGroup.setText(mainView.getString(R.string.monitorGroup));
                    }
                    Button_monitorGroup.setTag(groupId);
                    Button_monitorGroup.setVisibility(View.VISIBLE);
                }
                // The second MessageTag argument is 1 for a group here and 0 for a single user in
                // the user menu below.
                MessageTag messageTag = new MessageTag(groupId, 1);
                messageTag.setName(group.getGroupName());
                Button_openGroupMessagePopup.setTag(messageTag);
                Button_openGroupMessagePopup.setVisibility(View.VISIBLE);
                // The pinned state is kept per group under the preference key "GroupTopIndex-" +
                // groupId, and getView reads the same key to grey the row. For example,
                // GroupTopIndex-12 = 3 offers removeFromTop for group 12, while a missing key (0)
                // offers stickyOnTop.
                int topIndex = AndroidUtil.loadSharedPreferences(mainView, "GroupTopIndex-" + groupId, 0).intValue();
                if (topIndex > 0) {
                    Button_removeFromTop.setTag(groupId);
                    Button_removeFromTop.setVisibility(View.VISIBLE);
                } else {
                    Button_stickyOnTop.setTag(groupId);
                    Button_stickyOnTop.setVisibility(View.VISIBLE);
                }
            }
            if (mainView.getService().isInGroup()) {
                Button_leaveGroup.setVisibility(View.VISIBLE);
            }
            AndroidUtil.IsHome(mainView);
            // From here on, overrides apply in sequence. For example, a small screen hides group
            // messaging unless VersionType is 49. CanSendMessage then re-shows it for group rows,
            // and enableMessageFunction() false finally hides it regardless.
            if (mainView.isSmallScreen()) {
                if (Config.VersionType != 49) {
                    Button_openGroupMessagePopup.setVisibility(View.GONE);
                }
                Button_openSettings.setVisibility(View.VISIBLE);
            }
            if (Config.isSimpleModeVersion()) {
                Button_openGroupMessagePopup.setVisibility(View.GONE);
                Button_openSettings.setVisibility(View.VISIBLE);
            }
            if (Config.isSimpleViewVersion()) {
                Button_openGroupMessagePopup.setVisibility(View.GONE);
                Button_logout.setVisibility(View.GONE);
                Button_openSettings.setVisibility(View.GONE);
            }
            if (Config.VersionType == 48 || Config.VersionType == 135) {
                Button_leaveGroup.setVisibility(View.GONE);
                Button_logout.setVisibility(View.GONE);
            }
            if (Config.IsZfyVersion()) {
                Button_closeApplication.setVisibility(View.GONE);                  //移动终端下隐藏关闭应用
                Button_logout.setVisibility(View.GONE);
            }
            if (Config.VersionType == 80) {
                Button_closeApplication.setVisibility(View.GONE);
                Button_logout.setVisibility(View.GONE);
            }
            if (Config.IsZfyVersion()) {
                Button_openSettings.setVisibility(View.GONE);                         //移动终端隐藏配置
                if (position > count) {
                    Button_openGroupMessagePopup.setVisibility(View.VISIBLE);
                }
            }
            if (Config.CanSendMessage() && position > count) {
                Button_openGroupMessagePopup.setVisibility(View.VISIBLE);
            }
            if (Config.VersionType == 273 || Config.VersionType == 274
                    || Config.VersionType == 276) {
                Button_logout.setVisibility(View.GONE);
            }
            if (Config.VersionType == 158) {
                Button_stickyOnTop.setVisibility(View.GONE);
                Button_removeFromTop.setVisibility(View.GONE);
            }
            if (Config.VersionType == 337) {
                // Button_BackToMainMenu is used here without the null check applied to it earlier
                // in this method.
                Button_BackToMainMenu.setVisibility(View.VISIBLE);
            }
            if (Config.VersionType == 353) {
                Button_logout.setVisibility(View.GONE);
            }
            if (!Config.enableMessageFunction()) {
                Button_openGroupMessagePopup.setVisibility(View.GONE);
            }
            // The container whose children are counted and given margins below.
            view_menu = (ViewGroup) LinearLayout_groupMenu.findViewById(R.id.LinearLayout_groupMenu);
        } /**显示用户菜单*/
        else {
            // Mirrors the group reset. Every user button starts hidden, and the four management
            // tags are cleared so that no button keeps an id from a previous row.
            Button_openUserMessagePopup.setVisibility(View.GONE);
            AndroidUtil.setViewVisibility(Button_usermenu_videoChat, View.GONE);//视频转发隐藏
            AndroidUtil.setViewVisibility(Button_usermenu_videoMonitor, View.GONE);//请求视频监控隐藏
            AndroidUtil.setViewVisibility(Button_usermenu_videoCall, View.GONE);
            AndroidUtil.setViewVisibility(Button_usermenu_AudioChat, View.GONE);//请求单呼隐藏
            AndroidUtil.setViewVisibility(Button_usermenu_AutoChat, View.GONE);//自动接听隐藏
            AndroidUtil.setViewVisibility(Button_usermenu_videoBackhaul, View.GONE);//请求视频回传隐藏
            Button_getTrack.setVisibility(View.GONE);                           //获取位置按钮隐藏
            Button_callAlarm.setVisibility(View.GONE);  // 对方报警录音录像隐藏
            Button_usermenu_inviteTmpGroup.setVisibility(View.GONE);            //邀请入组按钮隐藏
            Button_usermenu_pullUserToGroup.setVisibility(View.GONE);           //拉组员按钮隐藏
            Button_usermenu_froceUserOutGroup.setVisibility(View.GONE);         //踢成员出组按钮隐藏
            Button_usermenu_forceExit.setVisibility(View.GONE);                 //强制用户下线按钮隐藏
            Button_usermenu_inviteTmpGroup.setTag(null);
            Button_usermenu_pullUserToGroup.setTag(null);
            Button_usermenu_froceUserOutGroup.setTag(null);
            Button_usermenu_forceExit.setTag(null);
            if (Config.isSimpleViewVersion()) {
                AndroidUtil.setTextSize(Button_usermenu_inviteTmpGroup, 22);
                AndroidUtil.setTextSize(Button_usermenu_pullUserToGroup, 22);
                AndroidUtil.setTextSize(Button_usermenu_froceUserOutGroup, 22);
                AndroidUtil.setTextSize(Button_usermenu_forceExit, 22);
                AndroidUtil.setTextSize(Button_callAlarm, 22);
                AndroidUtil.setTextSize(Button_getTrack, 22);
                AndroidUtil.setTextSize(Button_usermenu_videoBackhaul, 22);
                AndroidUtil.setTextSize(Button_usermenu_AutoChat, 22);
                AndroidUtil.setTextSize(Button_usermenu_AudioChat, 22);
                AndroidUtil.setTextSize(Button_usermenu_videoCall, 22);
                AndroidUtil.setTextSize(Button_usermenu_videoMonitor, 22);
                AndroidUtil.setTextSize(Button_usermenu_videoChat, 22);
                AndroidUtil.setTextSize(Button_openUserMessagePopup, 22);
            }
            /** 针对选中用户的菜单项*/
            if (position >= 0) {
                User user = (User) view.getTag();
                long userId = user.getId();
                int userStatus = user.getStatus();
                MessageTag messageTag = new MessageTag(userId, 0);
                messageTag.setName(user.getName());
                Button_openUserMessagePopup.setTag(messageTag);       //单个用户发起短信（zfy）
                Button_openUserMessagePopup.setVisibility(View.VISIBLE);
                if (Config.enableCallAlarm()) {      // 对方报警录音录像
                    Button_callAlarm.setTag(messageTag);
                    Button_callAlarm.setVisibility(View.VISIBLE);
                }
                // getView draws status 1 with the offline icon. Such a row enables the management
                // buttons only when some users are already checked, and it gets no id tags or
                // video buttons.
                if (userStatus == 1) {//离线
                    visibleFlag = mainView.getService().getCheckedUserIds().size() != 0;
                } else {
                    visibleFlag = true;
                    /** 把选中用户对应id绑定到按钮 */
                    Button_usermenu_pullUserToGroup.setTag(userId);
                    Button_usermenu_froceUserOutGroup.setTag(userId);
                    Button_usermenu_inviteTmpGroup.setTag(userId);
                    Button_usermenu_forceExit.setTag(userId);
                    AndroidUtil.setViewTag(Button_usermenu_videoChat, userId);
                    AndroidUtil.setViewTag(Button_usermenu_videoMonitor, userId);
                    AndroidUtil.setViewTag(Button_usermenu_videoCall, userId);
                    AndroidUtil.setViewTag(Button_usermenu_AudioChat, userId);
                    AndroidUtil.setViewTag(Button_usermenu_AutoChat, userId);
                    AndroidUtil.setViewTag(Button_usermenu_videoBackhaul, userId);
                    /** 视频对讲/回传/自动接听按钮是否显示 */
                    if (mainView.getService().HasCamera() && mainView.getService().hasPrivilege(16384)) {//有视频操作权限
                        AndroidUtil.setViewVisibility(Button_usermenu_videoChat, View.VISIBLE);
                        AndroidUtil.setViewVisibility(Button_usermenu_videoBackhaul, View.VISIBLE);     //视频回传按钮
                        AndroidUtil.setViewVisibility(Button_usermenu_AutoChat, View.VISIBLE);
                    }
                    /** 是否显示视频监控按钮*/
                    if (mainView.getService().hasPrivilege(16384) && !mainView.getService().hasVideoPrivilege(1)) {
                        AndroidUtil.setViewVisibility(Button_usermenu_videoMonitor, View.VISIBLE);
                    }
                    /** 是否显示视频呼叫按钮*/
                    if (mainView.getService().hasPrivilege(16384) && !mainView.getService().hasVideoPrivilege(2)) {
                        AndroidUtil.setViewVisibility(Button_usermenu_videoCall, View.VISIBLE);
                    }
                    /** 是否显示单呼按钮*/
                    if (Config.EnableAudioChat()) {
                        AndroidUtil.setViewVisibility(Button_usermenu_AudioChat, View.VISIBLE);
                    }
                    /** 根据已有的视频会话隐藏部分视频按钮*/
                    checkVideoSessionMenu(userId);
                }
                // The user id is bound to the track button only in ShowType 2. The button's
                // visibility is not changed here.
                if (PocService.ShowType == 2) { /** 用户列表时把用户id绑定到获取位置按钮*/
                    Button_getTrack.setTag(userId);
                }
            } else {
                // With no row and no checked users, this shows a "please select user" alert and
                // returns without opening a popup.
                if (mainView.getService().getCheckedUserIds().size() == 0) {//判断是否有选中要操作的用户
                    AndroidUtil.alert(mainView, null, mainView.getString(R.string.PleaseSelectUser), mainView.getResources().getColor(R.color.info), null, null);
                    return;
                } else {
                    visibleFlag = true;
                }
            }
            // visibleFlag gates the group-management buttons. Pull and kick additionally need
            // membership of a group, ShowType 2 and privilege 512.
            if (visibleFlag) {
                if (mainView.getService().isInGroup() && PocService.ShowType == 2) {
                    // 是否显示拉入组和踢出组按钮
                    if (mainView.getService().hasPrivilege(512)) {
                        Button_usermenu_pullUserToGroup.setVisibility(View.VISIBLE);
                        Button_usermenu_froceUserOutGroup.setVisibility(View.VISIBLE);
                    }
                }

                if (mainView.getService().hasPrivilege(2)) {//显示邀请入组按钮
                    Button_usermenu_inviteTmpGroup.setVisibility(View.VISIBLE);
                }
                if (mainView.getService().hasPrivilege(512)) { // 是否显示强制用户下线按钮
                    Button_usermenu_forceExit.setVisibility(View.VISIBLE);
                }
            }
            if (mainView.isSmallScreen()) {   //小屏隐藏部分用户按钮
                Button_getTrack.setVisibility(View.GONE);
                if (Config.VersionType != 49) {
                    Button_openUserMessagePopup.setVisibility(View.GONE);
                }
            }
            if (Config.isSimpleModeVersion()) {
                Button_openUserMessagePopup.setVisibility(View.GONE);
            }
            if (Config.isSimpleViewVersion()) {
                AndroidUtil.setViewVisibility(Button_usermenu_videoChat, View.GONE);
                AndroidUtil.setViewVisibility(Button_usermenu_videoMonitor, View.GONE);
                AndroidUtil.setViewVisibility(Button_usermenu_videoCall, View.GONE);
                AndroidUtil.setViewVisibility(Button_usermenu_AudioChat, View.GONE);
                AndroidUtil.setViewVisibility(Button_usermenu_AutoChat, View.GONE);
                AndroidUtil.setViewVisibility(Button_usermenu_videoBackhaul, View.GONE);
                Button_usermenu_forceExit.setVisibility(View.GONE);
                Button_getTrack.setVisibility(View.GONE);
                Button_openUserMessagePopup.setVisibility(View.GONE);
            }
            if (Config.VersionType == 102) {
                Button_usermenu_pullUserToGroup.setVisibility(View.GONE);
                Button_usermenu_froceUserOutGroup.setVisibility(View.GONE);
                Button_usermenu_forceExit.setVisibility(View.GONE);
            }

            // Whatever the privileges allowed, the four management buttons are hidden while
            // HasTmpGroup() is true.
            if (mainView.getService().HasTmpGroup()) {
                Button_usermenu_inviteTmpGroup.setVisibility(View.GONE);
                Button_usermenu_pullUserToGroup.setVisibility(View.GONE);
                Button_usermenu_froceUserOutGroup.setVisibility(View.GONE);
                Button_usermenu_forceExit.setVisibility(View.GONE);
            }
            if (Config.VersionType == 135) {
                Button_usermenu_pullUserToGroup.setVisibility(View.GONE);
                Button_usermenu_froceUserOutGroup.setVisibility(View.GONE);
            }
            // Re-shows user messaging after the earlier small-screen and simple-mode hides. It can
            // still be hidden by the enableMessageFunction check that follows.
            if (Config.IsZfyVersion() || Config.CanSendMessage()) {   //移动终端或可发短信时显示短信按钮
                Button_openUserMessagePopup.setVisibility(View.VISIBLE);
            }
            if (Config.VersionType == 274) {
                AndroidUtil.setViewVisibility(Button_usermenu_videoChat, View.GONE);       //视频转发隐藏
                AndroidUtil.setViewVisibility(Button_usermenu_videoMonitor, View.GONE);    //请求视频监控隐藏
                AndroidUtil.setViewVisibility(Button_usermenu_videoCall, View.GONE);
                AndroidUtil.setViewVisibility(Button_usermenu_AudioChat, View.GONE);       //请求单呼隐藏
                AndroidUtil.setViewVisibility(Button_usermenu_AutoChat, View.GONE);        //自动接听隐藏
                AndroidUtil.setViewVisibility(Button_usermenu_videoBackhaul, View.GONE);
            }
            /** 小屏或系统版本低于21时隐藏单呼按钮*/
            if ((mainView.isSmallScreen() && !Config.IsZfyVersion()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                AndroidUtil.setViewVisibility(Button_usermenu_AudioChat, View.GONE);
            }
            if (!Config.enableMessageFunction()) {
                Button_openUserMessagePopup.setVisibility(View.GONE);
            }
            view_menu = (ViewGroup) LinearLayout_userMenu.findViewById(R.id.LinearLayout_userMenu);
        }

        // Children are walked from last to first. The last visible child gets no margin and every
        // earlier visible one gets a 2-pixel bottom margin, so gaps fall only between visible
        // buttons. For children A (visible), B (gone) and C (visible), C gets 0 and A gets 2. The
        // cast requires the container to be a LinearLayout.
        int count = view_menu.getChildCount();
        boolean isFirst = true;
        int visibleNum = 0;
        for (int i = count - 1; i >= 0; i--) {
            View button = view_menu.getChildAt(i);
            if (button.getVisibility() == View.VISIBLE) {
                visibleNum++;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();
                if (isFirst) {
                    lp.setMargins(0, 0, 0, 0);
                    isFirst = false;
                } else {
                    lp.setMargins(0, 0, 0, 2);
                }
                button.setLayoutParams(lp);
            }
        }

        /** 确认是否有可用选项，无可用选项则提示 */
        if (visibleNum == 0) {
            if (PocService.ShowType != 1 && Config.VersionType != 158) { // 群组列表时不显示用户未选中信息
                AndroidUtil.alert(mainView, null, mainView.getString(R.string.PleaseSelectUser), mainView.getResources().getColor(R.color.info), null, null);
            }
            return;
        }

        if (PocService.ShowType == 1) {
            if (skinType == 1) {
                // Skin 1 drops the full-width group popup directly under the title bar. Other
                // skins centre it on screen.
                AndroidUtil.showAsDropDown(mainView, PopupWindow_groupMenu, RelativeLayout_title, 0, 0);
            } else {
                AndroidUtil.showAtLocation(mainView, PopupWindow_groupMenu, Gravity.CENTER, 0, 0);
            }
        } else {
            if (showMode == 1) {
                if (skinType == 1) {
                    AndroidUtil.showAsDropDown(mainView, PopupWindow_userMenu, RelativeLayout_title, 0, 0);
                } else {
                    AndroidUtil.showAtLocation(mainView, PopupWindow_userMenu, Gravity.CENTER, 0, 0);
                }
            } else {
                // Right-aligns the popup under the title. measure(0, 0) uses an unspecified spec,
                // which yields the natural width. For a 720 px title, a 300 px menu and dp10 = 20
                // px, the x offset is 720 - 300 - 20 = 400, leaving 20 px to the right.
                int mx = RelativeLayout_title.getWidth();
                LinearLayout_userMenu.measure(0, 0);
                int w = LinearLayout_userMenu.getMeasuredWidth();
                int px = this.mainView.getResources().getDimensionPixelOffset(R.dimen.dp10);
                AndroidUtil.showAsDropDown(mainView, PopupWindow_userMenu, RelativeLayout_title, mx - w - px, 0);
            }
        }

        // Records the pressed row and refreshes the list so that getView paints it in the warning
        // colour until the popup is dismissed.
        if (position >= 0) {
            longClickPosition = position;
            userListAdapter.notifyDataSetChanged();
        }
        Log.i(TAG, "showMenu");
    }

    /** 判断是否应该禁用请求视频和视频转发按钮 */
    public void checkVideoSessionMenu(long userId) {
        boolean allContain = mainView.getVideoSessionManager().getVideoSession(userId) != null
                || mainView.getVideoSessionManager().existBidirectionalVideoSession();
        if (allContain) {
            AndroidUtil.setViewVisibility(Button_usermenu_AudioChat, View.GONE);
            AndroidUtil.setViewVisibility(Button_usermenu_AutoChat, View.GONE);
            AndroidUtil.setViewVisibility(Button_usermenu_videoChat, View.GONE);
        }

        // An empty checked set leaves allContain true, so the second rule then depends only on
        // this user. With checked users {5, 7} and target 5, the buttons are hidden only when both
        // 5 and 7 have sessions.
        allContain = true;
        if (mainView.getService().getCheckedUserIds().size() > 0) {
            for (long checkedUserId : mainView.getService().getCheckedUserIds()) {
                if (mainView.getVideoSessionManager().getVideoSession(checkedUserId) == null) {
                    allContain = false;
                    break;
                }
            }
        }

        boolean contain = mainView.getVideoSessionManager().getVideoSession(userId) != null;
        if (allContain && contain) {
            AndroidUtil.setViewVisibility(Button_usermenu_videoCall, View.GONE);
            AndroidUtil.setViewVisibility(Button_usermenu_videoMonitor, View.GONE);
            AndroidUtil.setViewVisibility(Button_usermenu_videoBackhaul, View.GONE);
        }
    }

    /**
     * The focus chain includes the back image only when it is visible, so it is rebuilt after
     * every change.
     */
    public void setBackImageViewVisibility(int visibility) {
        ImageView_group_back.setVisibility(visibility);
        refreshNextFocusId();
    }

    /**
     * Copies the service's group or user filter into the edit box. setText fires
     * FilterTextWatcher, which writes the same text back to the service for the current show type.
     */
    public void updateFilter() {
        setFilterViewVisibility();
        if (EditText_filter != null) {
            if (PocService.ShowType == 1) {
                EditText_filter.setText(mainView.getService().getGroupFilter());
            } else {
                EditText_filter.setText(mainView.getService().getUserFilter());
            }
        }
    }

    /**
     * The filter row is shown only when Config.getFilterType returns 2, and then either in the
     * group list or when no temporary group exists. Every other case hides it.
     */
    public void setFilterViewVisibility() {
        if (RelativeLayout_filter != null) {
            int filterType = Config.getFilterType(mainView);
            if (filterType == 2) {
                if (PocService.ShowType == 1 || !mainView.getService().HasTmpGroup()) {
                    RelativeLayout_filter.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout_filter.setVisibility(View.GONE);
                }
            } else {
                RelativeLayout_filter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies only in ShowType 2, jumping the list back to its first row.
     */
    public void resetUserSelectedPosition() {
        if (PocService.ShowType == 2) {
            ListView_userList.requestFocusFromTouch();
            AndroidUtil.setSelection(ListView_userList, 0);
            Log.i("resetUserSelectedPosition", "setSelection:" + 0);
        }
    }

    public View getView() {
        return View_Group;
    }

    /**
     * Posted with a 500 ms delay by postDelayedVoiceSelectedItemCallBack. It calls
     * voiceSelectedItem on the handler's thread.
     */
    class VoiceSelectedItemCallBack implements Runnable {
        @Override
        public void run() {
            voiceSelectedItem();
        }
    }

    /**
     * The last name spoken, used to skip repeats. resetLastVoiceItemName sets it to "" so that the
     * next item is spoken even if its name is unchanged.
     */
    private String lastVoiceItemName;

    /**语音播报*/
    public void voiceSelectedItem() {
        try {
            // Cancels any pending delayed run first, so a direct call and an earlier postDelayed
            // run do not both speak the same item.
            mainView.getHandler().removeCallbacks(voiceSelectedItemCallBack);
            if (Config.needVoiceSelectedItemName()) {
                if (ListView_userList.getSelectedItemPosition() < 0) {
                    return;
                }
                String selectedItemName = null;
                View view = ListView_userList.getSelectedView();
                if (view != null) {
                    Object object = view.getTag();
                    if (object instanceof Group) {
                        selectedItemName = ((Group) object).getGroupName();
                        long groupId = ((Group) object).getGroupId();
                        // The group row with id 4294967295L stays silent until needVoiceBuddyList
                        // becomes true.
                        if (!needVoiceBuddyList && groupId == 4294967295L) {
                            return;
                        }
                    } else if (object instanceof User) {
                        selectedItemName = ((User) object).getName();
                    }
                }
                selectedItemName = AndroidUtil.getZhName(selectedItemName);
                // Speaks only when the name differs from the last spoken one. The second argument
                // is true when the service's last voice text still equals the previous item name,
                // and false otherwise.
                if (selectedItemName != null && !selectedItemName.equals(lastVoiceItemName)) {
                    if (mainView.getService().getLastVoiceText().equals(lastVoiceItemName)) {//若上次播报内容与上一项内容一致
                        mainView.voiceBroadcast(selectedItemName, true);
                    } else {
                        mainView.voiceBroadcast(selectedItemName, false);
                    }
                    lastVoiceItemName = selectedItemName;
                }
                // Any name other than the buddy-list string enables voicing of the buddy-list row
                // from then on.
                if (!selectedItemName.equals(mainView.getString(R.string.buddyList))) {
                    needVoiceBuddyList = true;
                }
            }
        } catch (Exception ex) {
            // Any exception raised while reading the selection or speaking is logged and
            // swallowed, so key navigation continues.
            Log.e("voiceSelectedItem", ex.getMessage());
        }
    }

    /**
     * Stores the position in the slot for the current ShowType. Other show type values are
     * ignored.
     */
    public void setUserListItemSelection(int position) {
        if (PocService.ShowType == 1) {
            groupSelectedPosition = position;
        } else if (PocService.ShowType == 2) {
            userSelectedPosition = position;
        } else if (PocService.ShowType == 3) {
            buddySelectedPosition = position;
        }
    }

    /**
     * The counterpart of setUserListItemSelection. It reselects the position saved for the current
     * ShowType.
     */
    public void setUserListViewSelection() {
        if (PocService.ShowType == 1) {
            AndroidUtil.setSelection(ListView_userList, groupSelectedPosition);
            Log.i("setUserListViewSelection", "setSelection:" + groupSelectedPosition);
        } else if (PocService.ShowType == 2) {
            AndroidUtil.setSelection(ListView_userList, userSelectedPosition);
        } else if (PocService.ShowType == 3) {
            AndroidUtil.setSelection(ListView_userList, buddySelectedPosition);
        }
    }

    /**
     * Runs later through the main view's handler rather than during this call, after the work
     * already queued on it.
     */
    public void setUserListSelection(final int position) {
        mainView.getHandler().post(new Runnable() {
            @Override
            public void run() {
                ListView_userList.requestFocusFromTouch();
                AndroidUtil.setSelection(ListView_userList, position);
                Log.i("setUserListSelection", "setSelection:" + position);
            }
        });
    }

    /**
     * Shows the user filter text as a label when it is non-empty, e.g. "ab", and hides the label
     * for an empty filter.
     */
    public void UpdateUserListFilter() {
        String filter = mainView.getService().getUserFilter();
        if (filter.length() > 0) {
            TextView_filter.setText(filter);
            TextView_filter.setVisibility(View.VISIBLE);
        } else {
            TextView_filter.setVisibility(View.GONE);
        }
    }

    /**
     * ShowType is checked when the post runs, not when it is queued. A switch to the user list in
     * between cancels the selection.
     */
    public void setGroupListSelection(final int position) {
        mainView.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (PocService.ShowType == 1) {
                    ListView_userList.requestFocusFromTouch();
                    AndroidUtil.setSelection(ListView_userList, position);
                    Log.i("setGroupListSelection", "setSelection:" + position);
                }
            }
        });
    }

    /**
     * Builds the ordered list of visible views: back, video chat, camera, then the list.
     * AndroidUtil links neighbours for up/down and left/right keys, so this order is the focus
     * order. Left from the list is then pointed at the video chat image when it is visible.
     */
    public void refreshNextFocusId() {
        ArrayList<View> views = new ArrayList<View>();
        if (AndroidUtil.isVisible(ImageView_group_back)) {
            views.add(ImageView_group_back);
        }
        if (AndroidUtil.isVisible(ImageView_VideoChat)) {
            views.add(ImageView_VideoChat);
        }
        if (AndroidUtil.isVisible(ImageView_camera)) {
            views.add(ImageView_camera);
        }

        // 列表控件也参与焦点刷新
        if (AndroidUtil.isVisible(ListView_userList)) {
            views.add(ListView_userList);
        }

        AndroidUtil.refreshNextFocusUpDownId(views);
        AndroidUtil.refreshNextFocusLeftRightId(views);
        // 设置向左键选中视频按钮
        if (AndroidUtil.isVisible(ImageView_VideoChat)) {
            ListView_userList.setNextFocusLeftId(ImageView_VideoChat.getId());
        }
    }

    /**
     * Both images start hidden. The camera appears only in status 2, with a service, in ShowType
     * 1, with a camera and privilege 16384, and outside the Zfy version. The video chat image also
     * needs a saved VideoChatObject id above 0 that the service resolves to a user. For example, a
     * saved 0 keeps it hidden.
     */
    public void updateVideoImageViewVisibility() {
        ImageView_camera.setVisibility(View.GONE);
        if (ImageView_VideoChat != null) {
            ImageView_VideoChat.setVisibility(View.GONE);
        }
        if (mainView.getCurrentStatus() == 2) {
            if (mainView.getService() != null) {
                if (PocService.ShowType == 1) {
                    /** 有视频权限时显示视频按钮，没有就隐藏*/
                    if (mainView.getService().HasCamera() && mainView.getService().hasPrivilege(16384)) {
                        if (!Config.IsZfyVersion()) {//移动终端不显示摄像头按钮
                            ImageView_camera.setVisibility(View.VISIBLE);
                        }
                        long videoChatObj = AndroidUtil.loadSharedPreferences(mainView, "VideoChatObject", 0L).longValue();
                        Log.i("updateVideoImageViewVisibility", "VideoChatObject:" + videoChatObj);
                        if (videoChatObj > 0) {
                            User user = mainView.getService().getUser(videoChatObj);
                            if (user != null) {
                                if (ImageView_VideoChat != null) {
                                    ImageView_VideoChat.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        }
        refreshNextFocusId();
    }

    /* 选中上一条列表*/
    public void selectPrevious() {
        ListView_userList.isInTouchMode();
        boolean hasFocus = this.ListView_userList.hasFocus();
        View focusView = mainView.getCurrentFocus();
        int position = ListView_userList.getSelectedItemPosition();
        int count = ListView_userList.getCount();
        if (position == 0) {
            ListView_userList.requestFocusFromTouch();
            AndroidUtil.setSelection(ListView_userList, count - 1);
            Log.i("KEYCODE_DPAD_UP", "setSelection:" + (count - 1));
        } else if (focusView == null || focusView == mainView.getMainViewPager()) {
            if (!hasFocus) {
                Log.e("ListView_userList", "requestFocus");
                int userpPosition = position - 1;
                if (userpPosition < 0) {
                    userpPosition = 0;
                }
                ListView_userList.setFocusable(true);
                ListView_userList.requestFocusFromTouch();//有焦点有选中
                AndroidUtil.setSelection(ListView_userList, userpPosition);
                Log.i("KEYCODE_DPAD_UP", "setSelection:" + userpPosition);
            }
        }
    }

    /*选中下一条列表*/
    public void selectNext() {
        ListView_userList.isInTouchMode();
        boolean hasFocus = this.ListView_userList.hasFocus();
        View focusView = mainView.getCurrentFocus();
        int position = ListView_userList.getSelectedItemPosition();
        int count = ListView_userList.getCount();
        if (position == count - 1) {
            ListView_userList.requestFocusFromTouch();
            AndroidUtil.setSelection(ListView_userList, 0);
            Log.i("KEYCODE_DPAD_DOWN", "setSelection:" + 0);
        } else if (focusView == null || focusView == mainView.getMainViewPager()) {
            if (!hasFocus) {
                Log.e("ListView_userList", "requestFocus");
                int userpPosition = position + 1;
                if (userpPosition < 0) {
                    userpPosition = 0;
                }
                ListView_userList.setFocusable(true);
                ListView_userList.requestFocusFromTouch();//有焦点有选中
                AndroidUtil.setSelection(ListView_userList, userpPosition);
                Log.i("KEYCODE_DPAD_DOWN", "setSelection:" + userpPosition);
            }
        }
    }

    /**
     * Opens the menu for the focused row. Without list focus it passes a null view and position
     * -1, so showMenu works on the checked users.
     */
    public void showMenu() {
        if (canShowMenu()) {
            if (ListView_userList.hasFocus()) {
                int position = ListView_userList.getSelectedItemPosition();
                View view = ListView_userList.getSelectedView();
                showMenu(view, position, 1);
            } else {
                showMenu(null, -1, 1);
            }
        }
    }

    /**
     * True only in status 2, when this screen is the content view or when the main view is showing
     * with its group page current.
     */
    public boolean canShowMenu() {
        boolean result = false;
        if (mainView.getCurrentStatus() == 2) {
            if (mainView.getContentView() == View_Group) {
                result = true;
            } else if (mainView.getContentView() == mainView.getMainViewManager().getView()) {
                if (mainView.getCurrentPage() == MainViewManager.Page_Group) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Also refreshes the camera and video chat icons, whose visibility depends on the same service
     * state.
     */
    public void notifyDataSetChanged() {
        if (userListAdapter != null) {
            userListAdapter.notifyDataSetChanged();
        }
        updateVideoImageViewVisibility();
    }

    /**
     * Three titles: the buddy list (ShowType 3 with no temporary group), "not in group", or the
     * active group's name. Large screens outside simple mode, and the simple view, show the bare
     * text. Other layouts prefix the user's own name, e.g. "Me(Team 1)".
     */
    public void updateTitle() {
        String groupName = mainView.getService().GetActiveGroupName();
        if (!mainView.getService().HasTmpGroup() && PocService.ShowType == 3) {
            Log.e("UpdateGroup", mainView.getString(R.string.buddyList));
            if ((!mainView.isSmallScreen() && !Config.isSimpleModeVersion()) || Config.isSimpleViewVersion()) {
                TextView_title.setText(mainView.getString(R.string.buddyList));
            } else {
                TextView_title.setText(mainView.getService().GetSelfName() + "(" + mainView.getString(R.string.buddyList) + ")");
            }
        } else if (mainView.getService().isNotInGroup()) {
            Log.e("UpdateGroup", "isNotInGroup");
            if ((!mainView.isSmallScreen() && !Config.isSimpleModeVersion()) || Config.isSimpleViewVersion()) {
                TextView_title.setText(mainView.getString(R.string.notInGroup));
            } else {
                TextView_title.setText(mainView.getService().GetSelfName() + "(" + mainView.getString(R.string.notInGroup) + ")");
            }
        } else {
            Log.e("UpdateGroup", groupName);
            if ((!mainView.isSmallScreen() && !Config.isSimpleModeVersion()) || Config.isSimpleViewVersion()) {
                TextView_title.setText(groupName);
            } else {
                TextView_title.setText(mainView.getService().GetSelfName() + "(" + groupName + ")");
            }
        }
    }

    /**
     * Routes a back click to whichever screen is the current content: this group view or the main
     * view manager.
     */
    public class BackBtnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mainView.getContentView() == View_Group) {
                handleBackKeyOnGroupView();
            } else if (mainView.getContentView() == mainView.getMainViewManager().getView()) {
                mainView.getMainViewManager().handleBackKeyOnMainView();
            }
        }
    }

    class FilterTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Stores the typed text as the group filter in ShowType 1 and as the user filter
         * otherwise. Nothing is stored while the service is null.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (text != null && mainView.getService() != null) {
                if (PocService.ShowType == 1) {
                    mainView.getService().setGroupFilter(text);
                } else {
                    mainView.getService().setUserFilter(text);
                }
            }
        }
    }

    /**
     * Always returns true, which consumes the long press, so no ordinary item click follows it. On
     * board DJ057 nothing else happens, and VersionType 151 or 312 never opens the menu.
     */
    public class MyItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (Build.BOARD.equals("DJ057")) {
                return true;
            }
            if (Config.VersionType != 151 && Config.VersionType != 312) {
                showMenu(view, position, 1);
            }
            return true;
        }
    }

    /**
     * Group mode: the row with id 4294967295L switches to ShowType 3, the active group switches to
     * 2, and any other group is entered. User mode in status 2, outside a temporary group, toggles
     * the row's check. Checking needs a status other than 1 and fewer than 10 checked users, so
     * the 11th check is silently ignored.
     */
    public class UserListItemClickListener implements AdapterView.OnItemClickListener {//子列表单击事件
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            setUserListItemSelection(position);
            if (PocService.ShowType == 1)//显示类型是组列表
            {
                Group group = (Group) view.getTag();//组列表tag
                long groupId = group.getGroupId();

                /**用户点击的是好友列表,跳入好友列表子界面*/
                if (groupId == 4294967295L)
                {
                    mainView.getService().changeShowType(3);
                } else if (groupId == mainView.getService().GetActiveGroupId()) {
                    mainView.getService().changeShowType(2);//当用户选中组和原组相同时，用户直接跳入用户列表子界面
                } else {
                    mainView.getService().EnterGroup(groupId, true);//进入组
                }
                mainView.setCurrentBackMode(0);
            } else if (mainView.getCurrentStatus() == 2) {//显示类型是用户
                User user = (User) view.getTag();
                if (!mainView.getService().HasTmpGroup()) {//判断是否处于临时组中
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.checker);
                    if (checkBox.isChecked()) {//点击选中的项去选
                        checkBox.setChecked(false);
                        mainView.getService().getCheckedUserIds().remove(user.getId());
                    } else if (user.getStatus() != 1 && mainView.getService().getCheckedUserIds().size() < 10) {
                        checkBox.setChecked(true);
                        mainView.getService().getCheckedUserIds().add(user.getId());//选中状态
                        // Speaks the selectUser string followed by the user's name as converted by
                        // getZhName.
                        mainView.getService().voice(mainView.getString(R.string.selectUser) + ":" + AndroidUtil.getZhName(user.getName()), true);
                    }
                }
            }
        }
    }

    class MyPopupOnDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Clears the highlight and refreshes the rows. It also sets MainView's back-key
            // interception flag again.
            longClickPosition = -1;
            mainView.setNeedInterceptUniproBackKey(true);
            userListAdapter.notifyDataSetChanged();
        }
    }

    class UserListItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Log.i(TAG, "onItemSelected:" + position);
            Log.i(TAG, "hasFocus:" + ListView_userList.hasFocus());
            // Selections made while the list lacks focus are neither recorded nor spoken.
            if (ListView_userList.hasFocus()) {
                setUserListItemSelection(position);
                voiceSelectedItem();
                lastSelectItemTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Reads the static filtered lists in PocService on every call, so its contents follow ShowType
     * and the filters. getItemId is simply the position.
     */
    private class UserListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (PocService.ShowType == 1) {
                return PocService.FilterGroupList.size();
            } else {
                return PocService.FilterUserList.size();
            }
        }

        @Override
        public Object getItem(int position) {
            if (PocService.ShowType == 1) {
                return PocService.FilterGroupList.get(position);
            } else {
                return PocService.FilterUserList.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled, so every property is reset to a default first: unchecked,
            // the default colour and background, and hidden buttons. Background overrides then run
            // in order, and the last one wins: pinned grey, active group, long-press, VersionType
            // 102, VersionType 158, then skin 1.
            if (convertView == null) {
                if (Config.VersionType == 158) {
                    convertView = mainView.getLayoutInflater().inflate(R.layout.userlist_item_blackwhite, null);
                } else {
                    convertView = mainView.getLayoutInflater().inflate(R.layout.userlist_item, null);
                }
            }
            MarqueeTextViewInterface name = (MarqueeTextViewInterface) convertView.findViewById(R.id.name);
            CheckBox checker = (CheckBox) convertView.findViewById(R.id.checker);
            Button getTrack = (Button) convertView.findViewById(R.id.Button_getUserTrack);
            Button monitorButton = (Button) convertView.findViewById(R.id.Button_monitorGroup);
            ImageView header = (ImageView) convertView.findViewById(R.id.header);
            ImageView openMessageView = (ImageView) convertView.findViewById(R.id.ImageView_OpenMessagePopu);
            if (Config.isSimpleViewVersion()) {
                AndroidUtil.setTextSize((TextView) name, 22);
            }
            checker.setChecked(false);
            TextView nameText = (TextView) name;
            nameText.setTextColor(mainView.getResources().getColor(R.color.item_color));
            if ((mainView.isBigScreen() && !mainView.hasUpDownKey()) || Config.VersionType == 189) {
                convertView.setBackgroundResource(R.drawable.selector_yellow_default_bigscreen);
            } else {
                convertView.setBackgroundResource(R.drawable.selector_yellow_default);
            }
            checker.setVisibility(View.GONE);
            getTrack.setVisibility(View.GONE);//获取位置按钮
            monitorButton.setVisibility(View.GONE);//监听按钮
            openMessageView.setVisibility(View.GONE);//开启消息窗口按钮默认隐藏

            if (PocService.ShowType == 1) {
                String groupName = PocService.FilterGroupList.get(position).getGroupName();
                long groupId = PocService.FilterGroupList.get(position).getGroupId();

                // A positive GroupTopIndex preference marks a pinned group. The row with id
                // 4294967295L is never greyed.
                if (groupId != 4294967295L && AndroidUtil.loadSharedPreferences(mainView, "GroupTopIndex-" + groupId, 0).intValue() > 0) {
                    convertView.setBackgroundResource(R.drawable.selector_yellow_gray);
                }
                // The active group is highlighted only on big screens or in VersionType 189.
                if (groupId == mainView.getService().GetActiveGroupId() && groupId != 4294967295L && (mainView.isBigScreen() || Config.VersionType == 189)) {
                    convertView.setBackgroundResource(R.drawable.selector_selected);
                    nameText.setTextColor(mainView.getResources().getColor(R.color.white));
                }
                if (groupId == 4294967295L) {
                    groupName = mainView.getString(R.string.buddyList);
                    if (skinType == 1) {
                        header.setImageResource(R.drawable.icon_group);
                    } else {
                        header.setImageResource(R.drawable.buddy);
                    }
                    // Labels the buddy-list row as name(getGroupUserCount/getOnlineUserCount) for
                    // its group index, e.g. "Buddies(12/5)".
                    name.setText(groupName + "(" + mainView.getService().getGroupUserCount(mainView.getService().getGroupIdx(groupId))
                            + "/" + mainView.getService().getOnlineUserCount(mainView.getService().getGroupIdx(groupId)) + ")");
                } else {
                    if (skinType == 1) {
                        header.setImageResource(R.drawable.icon_group);
                    } else {
                        header.setImageResource(R.drawable.group);
                    }
                    if (mainView.getService().hasPrivilege(64)) {
                        monitorButton.setTag(groupId);
                        monitorButton.setVisibility(View.VISIBLE);
                        // The monitor icon reflects hasMonitorGroup, called here with the group
                        // index rather than the id.
                        if (mainView.getService().hasMonitorGroup(mainView.getService().getGroupIdx(groupId))) {
                            if (skinType == 1) {
                                monitorButton.setBackgroundResource(R.drawable.icon_monitored);
                            } else {
                                monitorButton.setBackgroundResource(R.drawable.monitored);
                            }
                        } else {
                            if (skinType == 1) {
                                monitorButton.setBackgroundResource(R.drawable.icon_monitor);
                            } else {
                                monitorButton.setBackgroundResource(R.drawable.monitor);
                            }
                        }
                    }
                    // A group that GroupIsTmpGroup reports as 1 gets the temporary-group suffix.
                    // Others get getUserCountString appended.
                    if (mainView.getService().GroupIsTmpGroup(mainView.getService().getGroupIdx(groupId)) == 1) {
                        name.setText(groupName + "(" + mainView.getString(R.string.temporaryGroup) + ")");
                    } else {
                        name.setText(groupName + mainView.getService().getUserCountString(groupId));
                    }
                }
                // A fresh Group carrying the id and the displayed name becomes the row tag. Click,
                // menu and voice code therefore see the label's name, not the list's.
                Group group = new Group();
                group.setGroupId(groupId);
                group.setGroupName(groupName);
                convertView.setTag(group);
            } else {
                int groupIdx = mainView.getService().getShowGroupIdx();
                String userName = PocService.FilterUserList.get(position).getName();
                int status = PocService.FilterUserList.get(position).getStatus();
                long userId = PocService.FilterUserList.get(position).getId();
                name.setText(userName);
                if (skinType == 1) {
                    // Statuses 1, 2 and 3 map to the offline, other-group and online icons. Skin 1
                    // uses its own icon set.
                    if (status == 1) {
                        header.setImageResource(R.drawable.icon_user_offline);
                    } else if (status == 2) {
                        header.setImageResource(R.drawable.icon_user);
                    } else if (status == 3) {
                        header.setImageResource(R.drawable.icon_user_thisgroup);
                    }
                } else {
                    if (status == 1) {
                        header.setImageResource(R.drawable.status_offline);
                    } else if (status == 2) {
                        header.setImageResource(R.drawable.status_othergroup);
                    } else if (status == 3) {
                        header.setImageResource(R.drawable.status_online);
                    }
                }
                // Check boxes appear only when GroupIsTmpGroup returns 0 for the shown group. They
                // are ticked from the service's checked id set.
                if (mainView.getService().GroupIsTmpGroup(groupIdx) == 0) { //非临时组时显示勾选框
                    checker.setVisibility(View.VISIBLE);
                    if (mainView.getService().getCheckedUserIds().contains(userId)) {
                        checker.setChecked(true);
                    }
                }
                // A fresh User with id, status and name becomes the row tag, read by the click,
                // menu and voice handlers.
                User user = new User();
                user.setId(userId);
                user.setStatus(status);
                user.setName(userName);
                convertView.setTag(user);
            }
            // The row whose popup is open gets the warning background with white text.
            if (longClickPosition >= 0) { //长按位置显示长按后背景
                if (position == longClickPosition) {
                    convertView.setBackgroundColor(mainView.getResources().getColor(R.color.warning));
                    nameText.setTextColor(mainView.getResources().getColor(R.color.white));
                }
            }
            if (mainView.isSmallScreen()) {//隐藏获取位置和消息按钮
                getTrack.setVisibility(View.GONE);
                openMessageView.setVisibility(View.GONE);
            }
            if (Config.VersionType == 102) {
                convertView.setBackgroundResource(R.drawable.selector_yellow_black);
                nameText.setTextColor(mainView.getResources().getColor(R.color.white));
            }
            if (Config.VersionType == 158) {
                convertView.setBackgroundColor(mainView.getResources().getColor(R.color.white));
                nameText.setTextColor(mainView.getResources().getColor(R.color.black));
            }
            // Applied last, so skin 1's background and white text override every version-specific
            // colour above.
            if (skinType == 1) {
                convertView.setBackgroundResource(R.drawable.selector_item_qixiang);
                nameText.setTextColor(mainView.getResources().getColor(R.color.white));//改列表子项字体颜色
                if (Config.isQiXiangDevice()) {
                    nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                checker.setBackgroundResource(R.drawable.selector_checkbox_yellow);//选中、未选中框
            }
            if (Config.isSimpleViewVersion()) {
                // The row's content height is a fifth of the usable height minus its own padding,
                // e.g. 248 - 8 - 8 = 232 px. The header and monitor button become 232 px squares
                // and the check box 232 * 2 / 3 = 154 px.
                int itemHeight = (AndroidUtil.getScreenHeightPixels(mainView) - AndroidUtil.getStatusBarHeight(mainView)) / 5 - convertView.getPaddingTop() - convertView.getPaddingBottom();
                AndroidUtil.setTextSize(nameText, 22);
                AndroidUtil.updateViewSize(header, itemHeight, itemHeight);
                int lw = itemHeight * 2 / 3;
                AndroidUtil.updateViewSize(checker, lw, lw);
                AndroidUtil.updateViewSize(monitorButton, itemHeight, itemHeight);
            }
            return convertView;
        }
    }

    public void setNeedVoiceBuddyList(boolean needVoiceBuddyList) {
        this.needVoiceBuddyList = needVoiceBuddyList;
    }

    public long getLastSelectItemTime() {
        return lastSelectItemTime;
    }

    public int getGroupSelectedPosition() {
        return groupSelectedPosition;
    }

    /**
     * Schedules voiceSelectedItem 500 ms later. Each new call of voiceSelectedItem removes a
     * pending run first.
     */
    public void postDelayedVoiceSelectedItemCallBack() {
        mainView.getHandler().postDelayed(voiceSelectedItemCallBack, 500);
    }

    public void resetLastVoiceItemName() {
        lastVoiceItemName = "";
    }

    public void onUpdatePrivilege() {
        updateVideoImageViewVisibility();
    }

    /**
     * Status_Current 2 returns to the main view. Otherwise the group list returns there only while
     * the window has focus, a temporary group calls inviteTmpGroup, and any other user list goes
     * back to the group list (ShowType 1).
     */
    public void handleBackKeyOnGroupView() {
        if (PocService.Status_Current == 2) {
            mainView.returnMainView();
        } else {
            if (PocService.ShowType == 1) {
                if (mainView.hasWindowFocus()) {
                    mainView.returnMainView();
                }
            } else if (mainView.getService().HasTmpGroup()) {
                mainView.getService().inviteTmpGroup();
            } else {//用户界面
                mainView.getService().changeShowType(1);//返回到组列表子界面
            }
        }
    }
}
