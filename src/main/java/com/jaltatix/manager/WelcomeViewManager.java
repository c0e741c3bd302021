/*
 * Builds a full-screen splash view for MainView, shows it, and hands control back to MainView
 * after a short timer. showWelcomeView picks a background colour, a drawable and sometimes an
 * image scale type from Config.VersionType, then calls initWelcomeView. initWelcomeView inflates a
 * fresh layout and stores it in View_Welcome and ImageView_welcome, so a branch may adjust the
 * image only after that call. The view is set as content and isShowing is raised. A
 * WelcomeTimeCount started at the end clears isShowing and calls mainView.init() when it finishes.
 */
package com.jaltatix.manager;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jaltatix.MainView;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class WelcomeViewManager {

    private static final String TAG = WelcomeViewManager.class.getSimpleName();

    /**
     * Owner of the splash: it supplies resources and the inflater, receives the content view, and
     * is re-initialised when the timer ends.
     */
    private MainView mainView;
    /**
     * Replaced on every initWelcomeView call, so getView returns the most recently inflated
     * splash.
     */
    public View View_Welcome;
    private ImageView ImageView_welcome;
    /**
     * Set true once the splash becomes the content view and false in WelcomeTimeCount.onFinish;
     * the public field and isShowing() read the same value.
     */
    public boolean isShowing = false;

    public WelcomeViewManager(MainView mMainView) {
        this.mainView = mMainView;
    }

    public void showWelcomeView() {
        Log.e(TAG,"showWelcomeView");

        // The window's decor background is always white, whatever background colour the chosen
        // branch gives the splash view itself.
        mainView.getWindow().getDecorView().setBackgroundColor(mainView.getResources().getColor(R.color.white));

        // Stays null when no branch builds a view, which happens only in the final else when its
        // condition fails; the fallback below then fills it.
        View splashView = null;

        int whiteColor = mainView.getResources().getColor(R.color.white);
        int blackColor = mainView.getResources().getColor(R.color.black);

        // Each branch calls initWelcomeView before touching ImageView_welcome, because that field
        // is assigned only there. For example, VersionType 208 gives a white background, the
        // drawable found by name, then FIT_CENTER scaling on the freshly inflated image.
        if (Config.VersionType == 19) {
            initWelcomeView(whiteColor, AndroidUtil.getDrawableResourceId("rongqia"));
            splashView = View_Welcome;
        } else if (Config.VersionType == 43) {
            initWelcomeView(blackColor, AndroidUtil.getDrawableResourceId("iptalkie2"));
            splashView = View_Welcome;
        } else if (Config.VersionType == 208) {
            initWelcomeView(whiteColor, AndroidUtil.getDrawableResourceId("welcome_siyabusa"));
            splashView = View_Welcome;
            ImageView_welcome.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (Config.VersionType == 67) {
            initWelcomeView(whiteColor, AndroidUtil.getDrawableResourceId("welcome_409ptt"));
            splashView = View_Welcome;
        } else if (Config.VersionType == 122) {
            initWelcomeView(whiteColor, AndroidUtil.getDrawableResourceId("welcome_zygg"));
            splashView = View_Welcome;
        } else if (Config.VersionType == 136 || Config.VersionType == 159 || Config.VersionType == 226) {
            initWelcomeView(whiteColor, AndroidUtil.getDrawableResourceId("welcome_zhiyuangg"));
            splashView = View_Welcome;
        } else if (Config.VersionType == 215) {
            initWelcomeView(whiteColor, AndroidUtil.getDrawableResourceId("welcome_wljqtx"));
            splashView = View_Welcome;
            ImageView_welcome.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (Config.VersionType == 147) {
            initWelcomeView(whiteColor, AndroidUtil.getDrawableResourceId("welcome_hnlsxx"));
            splashView = View_Welcome;
        } else if (Config.VersionType == 293 || Config.VersionType == 350 || Config.VersionType == 334 || Config.VersionType == 70 || Config.VersionType == 387 || Config.VersionType == 279 || Config.VersionType == 143) {
            initWelcomeView(whiteColor, AndroidUtil.getDrawableResourceId("jingwei"));
            ImageView_welcome.setScaleType(ImageView.ScaleType.FIT_CENTER);
            splashView = View_Welcome;
        } else if (Config.VersionType == 143) {
            initWelcomeView(whiteColor, 0);
            splashView = View_Welcome;
        } else if (Config.VersionType == 246) {
            initWelcomeView(whiteColor, AndroidUtil.getDrawableResourceId("welcome_custom1"));
            splashView = View_Welcome;
        } else if (Config.VersionType == 202) {
            // This background is an ARGB literal rather than a colour resource.
            initWelcomeView(0xFFC81C6F, AndroidUtil.getDrawableResourceId("welcome_kom"));
            ImageView_welcome.setScaleType(ImageView.ScaleType.FIT_CENTER);
            splashView = View_Welcome;
        } else if (Config.VersionType == 319 || Config.VersionType == 330) {
            initWelcomeView(whiteColor, AndroidUtil.getDrawableResourceId("welcome_ntxt"));
            ImageView_welcome.setScaleType(ImageView.ScaleType.CENTER_CROP);
            splashView = View_Welcome;
        } else if (Config.VersionType == 247) {
            int welcomeId = AndroidUtil.getDrawableResourceId("welcome_alcon");
            // When getOrientation returns 2, the land variant of the drawable replaces the default
            // one.
            if (AndroidUtil.getOrientation(mainView) == 2) {
                welcomeId = AndroidUtil.getDrawableResourceId("welcome_land_alcon");
            }
            initWelcomeView(whiteColor, welcomeId);
            splashView = View_Welcome;
        } else if (Config.VersionType == 298) {
            initWelcomeView(0xFFBFBFBF, AndroidUtil.getDrawableResourceId("welcome_ddd"));
            ImageView_welcome.setScaleType(ImageView.ScaleType.FIT_START);
            splashView = View_Welcome;
        } else if (Config.VersionType == 342) {
            int welcomeId = AndroidUtil.getDrawableResourceId("welcome_ziver");
            if (AndroidUtil.getOrientation(mainView) == 2) {
                welcomeId = AndroidUtil.getDrawableResourceId("welcome_land_ziver");
            }
            initWelcomeView(whiteColor, welcomeId);
            splashView = View_Welcome;
        } else if (Config.VersionType == 343) {
            initWelcomeView(whiteColor, AndroidUtil.getDrawableResourceId("welcome_wxtd"));
            splashView = View_Welcome;
        } else if (Config.VersionType == 353) {
            initWelcomeView(whiteColor, AndroidUtil.getDrawableResourceId("welcome_macm"));
            ImageView_welcome.setScaleType(ImageView.ScaleType.CENTER_CROP);
            splashView = View_Welcome;
        } else if (Config.VersionType == 381) {
            initWelcomeView(whiteColor, AndroidUtil.getDrawableResourceId("welcome_zhifatong"));
            ImageView_welcome.setScaleType(ImageView.ScaleType.CENTER_CROP);
            splashView = View_Welcome;
        } else if (Config.VersionType == 99) {
            initWelcomeView(whiteColor, AndroidUtil.getDrawableResourceId("welcome_syco"));
            ImageView_welcome.setScaleType(ImageView.ScaleType.CENTER_CROP);
            splashView = View_Welcome;
        } else if (Config.VersionType == 394) {
            initWelcomeView(whiteColor, AndroidUtil.getDrawableResourceId("jzd"));
            ImageView_welcome.setScaleType(ImageView.ScaleType.FIT_CENTER);
            splashView = View_Welcome;
        } else {
            // The generic welcome image is used only when Config.showWelcomeView() is true and the
            // app icon id equals R.drawable.normal; otherwise splashView stays null.
            if (Config.showWelcomeView() && AndroidUtil.getApplicationIconId(mainView) == R.drawable.normal) {
                int welcomeResId = R.drawable.welcome;
                if (AndroidUtil.getOrientation(mainView) == 2) {
                    welcomeResId = R.drawable.welcome_small_land;
                }
                initWelcomeView(whiteColor, welcomeResId);
                splashView = View_Welcome;
            }
        }

        // VersionType 217 falls into the final else, and any view built there is discarded here so
        // the plain fallback below is shown instead.
        if (Config.VersionType == 217) splashView = null;

        // Fallback: a white screen with drawable 0, which hides the image, so setContentView
        // always receives an inflated view.
        if (splashView == null) {
            initWelcomeView(whiteColor, 0);
            splashView = View_Welcome;
        }

        mainView.setContentView(splashView);
        isShowing = true;

        // onFinish fires about 500 ms after start; onTick does nothing, so the 1000 ms interval
        // has no visible effect.
        WelcomeTimeCount welcomeTimeCount = new WelcomeTimeCount(500, 1000);
        welcomeTimeCount.start();

        Log.e(TAG,"welcomeTimeCount start");

        // For VersionType 346 a toast is shown on top of the splash while the timer runs.
        if (Config.VersionType == 346) {
            AndroidUtil.showToast(mainView, "Communicate easy and smart");
        }
    }

    /**
     * Inflates a new R.layout.welcome on every call and overwrites both view fields, so earlier
     * references go stale. A drawable of 0 sets the image to GONE instead of loading a resource,
     * which leaves only the background colour visible.
     */
    public void initWelcomeView(int color, int drawable) {
        Log.e(TAG,"initWelcomeView");

        LayoutInflater mInflater = mainView.getLayoutInflater();
        View_Welcome = mInflater.inflate(R.layout.welcome, null);

        ImageView_welcome = (ImageView) View_Welcome.findViewById(R.id.ImageView_welcome);

        View_Welcome.setBackgroundColor(color);
        if (drawable == 0) {
            ImageView_welcome.setVisibility(View.GONE);
        } else {
            ImageView_welcome.setImageResource(drawable);
        }
    }

    public View getView() {
        return View_Welcome;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Non-static inner timer, so it reads and writes the enclosing manager's isShowing and
     * mainView.
     */
    class WelcomeTimeCount extends CountDownTimer {

        public WelcomeTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            Log.e(TAG,"welcomeTimeCount onFinish");

            // Cleared before mainView.init() runs, so isShowing() already reports false during
            // init.
            isShowing = false;

            mainView.init();
        }
    }
}
