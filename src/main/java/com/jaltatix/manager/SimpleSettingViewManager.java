/*
 * Builds the simplified settings screen and keeps its widgets in step with saved preferences and
 * the running service. initView inflates one of two layouts chosen by the saved skin type, caches
 * the widgets, fills the loudness bar, account and version text, and hides rows according to
 * Config flags and the device board. The checked-change, seek-bar and item-selected listeners all
 * come from MainView, so user edits flow back to it; this class only seeds the widgets with stored
 * values. updateSettingChecked and initViewNeedService run after initView, and initViewNeedService
 * and onUpdatePrivilege need mainView.getService() to be available. onSharedPreferenceChanged and
 * onUpdatePrivilege refresh single rows later.
 */
package com.jaltatix.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.util.AndroidUtil;

public class SimpleSettingViewManager {
    private final static String TAG = SimpleSettingViewManager.class.getSimpleName();
    private MainView mainView;

    /**
     * Listeners owned by MainView and shared with its other screens; this class only attaches them
     * to its own widgets.
     */
    private MainView.MyCompondButtonCheckedChangeListener myCompondButtonCheckedChangeListener;
    private MainView.MySeekBarChangeListener mySeekBarChangeListener;

    /**
     * Replaced on every initView call, so a view obtained earlier through getView is not the one
     * later calls update.
     */
    public View View_Setting_Simple;
    private TextView TextView_account_simple;
    private TextView TextView_version_simple;
    private CompoundButton Switch_savePower_simple;// 待机省电开关
    private Spinner Spinner_country_simple;
    private Spinner Spinner_language_simple;
    private Spinner Spinner_style_simple;
    private SeekBar SeekBar_loudnessEnhance_simple;
    private CompoundButton Switch_Speex_simple;
    private CompoundButton Switch_voiceBroadcast;
    private CompoundButton Switch_AdaptiveDecoding_simple;
    private CompoundButton Switch_BrightScreenWhenReceiving_simple;
    private CompoundButton Switch_BrightScreenWhenCalling_simple;
    private RelativeLayout RelativeLayout_savePower_simple;
    private RelativeLayout RelativeLayout_area_simple;
    private RelativeLayout RelativeLayout_loudnessEnhance_simple;
    private RelativeLayout RelativeLayout_language_simple;
    private RelativeLayout RelativeLayout_BrightScreenWhenReceiving_simple;
    private RelativeLayout RelativeLayout_BrightScreenWhenCalling_simple;
    private RelativeLayout RelativeLayout_checkIn;

    /**
     * The listeners are fetched before initView because initView attaches the seek-bar listener
     * right away; in the other order it would attach null.
     */
    public SimpleSettingViewManager(MainView mainView) {
        this.mainView = mainView;
        myCompondButtonCheckedChangeListener = mainView.getCompondButtonCheckedChangeListener();
        mySeekBarChangeListener = mainView.getSeekBarChangeListener();
        initView();
    }

