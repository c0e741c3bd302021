/*
 * The pager holds positions, while tabs, callbacks and the rest of this class speak in Page_
 * values. pageList maps one to the other, and getCurrentItem and setCurrentItem translate between
 * them. setPageViewList rebuilds pageList whenever the set of pages differs and keeps the current
 * page where it can. Page views belong to other managers and may be shown on their own outside the
 * pager, so the adapter detaches them on demand and refreshMainNextFocusLeftRightId re-adds any
 * that are missing once the main view is back. Back and PTT presses are passed on to MainView and
 * the service.
 */
package com.jaltatix.manager;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Constant;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;
import com.jaltatix.view.MyViewPager;

import java.util.ArrayList;

/**
 * The main screen after login: a pager with the group, message, map and setting pages, a tab bar
 * with the unread-message mark, an error line for a lost network, and the PTT button. Pages are
 * named by their Page_ value; the map page is left out without the map privilege.
 */
public class MainViewManager {
    private static final String TAG = MainViewManager.class.getSimpleName();
    public static final int Page_Group = 0;
    public static final int Page_Message = 1;
    public static final int Page_Map = 2;
    public static final int Page_Setting = 3;

    private MainView mainView;
    private View View_Main;
    private MyViewPager ViewPager_main;
    private TextView TextView_error;
    private Button Button_speak;
    private LinearLayout LinearLayout_bottomBar;
    private ImageView ImageView_messageNumber;
    /**
     * Indexed by Page_ value, so the map tab keeps index 2 even when the pager has no map page.
     */
    private TextView[] tabs = new TextView[4];
    /**
     * Pager position to Page_ value: without the map it is [0, 1, 3], so Setting sits at position
     * 2.
     */
    private ArrayList<Integer> pageList = new ArrayList<>();
    private MainPagerAdapter mainPagerAdapter = new MainPagerAdapter();
    /**
     * 0: back on the group page first returns from a user list to the group list. Any other value
     * leaves the app at once.
     */
    private int currentBackMode = 0;

    public MainViewManager(MainView mainView) {
        this.mainView = mainView;
        initView();
    }

