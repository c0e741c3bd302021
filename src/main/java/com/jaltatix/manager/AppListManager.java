/*
 * Shows the device's launcher apps in a grid and starts whichever one is tapped. The constructor
 * builds the excluded-package list, loads the apps through AndroidUtil and inflates the grid once.
 * showView() then sets the grid as the activity's content and reloads the list. The inner adapter
 * and click listener both read the same allLauncherAppList field by position, so each reload must
 * be followed by notifyDataSetChanged to keep the grid positions matching the list.
 */
package com.jaltatix.manager;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;
import com.jaltatix.view.MyGridView;

import java.util.ArrayList;

public class AppListManager {
    private static final String TAG = AppListManager.class.getSimpleName();
    private MainView mainView;
    private View View_AppList;
    private MyGridView GridView_appList;
    /**
     * Apps shown in the grid. Reloads replace the whole list rather than editing it in place.
     */
    private ArrayList<ApplicationInfo> allLauncherAppList = new ArrayList<>();
    /**
     * Packages left out of the list. It stays empty unless the build's VersionType is 263, in
     * which case the dialer and settings apps are hidden.
     */
    private ArrayList<String> filterPackageNames = new ArrayList<>();
    private MyGridViewAdapter myGridViewAdapter;

    public AppListManager(MainView mainView) {
        this.mainView = mainView;

        if (Config.VersionType == 263) {
            filterPackageNames.add("com.android.dialer");
            filterPackageNames.add("com.android.settings");
        }
        // Loaded before initView so the adapter has data as soon as it is attached.
        allLauncherAppList = AndroidUtil.getAllLauncherApp(mainView, filterPackageNames);
        initView();
    }

    public void initView() {
        View_AppList = mainView.getLayoutInflater().inflate(R.layout.applist, null);
        GridView_appList = (MyGridView) View_AppList.findViewById(R.id.GridView_main);
        myGridViewAdapter = new MyGridViewAdapter();
        GridView_appList.setAdapter(myGridViewAdapter);
        GridView_appList.setOnItemClickListener(new MyGridViewClickListener());
    }

    /**
     * Reloads on every show so that apps installed or removed in the meantime are reflected.
     * notifyDataSetChanged makes the grid re-read the replaced list.
     */
    public void showView() {
        mainView.setContentView(View_AppList);
        allLauncherAppList = AndroidUtil.getAllLauncherApp(mainView, filterPackageNames);
        myGridViewAdapter.notifyDataSetChanged();
    }

    public void returnMainView() {
        this.mainView.returnMainView();
    }

    public View getView() {
        return View_AppList;
    }

    class MyGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allLauncherAppList.size();
        }

        @Override
        public Object getItem(int position) {
            return allLauncherAppList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public CharSequence[] getAutofillOptions() {
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and refilled below; a new row is inflated only when none is
            // offered.
            if (convertView == null) {
                convertView = mainView.getLayoutInflater().inflate(R.layout.item_applist, null);
            }
            ImageView ImageView_icon = (ImageView) convertView.findViewById(R.id.ImageView_icon);
            TextView TextView_name = (TextView) convertView.findViewById(R.id.TextView_name);

            ApplicationInfo applicationInfo = allLauncherAppList.get(position);
            String label = applicationInfo.loadLabel(mainView.getPackageManager()).toString();
            Log.i(TAG, "label:" + label);
            Drawable appIcon = applicationInfo.loadIcon(mainView.getPackageManager());
            ImageView_icon.setImageDrawable(appIcon);

            TextView_name.setText(label);
            TextView_name.setTextColor(mainView.getResources().getColor(R.color.text_black));
            return convertView;
        }

    }

    class MyGridViewClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // Indexes the current list, which matches what the grid shows only as long as every
            // replacement was followed by notifyDataSetChanged. The chosen package is launched
            // through AndroidUtil.
            ApplicationInfo applicationInfo = allLauncherAppList.get(position);
            AndroidUtil.startMainActivity(mainView.getApplicationContext(), applicationInfo.packageName);
        }
    }
}