    @SuppressLint("InflateParams")
    public void initView() {
        // A skin type of 1 selects the black layout; any other value falls back to the default
        // layout.
        int skinType = (Integer) AndroidUtil.loadSharedPreferences(mainView, "SkinType", Constant.getDefaultSkinType());

        if (skinType == 1) {
            View_Setting_Simple = mainView.getLayoutInflater().inflate(R.layout.setting_simple_black, null);
        } else {
            View_Setting_Simple = mainView.getLayoutInflater().inflate(R.layout.setting_simple, null);
        }

        // Every id must exist in both layouts. The language and style spinners and the language
        // row are null-checked later, but the other widgets are used directly and would throw if
        // missing.
        TextView_account_simple = (TextView) View_Setting_Simple.findViewById(R.id.TextView_account_simple);
        TextView_version_simple = (TextView) View_Setting_Simple.findViewById(R.id.TextView_version_simple);
        Switch_savePower_simple = (CompoundButton) View_Setting_Simple.findViewById(R.id.Switch_savePower);
        RelativeLayout_savePower_simple = (RelativeLayout) View_Setting_Simple.findViewById(R.id.RelativeLayout_savePower_simple);
        Spinner_country_simple = (Spinner) View_Setting_Simple.findViewById(R.id.Spinner_country_simple);
        RelativeLayout_area_simple = (RelativeLayout) View_Setting_Simple.findViewById(R.id.RelativeLayout_area_simple);
        RelativeLayout_loudnessEnhance_simple = (RelativeLayout) View_Setting_Simple.findViewById(R.id.RelativeLayout_loudnessEnhance_simple);
        SeekBar_loudnessEnhance_simple = (SeekBar) View_Setting_Simple.findViewById(R.id.SeekBar_loudnessEnhance_simple);
        Switch_Speex_simple = (CompoundButton) View_Setting_Simple.findViewById(R.id.Switch_Speex_simple);
        Switch_AdaptiveDecoding_simple = (CompoundButton) View_Setting_Simple.findViewById(R.id.Switch_AdaptiveDecoding_simple);

        Spinner_language_simple = (Spinner) View_Setting_Simple.findViewById(R.id.Spinner_language_simple);
        RelativeLayout_language_simple = (RelativeLayout) View_Setting_Simple.findViewById(R.id.RelativeLayout_language_simple);

        Switch_BrightScreenWhenReceiving_simple = (CompoundButton) View_Setting_Simple.findViewById(R.id.Switch_BrightScreenWhenReceiving);
        Switch_BrightScreenWhenCalling_simple = (CompoundButton) View_Setting_Simple.findViewById(R.id.Switch_BrightScreenWhenCalling);
        RelativeLayout_BrightScreenWhenReceiving_simple = (RelativeLayout) View_Setting_Simple.findViewById(R.id.RelativeLayout_BrightScreenWhenReceiving);
        RelativeLayout_BrightScreenWhenCalling_simple = (RelativeLayout) View_Setting_Simple.findViewById(R.id.RelativeLayout_BrightScreenWhenCalling);

        Spinner_style_simple = (Spinner) View_Setting_Simple.findViewById(R.id.Spinner_style_simple);
        Switch_voiceBroadcast = (CompoundButton) View_Setting_Simple.findViewById(R.id.Switch_voiceBroadcast);
        RelativeLayout_checkIn = (RelativeLayout) View_Setting_Simple.findViewById(R.id.RelativeLayout_checkIn);


        // Hides both bright-screen rows together; the calling row can also be hidden on its own by
        // the check at the end of this method.
        if (!Config.showBrightScreenSettingSimple()) {
            RelativeLayout_BrightScreenWhenReceiving_simple.setVisibility(View.GONE);
            RelativeLayout_BrightScreenWhenCalling_simple.setVisibility(View.GONE);
        }

        // The bar covers 0 to 20. The saved value is passed straight to setProgress, which clamps
        // anything outside that range, so a stored 25 shows as 20.
        SeekBar_loudnessEnhance_simple.setMax(20);
        int loudnessEnhanceInt = (Integer) AndroidUtil.loadSharedPreferences(mainView, "LoudnessEnhance", Constant.getDefaultLoudnessEnhance());
        SeekBar_loudnessEnhance_simple.setProgress(loudnessEnhanceInt);
        SeekBar_loudnessEnhance_simple.setOnSeekBarChangeListener(mySeekBarChangeListener);
        // The height is forced to the dp30 dimension whatever the layout XML says.
        ViewGroup.LayoutParams layoutParams = SeekBar_loudnessEnhance_simple.getLayoutParams();
        layoutParams.height = AndroidUtil.getDp(mainView, R.dimen.dp30);
        SeekBar_loudnessEnhance_simple.setLayoutParams(layoutParams);
        String account = (String) AndroidUtil.loadSharedPreferences(mainView, "Account", mainView.getString(R.string.Empty));
        TextView_account_simple.setText(account);
        // Adding the char '.' to a String concatenates, so the shown text is the package version
        // name, a dot, then Config.VersionType.
        String versionName = AndroidUtil.getVersionName(mainView) + '.' + Config.VersionType;
        TextView_version_simple.setText(versionName);

        // The language row is made visible only on these two boards; on others it keeps whatever
        // visibility the layout gives it.
        if (Build.BOARD.equals("DJ018") || Build.BOARD.equals("DJ017")) {
            if (RelativeLayout_language_simple != null) {
                RelativeLayout_language_simple.setVisibility(View.VISIBLE);
            }
        }
        if (Config.isForce2SHeartTime()) {
            RelativeLayout_savePower_simple.setVisibility(View.GONE);
        }
        // The area row shows only when no static IP is configured, since a fixed address leaves
        // nothing to choose.
        if (Config.getStaticIp() == null) {
            RelativeLayout_area_simple.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout_area_simple.setVisibility(View.GONE);
        }
        if (Config.noNeedScreenOnWhenCalling()) {
            RelativeLayout_BrightScreenWhenCalling_simple.setVisibility(View.GONE);
        }
    }

