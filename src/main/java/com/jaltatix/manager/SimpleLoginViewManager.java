/*
 * Builds and updates the minimal login and main screen. It uses one inflated layout chosen from
 * the saved skin type and the configured simple view type. initView splits the usable screen
 * height into equal rows and sizes every row's text, icons and margins from that share. The
 * Construct methods set this view as the content only when there is no content yet or the welcome
 * view is showing, then reset or fill its texts. setTalker, updateTitle and setLoginInfo later
 * refresh single rows from the service's state.
 */
package com.jaltatix.manager;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;
import com.jaltatix.view.MarqueeTextViewInterface;

/**
 * 用于显示极简登录界面的管理类
 */
public class SimpleLoginViewManager {
    private static final String TAG = SimpleLoginViewManager.class.getSimpleName();

    private MainView mainView;
    public View View_Login_Simple;
    /**
     * Held through the marquee interface and cast to TextView wherever text size, colour or icons
     * are set, so the layout's views must be TextView subclasses.
     */
    private MarqueeTextViewInterface TextView_speech_simple;
    private MarqueeTextViewInterface TextView_name_simple;
    private MarqueeTextViewInterface TextView_group_simple;
    private TextView TextView_groupName_simple;
    private TextView TextView_userName_simple;
    private TextView TextView_setting;
    private TextView TextView_system_setting;

    public SimpleLoginViewManager(MainView mainView) {
        this.mainView = mainView;
        initView();
    }