    public void initView() {
        View_Main = mainView.getLayoutInflater().inflate(R.layout.main, null);
        ViewPager_main = (MyViewPager) View_Main.findViewById(R.id.ViewPager_main);
        TextView_error = (TextView) View_Main.findViewById(R.id.TextView_mainError);
        Button_speak = (Button) View_Main.findViewById(R.id.Button_speak);
        LinearLayout_bottomBar = (LinearLayout) View_Main.findViewById(R.id.LinearLayout_bottomBar);
        ImageView_messageNumber = (ImageView) View_Main.findViewById(R.id.ImageView_messageNumber);
        tabs[Page_Group] = (TextView) View_Main.findViewById(R.id.TextView_tabGroup);
        tabs[Page_Message] = (TextView) View_Main.findViewById(R.id.TextView_tabMessage);
        tabs[Page_Map] = (TextView) View_Main.findViewById(R.id.TextView_tabMap);
        tabs[Page_Setting] = (TextView) View_Main.findViewById(R.id.TextView_tabSetting);
        for (int i = 0; i < tabs.length; i++) {
            // A final copy, since each listener keeps its own page.
            final int page = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(page);
                }
            });
        }
        Button_speak.setOnTouchListener(new SpeakTouchListener());
        // A limit of four keeps every page instantiated, so none is destroyed while swiping.
        ViewPager_main.setOffscreenPageLimit(tabs.length);
        ViewPager_main.setAdapter(mainPagerAdapter);
        ViewPager_main.addOnPageChangeListener(new MainPageChangeListener());
        // Before this call pageList is empty, and setCurrentItem would do nothing.
        setPageViewList();
        int defaultMenu = AndroidUtil.loadSharedPreferences(mainView, "DefaultMenu", Constant.getDefaultMenu());
        // DefaultMenu 1 opens the message page; any other value opens the group page.
        setCurrentItem(defaultMenu == 1 ? Page_Message : Page_Group);
    }

    public View getView() {
        return View_Main;
    }

    public View getViewPager() {
        return ViewPager_main;
    }

    private View getPageView(int page) {
        if (page == Page_Group) {
            return mainView.getGroupManager().getView();
        } else if (page == Page_Message) {
            return mainView.getSortMessageManager().getView();
        } else if (page == Page_Map) {
            return mainView.getMapManager().getView();
        }
        // Any value not matched above gets the setting page.
        return mainView.getSettingManager().getView();
    }

    public void setPageViewList() {
        ArrayList<Integer> pages = new ArrayList<>();
        pages.add(Page_Group);
        pages.add(Page_Message);
        if (mainView.getService() != null && mainView.needShowMap()) {
            pages.add(Page_Map);
        }
        pages.add(Page_Setting);
        // The adapter is refreshed only when the list changes. The current page is read before
        // pageList is replaced, since getCurrentItem maps through it. If that page is gone, as the
        // map page is when it drops out, the group page is shown.
        if (!pages.equals(pageList)) {
            int currentPage = getCurrentItem();
            pageList = pages;
            mainPagerAdapter.notifyDataSetChanged();
            setCurrentItem(pageList.contains(currentPage) ? currentPage : Page_Group);
        }
        // Set even when the list is unchanged, so the tab always matches pageList.
        tabs[Page_Map].setVisibility(pageList.contains(Page_Map) ? View.VISIBLE : View.GONE);
        refreshMainNextFocusLeftRightId();
    }

    /**
     * Pages that were shown on their own (setContentView takes them out of the pager) are put
     * back.
     */
    public void notifyDataSetChanged() {
        mainPagerAdapter.notifyDataSetChanged();
        updateTabs();
    }

    public boolean contains(View view) {
        for (int page : pageList) {
            if (getPageView(page) == view) {
                return true;
            }
        }
        return false;
    }

    public int getCurrentItem() {
        int index = ViewPager_main.getCurrentItem();
        // A position outside pageList counts as the group page.
        return index >= 0 && index < pageList.size() ? pageList.get(index) : Page_Group;
    }

    public void setCurrentItem(int page) {
        int index = pageList.indexOf(page);
        // A page not in pageList, such as the map when it is left out, leaves the pager as it is.
        if (index >= 0) {
            ViewPager_main.setCurrentItem(index);
            updateTabs();
        }
    }

    public void showMapView() {
        if (pageList.contains(Page_Map)) {
            setCurrentItem(Page_Map);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.length; i++) {
            // i is a Page_ value, matched against the current page rather than the pager position.
            boolean selected = i == getCurrentItem();
            tabs[i].setSelected(selected);
            tabs[i].setBackgroundColor(selected ? Color.rgb(0x1E, 0x5A, 0xA8) : Color.TRANSPARENT);
            tabs[i].setTextColor(selected ? Color.WHITE : Color.rgb(0x30, 0x30, 0x30));
        }
    }

    public void refreshMainNextFocusLeftRightId() {
        for (int page : pageList) {
            // This runs only while the main view is shown; one page found detached is enough to
            // rebuild all of them.
            if (mainView.getContentView() == View_Main && getPageView(page).getParent() != ViewPager_main) {
                notifyDataSetChanged();
                break;
            }
        }
        ArrayList<View> views = new ArrayList<>();
        for (TextView tab : tabs) {
            if (tab.getVisibility() == View.VISIBLE) {
                views.add(tab);
            }
        }
        // The left and right focus chain runs only through visible tabs, so a hidden map tab is
        // skipped.
        AndroidUtil.refreshNextFocusLeftRightId(views);
    }

    public void requestTabFocus() {
        // Works because tabs is indexed by Page_ value.
        tabs[getCurrentItem()].requestFocus();
    }

    /**
     * Small screens without touch are driven by keys and do without the tab bar.
     */
    public void adjustBottomBar() {
        boolean keysOnly = mainView.isSmallScreen() && !AndroidUtil.isSupportTouch(mainView);
        LinearLayout_bottomBar.setVisibility(keysOnly ? View.GONE : View.VISIBLE);
    }

    public void setMessageNumberImageViewVisibility(int visibility) {
        ImageView_messageNumber.setVisibility(visibility);
    }

    public void setCurrentBackMode(int currentBackMode) {
        this.currentBackMode = currentBackMode;
    }

    public void handleBackKeyOnMainView() {
        PocService service = mainView.getService();
        // Back first returns to the group page. From there it leaves the app when there is no
        // service, ShowType is 1 or the back mode is set; otherwise a temporary group gets
        // inviteTmpGroup, and anything else gets changeShowType(1).
        if (getCurrentItem() != Page_Group) {
            setCurrentItem(Page_Group);
        } else if (service == null || PocService.ShowType == 1 || currentBackMode != 0) {
            mainView.moveTaskToBack();
        } else if (service.HasTmpGroup()) {
            service.inviteTmpGroup();
        } else {
            service.changeShowType(1);
        }
    }

    public void showOrDismissPTTButton() {
        boolean displayPTT = AndroidUtil.loadSharedPreferences(mainView, "DisplayPTT", Constant.getDefaultDisplayPTT(mainView.isBigScreen()));
        if (displayPTT) {
            showPTTButton();
        } else {
            dismissPTTButton();
        }
    }

    public void showPTTButton() {
        boolean bigPTT = AndroidUtil.loadSharedPreferences(mainView, "BigPTT", false);
        // 150 dp for the big button, otherwise 60 dp; requestLayout below applies the new height.
        Button_speak.getLayoutParams().height = mainView.getResources().getDimensionPixelOffset(bigPTT ? R.dimen.dp150 : R.dimen.dp60);
        Button_speak.setVisibility(View.VISIBLE);
        Button_speak.requestLayout();
    }

    public void dismissPTTButton() {
        Button_speak.setVisibility(View.GONE);
    }

    public void setSpeakButtonBackgroundResource(int resId) {
        // Resource id 0 is ignored, and the current background is kept.
        if (resId != 0) {
            Button_speak.setBackgroundResource(resId);
        }
    }

    public void showErrorView() {
        TextView_error.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        TextView_error.setVisibility(View.GONE);
    }

    class SpeakTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                mainView.OnStartPtt();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // ACTION_CANCEL also ends PTT, such as when a parent takes over the gesture.
                mainView.OnEndPtt();
            }
            // Returning false lets the button handle the touch too, so its pressed state still
            // shows.
            return false;
        }
    }

    class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            Log.i(TAG, "onPageSelected:" + position);
            updateTabs();
            // Page callbacks run only while the main view is on screen; updateTabs above runs
            // either way.
            if (mainView.getContentView() != View_Main) {
                return;
            }
            int page = getCurrentItem();
            if (page == Page_Group) {
                mainView.doOnShowGroup();
            } else if (page == Page_Message) {
                mainView.doOnShowMessage();
            } else if (page == Page_Map) {
                mainView.doOnShowMap();
            } else {
                mainView.doOnShowSetting();
            }
        }
    }

    /**
     * Every page view is taken from its manager and detached from wherever it was last shown.
     */
    class MainPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getPageView(pageList.get(position));
            // A page that is on screen by itself stays there until the main view is shown again.
            if (view == mainView.getContentView()) {
                // A blank View fills the position so the pager keeps its count.
                view = new View(mainView);
            } else if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // A View has one parent, so a page shown elsewhere was detached above before the pager
            // adds it.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages, which
            // is how detached pages return to the pager.
            return POSITION_NONE;
        }
    }
}
