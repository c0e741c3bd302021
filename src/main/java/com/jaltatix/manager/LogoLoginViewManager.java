/*
 * Builds and shows the logo-style login screen: an image, an info text line and a country spinner,
 * all inflated once from one layout in the constructor. ConstructLoginView and
 * ConstructLoginingView place that same view as the activity content, and the latter also goes
 * through setLoginInfo. initViewNeedService must wait until the main view's service is available,
 * because it fills the spinner from the service's country names and restores the saved country
 * selection. The spinner's custom adapter labels each entry with the area prefix and hides the
 * last name in the array.
 */
package com.jaltatix.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.util.AndroidUtil;

public class LogoLoginViewManager {
    private final static String TAG = LogoLoginViewManager.class.getSimpleName();
    private MainView mainView;
    public View View_Login_Logo;
    private Spinner Spinner_country_logo;
    private TextView TextView_info_logo;
    private ImageView ImageView_logo;
    private AdapterView.OnItemSelectedListener myAdapterViewSelectedListener = null;


    public LogoLoginViewManager(MainView mainView) {
        this.mainView = mainView;
        // The listener is taken from the main view here and later attached to the spinner in
        // initViewNeedService, so selection changes are handled by the main view.
        this.myAdapterViewSelectedListener = mainView.getAdapterViewSelectedListener();
        initView();
    }

    public void initView() {
        View_Login_Logo = mainView.getLayoutInflater().inflate(R.layout.login_logo, null);
        ImageView_logo = (ImageView) View_Login_Logo.findViewById(R.id.ImageView_logo);
        TextView_info_logo = (TextView) View_Login_Logo.findViewById(R.id.TextView_info_logo);
        Spinner_country_logo = (Spinner) View_Login_Logo.findViewById(R.id.Spinner_country_logo);
        ImageView_logo.setImageResource(getLogoId());
    }

    public int getLogoId() {
        // Only version type 31 has a logo drawable; any other type yields 0, which initView passes
        // to setImageResource as the image id.
        if (Config.VersionType == 31) {
            return AndroidUtil.getDrawableResourceId("login_jtsd");
        }
        return 0;
    }

    public void ConstructLoginView() {
        mainView.setContentView(View_Login_Logo);
        Spinner_country_logo.requestFocus();
    }

    public void setLoginInfo(Object info) {
        // The argument is not read: each call leaves the info line empty, including the logining
        // message passed from ConstructLoginingView.
        TextView_info_logo.setText(null);
    }

    public void ConstructLoginingView() {
        mainView.setContentView(View_Login_Logo);
        setLoginInfo(mainView.getString(R.string.logining));
        Spinner_country_logo.requestFocus();
    }


    public void initViewNeedService() {
        int countryIndex = PocService.getCountryIndex(mainView);
        SpinnerCountryAdapter adapter = new SpinnerCountryAdapter(mainView, R.layout.simple_spinner_item_default,
                mainView.getService().getCountryNames());
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        // The adapter is set and the listener attached before setSelection, so the restored index
        // refers to a loaded entry and the selection can reach the main view's listener.
        Spinner_country_logo.setAdapter(adapter);
        Spinner_country_logo.setOnItemSelectedListener(myAdapterViewSelectedListener);
        Spinner_country_logo.setSelection(countryIndex, true);
        Spinner_country_logo.requestFocus();
    }


    class SpinnerCountryAdapter extends ArrayAdapter {
        private String[] objects;

        public SpinnerCountryAdapter(Context context, int textViewResourceId,
                                     Object[] objects) {
            super(context, textViewResourceId, objects);
            // The cast requires the service to supply a String array; any other Object array type
            // throws ClassCastException here.
            this.objects = (String[]) objects;
        }

        public int getCount() {
            // Reports one fewer than the array length, so the last name is never shown: five names
            // give four entries.
            return objects.length - 1;
        }

        /**
         * Reuses convertView when given, or inflates spinner_item and treats it as a TextView.
         * Each call prefixes the area label and attaches a down-triangle icon on the right, sized
         * by the dp25 dimension on both sides.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mainView.getLayoutInflater().inflate(R.layout.spinner_item, null);
            }
            String text = objects[position];
            ((TextView) convertView).setText(mainView.getString(R.string.area) + ":" + text);
            Drawable drawable = mainView.getResources().getDrawable(R.drawable.down_triangle);
            drawable.setBounds(0, 0, AndroidUtil.getDp(mainView, R.dimen.dp25), AndroidUtil.getDp(mainView, R.dimen.dp25));
            ((TextView) convertView).setCompoundDrawables(null, null, drawable, null);
            return convertView;
        }


    }


    public View getView() {
        return View_Login_Logo;
    }
}