    /**
     * 初始化主界面相关内容
     *
     */
    public void initView() {
        AndroidUtil.getDp(mainView, R.dimen.dp25);
        AndroidUtil.getDp(mainView, R.dimen.dp30);
        AndroidUtil.getDp(mainView, R.dimen.dp100);

        // Skin type 1 always uses the black layout; otherwise simple view type 0 or 1 chooses
        // between the two light layouts.
        int skinType = AndroidUtil.loadSharedPreferences(mainView, "SkinType", Constant.getDefaultSkinType());
        if (skinType == 1) {
            View_Login_Simple = mainView.getLayoutInflater().inflate(R.layout.login_simple_black, null);
        } else {
            if (Config.getSimpleLoginViewType() == 0) {
                View_Login_Simple = mainView.getLayoutInflater().inflate(R.layout.login_simple, null);
            } else if (Config.getSimpleLoginViewType() == 1) {
                View_Login_Simple = mainView.getLayoutInflater().inflate(R.layout.login_simple_new, null);
            }
        }


        TextView_name_simple = (MarqueeTextViewInterface) View_Login_Simple.findViewById(R.id.TextView_name_simple);
        TextView_group_simple = (MarqueeTextViewInterface) View_Login_Simple.findViewById(R.id.TextView_group_simple);
        TextView_speech_simple = (MarqueeTextViewInterface) View_Login_Simple.findViewById(R.id.TextView_speech_simple);
        TextView_setting = (TextView) View_Login_Simple.findViewById(R.id.TextView_setting);

        TextView_userName_simple = (TextView) View_Login_Simple.findViewById(R.id.TextView_userName);
        TextView_groupName_simple = (TextView) View_Login_Simple.findViewById(R.id.TextView_groupName);
        TextView_system_setting = (TextView) View_Login_Simple.findViewById(R.id.TextView_system_setting);

        // Initial row texts before any login: not in a group, not logged in, and free right of
        // speech.
        TextView_group_simple.setText(mainView.getString(R.string.notInGroup));
        TextView_name_simple.setText(mainView.getString(R.string.nowIsNotLogged));

        TextView_speech_simple.setText(mainView.getString(R.string.FreeRightOfSpeech));

        // On this board the system setting entry is shown, and the visibility check below then
        // counts it as an extra row.
        if (Build.BOARD.equals("DJ027")) {
            TextView_system_setting.setVisibility(View.VISIBLE);
        }

        // The black skin or view type 1 splits the height into 4 rows and takes a margin of 2 and
        // a height of 3 from each row; other layouts use 6 rows with nothing subtracted.
        int showCount;
        int fixedLineMargin;
        int fixedLineHeight;
        if (skinType == 1 || Config.getSimpleLoginViewType() == 1) {
            showCount = 4;
            fixedLineMargin = 2;
            fixedLineHeight = 3;
        } else {
            showCount = 6;
            fixedLineMargin = 0;
            fixedLineHeight = 0;
        }
        if (AndroidUtil.isVisible(TextView_system_setting))
            ++showCount;

        Log.i(TAG, "showCount:" + showCount);

        // 屏幕高度减去状态栏高度后平分给各行
        int lineHeight =
                (AndroidUtil.getScreenHeightPixels(mainView) - AndroidUtil.getStatusBarHeight(mainView)) / showCount;

        Log.i(TAG, "ScreenHeight:" + AndroidUtil.getScreenHeightPixels(mainView));
        Log.i(TAG, "StatusBarHeight:" + AndroidUtil.getStatusBarHeight(mainView));

        // For example, a 320 px screen with a 24 px status bar and 4 rows gives (320 - 24) / 4 =
        // 74, and subtracting 3 and 2 leaves 69, which the cap below cuts to 25.
        lineHeight = lineHeight - fixedLineHeight - fixedLineMargin;
        Log.i(TAG, "line height:" + lineHeight);
        // The cap keeps rows from growing large on tall screens, so small screens are the only
        // case where the height share matters.
        final int maxLineHeight = 25;
        if (lineHeight > maxLineHeight)
            lineHeight = maxLineHeight;

        // This board with view type 0 always uses 21, overriding both the computed value and the
        // cap.
        if (Build.BOARD.equals("DJ059") && Config.getSimpleLoginViewType() == 0) {
            lineHeight = 21;
        }

        // Only the black skin or view type 1 layouts get left-hand icons, each a square with sides
        // of lineHeight; setCompoundDrawables draws with the bounds already set on each drawable,
        // so setBounds must come first.
        if (skinType == 1 || Config.getSimpleLoginViewType() == 1) {
            Drawable drawable_user_this = mainView.getResources().getDrawable(R.drawable.icon_user_thisgroup);
            drawable_user_this.setBounds(0, 0, lineHeight, lineHeight);
            ((TextView) TextView_name_simple).setCompoundDrawables(drawable_user_this, null, null, null);

            Drawable drawable_group = mainView.getResources().getDrawable(R.drawable.icon_group);
            drawable_group.setBounds(0, 0, lineHeight, lineHeight);
            ((TextView) TextView_group_simple).setCompoundDrawables(drawable_group, null, null, null);

            Drawable drawable_microphone = mainView.getResources().getDrawable(R.drawable.icon_microphone);
            drawable_microphone.setBounds(0, 0, lineHeight, lineHeight);
            ((TextView) TextView_speech_simple).setCompoundDrawables(drawable_microphone, null, null, null);

            Drawable drawable_app_setting = mainView.getResources().getDrawable(R.drawable.icon_app_setting);
            drawable_app_setting.setBounds(0, 0, lineHeight, lineHeight);
            TextView_setting.setCompoundDrawables(drawable_app_setting, null, null, null);

            Drawable set_drawable = mainView.getResources().getDrawable(R.drawable.icon_set);
            set_drawable.setBounds(0, 0, lineHeight, lineHeight);
            TextView_system_setting.setCompoundDrawables(set_drawable, null, null, null);
        }


        ((TextView) TextView_name_simple).setTextSize(lineHeight);
        // The same margin and height values taken off lineHeight are applied as margins, so each
        // row uses roughly its share of the screen.
        AndroidUtil.setViewMargin((TextView) TextView_name_simple, 0, fixedLineMargin, 0, fixedLineHeight);

        ((TextView) TextView_group_simple).setTextSize(lineHeight);
        AndroidUtil.setViewMargin((TextView) TextView_group_simple, 0, fixedLineMargin, 0, fixedLineHeight);

        ((TextView) TextView_speech_simple).setTextSize(lineHeight);
        AndroidUtil.setViewMargin((TextView) TextView_speech_simple, 0, fixedLineMargin, 0, fixedLineHeight);

        TextView_setting.setTextSize(lineHeight);
        AndroidUtil.setViewMargin(TextView_setting, 0, fixedLineMargin, 0, fixedLineHeight);

        TextView_system_setting.setTextSize(lineHeight);
        AndroidUtil.setViewMargin(TextView_system_setting, 0, fixedLineMargin, 0, fixedLineHeight);

        TextView_userName_simple.setTextSize(lineHeight);
        AndroidUtil.setViewMargin(TextView_userName_simple, 0, fixedLineMargin, 0, fixedLineHeight);

        TextView_groupName_simple.setTextSize(lineHeight);
        AndroidUtil.setViewMargin(TextView_groupName_simple, 0, fixedLineMargin, 0, fixedLineHeight);

        TextView_group_simple.setIsFocused(true);
        TextView_name_simple.setIsFocused(true);
        TextView_speech_simple.setIsFocused(true);

        // The app setting entry is hidden on this board and on the model below, after sizing is
        // already done.
        if (Build.BOARD.equals("DJ057")) {
            TextView_setting.setVisibility(View.GONE);
        }

        if (Build.MODEL.equals("n96"))
            TextView_setting.setVisibility(View.GONE);
    }