    public View getView() {
        return View_Setting_Simple;
    }

    public SeekBar getSeekBar_loudnessEnhance_simple() {
        return SeekBar_loudnessEnhance_simple;
    }

    public void setAccountTextView(String account) {
        TextView_account_simple.setText(account);
    }

    /**
     * Each switch gets its listener before setChecked. When the saved value differs from the
     * switch's current state, MainView's listener fires with that value, so it sees the initial
     * settings as well as the user's changes.
     */
    public void updateSettingChecked() {
        boolean savePower = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "SavePower", Constant.getDefaultSavePower());
        Switch_savePower_simple.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
        Switch_savePower_simple.setChecked(savePower);
        boolean speex = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "Speex", Constant.GetDefaultSpeex());
        Switch_Speex_simple.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
        Switch_Speex_simple.setChecked(speex);
        boolean adaptiveDecoding = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "AdaptiveDecoding", Constant.getDefaultAdaptiveDecoding());
        Switch_AdaptiveDecoding_simple.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
        Switch_AdaptiveDecoding_simple.setChecked(adaptiveDecoding);

        boolean BrightScreenWhenReceiving = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "BrightScreenWhenReceiving", Constant.getDefaultBrightScreenWhenReceiving());
        Switch_BrightScreenWhenReceiving_simple.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
        Switch_BrightScreenWhenReceiving_simple.setChecked(BrightScreenWhenReceiving);

        boolean BrightScreenWhenCalling = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "BrightScreenWhenCalling", Constant.getDefaultBrightScreenWhenCalling());
        Switch_BrightScreenWhenCalling_simple.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
        Switch_BrightScreenWhenCalling_simple.setChecked(BrightScreenWhenCalling);


        boolean voiceBroadcast = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "VoiceBroadcast", Constant.getDefaultVoiceBroadcast());
        Switch_voiceBroadcast.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
        Switch_voiceBroadcast.setChecked(voiceBroadcast);
    }

    /**
     * Only the "Account" key is handled. A removed account loads as null and the text clears. A
     * null key throws, because equals is called on it.
     */
    public void onSharedPreferenceChanged(String key) {
        if (key.equals("Account")) {
            String account = (String) AndroidUtil.loadSharedPreferences(mainView, "Account", null);
            if (TextView_account_simple != null) {
                TextView_account_simple.setText(account);
            }
        }
    }

    @SuppressLint("InflateParams")
    public void initViewNeedService() {
        // The country names come from the service and the index from a static PocService helper,
        // so this must run once the service is bound.
        int countryIndex = PocService.getCountryIndex(mainView);
        SpinnerCountrySimpleAdapter spinnerCountrySimpleAdapter = new SpinnerCountrySimpleAdapter(mainView, getSpinnerItemLayout(), mainView.getService().getCountryNames());
        spinnerCountrySimpleAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_large);
        Spinner_country_simple.setAdapter(spinnerCountrySimpleAdapter);
        Spinner_country_simple.setOnItemSelectedListener(mainView.getAdapterViewSelectedListener());
        // The listener is set before the selection so that the initial selection is delivered to
        // MainView's listener like a user pick.
        Spinner_country_simple.setSelection(countryIndex, true);


        if (Spinner_language_simple != null) {
            // The stored language is used directly as a spinner position: 0 selects the first
            // label and 1 the second.
            int language = (Integer) AndroidUtil.loadSharedPreferences(mainView, "Language", Constant.getDefaultUniproLanguage());
            ArrayAdapter<String> spinnerLanguageAdapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(), new String[]{"简体中文", "English"});
            spinnerLanguageAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_large);
            Spinner_language_simple.setAdapter(spinnerLanguageAdapter);
            Spinner_language_simple.setOnItemSelectedListener(mainView.getAdapterViewSelectedListener());
            Spinner_language_simple.setSelection(language, true);
        }


        if (Spinner_style_simple != null) {
            // The skin type doubles as the style position, so skin type 1 selects the second entry
            // of R.array.style.
            int skinType = (Integer) AndroidUtil.loadSharedPreferences(mainView, "SkinType", Constant.getDefaultSkinType());
            ArrayAdapter<String> spinnerStyleAdapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(),
                    mainView.getResources().getStringArray(R.array.style));
            spinnerStyleAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_large);
            Spinner_style_simple.setAdapter(spinnerStyleAdapter);
            Spinner_style_simple.setOnItemSelectedListener(mainView.getAdapterViewSelectedListener());
            Spinner_style_simple.setSelection(skinType, true);
        }
    }

    /**
     * Skin type 1 maps to the custom item layout; every other value maps to the black one. The
     * country adapter calls this again for each new item view.
     */
    public int getSpinnerItemLayout() {
        int skinType = (Integer) AndroidUtil.loadSharedPreferences(mainView, "SkinType", Constant.getDefaultSkinType());
        if (skinType==1){
            return R.layout.simple_spinner_item_custom_large;
        }
        return R.layout.simple_spinner_item_black_large;
    }

    public void onUpdatePrivilege() {
        // Privilege 32 decides whether the check-in row is shown. The row is set on each call, so
        // it follows privilege changes both ways.
        if (mainView.getService().hasPrivilege(32)) {
            RelativeLayout_checkIn.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout_checkIn.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the same array as a String[] for its own getView; the cast throws ClassCastException
     * if the caller passes an array that is not a String[] at runtime.
     */
    class SpinnerCountrySimpleAdapter extends ArrayAdapter<Object> {
        private String[] objects;

        public SpinnerCountrySimpleAdapter(Context context, int resource, Object[] objects1) {
            super(context, resource, objects1);
            this.objects = (String[]) objects1;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AndroidUtil.loadSharedPreferences(mainView, "SkinType", Constant.getDefaultSkinType());
            View view = convertView;
            // A recycled view is reused as is. Otherwise a new one is inflated with the current
            // skin's item layout, whose root must be a TextView for the cast below.
            if (view == null) {
                view = mainView.getLayoutInflater().inflate(getSpinnerItemLayout(), null);
            }
            TextView textView = (TextView) view;
            String temp = objects[position];
            textView.setText(temp);
            // setCompoundDrawables draws nothing without explicit bounds, so the triangle is sized
            // to a 25dp square and placed at the right edge.
            Drawable drawable = mainView.getResources().getDrawable(R.drawable.down_triangle);
            drawable.setBounds(0, 0, AndroidUtil.getDp(mainView, R.dimen.dp25), AndroidUtil.getDp(mainView, R.dimen.dp25));
            textView.setCompoundDrawables(null, null, drawable, null);
            return view;
        }

        @Override
        public int getCount() {
            // The last name in the array is never listed: for 5 names the spinner offers positions
            // 0 to 3.
            return objects.length - 1;
        }
    }
}