    /**
     * 构造登录界面
     *
     */
    public void ConstructLoginView() {
        // Content that is neither empty nor the welcome view is left in place; the name and group
        // rows are reset either way.
        if (mainView.getContentView() == null || mainView.getContentView() == mainView.getWelcomeViewManager().getView())
            mainView.setContentView(View_Login_Simple);
        TextView_group_simple.setText(mainView.getString(R.string.notInGroup));
        TextView_name_simple.setText(mainView.getString(R.string.nowIsNotLogged));
    }

    /**
     * Login status replaces the speaker row and is shown in the danger colour until
     * ConstructMainView sets the normal colour again.
     */
    public void setLoginInfo(String info) {
        TextView_speech_simple.setText(info);
        ((TextView) TextView_speech_simple).setTextColor(mainView.getResources().getColor(R.color.danger));
    }

    public View getView() {
        return View_Login_Simple;
    }

    /**
     * 构造主界面
     *
     */
    public void ConstructMainView() {
        // Fills in the user's own name and shows the last other speaker, or free right of speech
        // if there is none.
        if (mainView.getContentView() == null || mainView.getContentView() == mainView.getWelcomeViewManager().getView())
            mainView.setContentView(View_Login_Simple);

        String name = mainView.getService().GetSelfName();
        TextView_name_simple.setText(name);

        setTalker(null);

        // The speaker row's colour follows the skin, white on the black skin and black otherwise,
        // which undoes the danger colour from setLoginInfo.
        int skinType = AndroidUtil.loadSharedPreferences(mainView, "SkinType", Constant.getDefaultSkinType());
        if (skinType == 1) {
            ((TextView) TextView_speech_simple).setTextColor(Color.WHITE);
        } else {
            ((TextView) TextView_speech_simple).setTextColor(Color.BLACK);
        }
    }

    /**
     * A null talker shows the last other speaker's name from the service, or free right of speech
     * when there is none.
     */
    public void setTalker(String talker) {
        if (talker == null) {
            if (mainView.getService().getLastOtherSpeakerName() != null) {
                TextView_speech_simple.setText(mainView.getService().getLastOtherSpeakerName());
            } else {
                TextView_speech_simple.setText(mainView.getString(R.string.FreeRightOfSpeech));
            }
        } else {
            TextView_speech_simple.setText(talker);
        }
    }

    /**
     * When in a group, the row shows the active group's name followed by the service's user-count
     * text for that group.
     */
    public void updateTitle() {
        String groupName = mainView.getService().GetActiveGroupName();
        if (mainView.getService().isNotInGroup()) {
            TextView_group_simple.setText(mainView.getString(R.string.notInGroup));
        } else {
            TextView_group_simple.setText(groupName + mainView.getService().getUserCountString(mainView.getService().GetActiveGroupId()));
        }
    }

    /**
     * Shows the logging-in message in the danger colour.
     */
    public void ConstructLoginingView() {
        if (mainView.getContentView() == null || mainView.getContentView() == mainView.getWelcomeViewManager().getView())
            mainView.setContentView(getView());
        setLoginInfo(mainView.getString(R.string.logining));
    }
}
